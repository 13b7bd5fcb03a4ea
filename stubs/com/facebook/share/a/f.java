/* Stand-in for the Facebook SDK's share dialog: it shares photo content through an app that takes an image share, when the
 * device has one. */
package com.facebook.share.a;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.model.SharePhotoContent;

public class f {
	private final Activity activity;

	public f(Activity activity) {
		this.activity = activity;
	}

	public static boolean a(Class<?> contentType) {
		return SharePhotoContent.class.isAssignableFrom(contentType);
	}

	public boolean a(SharePhotoContent content) {
		return !activity.getPackageManager().queryIntentActivities(intent(content), 0).isEmpty();
	}

	public void b(SharePhotoContent content) {
		activity.startActivity(intent(content));
	}

	private static Intent intent(SharePhotoContent content) {
		return new Intent(Intent.ACTION_SEND).setType("image/png")
				.putExtra("photo", content.a().get(0).a());
	}
}
