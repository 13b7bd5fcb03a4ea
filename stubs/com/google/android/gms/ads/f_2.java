/* Stand-in for Google Play services ads: the ad request builder; test devices make no difference here, as no ad is served. */
package com.google.android.gms.ads;

public class f_2 {
	public f_2 b(String testDevice) {
		return this;
	}

	public d_2 a() {
		return new d_2();
	}
}
