/*
 * Transfers coins to another account. onCreate reads the static private_transfer_ratio, which must
 * be assigned before the activity is created, and a text watcher recomputes the shown fee as
 * amount × ratio / 100 on every edit. The code button requests a verification code with purpose
 * "5" and starts a 60-second countdown that blocks re-requests. Confirm checks the three fields,
 * shows a waiting dialog and submits. handleStateMessage dismisses the dialog, then clears the
 * fields and finishes on success, or shows the server message otherwise.
 */
package com.lanrerix.client.ui.membership;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.component.widget.ClearEditText;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.member.data.TransferfeeItem;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

/**
 * 金币转账
 *
 */
public class GoldTransferActivity extends BaseActivity implements View.OnClickListener {

	private ClearEditText  cet_zhanghao , cet_jinbinum ,cet_jinbicode;
	private TextView       tv_getcode ,tv_fee;
	private LinearLayout   ll_determine;
	private TimeCount 	   timer;
	/**
	 * The countdown runs 60 s in total, ticking every 1 s.
	 */
	private static final int TIME_ALL = 60000;
	private static final int TIME_PER = 1000;
	private float   	   jifen;
	private IUserLogic     mUserLogic;
	private Dialog         progressDialog;
	private String 		   fee , jinbinum;
	
	/**
	 * An empty string gives a ratio of 0; any other value is parsed as a float percentage, e.g.
	 * "0.5".
	 */
	public static String private_transfer_ratio;
	private float  		   transfer_ratio; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goldtransferactivity);
		
		View leftView = findViewById( R.id.left_ll);
		leftView.setVisibility(View.VISIBLE);
		leftView.setOnClickListener( this);
		TextView tv_center = (TextView) findViewById(R.id.center);
		tv_center.setText("未来钱包转账");
		tv_center.setVisibility(View.VISIBLE);
		
		tv_fee = (TextView) findViewById(R.id.tv_fee); // 手续费
		cet_zhanghao = (ClearEditText) findViewById(R.id.cet_zhanghao);
		cet_jinbinum = (ClearEditText) findViewById(R.id.cet_jinbinum);
		cet_jinbicode = (ClearEditText) findViewById(R.id.cet_jinbicode);
		ll_determine = (LinearLayout) findViewById(R.id.ll_determine);
		tv_getcode = (TextView) findViewById(R.id.tv_getcode);
		
		tv_getcode.setOnClickListener(this);
		ll_determine.setOnClickListener(this);
		
		if(private_transfer_ratio.equals("")){
			transfer_ratio = 0.0f;
		}else{
			transfer_ratio = Float.valueOf(private_transfer_ratio);
		}
		
		cet_jinbinum.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Empty input counts as "0", so the fee shows 0.0.
				if(StringUtil.isEmpty(cet_jinbinum.getText().toString().trim())){
					jinbinum = "0";
				}else{
					jinbinum = cet_jinbinum.getText().toString().trim();
				}
				// Example: amount 200 at ratio 0.5 gives 200 × 0.5 / 100 = 1.0.
				float fee = Float.valueOf(jinbinum)*transfer_ratio/100.0f;
				tv_fee.setText(String.valueOf(fee));//手续费 = 输入金额 * 费率 / 100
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
		// The timer is cancelled so ticks cannot update views after the activity is destroyed.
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
		case R.id.tv_getcode://获取验证码    转账参数 5
			checkCode();
			break;
		case R.id.ll_determine://确定
			SubmitJinBi();
			break;
		default:
			break;
		}
	}	
	@Override
	protected void handleStateMessage(android.os.Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		// The dialog is dismissed first; on failure, the input stays so the user can retry.
		case 268435594:
			dismissDialog(progressDialog);
			TransferfeeItem mTransferfeeItem=(TransferfeeItem) msg.obj;
			if(mTransferfeeItem.code==1){//转账成功
				 showToast("转账成功");
					cet_jinbinum.setText("");
					cet_jinbicode.setText("");
					tv_fee.setText("0.0");
					finish();
			}else {
				showToast(mTransferfeeItem.msg);
			}
			
			break;		
		}
	}
	
	/*
	 * 转账   提交数据
	 */
	private void SubmitJinBi() {
		String userAccout = cet_zhanghao.getText().toString();
		jinbinum = cet_jinbinum.getText().toString();
		String code = cet_jinbicode.getText().toString();
			
		if (StringUtil.isEmpty(userAccout)) {
			showToast("账号不能为空");
			return;
		}
		if (StringUtil.isEmpty(jinbinum)) {
			showToast("余额不能为空");
			return;
		}
		if (StringUtil.isEmpty(code)) {
			showToast("验证码不能为空");
			return;
		}
		
		progressDialog = showProgressDialog(R.string.dlg_wating);
		progressDialog.show();
		mUserLogic.requestGoldTransferfee(userAccout,jinbinum,code);
	}
	
	/*
	 * 转账验证码  转账参数 5
	 */
	private void checkCode() {
		String phoneno = PlatformConfig.getString("user_phoneno");
		mUserLogic.code(phoneno,"5");
		timer = new TimeCount(TIME_ALL, TIME_PER);
		timer.start();

	}
	
	/**
	 * 验证码计时
	 */

    class TimeCount extends CountDownTimer {
			
			public TimeCount(long millisInFuture, long countDownInterval) {
			
				super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
			}
			
			public void onFinish() {// 计时完毕时触发
				tv_getcode.setText("重新验证");
				tv_getcode.setClickable(true); 
				timer.cancel();
			}
			
			public void onTick(long millisUntilFinished){// 计时过程显示
				tv_getcode.setClickable(false);
				tv_getcode.setText(millisUntilFinished / 1000 + "秒后重发");
			}
		}

	
}
