/* Stand-in for the Google Play services client: the connection callbacks, connected and suspended. */
package com.google.android.gms.common.api;

import android.os.Bundle;

public interface q {
	void a(Bundle connectionHint);

	void a(int cause);
}
