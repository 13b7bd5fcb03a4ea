/* Stand-in for the Google Play services client: a failed connection, with the resolution that may fix it. */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

public class ConnectionResult {
	private final PendingIntent resolution;

	public ConnectionResult(PendingIntent resolution) {
		this.resolution = resolution;
	}

	/** True when the failure has a resolution. */
	public boolean a() {
		return resolution != null;
	}

	/** Starts the resolution for a result with the request code. */
	public void a(Activity activity, int requestCode) throws IntentSender.SendIntentException {
		activity.startIntentSenderForResult(resolution.getIntentSender(), requestCode, null, 0, 0, 0);
	}
}
