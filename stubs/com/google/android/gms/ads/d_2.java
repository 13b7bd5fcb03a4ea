/* Stand-in for Google Play services ads: the ad request. */
package com.google.android.gms.ads;

public final class d_2 {
	/** The id of an emulator as a test device. */
	public static final String a = "EMULATOR";
}
