package com.lanrerix.client.yuntongxun.ui.settings;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.yuntongxun.ui.SDKCoreHelper;
import com.lanrerix.shop5_sm8834_2.R;
import com.yuntongxun.ecsdk.ECDevice;

/**
 * 消息设置(云通讯):显示云通讯的连接状态,返回键关闭
 */
public class SettingsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView back = new TextView(this);
		back.setText(R.string.ec_settings_back);
		back.setPadding(pad, pad, pad, pad);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		root.addView(back);
		TextView title = new TextView(this);
		title.setText(R.string.ec_settings_title);
		title.setGravity(Gravity.CENTER);
		title.setTextSize(18);
		root.addView(title);
		TextView state = new TextView(this);
		state.setPadding(pad, pad, pad, pad);
		ECDevice.ECConnectState s = SDKCoreHelper.getConnectState();
		state.setText(getString(R.string.ec_settings_state,
				getString(s == ECDevice.ECConnectState.CONNECT_SUCCESS ? R.string.ec_state_connected
						: s == ECDevice.ECConnectState.CONNECTING ? R.string.ec_state_connecting : R.string.ec_state_failed)));
		root.addView(state);
		setContentView(root);
	}
}
