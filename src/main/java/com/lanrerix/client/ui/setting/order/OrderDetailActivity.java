/*
 * Shows one order's details: consignee, shop, goods, delivery and payment types, optional codes,
 * merchant contact, phone-credit deduction, freight, total, order time and remark. onCreate sends
 * requestOrderDetails with the static orderid and apitype. handleStateMessage then fills every
 * view from the reply in one pass. The tracking link hands orderid to ExpressQueryActivity through
 * that class's static field before starting it.
 */
package com.lanrerix.client.ui.setting.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.component.widget.ScrollListView;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.ui.adapter.OrderDetailAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.market.order.data.OrderDetailResult;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

public class OrderDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private ScrollListView lv_orderlist;
	private TextView tv_od_consigneename, tv_od_phone, tv_od_address,
			tv_storename, tv_ordernum, tv_sendtypestr, tv_paytypestr,
			tv_total, tv_ordtime, tv_yungfei, tv_dikuo, tv_kuaidiorder,
			tv_remark;
	private LinearLayout ll_dikuo, ll_express;
	private IMarketLogic marketLogic;
	/**
	 * Static and set by the caller before launch; it is also passed on to ExpressQueryActivity.
	 */
	public static String orderid;// 订单id
	private OrderDetailAdapter adapter;
	private TextView tv_express_query, tv_shngjiaaddress, tv_shangjiamobile,
			tv_ordertype;
	private RelativeLayout rl_kuaidiorder, rl_exchangecode, rl_ordertype,
			rl_shangjiamobile, rl_shngjiaaddress;
	private TextView tv_exchangecode;
	/**
	 * Sent with the detail request alongside orderid; it holds the empty string unless a caller
	 * assigns it.
	 */
	public static String apitype = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderdetailactivity);

		marketLogic.requestOrderDetails(orderid, apitype);
		initViews();
	}

	private void initViews() {
		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);

		TextView center = (TextView) findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		center.setText("订单详情");

		lv_orderlist = (ScrollListView) findViewById(R.id.lv_orderlist);
		tv_od_consigneename = (TextView) findViewById(R.id.tv_od_consigneename);
		tv_od_phone = (TextView) findViewById(R.id.tv_od_phone);
		tv_od_address = (TextView) findViewById(R.id.tv_od_address);
		tv_storename = (TextView) findViewById(R.id.tv_storename);
		tv_ordernum = (TextView) findViewById(R.id.tv_ordernum);
		tv_sendtypestr = (TextView) findViewById(R.id.tv_sendtypestr);
		tv_paytypestr = (TextView) findViewById(R.id.tv_paytypestr);
		tv_total = (TextView) findViewById(R.id.tv_total);
		tv_ordtime = (TextView) findViewById(R.id.tv_ordtime);
		ll_dikuo = (LinearLayout) findViewById(R.id.ll_dikuo);
		tv_yungfei = (TextView) findViewById(R.id.tv_yungfei);
		tv_dikuo = (TextView) findViewById(R.id.tv_dikuo);
		rl_kuaidiorder = (RelativeLayout) findViewById(R.id.rl_kuaidiorder);
		tv_kuaidiorder = (TextView) findViewById(R.id.tv_kuaidiorder);
		tv_remark = (TextView) findViewById(R.id.tv_remark);

		tv_express_query = (TextView) findViewById(R.id.tv_express_query);
		tv_express_query.setOnClickListener(this);
		ll_express = (LinearLayout) findViewById(R.id.ll_express);

		rl_exchangecode = (RelativeLayout) findViewById(R.id.rl_exchangecode);
		rl_ordertype = (RelativeLayout) findViewById(R.id.rl_ordertype);
		tv_exchangecode = (TextView) findViewById(R.id.tv_exchangecode);
		tv_ordertype = (TextView) findViewById(R.id.tv_ordertype);

		rl_shangjiamobile = (RelativeLayout) findViewById(R.id.rl_shangjiamobile);
		rl_shngjiaaddress = (RelativeLayout) findViewById(R.id.rl_shngjiaaddress);
		tv_shangjiamobile = (TextView) findViewById(R.id.tv_shangjiamobile);
		tv_shngjiaaddress = (TextView) findViewById(R.id.tv_shngjiaaddress);
	}

	@Override
	protected void handleStateMessage(Message message) {
		super.handleStateMessage(message);
		switch (message.what) {
		// Only this message id is handled here; other ids are left to the base class call above.
		case 1342177340:
			OrderDetailResult result = (OrderDetailResult) message.obj;
			// A null reply is ignored; otherwise address, sendtype, paytype, phone_fee_price,
			// status and shop_type are dereferenced without checks, so the reply must carry them.
			if (result != null) {
				tv_od_consigneename.setText(result.address.realname);
				tv_od_phone.setText(result.address.mobile);
				// The full address is a plain concatenation of province, city, area and street,
				// with no separators.
				tv_od_address.setText(result.address.province + result.address.city
						+ result.address.area + result.address.address);

				tv_storename.setText(result.wechatsName);
				tv_ordernum.setText(result.ordersn);
				adapter = new OrderDetailAdapter(this, result.goodslist);
				lv_orderlist.setAdapter(adapter);
				// Send type 1 shows the carrier name, falling back to a default string when it is
				// empty; type 2 shows another fixed string; any other value leaves the text as
				// laid out.
				if (result.sendtype.equals("1")) {
					if (!StringUtil.isEmpty(result.expresscom)) {
						tv_sendtypestr.setText(result.expresscom);
					} else {
						tv_sendtypestr.setText(getString(R.string.express));
					}

				} else if (result.sendtype.equals("2")) {
					tv_sendtypestr.setText(getString(R.string.since));
				}
				// Each listed pay type code maps to a fixed label; an unlisted code leaves the
				// field untouched.
				if (result.paytype.equals("1")) {
					tv_paytypestr.setText("支付宝");
				} else if (result.paytype.equals("2")) {
					tv_paytypestr.setText("微信");
				} else if (result.paytype.equals("3")) {
					tv_paytypestr.setText("现金");
				} else if (result.paytype.equals("4")) {
					tv_paytypestr.setText("话币支付");
				} else if (result.paytype.equals("9")) {
					tv_paytypestr.setText("话费支付");
				} else if (result.paytype.equals("8")) {
					tv_paytypestr.setText("提货券支付");
				} else if (result.paytype.equals("5")) {
					tv_paytypestr.setText("银行卡支付");
				}
				// The optional rows below share one rule: the row is shown with its value when
				// that value is non-empty, and set to GONE otherwise.
				if (!StringUtil.isEmpty(result.expresssn)) {
					tv_kuaidiorder.setText(result.expresssn);
					rl_kuaidiorder.setVisibility(View.VISIBLE);
				} else {
					rl_kuaidiorder.setVisibility(View.GONE);
				}

				if (!StringUtil.isEmpty(result.exchange_code)) {
					tv_exchangecode.setText(result.exchange_code);
					rl_exchangecode.setVisibility(View.VISIBLE);
				} else {
					rl_exchangecode.setVisibility(View.GONE);
				}
				if (!StringUtil.isEmpty(result.from_source)) {
					tv_ordertype.setText(result.from_source);
					rl_ordertype.setVisibility(View.VISIBLE);
				} else {
					rl_ordertype.setVisibility(View.GONE);
				}
				if (!StringUtil.isEmpty(result.mobile_sj)) {
					tv_shangjiamobile.setText(result.mobile_sj);
					rl_shangjiamobile.setVisibility(View.VISIBLE);
				} else {
					rl_shangjiamobile.setVisibility(View.GONE);
				}
				if (!StringUtil.isEmpty(result.address_sj)) {
					tv_shngjiaaddress.setText(result.address_sj);
					rl_shngjiaaddress.setVisibility(View.VISIBLE);
				} else {
					rl_shngjiaaddress.setVisibility(View.GONE);
				}

				// phone_fee_price must parse as a number. Example: 2.5 with max_phone_fee 250
				// shows 250话币抵扣2.5元; 0.00 leaves the row at its layout visibility, since this
				// branch only ever makes it visible.
				if ((Double.valueOf(result.phone_fee_price) - 0.00) > 0.00) {
					ll_dikuo.setVisibility(View.VISIBLE);
					tv_dikuo.setText(result.max_phone_fee + "话币抵扣"
							+ result.phone_fee_price + "元");
				}
				// Status 0 hides the section holding the tracking link; any other status shows it.
				if (result.status.equals("0")) {
					ll_express.setVisibility(View.GONE);
				} else {
					ll_express.setVisibility(View.VISIBLE);
				}

				tv_yungfei.setText(getString(R.string.rmb)
						+ result.dispatchprice);
				// Shop type 0 shows total with the currency prefix; other types show price exactly
				// as sent, with no prefix.
				if (result.shop_type.equals("0")) {
					tv_total.setText(getString(R.string.rmb) + result.total);
				} else {
					tv_total.setText(result.price);
				}

				tv_ordtime.setText(getString(R.string.xiadan) + result.createtime);
				tv_remark.setText(result.remark);
			}

			break;

		}

	}

	@Override
	protected void initLogics() {
		super.initLogics();
		marketLogic = LogicFactory.getLogicByClass(IMarketLogic.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;
		// The target reads its order id from a static field, so the id is assigned before the
		// activity starts.
		case R.id.tv_express_query:
			ExpressQueryActivity.orderid = orderid;
			this.startActivity(new Intent(this, ExpressQueryActivity.class));
			break;
		}

	}
}
