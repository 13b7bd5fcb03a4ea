/* Stand-in for the Facebook SDK's app invite content. */
package com.facebook.share.model;

public final class AppInviteContent {
	private final String appLink;
	private final String previewImageUrl;

	AppInviteContent(String appLink, String previewImageUrl) {
		this.appLink = appLink;
		this.previewImageUrl = previewImageUrl;
	}

	public String a() {
		return appLink;
	}

	public String b() {
		return previewImageUrl;
	}
}
