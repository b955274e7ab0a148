/*
 * Lets the user switch IntentActivity on or off as a package component through one check box.
 * packageManager is set in onCreate before either helper is used. Both helpers build a
 * ComponentName from the given context and class. The box first mirrors the current component
 * state, and its listener writes a new state only when the box and the package manager disagree.
 */
package com.norriren.numberwordswriterlite;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.norriren.numberwordswriterfree.R;

public class DeveloperSettingsActivity extends Activity {
	
	private PackageManager packageManager;
	
	private void setComponentEnabled(Context c, Class<? extends Activity> classRef, boolean enabled) {
		
		int state;
		
		if (enabled) {
			
			state = PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
		}
		else {
			
			state = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
		}
		
		// DONT_KILL_APP keeps the app's process running while the component's enabled state
		// changes.
		packageManager.setComponentEnabledSetting(new ComponentName(c, classRef), state, PackageManager.DONT_KILL_APP);
	}
	
	private boolean isComponentEnabled(Context context, Class<? extends Activity> classReference) {
		
		// Only an explicit DISABLED state counts as off, so DEFAULT and ENABLED both read as
		// enabled.
		return packageManager.getComponentEnabledSetting(new ComponentName(context, classReference)) != PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Set light app theme unless in night mode
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.FROYO || !CompatHelper.isNightMode(this.getResources().getConfiguration())) {
			
			setTheme(R.style.AppThemeLight);
		}
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dev_settings);
		
		packageManager = getPackageManager();
		
		CheckBox chbNumberToWords = (CheckBox) findViewById(R.id.chbNumberToWords);
		
		// Set current state of IntentActivity
	    if (!isComponentEnabled(this, IntentActivity.class)) {
	    	
	    	// Only the disabled case is applied here. When the component reads as enabled, the box
	    	// keeps its initial checked state.
	    	chbNumberToWords.setChecked(false);
	    }
	    
	    chbNumberToWords.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
	    	 
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				// When clicked, check if it's the same that is set to component
				if (isComponentEnabled(DeveloperSettingsActivity.this, IntentActivity.class) != isChecked) {
					
					// Comparing first avoids writing a component state that is already stored.
					setComponentEnabled(DeveloperSettingsActivity.this, IntentActivity.class, isChecked);
				}
			}
			
	   });
	}
}
