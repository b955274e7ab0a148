/*
 * Checks that the about screen, opened from the main screen's About menu item, shows the version
 * and offers the website either as plain text or as a button. Which one appears depends on whether
 * any installed app can view https links. The same starting intent is built into two activities:
 * the first with no browser installed, the second after installAppFor registers one. In the
 * second, the button's click must start a VIEW intent for the ojanenSite string.
 */
package com.norriren.numberwordswriterlite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.norriren.numberwordswriterfree.R;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

	@Test
	public void aboutShowsVersionAndTheWebsiteAsTextOrButton() {
		// click returns the intent the menu item started, so the about screen is built from
		// exactly what MainActivity sends.
		Intent started = MainActivityTest.click(MainActivityTest.launch(), R.id.itmAbout);
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, started).setup().get();
		assertEquals("Version 1.4", ((TextView) about.findViewById(R.id.txtVersion)).getText().toString());
		assertEquals(View.GONE, about.findViewById(R.id.btnWebsite).getVisibility());
		assertEquals(View.VISIBLE, about.findViewById(R.id.txtWebsite).getVisibility());

		IntentFilter browser = new IntentFilter(Intent.ACTION_VIEW);
		browser.addDataScheme("https");
		MainActivityTest.installAppFor(browser);
		// A fresh activity is built because the earlier instance was laid out before any browser
		// was installed.
		AboutActivity withBrowser = Robolectric.buildActivity(AboutActivity.class, started).setup().get();
		assertEquals(View.GONE, withBrowser.findViewById(R.id.txtWebsite).getVisibility());
		withBrowser.findViewById(R.id.btnWebsite).performClick();

		// getNextStartedActivity hands back the queued intent; Robolectric does not actually open
		// it.
		Intent opened = shadowOf(withBrowser).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(about.getString(R.string.ojanenSite), opened.getDataString());
	}
}
