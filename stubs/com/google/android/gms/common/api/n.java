/* Stand-in for the Google Play services client. Signing in needs no account here: a connect succeeds while the device is online and fails
 * without a resolution when it is not, later on the main looper. */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.List;

import contents.app.minigames.util.GameUtil;

public class n {
	private final Context context;
	private final List<q> connectionCallbacks;
	private final List<r> failedListeners;
	private boolean connected;

	n(Context context, List<q> connectionCallbacks, List<r> failedListeners) {
		this.context = context;
		this.connectionCallbacks = connectionCallbacks;
		this.failedListeners = failedListeners;
	}

	public void b() {
		new Handler(Looper.getMainLooper()).post(() -> {
			connected = GameUtil.isNetworkConnected(context);
			if (connected) {
				for (q callbacks : connectionCallbacks) {
					callbacks.a(null);
				}
			} else {
				for (r listener : failedListeners) {
					listener.a(new ConnectionResult(null));
				}
			}
		});
	}

	public boolean d() {
		return connected;
	}
}
