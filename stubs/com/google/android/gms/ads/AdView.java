/* Stand-in for Google Play services ads: the banner view. No ad server is reachable here, so a load answers the listener with a
 * failure (3, no fill), later on the main looper. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	private a_2 listener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(a_2 listener) {
		this.listener = listener;
	}

	public void a(d_2 request) {
		final a_2 answer = listener;
		new Handler(Looper.getMainLooper()).post(() -> answer.a(3));
	}

	public void b() {
	}

	public void c() {
	}
}
