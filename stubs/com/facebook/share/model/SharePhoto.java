/* Stand-in for the Facebook SDK's photo to share. */
package com.facebook.share.model;

import android.graphics.Bitmap;

public final class SharePhoto {
	private final Bitmap bitmap;

	SharePhoto(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Bitmap a() {
		return bitmap;
	}
}
