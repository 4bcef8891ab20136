/*
 * Confirms a newly registered account by SMS code. It receives account, password and phone from
 * RegisterActivity through the ACCOUNT, PASSWORD and PHONE extras and passes them with the typed
 * code to mUserLogic.validate. A success message opens MainActivity and a failure shows a toast. A
 * TimeCount controls when the resend label can be tapped. Resending repeats mUserLogic.register
 * with an empty code. The timer is built in init, started in onResume and cancelled in onDestroy.
 */
package com.lanrerix.client.ui.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.ui.MainActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

/**
 * 验证手机账号
 */
public class VerificationActivity extends BaseActivity implements View.OnClickListener {

	private EditText verification_et;// 验证码输入框
	private Button verification_btn;// 验证按钮
	private IUserLogic mUserLogic;// 接口方法
	private TextView verification_tv;// 提示文本框
	private Dialog progressDialog;// 提示框
	private String phone;// 电话号码
	private String password;// 密码
	private String account;// 账号
	private TimeCount timer;// 读秒
	/**
	 * Public keys shared with RegisterActivity, which puts the values under these names.
	 */
	public static final String ACCOUNT = "account";// 账号
	public static final String PASSWORD = "password";// 密码
	public static final String PHONE = "phone";// 手机号
	/**
	 * 6000 ms total with 1000 ms ticks gives about six seconds before the label becomes tappable
	 * again.
	 */
	private static final int TIME_ALL = 6000;// 读秒
	private static final int TIME_PER = 1000;

	/**
	 * 初始化内容视图
	 */
	private void init() {
		setContentView(R.layout.verification_ui);
		verification_et = (EditText) findViewById(R.id.verification_et);// 验证码输入框
		verification_btn = (Button) findViewById(R.id.verification_btn);// 验证按钮
		verification_tv = (TextView) findViewById(R.id.verification_tv);// 验证码提示文本框
		verification_et.setOnClickListener(this);// 验证码输入监听
		verification_btn.setOnClickListener(this);// 验证按钮监听
		View back = findViewById(R.id.left_ll);//顶部返回按钮
		back.setVisibility(View.VISIBLE);//显示
		back.setOnClickListener(this);//点击监听
		TextView title = (TextView) findViewById(R.id.center);//标题
		title.setText(R.string.verification_code_hint1);//标题为手机验证
		title.setVisibility(View.VISIBLE);//显示
		// getStringExtra returns null for a missing extra, and those nulls would be passed on to
		// validate and register.
		account = getIntent().getStringExtra(ACCOUNT);// 从注册页面获取账号
		password = getIntent().getStringExtra(PASSWORD);// 从注册页面获取密码
		phone = getIntent().getStringExtra(PHONE);// 从注册页面获取手机号
		// Created here but not started; onResume starts it.
		timer = new TimeCount(TIME_ALL, TIME_PER);//频率更新信息
	}

	// 重写Activity_onResume方法
	@Override
	protected void onResume() {
		super.onResume();
		// start resets the end time, so each resume restarts the countdown from the full length.
		timer.start();//启动读秒信息
	}

	// 重写Activity_onDestroy方法
	@Override
	protected void onDestroy() {
		// Cancelling before super stops ticks from touching verification_tv after destruction.
		timer.cancel();//停止读秒信息
		super.onDestroy();
	}

	/**
	 * 处理验证结果
	 */
	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		case 268435477:// 验证成功
			startActivity(new Intent(VerificationActivity.this, MainActivity.class));// 跳往主界面
			finish();
			break;
		case 268435478:// 验证失败
			showToast(R.string.verification_error);
			break;
		default:
			break;
		}
	}

	/**
	 * {@inheritDoc} 初始化视图
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	/**
	 * {@inheritDoc} 初始化逻辑控制层
	 */
	@Override
	protected void initLogics() {
		super.initLogics();
		mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);
	}

	/**
	 * 验证码验证
	 * 
	 * @param account
	 * @param password
	 * @param phone
	 * @param code
	 */
	private void verificationPhone(String account, String password, String phone, String code) {
		mUserLogic.validate(account, password, phone, code);
	}

	/**
	 * 点击监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;
		case R.id.verification_btn:// 验证码按钮
			// Trimmed, so a code made only of spaces is treated as empty and nothing is sent.
			String code = verification_et.getText().toString().trim();// 获取验证码输入框内容
			if (StringUtil.isNullOrEmpty(code)) {// 判断是否为空
				showToast(R.string.verification_code_hint);
				return;
			} else {
				verificationPhone(account, password, phone, code);// 调用账号验证方法
			}
			break;
		case R.id.verification_tv:
			ClientConfig.CLIENT_MODE_VERIFICATION = false;//关闭验证模式
			progressDialog = showProgressDialog(R.string.dlg_wating);//显示进度条
			progressDialog.show();
			// Resending repeats the registration with an empty code rather than calling a separate
			// code request, then restarts the countdown.
			mUserLogic.register(phone,password,"");
			timer.start();
			break;
		default:
			break;
		}
	}

	/**
	 * 内部类 倒计时
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			verification_tv.setText("重新验证");
			verification_tv.setClickable(true);
			// onFinish re-enables the label that onTick keeps disabling.
			timer.cancel();
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			verification_tv.setClickable(false);
			// Integer division truncates; 5999 ms remaining shows "5秒后重发".
			verification_tv.setText(millisUntilFinished / 1000 + "秒后重发");
		}
	}
}
