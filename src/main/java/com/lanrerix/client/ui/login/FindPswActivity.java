package com.lanrerix.client.ui.login;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.component.widget.dialog.InfoDialog;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.user.data.UserPswInfo;
import com.lanrerix.shop5_sm8834_2.R;

/*找回密码请求*/

public class FindPswActivity extends BaseActivity implements View.OnClickListener {

	private IUserLogic mUserLogic;

	public TextView msisdn;

	public String misidn_text = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findpsw);

		View left_ll = findViewById(R.id.left_ll);
		left_ll.setVisibility(View.VISIBLE);
		left_ll.setOnClickListener(this);

		final TextView title = (TextView) findViewById(R.id.center);
		msisdn = (TextView) findViewById(R.id.user_find_phone);
		title.setText(R.string.findpsw);
		title.setVisibility(View.VISIBLE);

		Button sure_btn = (Button) findViewById(R.id.user_sure_btn);
		sure_btn.setOnClickListener(this);
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;
		case R.id.user_sure_btn:
			misidn_text = msisdn.getText().toString().trim();
			if (misidn_text.length() < 11) {
				showToast(R.string.phone_illegal);
				return;
			}
			mUserLogic.findpassword(misidn_text);
			break;
		}
	}

	public void showdlg(String message) {
		InfoDialog dialog = new InfoDialog(this);
		String str = getString(R.string.phone_psw);
		String str1 = String.format(str, message);
		dialog.setContent(str1);
		dialog.show();
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		case 268435487:// 返回找回密码结果
			UserPswInfo pswinfo = (UserPswInfo) msg.obj;
			if (pswinfo != null) {
				if (pswinfo.code == 1) {
					showToast(R.string.send_success);
				} else if (pswinfo.code == 0) {

					showdlg(pswinfo.msg);

				} else {
					showToast(pswinfo.msg);
				}
			} else {
				showToast(R.string.phone_erroe);
			}
			break;
		case 268435488:
			showToast(R.string.phone_erroe);
			break;
		}
	}
}
