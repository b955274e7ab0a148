/*
 * Checks that the settings screen shows its developer button only while the system
 * development-settings flag is on, re-reading the flag on resume. The button leads to a developer
 * screen whose checkbox disables the IntentActivity component, so other apps' requests no longer
 * reach it. A fresh developer screen must show the choice, proving that it lasts beyond the
 * instance that made it.
 */
package com.norriren.numberwordswriterlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.norriren.numberwordswriterfree.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	@Test
	public void developerOptionsShowTheSwitchForOtherAppsRequests() {
		ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
		SettingsActivity settings = controller.get();
		View button = settings.findViewById(R.id.btnDevSettings);
		assertEquals(View.GONE, button.getVisibility());

		// Resuming after the flag is written makes the already-built screen show the button
		// without being rebuilt.
		Settings.Secure.putInt(settings.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
		controller.pause().resume();
		assertEquals(View.VISIBLE, button.getVisibility());

		button.performClick();
		Intent started = shadowOf(settings).getNextStartedActivity();
		DeveloperSettingsActivity developer = Robolectric.buildActivity(DeveloperSettingsActivity.class, started).setup().get();
		// One click is expected to uncheck the box, which starts out checked.
		developer.findViewById(R.id.chbNumberToWords).performClick();

		ComponentName intentActivity = new ComponentName(settings, IntentActivity.class);
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
				settings.getPackageManager().getComponentEnabledSetting(intentActivity));
		// Built without an intent, this new instance must still show the box unchecked.
		DeveloperSettingsActivity again = Robolectric.buildActivity(DeveloperSettingsActivity.class).setup().get();
		assertFalse(((CheckBox) again.findViewById(R.id.chbNumberToWords)).isChecked());
	}
}
