/*
 * Calls NumberToWords.formatAmount directly, using the Robolectric application as context and
 * always with caps on. The tests cover group naming, singular and plural units and places, the
 * rounding of a third decimal in the cent formats, and the size limit. From the expected strings,
 * format 0 names the decimal place and formats 1 and 2 write two digits as a percent or over 100.
 * Formats 3 and 4 are both dollars and cents, with cents as digits in 3 and spelled out in 4.
 */
package com.norriren.numberwordswriterlite;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NumberToWordsTest {

	private static String words(String number, int format) {
		Context context = RuntimeEnvironment.getApplication();
		return NumberToWords.formatAmount(context, number, format, true);
	}

	@Test
	public void groupsSpellTeensAndSkipZeroGroups() {
		// 11011 splits into groups 11 and 011, while the all-zero group of 115000 and the middle
		// groups of 1000001 produce no words.
		assertEquals("Eleven Thousand Eleven", words("11011", 0));
		assertEquals("One Hundred Fifteen Thousand", words("115000", 0));
		assertEquals("One Million One", words("1000001", 0));
		assertEquals("Zero", words("0.00", 0));
	}

	@Test
	public void unitsAndPlacesAreSingularOrPlural() {
		assertEquals("One Dollar", words("1", 3));
		assertEquals("Ten Dollars", words("10", 4));
		assertEquals("Two Dollars And 01 Cent", words("2.01", 3));
		assertEquals("One Hundredth", words("0.01", 0));
		assertEquals("One And Twenty-one Hundred-thousandths", words("1.00021", 0));
	}

	@Test
	public void aThirdDecimalRoundsTheCents() {
		// 12.345 rounds up to 35 hundredths; 0.011 rounds to 1 cent with no dollars part, and
		// 0.004 rounds down to zero cents.
		assertEquals("Twelve And 35%", words("12.345", 1));
		assertEquals("Twelve And 35\u2044100", words("12.345", 2));
		assertEquals("1 Cent", words("0.011", 3));
		assertEquals("Zero Cents", words("0.004", 4));
	}

	@Test
	public void numbersPastTheLimitAreTooBig() {
		// 75 integer digits are the most accepted; a 76th digit, or 75 decimal places, gives
		// "Number Too Big".
		assertEquals("Nine Hundred Ninety-nine Trevigintillion", words("9".repeat(75), 0).substring(0, 40));
		assertEquals("Number Too Big", words("9".repeat(76), 0));
		assertEquals("Number Too Big", words("1." + "9".repeat(75), 0));
	}
}
