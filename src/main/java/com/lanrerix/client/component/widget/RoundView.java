package com.lanrerix.client.component.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileOutputStream;

/**
 * 头像裁剪:图片铺满中间的圆形取景框,可拖动;saveFile把取景框内的方形区域存成JPEG
 */
public class RoundView extends View {
	private Bitmap bitmap;
	private float scale, offsetX, offsetY, lastX, lastY;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private final Path path = new Path();

	public RoundView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBitmap(Bitmap bm) {
		bitmap = bm;
		scale = 0;
		invalidate();
	}

	/** 取景框:控件中间、边长为宽高较小者的九成 */
	private RectF frame() {
		float size = Math.min(getWidth(), getHeight()) * 0.9f;
		float left = (getWidth() - size) / 2f, top = (getHeight() - size) / 2f;
		return new RectF(left, top, left + size, top + size);
	}

	private void fit() {
		RectF f = frame();
		if (scale == 0) {
			scale = Math.max(f.width() / bitmap.getWidth(), f.height() / bitmap.getHeight());
			offsetX = (getWidth() - bitmap.getWidth() * scale) / 2f;
			offsetY = (getHeight() - bitmap.getHeight() * scale) / 2f;
		}
		// 图片始终盖住取景框
		offsetX = Math.min(f.left, Math.max(f.right - bitmap.getWidth() * scale, offsetX));
		offsetY = Math.min(f.top, Math.max(f.bottom - bitmap.getHeight() * scale, offsetY));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap == null || getWidth() == 0) {
			return;
		}
		fit();
		canvas.save();
		canvas.translate(offsetX, offsetY);
		canvas.scale(scale, scale);
		canvas.drawBitmap(bitmap, 0, 0, paint);
		canvas.restore();
		RectF f = frame();
		path.reset();
		path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
		path.addCircle(f.centerX(), f.centerY(), f.width() / 2f, Path.Direction.CCW);
		Paint shade = new Paint();
		shade.setColor(Color.argb(150, 0, 0, 0));
		canvas.drawPath(path, shade);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			offsetX += event.getX() - lastX;
			offsetY += event.getY() - lastY;
			invalidate();
		}
		lastX = event.getX();
		lastY = event.getY();
		return true;
	}

	/** 取景框内的图片按原图像素存到path,成功返回true */
	public boolean saveFile(String path) {
		if (bitmap == null || path == null || getWidth() == 0) {
			return false;
		}
		fit();
		RectF f = frame();
		int x = (int) ((f.left - offsetX) / scale), y = (int) ((f.top - offsetY) / scale);
		int size = Math.min((int) (f.width() / scale), Math.min(bitmap.getWidth() - x, bitmap.getHeight() - y));
		Bitmap clip = Bitmap.createBitmap(bitmap, Math.max(0, x), Math.max(0, y), size, size);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(path);
			return clip.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
			}
		}
	}
}
