/* Stand-in for the StartApp SDK's banner listener: received, failed and clicked. */
package com.startapp.android.publish.banner;

import android.view.View;

public interface h {
	void a(View banner);

	void b(View banner);

	void c(View banner);
}
