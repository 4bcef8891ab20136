package com.lanrerix.platform.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;

/**
 * 网络图片显示(基于universal-image-loader)
 */
public class ImageLoaderManager {
	private static ImageLoaderManager instance;

	private String cachePath;

	private ImageLoaderManager() {
	}

	public static synchronized ImageLoaderManager getIntance() {
		if (instance == null) {
			instance = new ImageLoaderManager();
		}
		return instance;
	}

	/** 图片缓存目录,图片库未初始化时用它做磁盘缓存 */
	public void setCachePath(String path) {
		this.cachePath = path;
	}

	public void display(Context context, String url, ImageView view) {
		display(context, url, view, 0, 0, null);
	}

	public void display(Context context, String url, ImageView view, ImageLoaderListener listener) {
		display(context, url, view, 0, 0, listener);
	}

	public void display(Context context, String url, ImageView view, int loadingRes, int failRes) {
		display(context, url, view, loadingRes, failRes, null);
	}

	/**
	 * @param loadingRes 加载中显示的图片,0为不显示
	 * @param failRes 失败或地址为空时显示的图片,0为不显示
	 */
	public void display(Context context, String url, ImageView view, int loadingRes, int failRes,
			final ImageLoaderListener listener) {
		ImageLoader loader = getLoader(context);
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(loadingRes).showImageOnFail(failRes).showImageForEmptyUri(failRes)
				.cacheInMemory(true).cacheOnDisk(true).build();
		if (listener == null) {
			loader.displayImage(url, view, options);
			return;
		}
		loader.displayImage(url, view, options, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View v, Bitmap bitmap) {
				listener.onLoadFinish(imageUri, (ImageView) v, bitmap);
			}

			@Override
			public void onLoadingFailed(String imageUri, View v, FailReason failReason) {
				listener.onLoadFinish(imageUri, (ImageView) v, null);
			}
		});
	}

	private ImageLoader getLoader(Context context) {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(
					context.getApplicationContext());
			if (cachePath != null) {
				builder.diskCache(new UnlimitedDiscCache(new File(cachePath)));
			}
			loader.init(builder.build());
		}
		return loader;
	}
}
