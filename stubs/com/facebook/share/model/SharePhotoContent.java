/* Stand-in for the Facebook SDK's photo share content. */
package com.facebook.share.model;

import java.util.List;

public final class SharePhotoContent {
	private final List<SharePhoto> photos;

	SharePhotoContent(List<SharePhoto> photos) {
		this.photos = photos;
	}

	public List<SharePhoto> a() {
		return photos;
	}
}
