/* Stand-in for the Facebook SDK's app invite dialog: it hands the app link and preview image to the app that takes a text
 * share. */
package com.facebook.share.a;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.model.AppInviteContent;

public class a_2 {
	private final Activity activity;

	public a_2(Activity activity) {
		this.activity = activity;
	}

	public static boolean e() {
		return true;
	}

	public void b(AppInviteContent content) {
		activity.startActivity(new Intent(Intent.ACTION_SEND).setType("text/plain")
				.putExtra(Intent.EXTRA_TEXT, content.a())
				.putExtra("preview_image_url", content.b()));
	}
}
