// Stand-in for the Baidu location SDK (com.baidu.location.LocationClient), which is not served.
// Device stand-in: start() finds no location, so no listener is ever called.
package com.baidu.location;

import android.content.Context;

public class LocationClient {
	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
	}

	public void stop() {
	}
}
