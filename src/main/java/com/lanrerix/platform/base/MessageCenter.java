package com.lanrerix.platform.base;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心:逻辑层发出的编号消息转发给所有登记的Handler(界面在存活期间登记)
 */
public class MessageCenter {
	private static final MessageCenter INSTANCE = new MessageCenter();

	private final List<Handler> handlers = new ArrayList<Handler>();

	private MessageCenter() {
	}

	public static MessageCenter getInstance() {
		return INSTANCE;
	}

	public synchronized void addHandler(Handler handler) {
		if (handler != null && !handlers.contains(handler)) {
			handlers.add(handler);
		}
	}

	public synchronized void removeHandler(Handler handler) {
		handlers.remove(handler);
	}

	public void sendEmptyMessage(int what) {
		sendMessage(what, null);
	}

	/** 每个Handler收到一条自己的Message */
	public synchronized void sendMessage(int what, Object obj) {
		for (Handler handler : new ArrayList<Handler>(handlers)) {
			Message msg = handler.obtainMessage(what, obj);
			handler.sendMessage(msg);
		}
	}
}
