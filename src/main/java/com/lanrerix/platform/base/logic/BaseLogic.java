package com.lanrerix.platform.base.logic;

import android.content.Context;

import com.lanrerix.platform.base.MessageCenter;

/**
 * 逻辑基类:结果以编号消息经消息中心发给界面
 */
public abstract class BaseLogic implements IBaseLogic {
	protected final String TAG = getClass().getSimpleName();

	protected Context mcontext;

	public BaseLogic(Context context) {
		this.mcontext = context;
	}

	protected void sendMessage(int what, Object obj) {
		MessageCenter.getInstance().sendMessage(what, obj);
	}

	protected void sendEmptyMesage(int what) {
		MessageCenter.getInstance().sendEmptyMessage(what);
	}
}
