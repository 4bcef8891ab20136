// Stand-in for the Baidu map SDK (com.baidu.mapapi.SDKInitializer), which is not served.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	public static void initialize(Context context) {
	}
}
