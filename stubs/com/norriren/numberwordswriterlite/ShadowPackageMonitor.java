// Stand-in for the device's package monitor service, which Robolectric's package manager lacks
// (its registerPackageMonitorCallback throws). ShareActionProvider.setShareIntent registers a
// PackageMonitor; under this shadow registering does nothing, so MainActivity's menu can be built.
// Test-only: named with shadows= in robolectric.properties.
package com.norriren.numberwordswriterlite;

import android.content.Context;
import android.os.Handler;
import android.os.UserHandle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.android.internal.content.PackageMonitor", isInAndroidSdk = false)
public class ShadowPackageMonitor {

	@Implementation
	protected void register(Context context, UserHandle user, Handler handler) {
	}
}
