/* Stand-in for Google Play Games: one loaded score. */
package com.google.android.gms.games.a;

public class e {
	private final long rawScore;

	e(long rawScore) {
		this.rawScore = rawScore;
	}

	public long e() {
		return rawScore;
	}
}
