/* Stand-in for Google+: the share builder, making the share intent. */
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class h {
	private final Intent intent = new Intent(Intent.ACTION_SEND);

	public h(Activity activity) {
	}

	public h a(String type) {
		intent.setType(type);
		return this;
	}

	public h a(CharSequence text) {
		intent.putExtra(Intent.EXTRA_TEXT, text);
		return this;
	}

	public h a(Uri contentUrl) {
		intent.putExtra("content_url", contentUrl);
		return this;
	}

	public Intent a() {
		return intent;
	}
}
