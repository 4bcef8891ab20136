package com.lanrerix.client.ui.membership.money;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.ui.adapter.PaySubAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.balance.data.PayTypeItem;
import com.lanrerix.platform.request.balance.data.PlayItem;
import com.lanrerix.shop5_sm8834_2.R;
import com.lanrerix.shop5_sm8834_2.wxapi.WXPayEntryActivity;

/**
 * 未来钱包充值:按时长、按月的充值套餐,点一个套餐即下单并用微信支付。
 */
public class ChongzhiSubActivity extends BaseActivity implements View.OnClickListener, PaySubAdapter.paytype {
	/** 充值说明,由会员中心(MemberFragment)取用户信息后设置 */
	public static String discount_pay_notice;
	/** 支付方式 paytypeid:2.微信 */
	private static final String PAYTYPE_WX = "2";
	private TextView tv_timetitle, tv_monthtitle;
	private ListView lv_time, lv_month;
	private IUserLogic mUserLogic;
	private Dialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chongzhi_sub);
		findViewById(R.id.left_ll).setOnClickListener(this);
		((TextView) findViewById(R.id.center)).setText("未来钱包充值");
		TextView tv_notice = (TextView) findViewById(R.id.tv_notice);
		if (!TextUtils.isEmpty(discount_pay_notice)) {
			tv_notice.setText(discount_pay_notice);
		}
		tv_timetitle = (TextView) findViewById(R.id.tv_timetitle);
		tv_monthtitle = (TextView) findViewById(R.id.tv_monthtitle);
		lv_time = (ListView) findViewById(R.id.lv_time);
		lv_month = (ListView) findViewById(R.id.lv_month);
		progressDialog = showProgressDialog(R.string.dlg_wating);
		mUserLogic.requestPalyMoney(PAYTYPE_WX);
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
		case 268435558:
			// 套餐列表
			dismissDialog(progressDialog);
			PlayItem play = (PlayItem) msg.obj;
			if (play.code != 1) {
				showToast(play.msg);
				break;
			}
			tv_timetitle.setText(play.timetitle);
			tv_monthtitle.setText(play.monthtitle);
			lv_time.setAdapter(new PaySubAdapter(this, play.timelist, this));
			lv_month.setAdapter(new PaySubAdapter(this, play.monthlist, this));
			break;
		case 268435559:
		case 268435561:
			dismissDialog(progressDialog);
			showToast("网络错误，请稍后重试");
			break;
		case 268435560:
			// 下单返回,调起微信支付
			dismissDialog(progressDialog);
			PayTypeItem item = (PayTypeItem) msg.obj;
			if (item.code != 1) {
				showToast(item.msg);
			} else if (!WXPayEntryActivity.pay(this, item.wx_appid, item.wx_mch_id, item.prepay_id,
					item.nonce_str, item.sign, "chongzhi")) {
				showToast("未安装微信，无法支付");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void pay(String id) {
		progressDialog = showProgressDialog(R.string.dlg_wating);
		mUserLogic.requestPayType(id, PAYTYPE_WX);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.left_ll) {
			finish();
		}
	}
}
