package com.lanrerix.client.component.Observer;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * 通话记录变化的观察者(界面只声明了字段,未登记)
 */
public class CallLogObserver extends ContentObserver {
	public CallLogObserver(Handler handler) {
		super(handler);
	}
}
