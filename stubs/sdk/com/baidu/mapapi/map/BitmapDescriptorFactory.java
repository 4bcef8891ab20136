// Stand-in for the Baidu map SDK (com.baidu.mapapi.map), which is not served. Map stand-in: draws nothing.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
	public static BitmapDescriptor fromResource(int resId) {
		return new BitmapDescriptor();
	}
}
