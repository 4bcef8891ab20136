package com.lanrerix.client.base;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.lanrerix.platform.base.MessageCenter;

/**
 * 界面基类:存活期间把自己的Handler登记到消息中心,逻辑层的编号消息交给handleStateMessage
 */
public class BaseActivity extends Activity {

	/** 日志标签:子类的类名 */
	protected final String TAG = getClass().getSimpleName();

	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLogics();
		MessageCenter.getInstance().addHandler(getHandler());
	}

	@Override
	protected void onDestroy() {
		MessageCenter.getInstance().removeHandler(getHandler());
		super.onDestroy();
	}

	/** 取逻辑对象(LogicFactory.getLogicByClass),子类覆盖 */
	protected void initLogics() {
	}

	/** 处理逻辑层或自己发来的消息,子类覆盖 */
	protected void handleStateMessage(Message msg) {
	}

	protected Handler getHandler() {
		if (mHandler == null) {
			mHandler = new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					if (!isFinishing()) {
						handleStateMessage(msg);
					}
				}
			};
		}
		return mHandler;
	}

	/** 发给本界面自己的handleStateMessage(支付结果、后台线程的结果等) */
	protected void sendMessage(int what, Object obj) {
		getHandler().obtainMessage(what, obj).sendToTarget();
	}

	protected void sendEmptyMessage(int what) {
		getHandler().sendEmptyMessage(what);
	}

	protected void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	protected void showToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	protected Dialog showProgressDialog(int resId) {
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage(getString(resId));
		dialog.setCancelable(true);
		dialog.show();
		return dialog;
	}

	protected void dismissDialog(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
