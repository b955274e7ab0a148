/*
 * Drives IntentActivity the way another app would. call packs the number, format type and caps
 * extras into a request and can mark a calling activity so the start looks like
 * startActivityForResult. It then runs only create. One test expects a valid amount to come back
 * as RESULT_OK with the words in the NUMBER_WORDS extra. The other runs a table of bad requests,
 * each expected to show a given toast and not answer RESULT_OK.
 */
package com.norriren.numberwordswriterlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.norriren.numberwordswriterfree.R;

@RunWith(RobolectricTestRunner.class)
public class IntentActivityTest {

	// Starts IntentActivity as another app's startActivityForResult does, or as a plain start
	private static IntentActivity call(String number, int type, boolean forResult) {
		Intent request = new Intent()
				.putExtra("com.exampledev.extra.NUMBER_STRING", number)
				.putExtra("com.exampledev.extra.NUMBER_TYPE", type)
				.putExtra("com.exampledev.extra.NUMBER_CAPS", true);
		ActivityController<IntentActivity> controller = Robolectric.buildActivity(IntentActivity.class, request);
		if (forResult) {
			// The caller has to be in place before create, the only lifecycle step run; without it
			// the start is a plain one, which the last table row relies on.
			shadowOf(controller.get()).setCallingActivity(new ComponentName("com.example.other", "com.example.other.Caller"));
		}
		return controller.create().get();
	}

	@Test
	public void answersTheCallerWithTheWords() {
		// Type 4 with "-12.50" is expected to give dollars and cents words with Minus for the
		// sign, capitalised because call always sets caps.
		IntentActivity activity = call("-12.50", 4, true);

		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("Minus Twelve Dollars And Fifty Cents",
				shadowOf(activity).getResultIntent().getStringExtra("com.exampledev.extra.NUMBER_WORDS"));
	}

	@Test
	public void badRequestsGiveAToastAndNoResult() {
		// Rows hold number, type, forResult and expected toast id: type 5 gets badFormat, "12a"
		// and null get notValid, 76 nines pass the size limit, and a plain start has no caller to
		// answer.
		Object[][] requests = {
				{"12", 5, true, R.string.badFormat},
				{"12a", 0, true, R.string.notValid},
				{null, 0, true, R.string.notValid},
				{"9".repeat(76), 0, true, R.string.toBig},
				{"12", 0, false, R.string.notResult}};
		for (Object[] request : requests) {
			IntentActivity activity = call((String) request[0], (Integer) request[1], (Boolean) request[2]);

			assertEquals(activity.getString((Integer) request[3]), ShadowToast.getTextOfLatestToast());
			// Only RESULT_OK is ruled out, so an unset or cancelled result both pass.
			assertNotEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		}
	}
}
