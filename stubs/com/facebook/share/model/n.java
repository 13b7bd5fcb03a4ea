/* Stand-in for the Facebook SDK's photo builder. */
package com.facebook.share.model;

import android.graphics.Bitmap;

public class n {
	private Bitmap bitmap;

	public n a(Bitmap bitmap) {
		this.bitmap = bitmap;
		return this;
	}

	public SharePhoto c() {
		return new SharePhoto(bitmap);
	}
}
