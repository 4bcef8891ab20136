package com.lanrerix.client.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.lanrerix.platform.base.MessageCenter;

/**
 * 带Fragment的界面基类:存活期间把自己的Handler登记到消息中心,逻辑层的编号消息交给handleStateMessage
 */
public class BaseFragmentActivity extends FragmentActivity {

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

	protected void initLogics() {
	}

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
	protected void sendEmptyMessage(int what) {
		getHandler().sendEmptyMessage(what);
	}

	protected void showToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}
}
