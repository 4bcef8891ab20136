/*
 * Keeps at most one in-call overlay and one floating overlay on screen by adding them straight to
 * the WindowManager as system-alert windows. Each view and its layout params sit in static fields
 * shared by every caller. Show methods create and add a view only when none is held, and remove
 * methods detach it and clear the field, so a later show builds a fresh one. The in-call view's
 * handler is registered with MessageCenter while shown and unregistered on removal, and its end
 * and hide buttons both remove the window.
 */
package com.lanrerix.client.component.pop;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.lanrerix.platform.base.MessageCenter;
import com.lanrerix.platform.utils.ActivityUtil;
import com.lanrerix.platform.utils.PhoneUtil;
import com.lanrerix.platform.utils.StringUtil;

/**
 * 提供在窗口上直接显示视图的管理类
 * 
 * <p>目前支持的窗口视图：inCallView正在通话窗口，floatView浮动窗口</p>
 * 
 * @see com.lanrerix.client.component.pop.InCallView
 * @see com.lanrerix.client.component.pop.FloatView
 */
public class PopManager {

	private static WindowManager windowManager;
	private static InCallView inCallView;
	private static LayoutParams inCallViewParams;
	private static FloatView floatView;
	private static LayoutParams floatViewParams;

	/**
	 * 获取WindowManager
	 */
	private static WindowManager getWindowManager(Context context) {
		// Cached from the application context on first use, so later calls reuse this manager
		// whatever context they pass.
		if (windowManager == null) {
			windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		}
		return windowManager;
	}
	
	private static void createFloatView(Context context){
		floatView = new FloatView(context);
		WindowManager windowManager = getWindowManager(context);
		int screenHeight = windowManager.getDefaultDisplay().getHeight();
		
		// Params are built once and sized from the screen height at that first call. On a 1920px
		// screen the window is 960px tall and starts 213px from the top; later views reuse these
		// params.
		if (floatViewParams == null) {
			floatViewParams = new LayoutParams();
			floatViewParams.type = LayoutParams.TYPE_SYSTEM_ALERT;
			floatViewParams.format = PixelFormat.RGBA_8888;
			floatViewParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_NOT_FOCUSABLE;
			floatViewParams.gravity = Gravity.LEFT | Gravity.TOP;
			floatViewParams.width = LayoutParams.MATCH_PARENT;
			floatViewParams.height = screenHeight/2;
			floatViewParams.x = 0;
			floatViewParams.y = screenHeight/9;
		}
		
	}
	
	/**
	 * 显示浮动窗口
	 */
	public static void showFloatView(Context context) {
		// The null check stops repeated calls from adding a second view; addView on an already
		// attached view would throw.
		if (floatView == null) {
			createFloatView(context);
			getWindowManager(context).addView(floatView, floatViewParams);
		}

	}
	
	/**
	 * 移除浮动窗口
	 */
	public static void removeFloatView(Context context){
		if(floatView != null){
			getWindowManager(context).removeView(floatView);
			// Clearing the field lets the next showFloatView create a new view.
			floatView = null;
		}
	}
	
	/**
	 * 针对浮动窗口进行设置
	 */
	public static void setFloatUrl(final Context context, final String url){
		// Has no effect unless the float view is shown, and the listener is lost once the view is
		// removed and recreated, so call it after each showFloatView.
		if(floatView != null){
			floatView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!StringUtil.isNullOrEmpty(url)){
						ActivityUtil.openUrlBySystem(context.getApplicationContext(), url);						
					}
				}
			});
		}
	}
		
	private static void createInCallView(final Context context) {
		inCallView = new InCallView(context);
		inCallView.getEndView().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MessageCenter.getInstance().sendEmptyMessage(536870920);
				PhoneUtil.endCall(context);
				removeInCallView(context);
			}
		});
		// The hide button only removes the window; the call itself goes on.
		inCallView.getCloseView().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				removeInCallView(context);
			}
		});

		// Built once on first creation: a full-screen window anchored at the top-left corner.
		if (inCallViewParams == null) {
			inCallViewParams = new LayoutParams();
			inCallViewParams.type = LayoutParams.TYPE_SYSTEM_ALERT;// 系统提示类型,重要
			inCallViewParams.format = PixelFormat.RGBA_8888;
			inCallViewParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_NOT_FOCUSABLE;
			inCallViewParams.gravity = Gravity.LEFT | Gravity.TOP;
			inCallViewParams.width = LayoutParams.MATCH_PARENT;
			inCallViewParams.height = LayoutParams.MATCH_PARENT;
			inCallViewParams.x = 0;
			inCallViewParams.y = 0;
		}
	}

	/**
	 * 展示正在通话中的Window
	 */
	public static void showInCallView(Context context) {
		if (inCallView == null) {
			createInCallView(context);
			getWindowManager(context).addView(inCallView, inCallViewParams);
			// The handler stays registered only while the view is on screen; removeInCallView
			// drops it.
			MessageCenter.getInstance().addHandler(inCallView.getHandler());
		}
	}

	/**
	 * 移除正在通话中的Window
	 */
	public static void removeInCallView(Context context) {
		if (inCallView != null) {
			getWindowManager(context).removeView(inCallView);
			// The handler is unregistered before the field is cleared, because afterwards there is
			// no reference left to remove.
			MessageCenter.getInstance().removeHandler(inCallView.getHandler());
			inCallView = null;
		}
	}

}
