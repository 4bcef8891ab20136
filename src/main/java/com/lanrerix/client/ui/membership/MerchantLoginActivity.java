/*
 * Shows the merchant center screen, a list of rows that each open a merchant tool, and routes each
 * row tap through one onClick switch keyed by view id. Several target screens are configured
 * through their public static fields rather than Intent extras. onClick writes those fields just
 * before startActivity, and they keep their values until the next write. The pickup-code row opens
 * a dialog instead, and a non-empty code from it opens the order detail screen for that code.
 */
package com.lanrerix.client.ui.membership;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.Util;
import com.lanrerix.client.component.widget.dialog.LadingCodeDialog;
import com.lanrerix.client.ui.distribution.DistributorAccount;
import com.lanrerix.client.ui.home.WodaChargeActivity;
import com.lanrerix.client.ui.membership.shoporder.MyOrderActivity;
import com.lanrerix.client.ui.membership.shoporder.OrderDetailActivity;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

public class MerchantLoginActivity extends BaseActivity implements
		View.OnClickListener {

	private RelativeLayout rl_shangjia_shenghe;
	private RelativeLayout rl_shangjia_accountmanagement;
	private RelativeLayout rl_shangjia_chongzhi;
	private RelativeLayout rl_shangjia_jinbiback;
	private RelativeLayout rl_shangjia_shoppingorder;
	private RelativeLayout rl_proportion;
	private RelativeLayout rl_shangjia_exchangeorder;
	private RelativeLayout rl_shangjia_takedeliveryofgoodscode;
	private RelativeLayout rl_shangjia_mywallet;
	private RelativeLayout rl_shangjia_withdrawcash;
	private RelativeLayout rl_shangjia_ticket;
	/**
	 * Kept as a field so the submit callback can dismiss the same dialog; each tap on the
	 * pickup-code row replaces it with a new one.
	 */
	private LadingCodeDialog ladingcode;
	private RelativeLayout rl_bill;
	private RelativeLayout rl_shangjia_cost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_merchantlogin);
		initViews();

	}

	/**
	 * Must run after setContentView, because every findViewById here looks up the inflated layout;
	 * if an id is missing, the cast view is null and its setOnClickListener call throws.
	 */
	private void initViews() {
		TextView tv_center = (TextView) findViewById(R.id.center);
		tv_center.setVisibility(View.VISIBLE);
		tv_center.setText("商家中心");
		View li_left = findViewById(R.id.left_ll);
		li_left.setVisibility(View.VISIBLE);
		li_left.setOnClickListener(this);
		rl_shangjia_shenghe = (RelativeLayout) findViewById(R.id.rl_shangjia_shenghe);//下单核销
		rl_shangjia_accountmanagement = (RelativeLayout) findViewById(R.id.rl_shangjia_accountmanagement);//申请预约账号
		rl_shangjia_chongzhi = (RelativeLayout) findViewById(R.id.rl_shangjia_chongzhi);//商家充值
		rl_shangjia_jinbiback = (RelativeLayout) findViewById(R.id.rl_shangjia_jinbiback);//金币回退
		rl_shangjia_shoppingorder = (RelativeLayout) findViewById(R.id.rl_shangjia_shoppingorder);//购物订单处理
		rl_shangjia_exchangeorder = (RelativeLayout) findViewById(R.id.rl_shangjia_exchangeorder);//兑换订单处理
		rl_shangjia_takedeliveryofgoodscode = (RelativeLayout) findViewById(R.id.rl_shangjia_takedeliveryofgoodscode);//提货码核销
		rl_shangjia_mywallet = (RelativeLayout) findViewById(R.id.rl_shangjia_mywallet);//我的钱包
		rl_shangjia_withdrawcash = (RelativeLayout) findViewById(R.id.rl_shangjia_withdrawcash);//我的金币
		rl_proportion = (RelativeLayout) findViewById(R.id.rl_proportion);//微信余额分配比例
		rl_bill = (RelativeLayout) findViewById(R.id.rl_bill);//微信账单
		rl_shangjia_ticket=(RelativeLayout) findViewById(R.id.rl_shangjia_ticket);// 我的票务
		rl_shangjia_cost=(RelativeLayout) findViewById(R.id.rl_shangjia_cost);//货款提现
		// Each row gets this activity as its listener, so all taps arrive in onClick; a row left
		// unregistered would do nothing when tapped.
		rl_shangjia_shoppingorder.setOnClickListener(this);
		rl_shangjia_exchangeorder.setOnClickListener(this);
		rl_shangjia_takedeliveryofgoodscode.setOnClickListener(this);
		rl_shangjia_mywallet.setOnClickListener(this);
		rl_shangjia_withdrawcash.setOnClickListener(this);
		rl_shangjia_shenghe.setOnClickListener(this);
		rl_shangjia_accountmanagement.setOnClickListener(this);
		rl_shangjia_chongzhi.setOnClickListener(this);
		rl_proportion.setOnClickListener(this);
		rl_bill.setOnClickListener(this);
		rl_shangjia_ticket.setOnClickListener(this);
		rl_shangjia_cost.setOnClickListener(this);
		rl_shangjia_jinbiback.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) { 
		// Dispatch is by view id only; ids with no case fall through and nothing happens.
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;
		case R.id.rl_shangjia_accountmanagement: // 预约账号申请
			// These three statics set up the account screen for an appointment account: acctype
			// "2" and the weid read from the "business_weid" config key are stored before the
			// screen starts.
			DistributorAccount.apiact = "wechats_account";
			DistributorAccount.acctype = "2";
			DistributorAccount.weid = PlatformConfig.getString("business_weid");
			startActivity(new Intent(MerchantLoginActivity.this,
					DistributorAccount.class));
			break;
		case R.id.rl_shangjia_shenghe: // 核销
			startActivity(new Intent(MerchantLoginActivity.this,
					CashPayOrderActivity.class));
			break;
		case R.id.rl_shangjia_chongzhi:
			startActivity(new Intent(MerchantLoginActivity.this,
					WodaChargeActivity.class));
			break;
		case R.id.rl_shangjia_jinbiback: // 金币回退
			// HuaBiBackActivity serves four rows, and the type string chosen here
			// ("wechats_takecash", "wallet", "ticket_takecash" or "cost_takecash") is the only
			// difference between them.
			HuaBiBackActivity.type = "wechats_takecash";
			startActivity(new Intent(MerchantLoginActivity.this,
					HuaBiBackActivity.class));
			break;
		case R.id.rl_shangjia_shoppingorder:
			// The shopping and exchange rows open the same MyOrderActivity with category "all";
			// they differ only in shop_type, "0" for shopping and "1" for exchange.
			MyOrderActivity.category = "all";
			MyOrderActivity.shop_type = "0";
			startActivity(new Intent(MerchantLoginActivity.this,
					MyOrderActivity.class));
			break;
		case R.id.rl_shangjia_exchangeorder:
			MyOrderActivity.category = "all";
			MyOrderActivity.shop_type = "1";
			startActivity(new Intent(MerchantLoginActivity.this,
					MyOrderActivity.class));
			break;
		case R.id.rl_shangjia_takedeliveryofgoodscode:
			// This row opens no screen directly; the dialog's callback decides whether the order
			// detail screen starts.
			showLadingDialog();
			break;
		case R.id.rl_shangjia_mywallet:
			startActivity(new Intent(MerchantLoginActivity.this,
					MyWalletActivity.class));
			break;
		case R.id.rl_shangjia_withdrawcash:
			HuaBiBackActivity.type = "wallet";
			startActivity(new Intent(MerchantLoginActivity.this,
					HuaBiBackActivity.class));
			break;
		case R.id.rl_proportion:
			startActivity(new Intent(MerchantLoginActivity.this,
					WalletProportionActivity.class));
			break;
		case R.id.rl_bill:
			// When the "my_bill_url" config value is empty, the tap does nothing; otherwise the
			// value is read again and opened in a web view titled 账单.
			if(!StringUtil.isEmpty(PlatformConfig.getString("my_bill_url")))
				Util.openByWebView(this,
						PlatformConfig.getString("my_bill_url"), "账单");
			break;
		case R.id.rl_shangjia_ticket:
			HuaBiBackActivity.type = "ticket_takecash";
			startActivity(new Intent(MerchantLoginActivity.this, HuaBiBackActivity.class));
			break;
		case R.id.rl_shangjia_cost:
			HuaBiBackActivity.type = "cost_takecash";
			startActivity(new Intent(MerchantLoginActivity.this, HuaBiBackActivity.class));
			break;
		}
	}

	/**
	 * 提货码
	 */
	private void showLadingDialog() {
		// A new dialog and callback are built on every tap, and the callback closes over this
		// activity to start screens and show toasts.
		ladingcode = new LadingCodeDialog(this, new LadingCodeDialog.DialogCallBack() {

			@Override
			public void submit(String ladingCode) {
				// An empty code leaves the dialog open and only shows a toast; a non-empty one is
				// used as the order id, with apitype "shangjia" set before the detail screen
				// starts.
				if (!StringUtil.isEmpty(ladingCode)) {
					OrderDetailActivity.orderid = ladingCode;
					OrderDetailActivity.apitype = "shangjia";
					startActivity(new Intent(MerchantLoginActivity.this,
							OrderDetailActivity.class));
					// Dismissed only after startActivity, so a failed submit never closes the
					// dialog.
					ladingcode.dismiss();
				} else {
					showToast("请输入提货码");
				}

			}

			// Cancelling needs no extra work here.
			@Override
			public void cancel() {

			}

		});
		ladingcode.show();
	}

}
