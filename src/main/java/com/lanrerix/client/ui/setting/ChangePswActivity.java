/*
 * Lets the user change a password. checkAndSubmit validates the phone, old password and new
 * password in that order, and only when all pass does it open a progress dialog and call
 * mUserLogic.changePassword. The outcome arrives in handleStateMessage: message 268435463 carries
 * a UserAuthResult, where code 1 gives a success toast and any other code shows its msg, while
 * 268435489 shows the success string resource. The underlined find-password text opens
 * FindPswActivity, and the back control finishes the screen.
 */
package com.lanrerix.client.ui.setting;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.component.widget.ClearEditText;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.ui.login.FindPswActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.user.data.UserAuthResult;
import com.lanrerix.platform.utils.PhoneUtil;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

public class ChangePswActivity extends BaseActivity implements View.OnClickListener {
	private ClearEditText et_new, et_old, et_login_phone;
	private TextView find_pwd;
	private Dialog progressDialog;
	private IUserLogic mUserLogic;
	String  psw_new;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_psw);

		View left_ll = findViewById(R.id.left_ll);
		left_ll.setVisibility(View.VISIBLE);
		left_ll.setOnClickListener(this);

		TextView center = (TextView) findViewById(R.id.center);
		center.setText(R.string.setting_change_psw);
		center.setVisibility(View.VISIBLE);

		find_pwd = (TextView) findViewById(R.id.find_txt);
		// Adds the underline flag to the paint's existing flag set.
		find_pwd.getPaint().setFlags(find_pwd.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
		et_old = (ClearEditText) findViewById(R.id.password_old);
		et_new = (ClearEditText) findViewById(R.id.password_new);
		et_login_phone=(ClearEditText)findViewById(R.id.changepsw_phone);
		findViewById(R.id.find_txt).setOnClickListener(this);
		findViewById(R.id.submit_btn).setOnClickListener(this);

	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		// Runs for every incoming message before the switch, not only for the two codes handled
		// below.
		dismissDialog(progressDialog);
		switch (msg.what) {
		case 268435463:
			dismissDialog(progressDialog);
			UserAuthResult res = (UserAuthResult)msg.obj;
			// Any code other than 1 counts as failure, and the server's msg is shown as it comes.
			if(res.code==1){
				showToast("密码修改成功");
			}
			else{
				showToast(res.msg);
			}
			break;

		case 268435489:
			showToast(R.string.password_change_success);
			break;

		}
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
		case R.id.submit_btn:
			checkAndSubmit();
			break;
		case R.id.find_txt:
			// Opens the find-password screen on top; this screen stays on the back stack.
			Intent intent=new Intent(this,FindPswActivity.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * 点击提交
	 */
	private void checkAndSubmit() {
		// Validation stops at the first failing check with its own toast, so no dialog opens and
		// no request is sent. Example: a non-empty phone that PhoneUtil rejects gives
		// phone_illegal even when both passwords are empty.
		String psw_old =et_old.getEditableText().toString();
		psw_new=et_new.getEditableText().toString();
		String phone=et_login_phone.getEditableText().toString();
		if(StringUtil.isNullOrEmpty(phone)){
			showToast(R.string.phone_hint);
			return;
		}
		if (!PhoneUtil.isMobileNumber(phone)) {
			showToast(R.string.phone_illegal);
			return;
		}
		// Both passwords only need to be non-empty, and either failure shows the same
		// password_invalid message.
		if (StringUtil.isNullOrEmpty(psw_old)) {
			showToast(R.string.password_invalid);
			return;
		}
		if(StringUtil.isNullOrEmpty(psw_new)){
			showToast(R.string.password_invalid);
			return;
		}
		// The dialog is shown just before the request so that handleStateMessage has one to
		// dismiss.
		progressDialog = showProgressDialog(R.string.dlg_wating);
		progressDialog.show();
		mUserLogic.changePassword(phone, psw_old,psw_new);
	}

}
