/* Stand-in for the Google Play services client: the connection failure listener. */
package com.google.android.gms.common.api;

import com.google.android.gms.common.ConnectionResult;

public interface r {
	void a(ConnectionResult result);
}
