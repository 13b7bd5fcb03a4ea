/* Stand-in for the Google Play services client: an api or scope that the client asks for. */
package com.google.android.gms.common.api;

public final class a {
	private final String name;

	public a(String name) {
		this.name = name;
	}
}
