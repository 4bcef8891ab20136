/*
 * Shows the merchant's wallet figures: onCreate binds five text views and asks the merchant logic
 * to request the wallet data, and handleStateMessage fills those views from the MyWalletInFo it
 * receives.
 */
package com.lanrerix.client.ui.membership;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.logic.i.IMerchantLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.datarequest.business.data.MyWalletInFo;
import com.lanrerix.shop5_sm8834_2.R;

public class MyWalletActivity extends BaseActivity implements View.OnClickListener {
	private Dialog progressDialog;
	/**
	 * Assigned in initLogics through LogicFactory; onCreate calls it, so initLogics must have run
	 * before that point.
	 */
	private IMerchantLogic mMerchantLogic;
	private TextView tv_huabibalance, tv_merchantbalance, tv_walletbalance, tv_remain, tv_cost_money;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mywallet);
		View li_left = findViewById(R.id.left_ll);
		li_left.setVisibility(View.VISIBLE);
		li_left.setOnClickListener(this);
		TextView tv_center = (TextView) findViewById(R.id.center);
		tv_center.setText("我的钱包");
		tv_center.setVisibility(View.VISIBLE);
		tv_merchantbalance = (TextView) findViewById(R.id.tv_merchantbalance);
		tv_huabibalance = (TextView) findViewById(R.id.tv_huabibalance);
		tv_walletbalance = (TextView) findViewById(R.id.tv_walletbalance);
		tv_remain = (TextView) findViewById(R.id.tv_remain);
        tv_cost_money = (TextView)findViewById(R.id.tv_cost_money);
		// The wallet is requested once per creation of this screen; nothing else in this class
		// asks again.
		mMerchantLogic.requestMyWallet();
	}

	@Override
	protected void handleStateMessage(Message msg) {
		// The base class handles the message first, and then only the wallet code is handled here.
		super.handleStateMessage(msg);
		switch (msg.what) {
		case -1879048177: // wallet request succeeded
			dismissDialog(progressDialog);
			// msg.obj is cast to MyWalletInFo; a null result leaves all five views as the layout
			// set them.
			MyWalletInFo mMyWalletInFo = (MyWalletInFo) msg.obj;
			if (mMyWalletInFo != null) {
				tv_merchantbalance.setText(mMyWalletInFo.money_balance);// 商家钱包
				tv_huabibalance.setText(mMyWalletInFo.money);// 商家金币
				tv_walletbalance.setText(mMyWalletInFo.points);//商家积分
				tv_remain.setText(mMyWalletInFo.remain);//商家预存款
                tv_cost_money.setText(mMyWalletInFo.cost_money);//商家货款余额
			}
			break;

		// Any other message code is ignored by this screen.
		default:
			break;
		}
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		mMerchantLogic = LogicFactory.getLogicByClass(IMerchantLogic.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;

		default:
			break;
		}
	}
}
