/* Stand-in for the Google Play services client: the result callback. */
package com.google.android.gms.common.api;

public interface aa {
	void a(z result);
}
