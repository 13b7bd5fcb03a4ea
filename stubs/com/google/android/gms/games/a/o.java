/* Stand-in for Google Play Games: the result of loaded scores. */
package com.google.android.gms.games.a;

import com.google.android.gms.common.api.z;

public class o implements z {
	private final f scores;

	o(f scores) {
		this.scores = scores;
	}

	public f c() {
		return scores;
	}
}
