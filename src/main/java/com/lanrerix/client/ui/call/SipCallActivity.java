package com.lanrerix.client.ui.call;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.client.logic.i.IContactLogic;
import com.lanrerix.client.model.ContactModel;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.base.MessageCenter;
import com.lanrerix.platform.base.data.CommonResult;
import com.lanrerix.platform.utils.PassValueUtil;

/**
 * 拨打:网络直拨(call_is_sipcall)或回拨;联系人取自PassValueUtil的call_contact
 */
public class SipCallActivity extends Activity {
	private IContactLogic contactLogic;
	private TextView tv_state;

	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 268435473:
				CommonResult result = (CommonResult) msg.obj;
				// code 1:服务端已发起回拨,接下来的来电即回拨
				ClientConfig.TIME_IN_CALLBACK = result.code == 1;
				tv_state.setText(result.code == 1 ? "回拨成功，请留意来电" : "回拨失败：" + result.msg);
				break;
			case 268435474:
				tv_state.setText("回拨失败，请检查网络");
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ContactModel contact = (ContactModel) PassValueUtil.getValue("call_contact");
		Object sipcall = PassValueUtil.getValue("call_is_sipcall", true);
		contactLogic = LogicFactory.getLogicByClass(IContactLogic.class);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView tv_name = new TextView(this);
		tv_state = new TextView(this);
		Button btn_end = new Button(this);
		btn_end.setText("挂断");
		btn_end.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				contactLogic.cancelCallback();
				finish();
			}
		});
		layout.addView(tv_name);
		layout.addView(tv_state);
		layout.addView(btn_end);
		setContentView(layout);

		if (contact == null) {
			finish();
			return;
		}
		String number = contact.getCallNo();
		tv_name.setText(contact.getName() == null ? number : contact.getName() + "  " + number);
		if (Boolean.TRUE.equals(sipcall)) {
			// 网络直拨需要语音SDK,本机不可用
			tv_state.setText("网络直拨不可用，请使用回拨");
			return;
		}
		MessageCenter.getInstance().addHandler(handler);
		contactLogic.setCurrentCall(number, contact.getName());
		tv_state.setText("正在回拨…");
		contactLogic.submitCallback(number);
	}

	@Override
	protected void onDestroy() {
		MessageCenter.getInstance().removeHandler(handler);
		super.onDestroy();
	}
}
