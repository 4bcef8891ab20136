package com.lanrerix.client.ui.home;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.model.RechargeCard;
import com.lanrerix.client.ui.adapter.DepositRechargeAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.newplatform.chongzhi.data.PayTypeItem;
import com.lanrerix.platform.request.market.home.data.DepositRechargeResult;
import com.lanrerix.shop5_sm8834_2.R;
import com.lanrerix.shop5_sm8834_2.wxapi.WXPayEntryActivity;

/**
 * 预存充值:商家(weid)的预存套餐列表,点"充值"下单并用微信支付。
 */
public class DepositRechargeActivity extends BaseActivity implements View.OnClickListener,
		DepositRechargeAdapter.OnGoToPay {
	/** 商家weid,由开启本界面的界面(HappyShoppingActivity)设置 */
	public static String weid = "";
	/** 支付方式 paytypeid:2.微信 */
	private static final String PAYTYPE_WX = "2";
	private TextView tv_desc;
	private ListView lv_recharge;
	private IMarketLogic marketLogic;
	private Dialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deposit_recharge);
		findViewById(R.id.left_ll).setOnClickListener(this);
		((TextView) findViewById(R.id.center)).setText("预存充值");
		tv_desc = (TextView) findViewById(R.id.tv_desc);
		lv_recharge = (ListView) findViewById(R.id.lv_recharge);
		progressDialog = showProgressDialog(R.string.dlg_wating);
		marketLogic.resquestDepositRecharge(weid);
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		marketLogic = LogicFactory.getLogicByClass(IMarketLogic.class);
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		case 1342177394:
			// 预存套餐列表
			dismissDialog(progressDialog);
			DepositRechargeResult result = (DepositRechargeResult) msg.obj;
			if (result.code != 1) {
				showToast(result.msg);
				break;
			}
			tv_desc.setText(result.desc);
			lv_recharge.setAdapter(new DepositRechargeAdapter(this, result.cardList, this));
			break;
		case 1342177396:
			// 下单返回,调起微信支付
			dismissDialog(progressDialog);
			PayTypeItem item = (PayTypeItem) msg.obj;
			if (item.code != 1) {
				showToast(item.msg);
			} else if (!WXPayEntryActivity.pay(this, item.wx_appid, item.wx_mch_id, item.prepay_id,
					item.nonce_str, item.sign, "remain")) {
				showToast("未安装微信，无法支付");
			}
			break;
		// 1342177395/1342177397:逻辑层对请求开始等非成功事件也发,不作失败提示(等待框可取消)
		default:
			break;
		}
	}

	@Override
	public void gotopay(RechargeCard model) {
		progressDialog = showProgressDialog(R.string.dlg_wating);
		// apitype "0":按套餐下单,不另传金额
		marketLogic.resquestRechargePay(model.id, PAYTYPE_WX, "0", "", model.realpay, weid);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.left_ll) {
			finish();
		}
	}
}
