/* Stand-in for the Google Play services client: a pending result, handed to its callback later on the main looper. */
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public class t {
	private final z result;

	public t(z result) {
		this.result = result;
	}

	public void a(aa callback) {
		new Handler(Looper.getMainLooper()).post(() -> callback.a(result));
	}
}
