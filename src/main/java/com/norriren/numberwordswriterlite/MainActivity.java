package com.norriren.numberwordswriterlite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.ShareActionProvider;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.norriren.numberwordswriterfree.R;

public class MainActivity extends Activity {
	
	/**
	 * Groups fractional digits; input is stripped of it along with commas before it is
	 * reformatted.
	 */
	private final String separator = " ";

	private final String emptyString = "";
	
	private final String capsKey = "caps";
	
	// Preferences, views and menu items
	private SharedPreferences prefs;
	private ClipboardManager clipboard;
	private MenuItem shareItem;
	private MenuItem copyItem;
	private TextView outputView;
	private ScrollView outputScroll;
	private EditText inputView;
	private boolean capsEnabled = true;
	private boolean commasEnabled = true;
	private int decimalType = 0;
	private Intent shareIntent;
	private Dialog aboutDialog = null;
	
	// Sharing related objects
	private ShareActionProvider shareProvider;
	
	// State of the input formatting
	private String lastInput = emptyString;
	private String pendingText = emptyString;
	private int selectionPos = 0;
	private boolean userEditing = true;
	
	// This function adds commas to input
	private String formatWithCommas(String string) {
		
		// The created comma string
		String newNumber;
		
		// If length not zero
		if (string.length() > 0) {
			
			// Example: "1234567.1234567" becomes "1,234,567.123 456 7"; a sign counts as a digit
			// and its comma is removed at the end.
			StringBuilder intPartTemp = new StringBuilder();
			StringBuilder decPartTemp = new StringBuilder();
			String stringToUse;
			
			// If has decimal part(s)
			if (string.split("\\.").length == 2) {
			
				// Set the two parts be processed
				decPartTemp.append(string.split("\\.")[1]);
				intPartTemp.append(string.split("\\.")[0]);
				stringToUse = string.split("\\.")[0];
				// pos counts separators already inserted, so later inserts land after the right
				// digit; i stops before the last digit, so "123" gets no trailing space and "1234"
				// becomes "123 4".
				int pos = 0;
				int spaceCount = 0;
					
				// Go through the characters of decimal part
				for (int i=1; i < string.split("\\.")[1].length(); i++) {
					
					// Add a space after every third decimal
					if (++spaceCount == 3) {
						
						// Insert space in position
						decPartTemp.insert(pos + i, separator);
						pos += 1;
						spaceCount = 0;
					}
				}
			}
			else {
				
				// Use whole string
				stringToUse = string.replace(".", "");
				// split drops trailing empty strings, so "12." lands here and its dot is re-added
				// below; with several dots, e.g. "1.2.3", all are dropped, giving "123".
				intPartTemp.append(stringToUse);
			}
				
			// Walking from the right keeps the lower positions still to be visited valid after
			// each insert; i - 1 > 0 keeps a comma off the front.
			int spaceCount = 0;
				
			// Process the integral part
			for (int i=stringToUse.length(); i > 0; i--) {
					
				// Add comma separator to every third digit
				if (++spaceCount == 3) {
						
					// Insert comma in position
					if (i - 1 > 0) {
						
						intPartTemp.insert(i - 1, ",");
					}
						
					spaceCount = 0;
				}
			}
			
			// Generate decimal part accordingly
			if (string.split("\\.").length == 2) {
				
				newNumber = intPartTemp.toString() + "." + decPartTemp;
				// A sign takes a digit slot, e.g. "-123" is built as "-,123" and becomes "-123"
				// here.
				newNumber = newNumber.replace("-,", "-").replace("+,", "+");
			}
			else if (string.charAt(string.length() - 1) == '.') {
				
				newNumber = intPartTemp.toString() + ".";
				newNumber = newNumber.replace("-,", "-").replace("+,", "+");
			}
			else { 	
				
				newNumber = intPartTemp.toString();
				newNumber = newNumber.replace("-,", "-").replace("+,", "+");
			}
		}
		else {
			
			newNumber = emptyString;
		}
		
		return newNumber;
	}
	
	// Calls ShareActionProvider's setShareIntent if set
	private void setShareIntent(Intent shareIntent) {
		
		// Check if supported API level and we have a shareProvider
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && shareProvider != null) {
			
			// shareProvider exists only once the menu has been created on API 14+, so calls made
			// before that are skipped.
			CompatHelper.setShareIntent(shareProvider, shareIntent);
		}
	}
	
	// Update output and sharing
	private void updateOutput(CharSequence userInput) {
    	
    	// Computed even for empty input; the empty case replaces it below.
    	String outputString = NumberToWords.formatAmount(this, userInput.toString(), decimalType, capsEnabled);
    	
    	// If input is empty, clear the output
    	if (inputView.getText().length() == 0) {
    		
    		outputString = emptyString;
    		
    		// The output is selectable and focusable only while there is something to select.
    		if (outputView != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
    			
    			CompatHelper.setTextSelectable(outputView, false);
    			outputView.setFocusable(false);
    			outputScroll.setFocusable(false);
    		}
    		
    		if (shareItem != null) {
    			
    			shareItem.setVisible(false);
    			copyItem.setVisible(false);
    		}
    	}
    	else {
    		
    		if (copyItem != null) {

    			copyItem.setVisible(true);
    		}
    		
    		if (outputView != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
    			
    			CompatHelper.setTextSelectable(outputView, true);
    			outputView.setFocusable(true);
    			outputScroll.setFocusable(true);
    		}
    	}
    	
    	outputView.setText(outputString);
    	shareText(outputString);
	}
	
	// Shares given text tru Intent if device supports that
	/**
	 * @param text Text to be shared
	 */
	private void shareText(String text) {
		
		// If we have an output to share
		if (!text.equals("")) {
		
			// Empty text leaves shareIntent and the menu items as they were; callers hide the
			// items themselves.
			shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_TEXT, text);
			setShareIntent(shareIntent);
			
			// If menu inflated
			if (shareItem != null) {
				
				// If there is a receiver for ACTION_SEND option (we can share)
		        if (!getApplicationContext().getPackageManager().queryIntentActivities(shareIntent, PackageManager.GET_RESOLVED_FILTER).isEmpty()) {

		        	// Share is shown only when some app can receive ACTION_SEND text.
		        	shareItem.setVisible(true);
		        }
		        else {
		        	
		        	shareItem.setVisible(false);
		        }
				
				// Enable copying to clipboard
				copyItem.setVisible(true);
			}
		}
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		
		// Set light app theme unless in night mode
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.FROYO || !CompatHelper.isNightMode(this.getResources().getConfiguration())) {
			
			setTheme(R.style.AppThemeLight);
		}
			
    	// Preferences are read before the views exist because the spinner and the watcher set up
    	// below rely on them.
    	prefs = getSharedPreferences("settings", MODE_PRIVATE);
		decimalType = prefs.getInt("decimalType", 0);
		capsEnabled = prefs.getBoolean("caps", true);
		commasEnabled = prefs.getBoolean("commas", true);
		
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        clipboard = (ClipboardManager) getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        outputView = (TextView) findViewById(R.id.txtOutput);
        outputScroll = (ScrollView) findViewById(R.id.scrOutput);
        
        // Disable text selection for output
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
        	
	        CompatHelper.setTextSelectable(outputView, false);
			outputView.setFocusable(false);
			outputScroll.setFocusable(false);
        }
        
        // Show about dialog on first run
        LayoutInflater inflater = LayoutInflater.from(this);
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        final View view = inflater.inflate(R.layout.activity_about, null);
        ((TextView) view.findViewById(R.id.txtVersion)).setText(getString(R.string.version, "1.4"));
        alert.setView(view);
        
        // Set the dialog background color for lower versions
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
        	
        	// Inverts the text color to get a contrasting background, e.g. text (255, 255, 255)
        	// gives (0, 0, 0).
        	int color = ((TextView) view.findViewById(R.id.txtWebsite)).getCurrentTextColor();
        	int red = 255 - Color.red(color);
        	int green = 255 - Color.green(color);
        	int blue = 255 - Color.blue(color);
        	view.setBackgroundColor(android.graphics.Color.rgb(red, green, blue));
        }

	    Button btnWebsite = (Button) view.findViewById(R.id.btnWebsite);
		final Intent aboutIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.ojanenSite)));
	    
	    // If intent not possible to execute, hide the button and show the text instead
	    if (aboutIntent.resolveActivity(this.getPackageManager()) == null) {
	       btnWebsite.setVisibility(View.GONE);
	       view.findViewById(R.id.txtWebsite).setVisibility(View.VISIBLE);
	    }
	    else {
	    	
	    	btnWebsite.setOnClickListener(new Button.OnClickListener() {
	    		
	    		public void onClick(View view) {
	    			
	    			startActivity(aboutIntent);
	    		}
	    		
	    	});
	    }
        
        alert.setTitle(getString(R.string.about));
        alert.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {	
  	      public void onClick(DialogInterface dialog, int whichButton) {
  	    	  
  	    	// The flag is set only by OK, so closing the dialog any other way shows it again on
  	    	// the next launch.
  	    	prefs.edit().putBoolean("eula", true).commit();
		  }
		});
        
        // If first run
        if (!prefs.getBoolean("eula", false)) {
        	
        	// Kept so onDestroy can dismiss it; a dialog still showing when the activity is
        	// destroyed leaks its window.
        	aboutDialog = alert.show();
        }
          
        inputView = (EditText) findViewById(R.id.entInput);
        final Spinner spinner = (Spinner) findViewById(R.id.spnDecimal);
        
        // Set the saved position of spinner
        if (decimalType != 0) {
        	
        	// The spinner also reports its initial selection once laid out, so the listener below
        	// runs at startup.
        	spinner.setSelection(decimalType);
        }

        // Set listener for spinner item selection
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        	
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            	
            	// Save the change
            	prefs.edit().putInt("decimalType", pos).commit();
            	// Set before updateOutput so the output uses the new type.
            	decimalType = pos;
            	
            	// Update output
            	updateOutput(inputView.getText());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        inputView.addTextChangedListener(new TextWatcher() {
        	
            @Override
            public void onTextChanged(CharSequence string, int pos, int before, int count) {

            	// If commas are enabled
            	if (commasEnabled) {
            		
            		// If not caused by text alteration
	            	if (userEditing) {
	            		
	            		// If manually deleting a comma, delete number before it
	            		if ((pendingText.length() > pos + before && pendingText.substring(pos, pos + before).equals(","))
	            				|| (pendingText.length() > pos + before && pendingText.substring(pos, pos + before).equals(separator))) {
	            			
	            			inputView.setText(inputView.getText().toString().substring(0, pos - 1) + inputView.getText().toString().substring(pos, inputView.getText().length()));
	            			
	            			if (pos > 0) {
	            				
	            				inputView.setSelection(pos - 1);
	            			}
	            			else {
	            				
	            				inputView.setSelection(0);
	            			}
	            		}
	            		
	    				// Only changes to characters other than commas and separators trigger
	    				// reformatting.
	    				if (!lastInput.replace(",", "").replace(separator, "").equals(inputView.getText().toString().replace(",", "").replace(separator, ""))) {
	    					
	    	    			// Save the cursor position
	    	    			selectionPos = inputView.getSelectionStart();
	
	    	    			// Countermeasure when changing input and display simultaneously
	    					lastInput = string.toString();
	    					// setText fires onTextChanged synchronously; this flag sends that
	    					// nested call to the cursor-restoring branch instead of reformatting
	    					// again.
	    					userEditing = false;
	    					
	    					// Format the input
	    					inputView.setText(formatWithCommas(string.toString().replace(",", "").replace(separator, "")));
	    					
	    					userEditing = true;
	    					
	    					// Keep the cursor at the same place relative to the formatted text
	    	    			if (selectionPos > 0) {
	    	    				
	    	    				// Shifts the cursor by the separators added or removed, e.g.
	    	    				// typing "4" after "123": 4 + 5 - 4 = 5, the end of "1,234".
	    	    				inputView.setSelection(selectionPos + inputView.getText().length() - lastInput.length());
	    	    			}
	    	    			
	    	    			// If adding and not removing a character, move cursor to left correct place if needed 
	    	    			if (lastInput.length() < inputView.getText().length() && string.length() > selectionPos + count) {
	    	    				
	    	    				inputView.setSelection(selectionPos + count);
	    	    			}
	    	    			
		    				updateOutput(string);
	    				}
	            	}
	            	else {
	            	
		            	// Set the correct position that cursor was last in
		            	if (selectionPos < inputView.getText().length()) {
		            	
		            		// In the nested call the saved position is kept when the text did not
		            		// shrink; otherwise it moves back one.
		            		if (inputView.getText().length() >= lastInput.length()) {
		            		
		            			inputView.setSelection(selectionPos);
		            		}
		            		else if (selectionPos > 0) {
		            			
		            			inputView.setSelection(selectionPos - 1);
		            		}
		            	}
	            		else if (inputView.getText().length() > 0) {
		                            
		            		// A saved position past the end is clamped to the end of the text.
		            		inputView.setSelection(inputView.getText().length());
		            	}
	            	}
            	}
            	// If commas disabled, simply update the output
            	else {
            		
    				// Without commas the input is shown exactly as typed.
    				updateOutput(string);
            	}
            }
			
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            	pendingText = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.activity_main, menu);
        shareItem = menu.findItem(R.id.itmShare);
        copyItem = menu.findItem(R.id.itmCopy);
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        	
        	// Shows each item in the action bar when there is room.
        	CompatHelper.setShowAsAction(shareItem);
        	CompatHelper.setShowAsAction(copyItem);
        	CompatHelper.setShowAsAction(menu.findItem(R.id.itmBuyFull));
        }
        
        // Get activity provider for sharing events
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
        	
            shareProvider = CompatHelper.getShareActionProvider(shareItem);
            setShareIntent(shareIntent);
        }
        
        // The menu can be built after text was entered, so item visibility is derived from the
        // current output.
        if (!outputView.getText().toString().equals("")) {
        	
        	shareText(outputView.getText().toString());
        }
        else {
        
	        shareItem.setVisible(false);
	        copyItem.setVisible(false);
        }
        
        return true;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		if (aboutDialog != null) {
			
			aboutDialog.dismiss();
		}
	}
	
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
          
        boolean returnVal = true;
        
        // Handle item selection 
        switch (item.getItemId()) {
        
        case R.id.itmShare:

        	// If at least 4.0, ShareActionProvider handles the click
        	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
        		
        		// Below API 14 there is no ShareActionProvider; the item is only visible after
        		// shareText has built shareIntent.
        		startActivity(Intent.createChooser(shareIntent, getString(R.string.shareTitle)));
        	}
        	else {
        		
        		returnVal = super.onOptionsItemSelected(item);
        	}
        	
        	break;
        case R.id.itmCopy:
        
			clipboard.setText(outputView.getText().toString());
			Toast.makeText(this, getString(R.string.copied), Toast.LENGTH_SHORT).show();
			
        	break;
        case R.id.itmBuyFull:
        
        	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.exampledev.numberwordswriter")));
        	break;
        case R.id.itmSettings:
        	
        	startActivity(new Intent(this, SettingsActivity.class));
        	break;
        case R.id.itmAbout:
        	
        	startActivity(new Intent(this, AboutActivity.class));
        	break;
        default:
        	
        	returnVal = super.onOptionsItemSelected(item);
        }

        return returnVal;
    }
    
    @Override
    public void onResume() {
    	// Settings are changed in SettingsActivity, so they are reapplied here on return.
    	super.onResume();
    	
    	// Get preference for capitalizing
    	boolean prefCaps = prefs.getBoolean(capsKey, true);
    	
    	// If changed
    	if (capsEnabled != prefCaps) {
    	
    		capsEnabled = prefCaps;
    		
    		// Upper case output
    		if (prefCaps) {
    			
    			// The existing output is re-cased instead of being recomputed.
    			outputView.setText(NumberToWords.toTitleCase(outputView.getText().toString()));
    		}
    		else { // Lower case output
    			
    			outputView.setText(outputView.getText().toString().toLowerCase());
    		}
    		
    		shareText(outputView.getText().toString());
    	}
    	
    	// Get preference for commas
    	boolean prefCommas = prefs.getBoolean("commas", true);
    	
    	// If changed
    	if (commasEnabled != prefCommas) {
    	
    		// Updated before setText so the watcher fired by setText takes the branch for the new
    		// setting.
    		commasEnabled = prefCommas;
    		
    		// If disabling commas, remove them
    		if (!prefCommas) {
    			
    			inputView.setText(inputView.getText().toString().replace(",", "").replace(separator, ""));
    		}
    		else { // If enabling commas, insert them
    			
    			inputView.setText(formatWithCommas(inputView.getText().toString().replace(",", "").replace(separator, "")));
    		}
    	}
    }
}
