/* Stand-in for the Facebook SDK's photo share content builder. */
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.List;

public class p {
	private final List<SharePhoto> photos = new ArrayList<>();

	public p a(SharePhoto photo) {
		photos.add(photo);
		return this;
	}

	public SharePhotoContent a() {
		return new SharePhotoContent(photos);
	}
}
