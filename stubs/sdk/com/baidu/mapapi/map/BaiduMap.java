// Stand-in for the Baidu map SDK (com.baidu.mapapi.map), which is not served. Map stand-in: draws nothing.
package com.baidu.mapapi.map;

public class BaiduMap {
	public static final int MAP_TYPE_NORMAL = 1;

	public void setMapType(int type) {
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setMyLocationData(MyLocationData data) {
	}

	public void setMyLocationConfigeration(MyLocationConfiguration config) {
	}

	public void addOverlay(OverlayOptions options) {
	}
}
