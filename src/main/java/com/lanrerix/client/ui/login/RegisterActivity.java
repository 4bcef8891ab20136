/*
 * Runs the registration screen: phone, password and an optional SMS code. On creation it asks
 * mUserLogic.YoNCode whether a code is needed. The is_verify answer is saved as the "code" config
 * value and shows or hides ll_code; checkUser4Pwd later reads that value to decide whether an
 * empty code is allowed. The code button sends an SMS request and starts a 60 second TimeCount
 * that disables the button while it ticks. Submitting calls mUserLogic.register. Depending on the
 * result message, it stores token, phone and password and opens MainActivity, opens
 * VerificationActivity, or shows an error toast.
 */
package com.lanrerix.client.ui.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.logic.i.IContactLogic;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.ui.MainActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.user.data.SignItem;
import com.lanrerix.platform.request.user.data.UserAuthResult;
import com.lanrerix.platform.utils.PhoneUtil;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_verification;
	private EditText et_psw;
	private EditText et_phone;
	private EditText tv_code;
	private String psw;
	private Dialog progressDialog;
	private String phone;
	private IUserLogic mUserLogic;
	private IMarketLogic mMarketLogic;
	private IContactLogic contactLogic;
	/**
	 * Null until the first code request; a new timer replaces it on each request, and onDestroy
	 * cancels only the current one.
	 */
	private TimeCount timer;
	/**
	 * 60000 ms total with one tick every 1000 ms gives roughly a one-minute resend wait.
	 */
	private static final int TIME_ALL = 60000;
	private static final int TIME_PER = 1000;
  private LinearLayout ll_code;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		// The answer to this request arrives as the is_verify message and decides whether the code
		// row is shown and whether a code is required.
		mUserLogic.YoNCode();
		View back = findViewById(R.id.left_ll);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.center);
		title.setText(R.string.new_register01);
		title.setVisibility(View.VISIBLE);

		findViewById(R.id.user_register_btn).setOnClickListener(this);
		et_phone = (EditText) findViewById(R.id.user_register_phone);
		et_psw = (EditText) findViewById(R.id.user_register_pwd);
		tv_code = (EditText) findViewById(R.id.user_code);
		tv_verification = (TextView) findViewById(R.id.tv_getcode);
		tv_verification.setOnClickListener(this);
		ll_code = (LinearLayout) findViewById(R.id.ll_code);
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		case 268435460:// 注册结果
			dismissDialog(progressDialog);
			UserAuthResult fr = (UserAuthResult) msg.obj;
			if (fr.code == 1) {// 注册成功
				contactLogic.PostLine();//注册成功调用方法
				PlatformConfig.setValue("token", fr.token);//存入唯一标识
				PlatformConfig.setValue("user_phoneno", phone);//将手机号码，密码存入配置参数中
				PlatformConfig.setValue("user_password", psw);
				Intent intent = new Intent(RegisterActivity.this, MainActivity.class);//跳转到主界面
				startActivity(intent);
				finish();
			} else {
				showToast(fr.msg);
			}
			break;
		case 268435461:
			dismissDialog(progressDialog);
			showToast(R.string.register_login_error);
			break;
		// Code -1 and any code other than -3 give the same generic toast; only -3 gets the
		// SMS-specific one. Every path dismisses the dialog.
		case 268435462:
			UserAuthResult fre = (UserAuthResult) msg.obj;
			if (fre.code == -1) {
				dismissDialog(progressDialog);
				showToast(R.string.register_error);
			} else if (fre.code == -3) {
				dismissDialog(progressDialog);
				showToast(R.string.register_smserror);
			} else {
				dismissDialog(progressDialog);
				showToast(R.string.register_error);
			}
			break;

		// Registers the shop membership with the phone and password still in the fields, then
		// moves to the main screen.
		case 268435477:
			RegMarket();// 注册后注册会员
			Intent mm = new Intent(this, MainActivity.class);
			startActivity(mm);
			finish();
			break;
		case 268435478:
			showToast(R.string.register_error);
			break;

		// The account comes from the result, but phone and password are read again from the
		// fields, not from the saved phone and psw.
		case 268435481:
			dismissDialog(progressDialog);
			UserAuthResult frg = (UserAuthResult) msg.obj;
				Intent intent = new Intent(getApplication(),VerificationActivity.class);//跳转到验证界面
				intent.putExtra(VerificationActivity.ACCOUNT, frg.account);
				intent.putExtra(VerificationActivity.PASSWORD, et_psw.getEditableText().toString());
				intent.putExtra(VerificationActivity.PHONE, et_phone.getEditableText().toString());
				startActivity(intent);
			break;
			// Stores is_verify for checkUser4Pwd. "0" hides the code row, "1" shows it, and any
			// other value leaves the visibility as it was.
			case 268435530:
				UserAuthResult frgd = (UserAuthResult) msg.obj;
				PlatformConfig.setValue("code", frgd.is_verify);//存是否为验证码唯一标识
				if(frgd.is_verify.equals("0")){//如果不需要验证
					ll_code.setVisibility(View.GONE);//隐藏验证码
				}else if(frgd.is_verify.equals("1")){
					ll_code.setVisibility(View.VISIBLE);//显示验证码
				}
				break;
			case 268435592://发送验证码
				dismissDialog(progressDialog);
				SignItem s = (SignItem)msg.obj;
				if(s.code == 1){
					showToast("发送成功");
				}else{
					showToast(s.msg);
				}
				break;
			case 268435593:
				dismissDialog(progressDialog);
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
		mMarketLogic = LogicFactory.getLogicByClass(IMarketLogic.class);
		contactLogic = LogicFactory.getLogicByClass(IContactLogic.class);
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops pending ticks, which would otherwise keep updating tv_verification
		// after the activity is gone.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;
		case R.id.user_register_btn:
			checkSubmitRegister();
			break;
			case R.id.tv_getcode://发送验证码
				checkSubmitCode();
				break;
		default:
			break;
		}

	}

	/**
	 * 检测手机号码是否合法并获取验证码
	 */
	private void checkSubmitCode() {
		//检测手机号码是否合法
		String phonenum = et_phone.getText().toString();
		// An invalid number returns before the dialog, the request and the timer, so the countdown
		// starts only when a code request is actually sent.
		if (!PhoneUtil.isMobileNumber(phonenum)) {
			showToast(R.string.phone_illegal);
			return;
		}

			progressDialog = showProgressDialog(R.string.dlg_wating);
			progressDialog.show();
			mUserLogic.code(phonenum,"");
			// The first tick disables tv_verification, which blocks repeat taps until onFinish
			// makes it clickable again.
			timer = new TimeCount(TIME_ALL, TIME_PER);
			timer.start();
	}

	/**
	 * 检测注册信息是否正确
	 */
	private void checkSubmitRegister() {
		//获取注册信息
		phone = et_phone.getEditableText().toString();
		// phone and psw are kept in fields because the success branch of handleStateMessage stores
		// them after the server replies.
		psw = et_psw.getEditableText().toString();
		String cod = tv_code.getEditableText().toString();
		//检测手机号码
		if (checkUser4Pwd(phone, psw,cod)) {
			// Reached only when checkUser4Pwd accepts all inputs.
			progressDialog = showProgressDialog(R.string.dlg_wating);
			progressDialog.show();
			mUserLogic.register(phone, psw,cod);//进行网络注册
		}
	}

	/**
	 * 验证手机
	 */
	private void verificationPhone(String account,String password,String phone,String  code){
		// Forwards its four arguments unchanged to mUserLogic.validate.
		mUserLogic.validate(account,password,phone,code);
	}

	/**
	 * 检测用户名与密码是否符合要求
	 * 
	 * @param number
	 * @param pwd
	 * @return
	 */
	private boolean checkUser4Pwd(String number, String pwd,String cod) {
		if (!PhoneUtil.isMobileNumber(number)) {
			showToast(R.string.phone_illegal);
			return false;
		}
		if (StringUtil.isNullOrEmpty(pwd)) {
			showToast(R.string.psw_illegal);
			return false;
		}
		// A code is required only when the stored "code" value is "1". Any other stored value lets
		// an empty code through.
		if(PlatformConfig.getString("code").equals("1")){
			if (StringUtil.isNullOrEmpty(cod)) {
				showToast(R.string.code_null);
				return false;
			}
		}
		return true;
	}

	/**
	 * 注册会员
	 */
	private void RegMarket() {
		String phoneNum = et_phone.getEditableText().toString();// 手机号码
		String psw = et_psw.getEditableText().toString();// 密码
		// Membership registration always sends an empty code string.
		String code = "";// 验证码
		mMarketLogic.requestRegShop(phoneNum, psw, code);
	}

	/**
	 * Countdown for the resend label: it shows the remaining seconds on each tick and restores the
	 * label and clickability when it finishes.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			tv_verification.setText("重新验证");
			tv_verification.setClickable(true);
			timer.cancel();
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			tv_verification.setClickable(false);
			// Integer division truncates; 59500 ms remaining shows "59秒后重发".
			tv_verification.setText(millisUntilFinished / 1000 + "秒后重发");
		}
	}

}
