/* Stand-in for the Google Play services client: a result. */
package com.google.android.gms.common.api;

public interface z {
}
