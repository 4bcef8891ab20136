package com.lanrerix.client.ui.registershop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.ui.adapter.RegisterPackageListAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.registershop.data.PackageDetail;
import com.lanrerix.platform.request.registershop.data.PackagePayResult;
import com.lanrerix.platform.request.registershop.data.PackageinfoResult;
import com.lanrerix.platform.utils.PayResult;
import com.lanrerix.platform.utils.SignUtils;
import com.lanrerix.shop5_sm8834_2.wxapi.WXPayEntryActivity;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

/**
 * 商家入驻选择开店套餐并支付（1 支付宝、2 微信），支付成功后进入结束页。
 */
public class Register_package_choose extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private static final int SDK_PAY_FLAG = 1;
	private ArrayList<PackageDetail> packageList = new ArrayList<PackageDetail>();
	private RegisterPackageListAdapter adapter;
	private int selected = -1;
	private IUserLogic mUserLogic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_package_choose);
		View backView = findViewById(R.id.left_ll);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(this);
		TextView tv_title = (TextView) findViewById(R.id.center);
		tv_title.setText("选择套餐");
		tv_title.setVisibility(View.VISIBLE);
		GridView gv = (GridView) findViewById(R.id.gv_package);
		adapter = new RegisterPackageListAdapter(this, packageList);
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(this);
		findViewById(R.id.btn_pay).setOnClickListener(this);
		mUserLogic.requestShoppackage();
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
		case 268435566:// 套餐列表
			PackageinfoResult result = (PackageinfoResult) msg.obj;
			packageList.clear();
			if (result.packageList != null) {
				packageList.addAll(result.packageList);
			}
			adapter.notifyDataSetChanged();
			break;
		case 268435568:// 套餐下单
			PackagePayResult pay = (PackagePayResult) msg.obj;
			if (pay.code != 1) {
				showToast(pay.msg);
			} else if (((RadioButton) findViewById(R.id.rb_wxpay)).isChecked()) {
				wxPay(pay);
			} else {
				aliPay(pay);
			}
			break;
		case 268435567:
		case 268435569:
			showToast(R.string.net_error);
			break;
		case SDK_PAY_FLAG:
			if ("9000".equals(new PayResult((String) msg.obj).getResultStatus())) {
				showToast("支付成功");
				startActivity(new Intent(this, Register_shop_end.class));
				finish();
			} else {
				showToast("支付未完成");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		selected = position;
		adapter.isCheck(position);
		adapter.notifyDataSetChanged();
	}

	private void aliPay(PackagePayResult info) {
		final String payInfo = SignUtils.alipayOrder(info.ali_partner, info.ali_seller_id, info.out_trade_no,
				info.title, info.desc, info.price, info.ali_notify_url, info.ali_private_key);
		new Thread(new Runnable() {
			@Override
			public void run() {
				sendMessage(SDK_PAY_FLAG, new PayTask(Register_package_choose.this).pay(payInfo));
			}
		}).start();
	}

	private void wxPay(PackagePayResult info) {
		if (!WXPayEntryActivity.pay(this, info.appid, info.mch_id, info.prepay_id, info.nonce_str, info.sign, "")) {
			showToast("请先安装微信");
		}
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.left_ll) {
			finish();
		} else if (i == R.id.btn_pay) {
			if (selected < 0) {
				showToast("请选择套餐");
				return;
			}
			mUserLogic.requestPackagepay(packageList.get(selected).id,
					((RadioButton) findViewById(R.id.rb_wxpay)).isChecked() ? "2" : "1");
		}
	}
}
