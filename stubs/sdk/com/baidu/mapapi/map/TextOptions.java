// Stand-in for the Baidu map SDK (com.baidu.mapapi.map), which is not served. Map stand-in: draws nothing.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class TextOptions extends OverlayOptions {
	public TextOptions bgColor(int color) {
		return this;
	}

	public TextOptions fontSize(int size) {
		return this;
	}

	public TextOptions fontColor(int color) {
		return this;
	}

	public TextOptions text(String text) {
		return this;
	}

	public TextOptions rotate(float rotate) {
		return this;
	}

	public TextOptions position(LatLng position) {
		return this;
	}
}
