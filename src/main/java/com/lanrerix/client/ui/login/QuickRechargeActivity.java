/*
 * Runs the quick-recharge screen: the user enters a phone number, a card number and a card
 * password, and on a successful recharge the app logs that phone in and opens the main screen.
 * onClick validates the three fields in checkUser4Pwd, shows a progress dialog and calls
 * mUserLogic.quickPay. handleStateMessage then handles two steps in order. A QuickCZInfo result
 * with code 1 stores the returned weid and calls mUserLogic.login with the returned password. A
 * UserAuthResult with code 1 saves account, phone and password through PlatformConfig before
 * switching to MainActivity.
 */
package com.lanrerix.client.ui.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.component.widget.ClearEditText;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.ui.MainActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.user.data.QuickCZInfo;
import com.lanrerix.platform.request.user.data.UserAuthResult;
import com.lanrerix.platform.utils.PhoneUtil;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

public class QuickRechargeActivity extends BaseActivity implements View.OnClickListener {

	private ClearEditText user_quick_number, user_quick_ka, user_quick_mima;
	private Button user_quick_btn;
	private IUserLogic mUserLogic;
	private Dialog progressDialog;
	/**
	 * phone and psw are filled in the successful recharge branch and read again in the login
	 * branch, so the login branch depends on the recharge branch having run first.
	 */
	private String phone;
	private String psw;
	private QuickCZInfo mQuickCZInfo;

	private void init() {
		setContentView(R.layout.activity_quickrecharge);
		View back = findViewById(R.id.left_ll);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.center);
		title.setText(R.string.kjcz_btn);
		title.setVisibility(View.VISIBLE);

		user_quick_number = (ClearEditText) findViewById(R.id.user_quick_number);
		user_quick_ka = (ClearEditText) findViewById(R.id.user_quick_ka);
		user_quick_mima = (ClearEditText) findViewById(R.id.user_quick_mima);
		user_quick_btn = (Button) findViewById(R.id.user_quick_btn);
		user_quick_btn.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		// Dispatches on msg.what; each branch casts msg.obj to the result type it expects.
		switch (msg.what) {
		case 268435518:// 快捷充值成功
			dismissDialog(progressDialog);
			QuickCZInfo info = (QuickCZInfo) msg.obj;
			// Only code 1 continues to login; any other code just shows the message the server
			// returned.
			if (info.code == 1) {
				// The phone is read again from the field, so it is whatever the field holds when
				// the result arrives, not necessarily what was sent.
				phone = user_quick_number.getText().toString().trim();
				psw = info.pass;
				PlatformConfig.setValue("wedid", info.weid);
				mUserLogic.login(phone, psw);
			} else {
				showToast(info.msg);
			}
			break;
		// These three codes share one branch; mQuickCZInfo is kept only so its msg can be shown.
		case 268435519:
		case 268435520:
		case 268435521:
			mQuickCZInfo = (QuickCZInfo) msg.obj;
			dismissDialog(progressDialog);
			showToast(mQuickCZInfo.msg);
			break;
		case 268435457:// 登录结果
			UserAuthResult fr = (UserAuthResult) msg.obj;
			if (fr.code == 1) {// 登录成功
				PlatformConfig.setValue("user_account", fr.account);// 将账号存配置参数中
				PlatformConfig.setValue("user_phoneno", phone);// 将手机号码，密码存入配置参数中
				PlatformConfig.setValue("user_password", psw);// 将密码存入配置参数中
				dismissDialog(progressDialog);
				Intent intent = new Intent(QuickRechargeActivity.this, MainActivity.class);// 跳往主界面
				startActivity(intent);
				finish();
			} else {
				showToast(fr.msg);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * {@inheritDoc} 初始化逻辑控制层
	 */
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
		case R.id.user_quick_btn:
			// All three inputs are trimmed, so input made only of spaces counts as empty in
			// checkUser4Pwd.
			checkUser4Pwd(user_quick_number.getText().toString().trim(), user_quick_ka.getText().toString()
					.trim(), user_quick_mima.getText().toString().trim());
			break;
		default:
			break;
		}

	}

	private void checkUser4Pwd(String number, String ka, String mima) {
		// Checks run in order and the first failure shows its toast and returns, so no dialog is
		// shown and no request is sent.
		if (!PhoneUtil.isMobileNumber(number)) {
			showToast(R.string.phone_illegal);
			return;
		}
		if (StringUtil.isNullOrEmpty(ka)) {
			showToast(R.string.card_number_hint);
			return;
		}
		if (StringUtil.isNullOrEmpty(mima)) {
			showToast(R.string.card_close_hint);
			return;
		}

		// The dialog stays up until a recharge result branch dismisses it.
		progressDialog = showProgressDialog(R.string.dlg_wating);
		progressDialog.show();
		mUserLogic.quickPay(number, ka, mima);

	}

}
