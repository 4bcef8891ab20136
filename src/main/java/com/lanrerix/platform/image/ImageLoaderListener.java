package com.lanrerix.platform.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 图片加载结束的回调:bitmap为null表示加载失败
 */
public interface ImageLoaderListener {
	void onLoadFinish(Object tag, ImageView view, Bitmap bitmap);
}
