/* Stand-in for the Facebook SDK's callback manager. */
package com.facebook;

public class n {
}
