/*
 * Admin login screen. On submit it checks that account and password are not empty after trimming,
 * sends them through mUserLogic.Admin behind a progress dialog, and handles the result later in
 * handleStateMessage. On success the submitted values are saved in ClientConfig and the admin ad
 * menu replaces this screen; on failure a toast chosen by the result code is shown.
 */
package com.lanrerix.client.ui.setting.admin;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.admin.date.AdminInfo;
import com.lanrerix.shop5_sm8834_2.R;

/**
 * @category 后台登陆界面
 */
public class AdminLoginActivity extends BaseActivity implements View.OnClickListener {

	private TextView title, left;
	private EditText account;
	private EditText password;
	private Dialog progressDialog;
	/**
	 * Last submitted values, trimmed. They are kept as fields because the success handler copies
	 * exactly these into ClientConfig.
	 */
	String number = "", pwd = "";
	private IUserLogic mUserLogic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_admin_login);
		((LinearLayout) findViewById(R.id.left_ll)).setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.center);
		title.setVisibility(View.VISIBLE);
		left = (TextView) findViewById(R.id.left);
		left.setVisibility(View.VISIBLE);
		account = (EditText) findViewById(R.id.account_no);
		password = (EditText) findViewById(R.id.account_pw);
		title.setText(R.string.setting_admin);
		findViewById(R.id.left_ll).setOnClickListener(this);
		findViewById(R.id.submit_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;
		case R.id.submit_btn:
			// Trimming makes input of only spaces count as empty; for example "  " becomes "" and
			// fails the check below.
			number = account.getText().toString().trim();
			pwd = password.getText().toString().trim();
			if (number == null || number.length() <= 0) {
				showToast(R.string.admin_account_error);
				return;
			}
			if (pwd == null || pwd.length() <= 0) {
				showToast(R.string.admin_psw_error);
				return;
			}

			// Dismissed by both result branches in handleStateMessage.
			progressDialog = showProgressDialog(R.string.dlg_wating);
			progressDialog.show();
			mUserLogic.Admin(number, pwd);
			break;
		default:
			break;
		}
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		// 登录成功
		case 268435491:
			dismissDialog(progressDialog);
			// Credentials are stored only here, so a failed attempt never overwrites the saved
			// ones.
			ClientConfig.AdminAccount = number;
			ClientConfig.AdminPassword = pwd;
			startActivity(new Intent(this, AdminAddADActivity.class));
			// Finishing means that going back from the admin menu does not return to the login
			// form.
			finish();
			break;

		// 登录
		case 268435492:
			dismissDialog(progressDialog);
			if (msg.obj != null) {
				AdminInfo result = (AdminInfo) msg.obj;
				// Codes -1, -2 and -5 each show their own message, and any other code shows
				// nothing. A missing payload falls back to the generic login error.
				if (result.code == -1) {
					showToast(R.string.login_error);
				} else if (result.code == -2) {
					showToast(R.string.login_exist);
				} else if (result.code == -5) {
					showToast(R.string.login_cant);
				}
			} else {
				showToast(R.string.login_error);
			}
			break;
		}
	}
}
