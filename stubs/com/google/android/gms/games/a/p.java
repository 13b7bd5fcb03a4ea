/* Stand-in for Google Play Games: the result of a submitted score. */
package com.google.android.gms.games.a;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.z;

public class p implements z {
	private final Status status;

	p(Status status) {
		this.status = status;
	}

	public Status a() {
		return status;
	}
}
