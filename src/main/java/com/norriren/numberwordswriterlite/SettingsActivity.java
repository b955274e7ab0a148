/*
 * Stores the caps and commas toggles in the private "settings" preferences, which MainActivity
 * also reads. It shows a button to the developer settings screen only while the system's developer
 * options are on. onCreate applies the theme, restores both toggles and attaches listeners that
 * commit each change at once. onResume checks the developer-options flag again each time the
 * screen comes back, so turning it on or off in system settings takes effect on return.
 */
package com.norriren.numberwordswriterlite;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.norriren.numberwordswriterfree.R;

public class SettingsActivity extends Activity {
	
	private Button devSettingsButton;
	
	/**
	 * Reads the developer-options flag from the setting that matches the platform level: the
	 * Global name from API 17, the Secure name on API 16, and false on anything older. A missing
	 * value defaults to 0, which counts as off.
	 */
	public boolean isDeveloperSettingsEnabled() {
		
		// If at least 4.2
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			
			boolean devSettingsEnabled = Settings.Secure.getInt(getApplicationContext().getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED , 0) != 0;
			return devSettingsEnabled;
		}
		else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN) {
			
			boolean devSettingsEnabled = Settings.Secure.getInt(getApplicationContext().getContentResolver(), Settings.Secure.DEVELOPMENT_SETTINGS_ENABLED , 0) != 0;
			return devSettingsEnabled;
		}
		else {
		
			return false;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Set light app theme unless in night mode
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO || !CompatHelper.isNightMode(this.getResources().getConfiguration())) {
			
			setTheme(R.style.AppThemeLight);
		}
		
		SharedPreferences prefs = getSharedPreferences("settings", MODE_PRIVATE);
			
		// Both listeners capture this one editor. Each one commits straight away, and commit
		// writes synchronously, so the new value is stored before MainActivity's onResume reads
		// it.
		final SharedPreferences.Editor editor = prefs.edit();   
		    
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		
		ToggleButton tgbCaps = ((ToggleButton) findViewById(R.id.tgbCaps));
		ToggleButton tgbCommas = ((ToggleButton) findViewById(R.id.tgbCommas));
		
		// If by default disabled, disable caps
		if (prefs.getBoolean("caps", true) == false) {
			
			// Only the false case is applied, so a true value relies on the toggle's initial
			// checked state. Setting it before the listener is attached keeps this step from
			// committing anything.
			tgbCaps.setChecked(false);
		}
		
		// If by default disabled, disable commas
		if (prefs.getBoolean("commas", true) == false) {
			
			tgbCommas.setChecked(false);
		}
		
		tgbCaps.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
               @Override
               public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
               	
	               	if (isChecked) {
	               		
	               		editor.putBoolean("caps", true);
	               	}
	               	else {
	               		
	               		editor.putBoolean("caps", false);
	               	}
	               	
	               	editor.commit();
               }
		});
		
		tgbCommas.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            	
	            	if (isChecked) {
	            		
	            		editor.putBoolean("commas", true);
	            	}
	            	else {
	            		
	            		editor.putBoolean("commas", false);
	            	}
	            	
	            	editor.commit();
            }
		});
	   
	   devSettingsButton = (Button) findViewById(R.id.btnDevSettings);
	   
	   // onCreate only ever makes the button visible. onResume runs right after onCreate and also
	   // hides it when developer options are off.
	   if (isDeveloperSettingsEnabled()) {
		   
		   devSettingsButton.setVisibility(View.VISIBLE);
	   }
	   
	   devSettingsButton.setOnClickListener(new Button.OnClickListener() {
	     	 
			public void onClick(View view) {
				
				startActivity(new Intent(SettingsActivity.this, DeveloperSettingsActivity.class));	
			}
			
	   });
	}
	
	@Override
	    public void onResume() {
	    	super.onResume();
	    	
	    	// If settings button is in layout
	    	if (devSettingsButton != null) {
	    		
		    	if (isDeveloperSettingsEnabled()) {
				   
				   devSettingsButton.setVisibility(View.VISIBLE);
			   	}
		    	else {
		    		
		    		devSettingsButton.setVisibility(View.GONE);
		    	}
	    	}
	    }
}
