package com.lanrerix.client.ui.membership.money;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.balance.data.ChongzhiResult;
import com.lanrerix.shop5_sm8834_2.R;

/**
 * 充值卡充值:输入卡号、密码,充值到当前账号。
 */
public class ChongzhiActivity extends BaseActivity implements View.OnClickListener {
	/** 充值说明,由会员中心(MemberFragment)取用户信息后设置 */
	public static String discount_pay_notice;
	private EditText et_card_no, et_card_psw;
	private IUserLogic mUserLogic;
	private Dialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chongzhi);
		findViewById(R.id.left_ll).setOnClickListener(this);
		((TextView) findViewById(R.id.center)).setText(R.string.app_chongzhi);
		et_card_no = (EditText) findViewById(R.id.et_card_no);
		et_card_psw = (EditText) findViewById(R.id.et_card_psw);
		TextView tv_notice = (TextView) findViewById(R.id.tv_notice);
		if (!TextUtils.isEmpty(discount_pay_notice)) {
			tv_notice.setText(discount_pay_notice);
		}
		findViewById(R.id.btn_chongzhi).setOnClickListener(this);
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
		case 268435469:
			// 充值返回
			dismissDialog(progressDialog);
			ChongzhiResult result = (ChongzhiResult) msg.obj;
			if (result.code == 1) {
				et_card_no.setText("");
				et_card_psw.setText("");
				showToast(TextUtils.isEmpty(result.info) ? "充值成功" : result.info);
			} else {
				showToast(TextUtils.isEmpty(result.msg) ? "充值失败" : result.msg);
			}
			break;
		case 268435470:
			dismissDialog(progressDialog);
			showToast("充值失败，请检查网络");
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;
		case R.id.btn_chongzhi:
			String no = et_card_no.getText().toString().trim();
			String psw = et_card_psw.getText().toString().trim();
			if (no.length() == 0 || psw.length() == 0) {
				showToast("请输入卡号和密码");
				break;
			}
			progressDialog = showProgressDialog(R.string.dlg_wating);
			mUserLogic.recharge(no, psw);
			break;
		default:
			break;
		}
	}
}
