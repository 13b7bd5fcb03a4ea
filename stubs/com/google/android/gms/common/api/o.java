/* Stand-in for the Google Play services client: the client builder. */
package com.google.android.gms.common.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class o {
	private final Context context;
	private final List<q> connectionCallbacks = new ArrayList<>();
	private final List<r> failedListeners = new ArrayList<>();

	public o(Context context) {
		this.context = context;
	}

	public o a(q callbacks) {
		connectionCallbacks.add(callbacks);
		return this;
	}

	public o a(r listener) {
		failedListeners.add(listener);
		return this;
	}

	/**
	 * Ignores the api or scope, whereas the real builder adds it.
	 */
	public o a(a apiOrScope) {
		return this;
	}

	public n b() {
		return new n(context, connectionCallbacks, failedListeners);
	}
}
