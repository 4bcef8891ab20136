package com.lanrerix.client.ui.distribution;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.ui.adapter.BeDistributorAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.distribution.data.DistributionInfoResult;
import com.lanrerix.platform.request.distribution.data.GradeinfoResult;
import com.lanrerix.platform.request.distribution.data.Gradinfo;
import com.lanrerix.platform.utils.PayResult;
import com.lanrerix.platform.utils.SignUtils;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;
import com.lanrerix.shop5_sm8834_2.wxapi.WXPayEntryActivity;

import java.util.ArrayList;

/**
 * 成为分销商：等级列表，高于当前等级的可升级并支付（1 支付宝、2 微信）。
 * 当前等级用服务器为登录用户返回的等级；服务器未返回时才用调用方设置的静态 currentgrade。
 */
public class BeDistributor extends BaseActivity implements View.OnClickListener, BeDistributorAdapter.UpgradetovipListener {
	public static String currentgrade;
	private static final int SDK_PAY_FLAG = 1;
	private ArrayList<Gradinfo> gradinfoList = new ArrayList<Gradinfo>();
	private BeDistributorAdapter adapter;
	private String paytype = "1";
	private IUserLogic mUserLogic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.distribution_bedistributor);
		View title = findViewById(R.id.left_ll);
		title.setVisibility(View.VISIBLE);
		title.setOnClickListener(this);
		TextView centerview = (TextView) findViewById(R.id.center);
		centerview.setText("会员升级");
		centerview.setVisibility(View.VISIBLE);
		adapter = new BeDistributorAdapter(this, gradinfoList, this);
		((ListView) findViewById(R.id.lv_grade)).setAdapter(adapter);
		mUserLogic.gradeinfo();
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
		case 268435540:// 等级列表
			GradeinfoResult result = (GradeinfoResult) msg.obj;
			if (result.code == 1 && result.gradinfoList != null) {
				adapter.myGradincode(StringUtil.isNullOrEmpty(result.gradecode) ? currentgrade : result.gradecode);
				gradinfoList.clear();
				gradinfoList.addAll(result.gradinfoList);
				adapter.notifyDataSetChanged();
			} else {
				showToast(result.msg);
			}
			break;
		case 268435542:// 升级订单
			DistributionInfoResult info = (DistributionInfoResult) msg.obj;
			if (info.code != 1) {
				showToast(info.msg);
			} else if (paytype.equals("2")) {
				wxPay(info);
			} else {
				aliPay(info);
			}
			break;
		case 268435541:
		case 268435543:
			showToast(R.string.net_error);
			break;
		case SDK_PAY_FLAG:
			if ("9000".equals(new PayResult((String) msg.obj).getResultStatus())) {
				showToast("支付成功");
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
	public void determine(final int postions) {
		new AlertDialog.Builder(this).setTitle("选择支付方式").setItems(new String[] { "支付宝", "微信" },
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						paytype = String.valueOf(which + 1);
						mUserLogic.updategrade(gradinfoList.get(postions).code, paytype);
					}
				}).show();
	}

	private void aliPay(DistributionInfoResult info) {
		final String payInfo = SignUtils.alipayOrder(info.ali_partner, info.ali_seller_id, info.out_trade_no,
				info.title, info.desc, info.price, info.ali_notify_url, info.ali_private_key);
		new Thread(new Runnable() {
			@Override
			public void run() {
				sendMessage(SDK_PAY_FLAG, new PayTask(BeDistributor.this).pay(payInfo));
			}
		}).start();
	}

	private void wxPay(DistributionInfoResult info) {
		if (!WXPayEntryActivity.pay(this, info.appid, info.mch_id, info.prepay_id, info.nonce_str, info.sign, "")) {
			showToast("请先安装微信");
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.left_ll) {
			finish();
		}
	}
}
