/*
 * Runs one of four withdrawal flows, chosen by the static type field: coin refund, pickup voucher,
 * settlement, or balance for any other value. onCreate shows the matching panel and fixes apitype.
 * Every onResume asks IUserLogic for the fee configuration, and the answer arrives in
 * handleStateMessage, which fills the fee fields and the payee account list. Text watchers
 * recompute a preview charge from those fee fields on each edit. Submitting needs a selected
 * account, a code requested through checkCode and an amount that passes isNoNull; getText then
 * collects the inputs and shows a progress dialog that the submit result dismisses.
 */
package com.lanrerix.client.ui.membership;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.component.widget.ClearEditText;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.ui.adapter.DistributionCashListAdapter;
import com.lanrerix.client.ui.distribution.DistributorCashRecords;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.distribution.data.AccountAllResult;
import com.lanrerix.platform.request.distribution.data.AccountDetail;
import com.lanrerix.platform.request.distribution.data.CashinfoResult;
import com.lanrerix.platform.request.distribution.data.GoldBackConfig;
import com.lanrerix.platform.request.user.data.SignItem;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HuaBiBackActivity extends BaseActivity implements View.OnClickListener {

	private IUserLogic mUserLogic;
	private String phone;
	private String valid_code;// 验证码
	private String apitype; // 提现类型
	private String rate;
	/**
	 * Static, so launching code sets it before startActivity. It is read in onCreate, onResume,
	 * the config handler, validation and submission, and must be non-null for the equals calls.
	 */
	public static String type;// 提现类型：wechats_takecash话币退还，ticket_takecash提货券提现，cost_takecash结算提现，其他为余额提现
	/**
	 * With these "1" defaults the coin preview converts 1:1 with a 1% charge until a config
	 * response overwrites them.
	 */
	public String phone_fee_scale = "1";
	public String phone_fee_percentFee = "1";
	public String phone_fee_min;
	public String phone_fee;
	public String max_takecash_phonefee;
	public String takecash_fee;

	/**
	 * Percent rates for the balance, voucher and settlement previews; they are only ever set from
	 * the config response.
	 */
	private String money_balance_scale;
	private String ticket_fee;
	private String cost_fee;

	private Dialog progressDialog;
	private TimeCount timer;
	/**
	 * Resend countdown: 60 000 ms in total, ticking every 1000 ms.
	 */
	private static final int TIME_ALL = 1000 * 60;
	private static final int TIME_PER = 1000;
	private TextView tv_getverificode;//发送验证码
	/**
	 * Set only by tapping a row in the account list; isNoNull refuses to submit while it is empty.
	 */
	private String account_id;//收款帐号ID
	private Button btn_record;//提现记录按钮

	/**
	 * getText reuses coin_num as the submitted amount for every type, not only coins.
	 */
	private String coin_num;//话币数量
	private String cash_num;//余额数量
	private String ticket_num;//提货券数量
	private String cost_num;//结算数量

	private float cash;
	private LinearLayout ll_cash_withdrawals;//余额提现界面
	private LinearLayout ll_cash_huabiback;//话币退还界面
	private LinearLayout ll_cash_ticket;//提货券提现界面
	private LinearLayout ll_cash_cost;//结算提现界面

	private ClearEditText et_cash_num;
	private ClearEditText et_valid_code;
	private ClearEditText et_coin_num;//话币数量
	private ClearEditText et_ticket_cash_num;
	private ClearEditText et_cost_cash_num;
	private TextView tv_moneychanging;
	private TextView tv_servicecharge;
	private TextView tv_cash_servicecharge;
	private TextView tv_ticket_cash_servicecharge;
	private TextView tv_cost_cash_servicecharge;
	private TextView tv_allnum;
	private ListView lv_acount_list;
	private ArrayList<AccountDetail> acountlist;
	private DistributionCashListAdapter accountlistadapter;

	private DecimalFormat df = new DecimalFormat("0.00");

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so coming back from the records screen fetches the config again
		// and rebuilds the account list.
		mUserLogic.requestGoldBackConfig(type);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huabibackactivity);

		View left_ll = findViewById(R.id.left_ll);
		left_ll.setVisibility(View.VISIBLE);
		left_ll.setOnClickListener(this);// 左上角返回事件

		TextView center = (TextView) findViewById(R.id.center);// 标题

		et_valid_code = (ClearEditText) findViewById(R.id.et_valid_code);
		et_coin_num = (ClearEditText) findViewById(R.id.et_coin_num);//只有话币兑换才用

		center.setVisibility(View.VISIBLE);
		findViewById(R.id.right_ll).setVisibility(View.VISIBLE);
		((ImageView) findViewById(R.id.right_image))
				.setVisibility(View.GONE);
		btn_record = (Button) findViewById(R.id.save_userinfo_btn);
		btn_record.setVisibility(View.VISIBLE);
		btn_record.setOnClickListener(this);// 提现记录事件

		ll_cash_withdrawals = (LinearLayout) findViewById(R.id.ll_cash_withdrawals);
		ll_cash_huabiback = (LinearLayout) findViewById(R.id.ll_cash_huabiback);
		ll_cash_ticket = (LinearLayout) findViewById(R.id.ll_cash_ticket);
		ll_cash_cost = (LinearLayout) findViewById(R.id.ll_cash_cost);
		
		et_cash_num = (ClearEditText) findViewById(R.id.et_cash_num);
		et_ticket_cash_num = (ClearEditText) findViewById(R.id.et_ticket_cash_num);
		et_cost_cash_num = (ClearEditText) findViewById(R.id.et_cost_cash_num);

		tv_cash_servicecharge = (TextView) findViewById(R.id.tv_cash_servicecharge);
		tv_ticket_cash_servicecharge = (TextView) findViewById(R.id.tv_ticket_cash_servicecharge);
		tv_cost_cash_servicecharge = (TextView) findViewById(R.id.tv_cost_cash_servicecharge);
		
		tv_allnum = (TextView) findViewById(R.id.tv_allnum);
		tv_moneychanging = (TextView) findViewById(R.id.tv_moneychanging);
		tv_servicecharge = (TextView) findViewById(R.id.tv_servicecharge);

		lv_acount_list = (ListView) findViewById(R.id.lv_acount_list);

		tv_getverificode = (TextView) findViewById(R.id.tv_getverificode);
		tv_getverificode.setOnClickListener(this);

		findViewById(R.id.btn_sumbit).setOnClickListener(this);

		// 话币
		et_coin_num.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Empty input resets coin_num to "0" and leaves the previous preview text as it
				// was.
				if (StringUtil.isEmpty(et_coin_num.getText()
						.toString().trim())) {
					coin_num = "0";
				} else {
					coin_num = et_coin_num.getText().toString()
							.trim();
					// Example with the defaults: 1500 coins / scale 1 = 1500.00 converted, and
					// 1500.00 * 1 / 100 = 15.00 charge. df formats both to two decimals.
					Double money_changing = Double.valueOf((StringUtil.div(
							Double.valueOf(coin_num),
							Double.valueOf(phone_fee_scale)))); // 转换价格=话币数量/phone_fee_scale
					tv_moneychanging.setText("转换金额：" + df.format(money_changing)
							+ "元");
					Double servicecharge = Double
							.valueOf((StringUtil.mul(Double
									.valueOf(money_changing),
									Double.valueOf(phone_fee_percentFee))))/100; // 手续费=转换价格*phone_fee_percentFee/100
					tv_servicecharge.setText("手续费：" + df.format(servicecharge)
							+ "元");
				}

			}
		});

		// 余额
		et_cash_num.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (StringUtil.isEmpty(et_cash_num.getText()
						.toString().trim())) {
					cash_num = "0";
				} else {
					cash_num = et_cash_num.getText().toString()
							.trim();
					// The charge is the amount times the balance rate over 100, so 500 at rate 2
					// gives 10.00.
					Double servicecharge = Double.valueOf(StringUtil.mul(
							Double.valueOf(cash_num),
							Double.valueOf(money_balance_scale)))/100;
					tv_cash_servicecharge.setText("手续费："
							+ df.format(servicecharge) + "元");

				}

			}
		});
		
		// 提货券
		et_ticket_cash_num.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (StringUtil.isEmpty(et_ticket_cash_num.getText()
						.toString().trim())) {
					ticket_num = "0";
				} else {
					ticket_num = et_ticket_cash_num.getText().toString()
							.trim();
					// The figure shown is what remains after the merchant rate: 200 at ticket_fee
					// 5 gives 200 * (100 - 5) / 100 = 190.00.
					Double servicecharge = Double.valueOf(StringUtil.mul(
							Double.valueOf(ticket_num),
							Double.valueOf(100 - Double.valueOf(ticket_fee)))) / 100;
					tv_ticket_cash_servicecharge.setText("商家折扣："
							+ df.format(servicecharge) + "元");

				}
			}
		});
		
		// 结算
		et_cost_cash_num.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (StringUtil.isEmpty(et_cost_cash_num.getText()
						.toString().trim())) {
					cost_num = "0";
				} else {
					cost_num = et_cost_cash_num.getText().toString()
							.trim();
					// Same percent formula with cost_fee: 300 at 1.5 gives 4.50.
					Double servicecharge = Double.valueOf(StringUtil.mul(
							Double.valueOf(cost_num),
							Double.valueOf(cost_fee))) / 100;
					tv_cost_cash_servicecharge.setText("手续费："
							+ df.format(servicecharge) + "元");

				}
			}
		});
		
		//收款帐户列表事件
		lv_acount_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes acountlist, which backs the adapter built in initdata, so row
				// and item match. The adapter is then told which row to mark and is redrawn.
				AccountDetail checkinfo = acountlist.get(position);
				account_id = checkinfo.id;
				accountlistadapter.isCheck(position);
				accountlistadapter.notifyDataSetChanged();
			}

		});
		// Only the panel for the current type stays visible. apitype (1 coin, 2 balance, 3
		// voucher, 4 settlement) is the value later handed to the records screen.
		if (type.equals("wechats_takecash")) {//话币
			center.setText("话币退还");
			btn_record.setText("退还记录");
			ll_cash_withdrawals.setVisibility(View.GONE);
			ll_cash_huabiback.setVisibility(View.VISIBLE);//算话币兑换
			ll_cash_ticket.setVisibility(View.GONE);
			ll_cash_cost.setVisibility(View.GONE);
			apitype = "1";
		} else if (type.equals("ticket_takecash")) {//提货券
			center.setText("提货券提现");
			btn_record.setText("提现记录");
			
			ll_cash_withdrawals.setVisibility(View.GONE);
			ll_cash_huabiback.setVisibility(View.GONE);
			ll_cash_ticket.setVisibility(View.VISIBLE);
			ll_cash_cost.setVisibility(View.GONE);
			apitype = "3";
		} else if (type.equals("cost_takecash")) {//结算提现
			center.setText("结算提现");
			btn_record.setText("提现记录");
			
			ll_cash_withdrawals.setVisibility(View.GONE);
			ll_cash_huabiback.setVisibility(View.GONE);
			ll_cash_ticket.setVisibility(View.GONE);
			ll_cash_cost.setVisibility(View.VISIBLE);
			apitype = "4";
		} else { //余额提现
			center.setText("余额提现");
			btn_record.setText("提现记录");
			
			ll_cash_withdrawals.setVisibility(View.VISIBLE);
			ll_cash_huabiback.setVisibility(View.GONE);
			ll_cash_ticket.setVisibility(View.GONE);
			ll_cash_cost.setVisibility(View.GONE);
			apitype = "2";
		}
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		// Resolved from LogicFactory by interface; every request this screen makes goes through
		// it.
		mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);
	}

	@Override
	protected void onDestroy() {
		// Stops a running countdown so its callbacks no longer touch the views of a destroyed
		// screen.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		AccountAllResult accountAll;
		SignItem signItem;
		CashinfoResult cashinfoResult;
		GoldBackConfig goldLogsResult;
		switch (msg.what) {
		// Submission result. The progress dialog shown by getText is dismissed either way. Code 1
		// closes the screen; otherwise the server message is shown and the inputs stay for a
		// retry.
		case 268435550:// 用户余额提现操作
			dismissDialog(progressDialog);
			cashinfoResult = (CashinfoResult) msg.obj;
			if (cashinfoResult.code == 1) {
				showToast("申请兑现成功！");
				finish();
			} else {
				showToast(cashinfoResult.msg);
			}
			break;

		case 268435548:
			accountAll = (AccountAllResult) msg.obj;

			break;

		// Only reports whether sending worked; the countdown started in checkCode keeps running
		// even when sending fails.
		case 268435554:// 获取到验证码
			signItem = (SignItem) msg.obj;
			if (signItem.code == 1) {
				showToast("发送成功");
			} else {
				showToast(signItem.msg);
			}
			break;

		case 268435596://话币配置
			goldLogsResult = (GoldBackConfig) msg.obj;
			// When code is not 1 nothing changes, so the earlier fee values and list remain.
			if (goldLogsResult.code == 1) {
				if (goldLogsResult.accountdetailList != null) {
					initdata(goldLogsResult.accountdetailList);
				}
				// The available amount is shown only for the voucher and settlement flows.
				if (type.equals("ticket_takecash") || type.equals("cost_takecash")) {
					tv_allnum.setVisibility(View.VISIBLE);
					tv_allnum.setText("可提现数额：" + goldLogsResult.money);
				}
				// Each fee field is overwritten only by a non-empty value, so a field the response
				// leaves out keeps its default or an earlier response's value.
				if (!StringUtil.isEmpty(goldLogsResult.phone_fee_scale))
					phone_fee_scale = goldLogsResult.phone_fee_scale;
				if (!StringUtil
						.isEmpty(goldLogsResult.phone_fee_percentFee))
					phone_fee_percentFee = goldLogsResult.phone_fee_percentFee;
				if (!StringUtil.isEmpty(goldLogsResult.phone_fee_min))
					phone_fee_min = goldLogsResult.phone_fee_min;
				if (!StringUtil.isEmpty(goldLogsResult.phone_fee))
					phone_fee = goldLogsResult.phone_fee;
				if (!StringUtil.isEmpty(goldLogsResult.max_takecash_phonefee))
					max_takecash_phonefee = goldLogsResult.max_takecash_phonefee;
				if (!StringUtil.isEmpty(goldLogsResult.takecash_fee))
					takecash_fee = goldLogsResult.takecash_fee;
				if (!StringUtil.isEmpty(goldLogsResult.money_balance_scale))
					money_balance_scale = goldLogsResult.money_balance_scale;
				if (!StringUtil.isEmpty(goldLogsResult.ticket_fee))
					ticket_fee = goldLogsResult.ticket_fee;
				if (!StringUtil.isEmpty(goldLogsResult.cost_fee))
					cost_fee = goldLogsResult.cost_fee;
			} 
			break;
		}
	}

	private void initdata(ArrayList<AccountDetail> accountdetailList) {
		// Every config response builds a fresh copy and a new adapter, so the list shows the
		// latest accounts and any checked-row mark starts over.
		acountlist = new ArrayList<AccountDetail>();
		acountlist.addAll(accountdetailList);
		accountlistadapter = new DistributionCashListAdapter(this, acountlist);
		lv_acount_list.setAdapter(accountlistadapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save_userinfo_btn:
			// Static hand-off: the records screen reads aiptype rather than an intent extra, so it
			// is set just before starting that screen.
			DistributorCashRecords.aiptype = apitype;
			startActivity(new Intent(this, DistributorCashRecords.class));
			break;
		case R.id.left_ll:
			finish();
			break;
		case R.id.tv_getverificode:
			checkCode();
			break;
		case R.id.btn_sumbit:
			// Order matters here: validate, then getText copies the inputs into coin_num and
			// valid_code and shows the dialog, then send the request that reads those fields.
			if (isNoNull()) {
				getText();
				mUserLogic.requestGoldSubmit(type, coin_num,
						account_id, valid_code);
			}
			break;
		}
	}

	private void checkCode() {

		// The code goes to the phone number stored in PlatformConfig, not to anything typed on
		// this screen.
		phone = PlatformConfig.getString("user_phoneno");
		mUserLogic.cashcode(phone, "2");
		// Each tap starts a new timer; onDestroy cancels only the most recent one held in this
		// field.
		timer = new TimeCount(TIME_ALL, TIME_PER);
		timer.start();
	}

	/**
	 * Inner class so its callbacks can reach tv_getverificode and the timer field directly.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Re-enables the resend control once the full minute has passed.
			tv_getverificode.setText("重新验证");
			tv_getverificode.setClickable(true);
			timer.cancel();
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			tv_getverificode.setClickable(false);
			// Shows whole seconds left, truncated, so 59 400 ms shows 59.
			tv_getverificode.setText(millisUntilFinished / 1000 + "秒后重发");
		}
	}

	public boolean isNumeric(String str) {
		// Matches digits only, so a value with a decimal point or a sign, such as 12.5, is
		// rejected.
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(str);
		if (!isNum.matches()) {
			return false;
		}
		return true;
	}

	private boolean isNoNull() {
		// Checks run in order and stop at the first failure, and each failure shows its own toast.
		if (StringUtil.isEmpty(account_id)) {
			showToast("请选择一个帐户");
			return false;
		}
		if (type.equals("wechats_takecash")) {
			// A coin refund must be from 1000 to 20000 inclusive: 999 and 20001 are rejected,
			// while 1000 and 20000 pass.
			if (StringUtil.isEmpty(et_coin_num.getText()
					.toString().trim())) {
				showToast("申请佣金金额不能为空");
				return false;
			} else if (Double.valueOf(et_coin_num
					.getText().toString().trim()) - 1000 < 0) {
				showToast("话币提现额度不能低于1000");
				return false;
			} else if (Double.valueOf(et_coin_num
					.getText().toString().trim()) - 20000 > 0) {
				showToast("单笔提现额度不能大于20000");
				return false;
			} else if (StringUtil.isEmpty(et_valid_code
					.getText().toString().trim())) {
				showToast("验证码不能为空");
				return false;
			} else if (!isNumeric(et_coin_num.getText()
					.toString().trim())
					|| !isNumeric(et_cash_num.getText()
							.toString().trim())) {
				showToast("佣金金额必须为数字，请查证");
				return false;
			}
		} else if (type.equals("ticket_takecash")) {
			// The voucher and settlement flows check the code first, then the digit format of
			// their own amount field.
			if (StringUtil.isEmpty(et_valid_code
					.getText().toString().trim())) {
				showToast("验证码不能为空");
				return false;
			} else if (!isNumeric(et_ticket_cash_num.getText()
					.toString().trim())
					|| !isNumeric(et_ticket_cash_num.getText()
							.toString().trim())) {
				showToast("佣金金额必须为数字，请查证");
				return false;
			}
		} else if (type.equals("cost_takecash")) {
			if (StringUtil.isEmpty(et_valid_code
					.getText().toString().trim())) {
				showToast("验证码不能为空");
				return false;
			} else if (!isNumeric(et_cost_cash_num.getText()
					.toString().trim())
					|| !isNumeric(et_cost_cash_num.getText()
							.toString().trim())) {
				showToast("提现金额必须为数字，请查证");
				return false;
			}
		} else {
			// Balance flow checks, in order: a non-empty amount, then a code, then digits only.
			if (StringUtil.isEmpty(et_cash_num.getText()
					.toString().trim())) {
				showToast("提现金额不能为空");
				return false;
			} else if (StringUtil.isEmpty(et_valid_code
					.getText().toString().trim())) {
				showToast("验证码不能为空");
				return false;
			} else if (!isNumeric(et_cash_num.getText()
					.toString().trim())) {
				showToast("提现金额必须为数字，请查证");
				return false;
			}
		}
		return true;
	}

	private void getText() {
		// valid_code and coin_num are read at submit time rather than taken from the watchers, so
		// they match the final text.
		valid_code = et_valid_code.getText().toString().trim();
		if (type.equals("wechats_takecash")) {
			coin_num = et_coin_num.getText().toString().trim();
		} else if (type.equals("ticket_takecash")) {
			coin_num = et_ticket_cash_num.getText().toString().trim();
		} else if (type.equals("cost_takecash")) {
			coin_num = et_cost_cash_num.getText().toString().trim();
		} else {
			coin_num = et_cash_num.getText().toString().trim();
		}

		// The dialog stays up until the submit response reaches handleStateMessage.
		progressDialog = showProgressDialog(R.string.dlg_wating);
		progressDialog.show();
	}
}
