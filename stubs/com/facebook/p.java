/* Stand-in for the Facebook SDK's authorization exception. */
package com.facebook;

public class p extends s {
	public p(String message) {
		super(message);
	}
}
