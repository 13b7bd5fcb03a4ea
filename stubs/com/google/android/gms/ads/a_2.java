/* Stand-in for Google Play services ads: the ad listener, loaded and failed. */
package com.google.android.gms.ads;

public abstract class a_2 {
	public void a() {
	}

	public void a(int errorCode) {
	}
}
