/* Stand-in for the Facebook SDK's access token. Nobody can log in here, so there is no current
 * token. */
package com.facebook;

import java.util.HashSet;
import java.util.Set;

public final class AccessToken {
	private final Set<String> permissions = new HashSet<>();

	public static AccessToken a() {
		return null;
	}

	public Set<String> d() {
		return permissions;
	}
}
