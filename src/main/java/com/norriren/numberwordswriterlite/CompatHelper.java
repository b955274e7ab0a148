/*
 * Wraps platform calls that newer API levels added. Each one checks Build.VERSION.SDK_INT, so
 * older devices get a null provider or a no-op. isNightMode and setShowAsAction have no check of
 * their own and depend on the caller testing the level first.
 */
package com.norriren.numberwordswriterlite;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.view.MenuItem;
import android.widget.ShareActionProvider;
import android.widget.TextView;

class CompatHelper {

	static ShareActionProvider getShareActionProvider(MenuItem shareItem) {

		ShareActionProvider provider = null;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

			// Below API 14 this returns null, and setShareIntent dereferences the provider without
			// a null check, so callers must check it first.
			provider = (ShareActionProvider) shareItem.getActionProvider();
		}

		return provider;
	}

	static void setShareIntent(ShareActionProvider provider, Intent intent) {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

			provider.setShareIntent(intent);
		}
	}

	static void setTextSelectable(TextView outputView, boolean selectable) {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

			outputView.setTextIsSelectable(selectable);
		}
	}

	@TargetApi(Build.VERSION_CODES.FROYO)
	static boolean isNightMode(Configuration configuration) {

		boolean nightMode;

		// Masking uiMode keeps only the night bits. UI_MODE_NIGHT_NO and UI_MODE_NIGHT_UNDEFINED
		// both fall to default and count as day.
		switch(configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) {
			case Configuration.UI_MODE_NIGHT_YES:
				nightMode = true;
				break;
			default:
				nightMode = false;
				break;
		}

		return nightMode;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	static void setShowAsAction(MenuItem item) {

		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
	}
}
