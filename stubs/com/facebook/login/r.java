/* Stand-in for the Facebook SDK's login manager. No login can be made here: a login request answers the kept callback with
 * cancel, later on the main looper as the real login answers. */
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.n;
import com.facebook.q;

import java.util.Collection;

public final class r {
	private static final r instance = new r();
	private q callback;

	public static r a() {
		return instance;
	}

	public void a(n callbackManager, q callback) {
		this.callback = callback;
	}

	public void a(Activity activity, Collection<String> permissions) {
		final q answer = callback;
		new Handler(Looper.getMainLooper()).post(() -> answer.a());
	}
}
