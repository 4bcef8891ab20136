package com.lanrerix.client.yuntongxun.ui.settings;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.lanrerix.client.yuntongxun.ui.SDKCoreHelper;
import com.yuntongxun.ecsdk.ECDevice;

/**
 * 云通讯(网络电话)设置:显示当前连接状态
 */
public class SettingsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("网络电话设置");
		TextView tv_state = new TextView(this);
		boolean connected = SDKCoreHelper.getConnectState() == ECDevice.ECConnectState.CONNECT_SUCCESS;
		tv_state.setText(connected ? "网络电话：已连接" : "网络电话：未连接");
		setContentView(tv_state);
	}
}
