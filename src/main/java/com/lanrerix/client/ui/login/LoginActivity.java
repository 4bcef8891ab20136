package com.lanrerix.client.ui.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.logic.i.IContactLogic;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.ui.MainActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.user.data.UserAuthResult;
import com.lanrerix.platform.utils.NetworkUtil;
import com.lanrerix.platform.utils.PhoneUtil;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

/*登陆 密码校验 模块*/
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private IUserLogic mUserLogic;

	private IContactLogic contactLogic;

	private Dialog progressDialog;

	private EditText et_phone;
	private EditText et_psw;
	String  phone;
	String  psw;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		View left_ll = findViewById(R.id.left_ll);
		left_ll.setVisibility(View.VISIBLE);
		left_ll.setOnClickListener(this);

		final TextView title = (TextView) findViewById(R.id.center);
		title.setText(R.string.old_login);
		title.setVisibility(View.VISIBLE);

		findViewById(R.id.user_login_btn).setOnClickListener(this);
		findViewById(R.id.user_forget_passsword).setOnClickListener(this);
		et_phone = (EditText) findViewById(R.id.user_login_phonestr);// 用户名
		et_psw = (EditText) findViewById(R.id.user_login_pwd);

	}

	@Override
	protected void handleStateMessage(Message message) {
		super.handleStateMessage(message);
		switch (message.what) {
		case 268435457:// 返回登录
			dismissDialog(progressDialog);
			UserAuthResult loginresult = (UserAuthResult) message.obj;
			if (loginresult.code == 1) {
				contactLogic.PostLine();
				PlatformConfig.setValue("wedid", loginresult.weid);
				PlatformConfig.setValue("user_account",loginresult.account);
				PlatformConfig.setValue("user_phoneno",phone);
				PlatformConfig.setValue("user_password",psw);
				dismissDialog(progressDialog);
				startActivity(new Intent(this, MainActivity.class));
				this.finish();
			} else {
				showToast(loginresult.msg);
			}
			break;
		case 268435458:// 登录失败
			dismissDialog(progressDialog);
			showToast(R.string.login_not_reg);
			break;
		case 268435459:// 登录失败 子级错误码
			dismissDialog(progressDialog);
			if (message.obj != null) {
				UserAuthResult result = (UserAuthResult) message.obj;
				if (result.code == -1) {// -1{用户名或者密码错误}
					showToast(R.string.login_pswerror);
				} else if (result.code == -2) {
					showToast(R.string.login_error);
				} else if (result.code == -3) {// -3{手机号不存在}
					showToast(R.string.login_not_reg);
				} else {// 登录失败！
					showToast(R.string.login_error);
				}
			} else {// 登录失败！
				showToast(R.string.login_error);
			}
			break;
		}
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);
		contactLogic = LogicFactory.getLogicByClass(IContactLogic.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;
		case R.id.user_login_btn:// 登录
			checkSubmitLogin();
			break;
		case R.id.user_forget_passsword:
			Intent intent1 = new Intent(this, FindPswActivity.class);
			startActivity(intent1);
			break;
		}
	}

	/**
	 * 检查用户密码及手机号码特征
	 * 
	 * @param phoneNum
	 * @param pwd
	 * @return
	 */
	private boolean checkUser4Pwd(String phoneNum, String pwd) {
		if (!PhoneUtil.isMobileNumber(phoneNum)) {
			showToast(R.string.phone_illegal);
			return false;
		}
		if (StringUtil.isNullOrEmpty(pwd)) {
			showToast(R.string.psw_illegal);
			return false;
		}
		return true;
	}

	/**
	 * 判断提交登录信息的合理性
	 */
	private void checkSubmitLogin() {
		phone = et_phone.getText().toString().trim();// 获取用户名
		psw =	et_psw.getEditableText().toString();// 获取密码
		Log.i("tag", phone);
		if (checkUser4Pwd(phone, psw)) {
			if (NetworkUtil.checkNetwork(this)) {
				progressDialog = showProgressDialog(R.string.dlg_wating);
				progressDialog.show();
				mUserLogic.login(phone, psw);
			} else {
				showToast(R.string.net_error);
			}
		}

	}
}
