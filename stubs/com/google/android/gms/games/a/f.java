/* Stand-in for Google Play Games: the loaded scores. */
package com.google.android.gms.games.a;

import java.util.List;

public class f {
	private final List<Long> scores;

	f(List<Long> scores) {
		this.scores = scores;
	}

	public int a() {
		return scores.size();
	}

	public e b(int index) {
		return new e(scores.get(index));
	}
}
