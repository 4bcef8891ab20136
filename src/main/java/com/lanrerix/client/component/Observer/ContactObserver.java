package com.lanrerix.client.component.Observer;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * 通讯录变化的观察者(界面只声明了字段,未登记)
 */
public class ContactObserver extends ContentObserver {
	public ContactObserver(Handler handler) {
		super(handler);
	}
}
