/*
 * Exercises MainActivity end to end: typing into the input field, reading the words output,
 * driving the action-bar menu, and checking what is saved across fresh launches. The package-level
 * static helpers here are also used by the About and Settings tests. Typing inserts each key at
 * the cursor and then idles the main looper, so reformatting and menu updates posted by the
 * activity have run before anything is asserted. The "settings" preferences file persists between
 * launches within one test, which is how the saved format, the caps and commas choices and the
 * eula flag are checked.
 */
package com.norriren.numberwordswriterlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Looper;
import android.view.Menu;
import android.widget.ActivityChooserModel;
import android.widget.EditText;
import android.widget.ShareActionProvider;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.norriren.numberwordswriterfree.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * setup runs the activity through create, start, resume and visible, so the menu and any
	 * first-launch dialog already exist.
	 */
	static MainActivity launch() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	// Types the keys one at a time at the cursor, as a keyboard does
	static void type(MainActivity activity, String keys) {
		EditText input = (EditText) activity.findViewById(R.id.entInput);
		for (char key : keys.toCharArray()) {
			// Inserting at the cursor rather than appending matters because the activity rewrites
			// the text with commas and spaces; each key lands where the cursor sits after the
			// previous rewrite.
			input.getText().insert(input.getSelectionStart(), String.valueOf(key));
		}
		// Idling once after all keys lets posted work, such as menu visibility changes, run before
		// the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String input(Activity activity) {
		return ((TextView) activity.findViewById(R.id.entInput)).getText().toString();
	}

	static String output(Activity activity) {
		return ((TextView) activity.findViewById(R.id.txtOutput)).getText().toString();
	}

	// The options menu the framework built, as the action bar holds it
	static Menu menu(Activity activity) {
		// The framework action bar's id belongs to the android package, so it is looked up through
		// the system resources rather than the app's R.
		return ((Toolbar) activity.findViewById(Resources.getSystem().getIdentifier("action_bar", "id", "android"))).getMenu();
	}

	static Intent click(Activity activity, int itemId) {
		menu(activity).performIdentifierAction(itemId, 0);
		// Returns null when the item starts no activity, as with Copy.
		return shadowOf(activity).getNextStartedActivity();
	}

	// Installs another app whose activity answers the filter's intents
	static void installAppFor(IntentFilter filter) {
		// Implicit intents only match filters that carry CATEGORY_DEFAULT, so it is added here for
		// every caller.
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		ComponentName app = new ComponentName("com.example.other", "com.example.other.Receiver");
		PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
		// addActivityIfNotPresent lets the same component be installed again without a duplicate.
		shadowOf(packageManager).addActivityIfNotPresent(app);
		shadowOf(packageManager).addIntentFilterForActivity(app, filter);
	}

	@Test
	public void typedNumberShowsItsWords() {
		MainActivity activity = launch();

		type(activity, "1234567.1234567");

		// The integer part gets a comma every three digits and the fraction a space every three:
		// 1234567 becomes 1,234,567 and .1234567 becomes .123 456 7.
		assertEquals("1,234,567.123 456 7", input(activity));
		assertEquals("One Million Two Hundred Thirty-four Thousand Five Hundred Sixty-seven And One Million"
				+ " Two Hundred Thirty-four Thousand Five Hundred Sixty-seven Ten-millionths", output(activity));
		assertTrue(menu(activity).findItem(R.id.itmCopy).isVisible());

		((EditText) activity.findViewById(R.id.entInput)).getText().clear();

		// Once the text is cleared there are no words, so Copy and Share must both hide.
		assertEquals("", output(activity));
		assertFalse(menu(activity).findItem(R.id.itmCopy).isVisible());
		assertFalse(menu(activity).findItem(R.id.itmShare).isVisible());
	}

	@Test
	public void deletingACommaOrSeparatorDeletesTheDigitBeforeIt() {
		MainActivity activity = launch();
		EditText input = (EditText) activity.findViewById(R.id.entInput);
		type(activity, "1234");
		assertEquals("1,234", input(activity));

		// delete(1, 2) removes only the comma of "1,234"; the expected "234" shows the digit
		// before it is dropped too.
		input.getText().delete(1, 2);

		assertEquals("234", input(activity));
		assertEquals("Two Hundred Thirty-four", output(activity));

		input.setText("");
		type(activity, "12345.6789");
		assertEquals("12,345.678 9", input(activity));

		// In "12,345.678 9" index 10 is the space; the 8 before it goes as well, and 12345.679
		// regroups as "12,345.679".
		input.getText().delete(10, 11);

		assertEquals("12,345.679", input(activity));
	}

	@Test
	public void chosenFormatIsUsedSavedAndRestored() {
		MainActivity activity = launch();
		type(activity, "12.34");

		((Spinner) activity.findViewById(R.id.spnDecimal)).setSelection(3);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("Twelve Dollars And 34 Cents", output(activity));
		// A second launch must restore position 3 from preferences; 1.01 then checks singular
		// Dollar and Cent.
		MainActivity next = launch();
		assertEquals(3, ((Spinner) next.findViewById(R.id.spnDecimal)).getSelectedItemPosition());
		type(next, "1.01");
		assertEquals("One Dollar And 01 Cent", output(next));
	}

	@Test
	public void copyPutsTheWordsOnTheClipboard() {
		MainActivity activity = launch();
		type(activity, "42");

		// The returned intent is ignored because Copy starts no activity.
		click(activity, R.id.itmCopy);

		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("Forty-two", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals(activity.getString(R.string.copied), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareShowsOnlyWhileAnAppCanReceiveTheWords() {
		MainActivity activity = launch();
		type(activity, "4");
		// There are words, but no app yet takes ACTION_SEND text/plain, so Share stays hidden.
		assertFalse(menu(activity).findItem(R.id.itmShare).isVisible());

		installAppFor(IntentFilter.create(Intent.ACTION_SEND, "text/plain"));
		// The second key gives the activity a new text change in which to see the installed
		// receiver; the share intent then carries the full "42".
		type(activity, "2");

		assertTrue(menu(activity).findItem(R.id.itmShare).isVisible());
		// ShareActionProvider keeps its intent in the ActivityChooserModel under the default
		// history file, so it is read back from there.
		Intent shared = ActivityChooserModel.get(activity, ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME).getIntent();
		assertEquals(Intent.ACTION_SEND, shared.getAction());
		assertEquals("text/plain", shared.getType());
		assertEquals("Forty-two", shared.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void buyFullOpensTheStorePage() {
		Intent started = click(launch(), R.id.itmBuyFull);

		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.exampledev.numberwordswriter", started.getDataString());
	}

	@Test
	public void settingsChangeCaseAndCommasOnReturn() {
		// The controller is kept so pause and resume can stand in for coming back from settings.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		type(activity, "1234");
		Intent started = click(activity, R.id.itmSettings);
		assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, started).setup().get();

		settings.findViewById(R.id.tgbCaps).performClick();
		settings.findViewById(R.id.tgbCommas).performClick();
		// The changed caps and commas settings are expected to take effect on resume: lower-case
		// words and an input without commas.
		controller.pause().resume();

		assertEquals("1234", input(activity));
		assertEquals("one thousand two hundred thirty-four", output(activity).trim());
		// The read defaults to true, so false proves the toggle was written.
		assertFalse(activity.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("caps", true));
		// Settings opened again show what was saved
		SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// A fresh settings screen built with no intent must load the saved commas choice.
		assertFalse(((ToggleButton) again.findViewById(R.id.tgbCommas)).isChecked());
	}

	@Test
	public void aboutDialogShowsAtLaunchUntilItsOkIsPressed() {
		MainActivity activity = launch();
		// On first launch the eula flag is unset, so the dialog is already showing after setup.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Version 1.4", ((TextView) dialog.findViewById(R.id.txtVersion)).getText().toString());

		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// After OK has saved the flag, this second launch must not show the dialog again, which
		// keeps the shown-dialog count at one.
		launch();

		assertTrue(activity.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("eula", false));
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void screensAreLightUnlessInNightMode() {
		// Without the night qualifier, every screen is expected to use AppThemeLight.
		assertEquals(R.style.AppThemeLight, launch().getThemeResId());
		assertEquals(R.style.AppThemeLight, Robolectric.buildActivity(SettingsActivity.class).setup().get().getThemeResId());
		assertEquals(R.style.AppThemeLight, Robolectric.buildActivity(DeveloperSettingsActivity.class).setup().get().getThemeResId());
		assertEquals(R.style.AppThemeLight, Robolectric.buildActivity(AboutActivity.class).setup().get().getThemeResId());
	}

	@Test
	@Config(qualifiers = "night")
	public void nightModeKeepsTheDarkTheme() {
		// Under the "night" qualifier MainActivity must pick some theme other than the light one.
		assertNotEquals(R.style.AppThemeLight, launch().getThemeResId());
	}
}
