/*
 * Lets the user pick a payout account, request an SMS verification code and submit a cash-out
 * amount. Each time the screen becomes visible, onStart asks for the account list using the static
 * apiact and weid; the reply rebuilds the list, and tapping a row stores its id in account_id. The
 * code button starts a 60-second countdown that blocks repeat taps. Submit validates the account,
 * amount and code before calling takecash with them, and every reply arrives in handleStateMessage
 * keyed by its what value.
 */
package com.lanrerix.client.ui.distribution;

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
import android.widget.ListView;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.component.widget.ClearEditText;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.ui.adapter.DistributionCashListAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.distribution.data.AccountAllResult;
import com.lanrerix.platform.request.distribution.data.AccountDetail;
import com.lanrerix.platform.request.distribution.data.CashinfoResult;
import com.lanrerix.platform.request.user.data.SignItem;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 分销提现
 *
 */
public class DistributorCash extends BaseActivity implements View.OnClickListener {
	/**
	 * Both default to empty strings and go unchanged into the account request in onStart.
	 */
	public static String apiact = "";
	public static String weid = "";
	private String rate;
	private ArrayList<AccountDetail> acountlist;
	private DistributionCashListAdapter accountlistadapter;

	private TextView tv_getverificode;
	private ClearEditText et_valid_code;// 验证码
	private ClearEditText et_coin_num;// 金额数量
	private ListView lv_acount_list;
	private String phone = "";// 手机号

	private String valid_code = "";
	private String coin_num = "";
	private Button btn_record;
	private float cash;//现金
	private IUserLogic mUserLogic;
	private TimeCount timer;
	private static final int TIME_ALL = 1000 * 60;
	private static final int TIME_PER = 1000;
	/**
	 * Set only by a row tap; it stays null until one happens, and isNoNull then blocks submit.
	 */
	private String account_id;

	@Override
	protected void onStart() {
		// onStart runs on first show and again on returning from another screen, such as the
		// records page, so the account list is fetched again each time.
		super.onStart();
		// 获取账户
		mUserLogic.account(apiact, weid);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.distribution_cash);
		View title = findViewById(R.id.left_ll);
		title.setVisibility(View.VISIBLE);
		title.setOnClickListener(this);
		TextView centerview = (TextView) findViewById(R.id.center);
		et_valid_code = (ClearEditText) findViewById(R.id.et_valid_code);
		et_coin_num = (ClearEditText) findViewById(R.id.et_coin_num);
		centerview.setText(R.string.cash);
		centerview.setVisibility(View.VISIBLE);
		View right = findViewById(R.id.right_ll);
		right.setVisibility(View.VISIBLE);
		ImageView right_image = (ImageView) findViewById(R.id.right_image);
		right_image.setVisibility(View.GONE);
		btn_record = (Button) findViewById(R.id.save_userinfo_btn);
		btn_record.setVisibility(View.VISIBLE);
		btn_record.setText("兑现记录");
		btn_record.setOnClickListener(this);
		lv_acount_list = (ListView) findViewById(R.id.lv_acount_list);
		tv_getverificode = (TextView) findViewById(R.id.tv_getverificode);
		tv_getverificode.setOnClickListener(this);
		findViewById(R.id.btn_sumbit).setOnClickListener(this);
		et_coin_num.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs on every edit. Clearing the field shows a toast and sets coin_num to "0",
				// but getText overwrites coin_num from the field before each submit.
				if(StringUtil.isEmpty(et_coin_num.getText().toString().trim())){
					showToast("申请佣金金额不能为空");
					coin_num = "0";
				}else{
					coin_num = et_coin_num.getText().toString().trim();
				}
				
			}
		});
		lv_acount_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AccountDetail item = acountlist.get(position);
				account_id = item.id;
				// The adapter is told which position is checked and redrawn so the chosen row
				// shows as selected.
				accountlistadapter.isCheck(position);
				accountlistadapter.notifyDataSetChanged();
			}
		});

	}

	@Override
	protected void initLogics() {
		super.initLogics();
		mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops pending ticks from touching the code view after the screen is gone.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		case 268435548:// 账户列表
			AccountAllResult accountresult = (AccountAllResult) msg.obj;
			if(accountresult != null){
				// Stored when the reply is present; the list is built only if accountdetailList
				// itself is also non-null.
				rate = accountresult.phone_fee_scale;
			}

			if (accountresult != null && accountresult.accountdetailList != null) {
				initdata(accountresult.accountdetailList);
			}
			break;
		case 268435554:// 验证码发送结果
			SignItem result = (SignItem) msg.obj;
			if (result.code== 1) {
				showToast("发送成功");
			} else {
				showToast(result.msg);
			}
			break;
		case 268435550:// 提现申请结果
			CashinfoResult cashinfoResult = (CashinfoResult) msg.obj;
			if (cashinfoResult.code ==1) {
				showToast("申请兑现成功！");
				finish();
			} else {
				showToast(cashinfoResult.msg);
			}
			break;
			
		default:
			break;
		}
	}

	/**
	 * Each reply builds a fresh list and a new adapter. account_id is not cleared here, so a
	 * selection made before a reload still counts at submit.
	 */
	private void initdata(ArrayList<AccountDetail> result) {
		acountlist = new ArrayList<AccountDetail>();
		acountlist.addAll(result);
		accountlistadapter = new DistributionCashListAdapter(DistributorCash.this, acountlist);
		lv_acount_list.setAdapter(accountlistadapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll: {
			finish();
		}
			break;
		case R.id.btn_sumbit:
			if (isNoNull()) {
				getText();
				mUserLogic.takecash(account_id, valid_code, coin_num);
			}
			break;
		case R.id.tv_getverificode:
			checkCode();
			break;
		case R.id.save_userinfo_btn:
			startActivity(new Intent(this, DistributorCashRecords.class));// 兑现记录
			break;

		}
	}
	
	
	/**
	 * 获取验证码
	 */
	private void checkCode() {
		// The phone number is read from stored config under "user_phoneno"; the request and a new
		// countdown both start on each tap.
		phone = PlatformConfig.getString("user_phoneno");
		mUserLogic.cashcode(phone,"2");
		timer = new TimeCount(TIME_ALL, TIME_PER);
		timer.start();

	}

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Restores the label and lets the user ask for a new code.
			tv_getverificode.setText("重新验证");
			tv_getverificode.setClickable(true);
			timer.cancel();
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			tv_getverificode.setClickable(false);//防止重复点击
			// Integer division gives whole seconds, so 45,300 ms left shows 45. The first tick
			// fires right after start, so the view becomes unclickable almost at once.
			tv_getverificode.setText(millisUntilFinished / TIME_PER + "秒后重发");
		}
	}

    /** 
     * 正则表达式：判断字符串是否只由数字组成
     */ 
    public boolean isNumeric(String str){
        // matches() needs the whole string to be digits, so "12.5" or "-3" fail and only whole
        // amounts pass. The empty string also matches, which is why isNoNull checks for emptiness
        // first.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if( !isNum.matches() ){
            return false;
        }
        return true;
    }


	/**
	 * 校验账户、金额和验证码输入
	 */
	private boolean isNoNull() {
		// Checks run in order: account, amount, code, then digits only. The first failure shows
		// its toast and stops.
		if(StringUtil.isEmpty(account_id)){
			showToast("请选择一个帐户");
			return false;
		}
		if(StringUtil.isEmpty(et_coin_num.getText().toString().trim())){
			showToast("申请佣金金额不能为空");
			return false;
		}
		
		if(StringUtil.isEmpty( et_valid_code.getText().toString().trim())){
			showToast("验证码不能为空");
			return false;
		}
		
		if (!isNumeric(et_coin_num.getText().toString().trim())) {
			showToast("佣金金额必须为数字，请查证");
			return false;
		}
		
		return true;
	}

	private void getText() {
		valid_code = et_valid_code.getText().toString().trim();
		coin_num = et_coin_num.getText().toString().trim();
	}
}
