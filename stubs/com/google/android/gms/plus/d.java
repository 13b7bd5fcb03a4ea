/* Stand-in for Google+: its api and scope. */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.a;

public final class d {
	public static final a c = new a("plus");
	public static final a d = new a("plus scope");
}
