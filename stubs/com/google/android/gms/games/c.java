/* Stand-in for Google Play Games: its api, scope and leaderboards. */
package com.google.android.gms.games;

import com.google.android.gms.common.api.a;
import com.google.android.gms.games.a.k;

public final class c {
	public static final a c = new a("games");
	public static final a b = new a("games scope");
	public static final k j = new k();
}
