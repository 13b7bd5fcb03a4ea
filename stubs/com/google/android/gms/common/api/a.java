/* Stand-in for the Google Play services client: an api or scope that the client asks for. */
package com.google.android.gms.common.api;

public final class a {
	public a(String name) {
	}
}
