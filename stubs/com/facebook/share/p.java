/* Stand-in for the Facebook SDK's share result. */
package com.facebook.share;

public class p {
}
