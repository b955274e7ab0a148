/*
 * Shows the about screen. It picks the light theme unless the device reports night mode, then sets
 * up a button that opens the ojanenSite address in a viewer app, or plain text when no app can
 * open it. Finally it fills in the version label.
 */
package com.norriren.numberwordswriterlite;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norriren.numberwordswriterfree.R;

public class AboutActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Set light app theme unless in night mode
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.FROYO || !CompatHelper.isNightMode(this.getResources().getConfiguration())) {
			
			// setTheme has to run before super.onCreate and setContentView, so that the inflated
			// views use the light style.
			setTheme(R.style.AppThemeLight);
		}
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		
		Button btnWebsite = (Button) findViewById(R.id.btnWebsite);
		final Intent aboutIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.ojanenSite)));
	    
	    // If intent not possible to execute, hide the button and show the text instead
	    if (aboutIntent.resolveActivity(this.getPackageManager()) == null) {
	       // A null result means startActivity would throw ActivityNotFoundException. GONE also
	       // frees the button's space for the text shown instead.
	       btnWebsite.setVisibility(View.GONE);
	       findViewById(R.id.txtWebsite).setVisibility(View.VISIBLE);
	    }
	    else {
	    	
	    	btnWebsite.setOnClickListener(new Button.OnClickListener() {
	    		
	    		public void onClick(View view) {
	    			
	    			startActivity(aboutIntent);
	    		}
	    		
	    	});
	    }
		
		((TextView) findViewById(R.id.txtVersion)).setText(getString(R.string.version, "1.4"));
	}
}
