package com.norriren.numberwordswriterlite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.norriren.numberwordswriterfree.R;

// IntentActivity converts a number string given by the calling activity to words and returns them as the result.
public class IntentActivity extends Activity {
	
	// Result Intent
	private Intent resultIntent = null;

	// Sets number (string) result as the result and closes current activity
	/**
	 * @param string Number string to set result as
	 */
	private void returnResult(String string) {
	
		// Add the result to result Intent
		resultIntent.putExtra("com.exampledev.extra.NUMBER_WORDS", string);
	
		// Set the result for the parent and this activity
		setResult(RESULT_OK, resultIntent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// If we have been called from another activity
		if (getCallingActivity() != null) {
			
			// Create the Intent with string and number type to give as a result
			resultIntent = getIntent();
			// The incoming intent is reused as the result, so the caller's own extras come back
			// along with the words.
			String amountString = resultIntent.getStringExtra("com.exampledev.extra.NUMBER_STRING");
			// A missing number string is not valid, like any other that is not a number.
			if (amountString == null) {
				amountString = "";
			}
			int amountFormat = resultIntent.getIntExtra("com.exampledev.extra.NUMBER_TYPE", 0);
			// Minus signs are dropped before splitting, e.g. "-12.50" gives ["12", "50"]; a
			// leading "+" stays in the first part.
			String[] amountList = amountString.replace("-", "").split("\\.");
			
			// Check that we indeed got a number string and set it as a result
			if (amountString.matches("[-+]?([0-9]*\\.[0-9]+|[0-9]+)")) {
				
				// Only formats 0 to 4 are accepted.
				if (amountFormat > 4 || amountFormat < 0) {
					
					// No error path sets a result, so the caller gets RESULT_CANCELED when
					// onCreate finishes.
					Toast.makeText(this, getString(R.string.badFormat), Toast.LENGTH_SHORT).show();
				}
				else if (amountList[0].length() > 75 || (amountList.length > 1 && amountList[1].length() > 74)) {
					
					// Rejected when the integer part exceeds 75 characters or the fraction is
					// longer than 74, the limits of NumberToWords.
					Toast.makeText(this, getString(R.string.toBig), Toast.LENGTH_SHORT).show();
				}
				else {
				
					boolean amountCaps = resultIntent.getBooleanExtra("com.exampledev.extra.NUMBER_CAPS", false);
					returnResult(NumberToWords.formatAmount(this, amountString, amountFormat, amountCaps));
				}
			}
			else {
				
				Toast.makeText(this, getString(R.string.notValid), Toast.LENGTH_SHORT).show();
			}
		}
		else {
        	
			Toast.makeText(this, getString(R.string.notResult), Toast.LENGTH_SHORT).show();
       	}
		
		// Finish this activity
		finish();
	}
}
