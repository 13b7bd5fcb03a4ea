/* Stand-in for the Facebook SDK's initialisation; there is nothing to set up here. */
package com.facebook;

import android.content.Context;

public final class z {
	public static void a(Context applicationContext) {
	}
}
