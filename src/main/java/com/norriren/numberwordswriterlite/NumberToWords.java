/*
 * Turns a typed amount into spelled-out words built from string and array resources. formatAmount
 * strips signs and separators, splits on the decimal point and hands each digit run to
 * spellInteger. spellInteger walks the digits from the highest place down and passes each one to
 * formatHundredsGroup, formatTensGroup or formatScaleGroup according to its place within a
 * three-digit group. The fraction is then written in the style picked by out_format, with
 * spellDecimalPlace naming the place in style 0. The result can be title-cased by toTitleCase; the
 * methods are static and share no state.
 */
package com.norriren.numberwordswriterlite;

import android.content.Context;

import com.norriren.numberwordswriterfree.R;

class NumberToWords {

	/*
	 * Format the hundreds digit of a group
	 */
	private static String formatHundredsGroup(int first, int last,
			int group, String str,
			Context context, int part_count){
		String[] ones = context.getResources().getStringArray(R.array.ones);
		String[] powersOfTen = context.getResources().getStringArray(R.array.big);
		int i = 0;
		// With part_count zero, i stays 0 and the offsets go negative, so callers pass a nonzero
		// part_count; first and last then count from the right end, and first = last + 1 selects
		// one digit.
		if(part_count != 0){i = str.length();}

		// Example: for "123456", first 6 and last 5 pick '1'; its lower digits "23" are not both
		// zero, so only the hundred word is returned and the tens or units call of the group adds
		// the scale word.
		if(!str.substring(i - first, i - last).equals("0")){ // Is not zero	
			// When the group's tens and units are zero, as in "100000", no later call in the group
			// writes the scale word, so it is added here.
			if(str.substring(i - last, i - last + 1).equals("0") && str.substring(i - last + 1, i - last + 2).equals("0")){ // Lower digits are zeroes
				return ones[Integer.valueOf(str.substring(i - first, i - last)) - 1] + " " + powersOfTen[0] + " " + powersOfTen[group] + " ";}
			else{ // Lower digits are not all zeroes
				return ones[Integer.valueOf(str.substring(i - first, i - last)) - 1] + " " + powersOfTen[0] + " ";}
		}else{ //hundreds digit is zero return empty string.
			return "";
		}
	}



	/*
	 *  Format the tens digit of a group
	 */
	private static String formatTensGroup(int first, int last, int group, 
			String str,
			Context context, int part_count){
		String[] tens = context.getResources().getStringArray(R.array.tens);
		String[] powersOfTen = context.getResources().getStringArray(R.array.big);
		String[] teens = context.getResources().getStringArray(R.array.teens);
		int i = 0;
		if(part_count != 0){i = str.length();}

		if(!str.substring(i - first, i - last).equals("0")){ // Is the first digit not zero?	
			if(str.substring(i - last, i - last + 1).equals("0")){ // Is the lower digit zero?				
				// A zero units digit means the units call adds nothing, so the tens word carries
				// the scale: "20000" gives tens[1] then big[1].
				return tens[Integer.valueOf(str.substring(i - first, i - last)) - 1] + " " + powersOfTen[group] + " ";
			}else if(str.substring(i - first, i - last).equals("1")){
				// The ones digit picks the teen word, and the scale word is added here.
				return teens[Integer.valueOf(str.substring(i - first + 1, i - last + 1)) - 1] + " " + powersOfTen[group] + " ";}
			else{ // No zeros
				// The hyphen is not followed by a scale word here; formatScaleGroup on the next
				// lower digit adds the units word and scale, so "23000" gives tens[1] + "-" then
				// ones[2] and big[1].
				return tens[Integer.valueOf(str.substring(i - first, i - last)) - 1] + "-";
			}
		}else{ //tens digit is zero then return empty string.
			return  "";  
		}
	}



	/*
	 * Format a single digit followed by its scale word
	 */
	private static String formatScaleGroup(int first, int last, int group, String str,
			Context context, int part_count){
		String[] ones = context.getResources().getStringArray(R.array.ones);
		String[] powersOfTen = context.getResources().getStringArray(R.array.big);
		int i = 0;
		if(part_count != 0){i = str.length();}
		
		// A digit is skipped if it is zero, or if the digit to its left is '1', because
		// formatTensGroup already wrote a teen word plus scale. first == i marks a leading digit
		// with nothing to its left. first == 3 is the lowest group's hundreds digit, whose left
		// neighbour belongs to another group, so "1100" still gets its hundreds word.
		if(!str.substring(i - first, i - last).equals("0") && //Check for first zero
				(first == i || (first < i && (first == 3
				|| !str.substring(i - first - 1, i - last - 1).equals("1"))))){// Preceding digit is not "1"
			return ones[Integer.valueOf(str.substring(i - first, i - last)) - 1] 
					+ " " + powersOfTen[group] + " ";
		} else{return "";}
	}





	/*
	 * Spell out an integer as words
	 */
	private static String spellInteger(int part_count, String str,
			Context context){

		String[] ones = context.getResources().getStringArray(R.array.ones);
		String[] tens = context.getResources().getStringArray(R.array.tens);
		String[] teens = context.getResources().getStringArray(R.array.teens);

		int strl = 0;
		String output = "";
		if(part_count != 0){strl = str.length();}

			// Over 75 digits yields an empty string, which formatAmount then replaces with its
			// too-big message.
			if(strl > 75){return "";}
			if(strl == 0){return "";}

			// i is the digit's place counted from the right, 0 being units; places above 2 are
			// routed by their position within a thousands-or-higher group.
			for(int i = strl - 1; i > -1; i--)
			{			
				if(i > 2)
				{
					// Equals (i + 1) mod 3 in floating point: i = 3 gives 4/3, whose fraction
					// times 3 rounds to 1 (units); i = 4 gives 2 (tens); i = 5 gives 0 (hundreds).
					int group = (int)Math.round((((float)(i + 1))/3 - Math.floor(((float)(i + 1))/3))*3);


					switch(group)
					{
					case 0:{			
						// (i - 2) / 3 maps places 5, 8, 11 to scale indexes 1, 2, 3; i / 3 and (i
						// - 1) / 3 give the same index for that group's units and tens.
						output += formatHundredsGroup(i + 1, i, (i - 2)/3, str, context, part_count);
					}
					break;
					case 1:{			
						output += formatScaleGroup(i + 1, i, i/3, str, context, part_count);
					}
					break;			
					case 2:{
						output += formatTensGroup(i + 1, i, (i - 1)/3, str, context, part_count);				
					}
					break;					
					}
				}else{
					switch(i){
					case 0:{
						// The units word is skipped when the tens digit is '1', since case 1
						// already wrote the teen; strl == 1 avoids reading a tens digit that does
						// not exist.
						if((strl == 1 || !str.substring(strl - 2, strl - 1).equals("1"))){
							if(!str.substring(strl - 1, strl).equals("0")){
								output += ones[Integer.valueOf(str.substring(strl - 1, strl)) - 1] + " ";							
							}
						}						
					}
					break;
					case 1:{			
						if(!str.substring(strl - 2, strl - 1).equals("0")){
							// "13" uses teens[2]; "10" falls to tens[0] plus a space, and other
							// tens get a hyphen only when a units word follows.
							if(str.substring(strl - 2, strl - 1).equals("1") && !str.substring(strl - 1, strl).equals("0"))
							{
								output += teens[Integer.valueOf(str.substring(strl - 1, strl)) - 1] + " ";							
							}
							else{
								if(!str.substring(strl - 1, strl).equals("0")){
									output += tens[Integer.valueOf(str.substring(strl - 2, strl - 1)) - 1] + "-";
								}else{
									output += tens[Integer.valueOf(str.substring(strl - 2, strl - 1)) - 1] + " ";}
							}
						}							
					}
					break;			
					case 2:{
						output += formatScaleGroup(3, 2, 0, str, context, part_count);				
					}
					break;
					default: 
					{

					}
					}	
				}

			}
		return output;
	}



	/*
	 * Format the money amount		
	 */
	static String formatAmount(Context context, String string, int out_format, boolean upper)
	{
		/*
		 *  Initialize text variables
		 */
		final String zero = context.getString(R.string.zero);
		final String dollar = context.getString(R.string.dollar);
		final String dollars = context.getString(R.string.dollars);
		final String cent = context.getString(R.string.cent);
		final String cents = context.getString(R.string.cents);
		final String and = context.getString(R.string.and);
		final String decimal = context.getString(R.string.decimal);
		final String decimalP = context.getString(R.string.decimalP);
		final String neg = context.getString(R.string.neg);
		final String toBig = context.getString(R.string.toBig);

		
		//preprocess the string
		string = string.replace("+", "");
		// "+1,234.50" becomes "1234.50"; any other non-digit left behind makes Integer.valueOf in
		// the helpers throw NumberFormatException.
		string = string.replace(",", "");		
		string = string.replace(" ", "");

		//split the string
		String[] amounts = string.split("\\.");
		// split drops trailing empty strings, so "5." gives one part, "." gives none and ".5"
		// gives an empty integer part.
		string = "";
		
		
		if(amounts.length != 0 && amounts[0].length() != 0 && 
				amounts[0].substring(0, 1).equals("-")) // is negative?
		{
			amounts[0] = amounts[0].substring(1);
			string += neg + " ";
		}

		if(amounts.length != 0){
			
		
		
		// A nonzero part_count only marks the string as present; amounts.length is at least 1
		// here.
		string += spellInteger(amounts.length, amounts[0], context); //append dollar amount

		// "7.00" takes the else branch and is treated like "7".
		if(amounts.length == 2 && amounts[1].replace("0", "").length() > 0)
		{
			
			if(!amounts[0].equals("") && amounts[0].replace("0", "").length() > 0){
				if(out_format < 3){
					string += and + " ";}
				else{
					// Singular only when the sole nonzero digit is a final '1': "1" and "001" take
					// dollar, "11" and "101" take dollars.
					if(amounts[0].charAt(amounts[0].length() - 1) == '1' && amounts[0].replace("0", "").length() == 1)
					{string += dollar + " " + and + " ";} 
					else{string += dollars + " " + and + " ";}

				}
			}
			
			
			if(amounts[1].length() < 75 && amounts[1].length() > 0)
			{
		
						
			if(out_format == 0)
			{

				string += spellInteger(amounts.length, amounts[1], context); // append cents	
				// ".01" and ".001" take the singular place name; ".11" or ".02" take the plural.
				if(amounts[1].replace("0", "").equals("1") && amounts[1].substring(amounts[1].length() - 1).equals("1"))
				{string += spellDecimalPlace(decimal, amounts[1].length(), context);} //append singular decimal place name
				else{string += spellDecimalPlace(decimalP, amounts[1].length(), context);} // Append plural decimal place name
			}else if(out_format == 1) // percentage format
			{
				// One digit is padded with a zero, so ".5" gives "50%"; longer fractions round
				// their first three digits, so ".456" gives 45.6, rounded to 46.
				if(amounts[1].length() == 1){
					string += amounts[1] + "0%";
				} else if(amounts[1].length() == 2){
					string += amounts[1].substring(0, 2) + "%";
				}	else if(amounts[1].length() > 2)
				{	
					string += Math.round(Float.valueOf(amounts[1].substring(0, 3))/10) + "%";
				}
			}
			else if(out_format == 2){ // proper fractional format
				if(amounts[1].length() == 1){
					string += amounts[1] + "0\u2044" +"100";
				} else if(amounts[1].length() == 2){
					string += amounts[1].substring(0, 2) + "\u2044" +"100";
				}	else if(amounts[1].length() > 2)
				{	
					string += Math.round(Float.valueOf(amounts[1].substring(0, 3))/10) + "\u2044" +"100";
				}
			} else if(out_format == 3){ // cents format
				if(amounts[1].length() == 1){
					string += amounts[1] + "0";
				} else if(amounts[1].length() == 2){
					string += amounts[1].substring(0, 2);
				}	else if(amounts[1].length() > 2)
				{	
					// The check below picks cent only when the two-digit or rounded value equals
					// 1; a one-digit fraction is at least 10 and always takes cents.
					string += Math.round(Float.valueOf(amounts[1].substring(0, 3))/10);
				}
				// Append cents
				if((amounts[1].length() > 2 && 
						Math.round(Float.valueOf(amounts[1].substring(0, 3))/10) == 1) ||
							(amounts[1].length() == 2 && Integer.valueOf(amounts[1]) == 1))
				{string += " " + cent;}
				else{string += " " + cents;}
				
			}
			else if(out_format == 4){ // cents as words	
				if(amounts[1].length() == 1){
					string += spellInteger(amounts.length, amounts[1] + "0", context);
				} else if(amounts[1].length() == 2){
					string += spellInteger(amounts.length, amounts[1].substring(0, 2), context);
				}	else if(amounts[1].length() > 2)
				{	
					// A fraction such as ".004" rounds to 0, which spellInteger would turn into
					// nothing, so the zero word is written instead.
					if(!String.valueOf(Math.round(Float.valueOf(amounts[1].substring(0, 3))/10)).equals("0")){
					string += spellInteger(amounts.length, 
							String.valueOf(Math.round(Float.valueOf(amounts[1].substring(0, 3))/10)), context);} else{
								string += context.getString(R.string.zero) + " ";
					} 
				}
				if((amounts[1].length() > 2 && 
						Math.round(Float.valueOf(amounts[1].substring(0, 3))/10) == 1)||
						(amounts[1].length() == 2 && Integer.valueOf(amounts[1]) == 1))
				{string += cent;}
				else{string += cents;}
				
			}
			}
			}
		else{ // decimal part absent
			if(amounts[0].length() > 0 && out_format >= 3)
			{
				if(amounts[0].charAt(amounts[0].length() - 1) == '1' && amounts[0].replace("0", "").length() == 1)
				{string += " " + dollar;} 
				else{string += " " + dollars;}
			}
		}
		
		if(amounts[0].length() > 75 || amounts.length > 1 && amounts[1].length() > 74){
			string = toBig;}
		// "000" and "0.00" become the zero word, as does an empty input; "0.5" keeps its fraction
		// words, and text holding the negative word is left alone.
		if(!string.contains(neg)&&amounts[0].replace("0", "").length() == 0)
			{
						if(amounts.length == 2)
						{
							if(amounts[1].replace("0", "").length() == 0)
							{
								string = zero;
							}
						}else{string = zero;}
			}	
		}
		
		// Title case also drops repeated spaces and trims, while the other path only replaces
		// double spaces, so a trailing space remains.
		if(upper){
			string = toTitleCase(string);		}else{string = string.replace("  ", " ");
			}
		
		return string;
	}


	// Converts a string to title case
	static String toTitleCase(String input) {
		// Empty tokens from doubled spaces are dropped; only each token's first letter is raised,
		// so a hyphenated tens-units token keeps its second word lower-case.
		String[] array = input.split(" "); //tokenize
		StringBuilder builder = new StringBuilder();
		for(String token : array){
			if(token.length() != 0){
			builder.append(Character.toUpperCase(token.charAt(0))).append(token.substring(1))
			.append(" "); // recreates the string with capitalized words

		}}
		
		input = builder.toString().trim();
		
		 return input;
	}





	// Builds the name of the decimal place for the given number of fractional digits
	private static String spellDecimalPlace(String decimal, int string_length,
			Context context) {		

		String[] tens = context.getResources().getStringArray(R.array.tens);
		String[] powersOfTen = context.getResources().getStringArray(R.array.big);

		String output = "";	
		// Here string_length mod 3: 4 digits give 1, 5 give 2, 6 give 0.
		int group = (int)Math.round((((float)(string_length))/3 - Math.floor(((float)(string_length))/3))*3);

		switch(string_length){
		case 1:{
			output = tens[0] + decimal;}
		break;
		case 2:{
			output = powersOfTen[0] + decimal;}
		break;
		default:{
			switch(group)
			{
			case 0:{
				// Three digits give big[1], six give big[2].
				output = powersOfTen[(string_length-1)/3 +1] + decimal;}
			break;
			case 1:{
				// Four digits give tens[0] + "-" + big[1], seven give tens[0] + "-" + big[2].
				output = tens[0] + "-" + powersOfTen[(string_length -3)/3 +1]
						+ decimal;}					
			break;
			case 2:{

				// Five digits give big[0] + "-" + big[1]; the singular or plural suffix passed in
				// ends every name.
				output = powersOfTen[0] + "-" + powersOfTen[(string_length - 2)/3] + decimal;
			}

			}
		}
		}
		return output;
	}


}
