/* Stand-in for the Facebook SDK's callback: cancel, error and success. */
package com.facebook;

public interface q {
	void a();

	void a(s error);

	void a(Object result);
}
