/* Stand-in for the Google Play services client: the status of a result. */
package com.google.android.gms.common.api;

public final class Status {
	private final boolean success;

	public Status(boolean success) {
		this.success = success;
	}

	public boolean e() {
		return success;
	}
}
