/* Stand-in for the Facebook SDK's direct share. No network service is reachable here, so a post answers with an error, later
 * on the main looper. */
package com.facebook.share;

import android.os.Handler;
import android.os.Looper;

import com.facebook.q;
import com.facebook.s;
import com.facebook.share.model.SharePhotoContent;

public final class a_2 {
	public static void a(SharePhotoContent content, q callback) {
		new Handler(Looper.getMainLooper()).post(() -> callback.a(new s("No network service is reachable")));
	}
}
