package com.lanrerix.platform.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 图片加载完成回调,失败时bitmap为null
 */
public interface ImageLoaderListener {
	void onLoadFinish(Object tag, ImageView view, Bitmap bitmap);
}
