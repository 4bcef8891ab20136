// Stand-in for the Baidu location SDK (com.baidu.location.LocationClientOption), which is not served.
package com.baidu.location;

public class LocationClientOption {
	public void setOpenGps(boolean open) {
	}

	public void setIsNeedAddress(boolean need) {
	}

	public void setCoorType(String type) {
	}

	public void setScanSpan(int span) {
	}
}
