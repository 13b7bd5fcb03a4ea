/* Stand-in for the Facebook SDK's app invite content builder. */
package com.facebook.share.model;

public class c {
	private String appLink;
	private String previewImageUrl;

	public c a(String appLink) {
		this.appLink = appLink;
		return this;
	}

	public c b(String previewImageUrl) {
		this.previewImageUrl = previewImageUrl;
		return this;
	}

	public AppInviteContent a() {
		return new AppInviteContent(appLink, previewImageUrl);
	}
}
