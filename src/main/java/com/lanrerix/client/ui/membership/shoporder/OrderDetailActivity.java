/*
 * Shows one shop order's details and lets the user confirm, cancel, finish or close it. onCreate
 * requests the details for the static orderid and apitype. The reply arrives in
 * handleStateMessage, which fills the views and chooses which action buttons to show from the
 * order's status and sendtype. Each button opens a dialog that sends an operation code for the
 * stored order_id through the merchant logic. The operation reply then either closes the screen,
 * returning the category to the caller, or shows the server's message.
 */
package com.lanrerix.client.ui.membership.shoporder;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.component.widget.ScrollListView;
import com.lanrerix.client.component.widget.dialog.ConfirmDialog;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.logic.i.IMerchantLogic;
import com.lanrerix.client.ui.adapter.OrderDetailAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.datarequest.order.data.OrderOpResult;
import com.lanrerix.platform.request.market.order.data.OrderDetailResult;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

/**
 * Logic replies come back through handleStateMessage from BaseActivity rather than through
 * callbacks, so every network result in this screen is dispatched by message code there.
 */
public class OrderDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private ScrollListView lv_orderlist;// 商品列表容器
	private TextView tv_od_consigneename;// tv_od_consigneename收货人名字
	private TextView tv_od_phone;// tv_od_phone手机号
	private TextView tv_od_address;// tv_od_address地址信息
	private TextView tv_storename;// tv_storename店铺名
	private TextView tv_ordernum;// tv_ordernum订单编号
	private TextView tv_sendtypestr;// 配送方式
	private TextView tv_paytypestr;// 支付方式
	private TextView tv_total;// 总共多少钱
	private TextView tv_ordtime;// 下单时间
	private TextView tv_yungfei;// 运费
	private TextView tv_remark;// 备注
	private TextView tv_dikuo;// 抵扣金额
	private LinearLayout ll_dikuo;// 抵扣外部容器
	private TextView tv_kuaidiorder;// 快递单号
	private RelativeLayout rl_kuaidiorder;// 快递单号外部容器
	private RelativeLayout rl_exchangecode;// 提货券
	private RelativeLayout rl_ordertype;// 订单类型
	private TextView tv_exchangecode;// 提货券
	private TextView tv_ordertype;// 订单类型
	private LinearLayout ll_orderstatus;// 订单状态
	private TextView tv_order_sure, tv_order_cancel, tv_order_finish,
			tv_order_close;
	/**
	 * Assigned in initLogics; onCreate calls requestOrderDetails on it right after super.onCreate.
	 */
	private IMarketLogic marketLogic;
	private IMerchantLogic merchantLogic;
	/**
	 * Server-side order id taken from the loaded detail; every operation request uses it, not the
	 * static orderid.
	 */
	private String order_id;
	/**
	 * Status string from the last detail load; only its comparison against "0" to "3" affects the
	 * screen.
	 */
	private String current_status;
	/**
	 * Static, so it outlives the instance; it is put into the result intent as the "category"
	 * extra after a successful operation.
	 */
	public static String category;// 订单类别
	/**
	 * Sent as the remark for finish and close operations; nothing in this class changes it from
	 * the empty string.
	 */
	private String order_remark = "";
	/**
	 * Static input read in onCreate, so it must already hold the order to show when the activity
	 * starts.
	 */
	public static String orderid;
	/**
	 * Static request type passed with orderid to requestOrderDetails; it defaults to the empty
	 * string.
	 */
	public static String apitype = "";
	private String order_expresscom;
	private String order_expresssn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderdetailactivity_sj);
		// The request is sent before initViews, but the views are only touched when the reply
		// message is handled.
		marketLogic.requestOrderDetails(orderid, apitype);
		initViews();
	}

	/**
	 * Looks up every view and attaches this activity as the click listener for the back area and
	 * the four action buttons.
	 */
	private void initViews() {
		View left_ll = findViewById(R.id.left_ll);
		left_ll.setVisibility(View.VISIBLE);
		left_ll.setOnClickListener(this);
		TextView tv_title = (TextView) findViewById(R.id.center);
		tv_title.setVisibility(View.VISIBLE);
		tv_title.setText("订单详情");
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
		ll_orderstatus = (LinearLayout) findViewById(R.id.ll_orderstatus);
		tv_order_sure = (TextView) findViewById(R.id.tv_order_sure);
		tv_order_cancel = (TextView) findViewById(R.id.tv_order_cancel);
		tv_order_finish = (TextView) findViewById(R.id.tv_order_finish);
		tv_order_close = (TextView) findViewById(R.id.tv_order_close);
		tv_order_sure.setOnClickListener(this);
		tv_order_cancel.setOnClickListener(this);
		tv_order_finish.setOnClickListener(this);
		tv_order_close.setOnClickListener(this);
		rl_exchangecode = (RelativeLayout) findViewById(R.id.rl_exchangecode);
		rl_ordertype = (RelativeLayout) findViewById(R.id.rl_ordertype);
		tv_exchangecode = (TextView) findViewById(R.id.tv_exchangecode);
		tv_ordertype = (TextView) findViewById(R.id.tv_ordertype);
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		// Detail loaded. A null payload leaves the screen unchanged. Any exception while filling
		// the views is caught and shows a not-found toast, and fields already set stay visible.
		case 1342177340:// 订单详情加载成功
			OrderDetailResult resultobj = (OrderDetailResult) msg.obj;
			if (resultobj != null) {
				try {
					order_id = resultobj.id;
					current_status = resultobj.status;
					// Visibility rules: "0", "3" and any other status hide confirm, cancel and
					// finish. With sendtype "2", status "1" or "2" shows only finish. Otherwise
					// "1" shows confirm and "2" shows cancel. In those last two cases finish and
					// close keep their previous visibility.
					if (current_status.equals("0")) {
						tv_order_sure.setVisibility(View.GONE);
						tv_order_cancel.setVisibility(View.GONE);
						tv_order_finish.setVisibility(View.GONE);
					} else if (current_status.equals("1")) {
						if (resultobj.sendtype.equals("2")) {
							tv_order_sure.setVisibility(View.GONE);
							tv_order_cancel.setVisibility(View.GONE);
							tv_order_finish.setVisibility(View.VISIBLE);
							tv_order_close.setVisibility(View.GONE);
						} else {
							tv_order_sure.setVisibility(View.VISIBLE);
							tv_order_cancel.setVisibility(View.GONE);
						}
					} else if (current_status.equals("2")) {
						if (resultobj.sendtype.equals("2")) {
							tv_order_sure.setVisibility(View.GONE);
							tv_order_cancel.setVisibility(View.GONE);
							tv_order_finish.setVisibility(View.VISIBLE);
							tv_order_close.setVisibility(View.GONE);
						} else {
							tv_order_sure.setVisibility(View.GONE);
							tv_order_cancel.setVisibility(View.VISIBLE);
						}
					} else if (current_status.equals("3")) {
						tv_order_sure.setVisibility(View.GONE);
						tv_order_cancel.setVisibility(View.GONE);
						tv_order_finish.setVisibility(View.GONE);
					} else {
						tv_order_sure.setVisibility(View.GONE);
						tv_order_cancel.setVisibility(View.GONE);
						tv_order_finish.setVisibility(View.GONE);
						tv_order_close.setVisibility(View.GONE);
					}

					tv_od_consigneename.setText(resultobj.address.realname);
					tv_od_phone.setText(resultobj.address.mobile);
					// Parts are joined with no separator; province "A", city "B", area "C",
					// address "D" display as "ABCD".
					tv_od_address.setText(resultobj.address.province
							+ resultobj.address.city + resultobj.address.area
							+ resultobj.address.address);
					tv_storename.setText(resultobj.wechatsName);
					tv_ordernum.setText("订单号：" + resultobj.ordersn);

					// A new adapter is built on every successful load, so a reload replaces the
					// goods list.
					adapter = new OrderDetailAdapter(OrderDetailActivity.this,
							resultobj.goodslist);
					lv_orderlist.setAdapter(adapter);
					// 1 快递 2 自提
					if (resultobj.sendtype.equals("1")) {
						// For delivery, a courier company name from the server replaces the
						// generic express label.
						if (!StringUtil.isEmpty(resultobj.expresscom)) {
							tv_sendtypestr.setText(resultobj.expresscom);
						} else {
							tv_sendtypestr.setText(getString(R.string.express));
						}

					} else if (resultobj.sendtype.equals("2")) {
						tv_sendtypestr.setText(getString(R.string.since));
					}
					// 1支付宝 2微信 3现金 4话币
					if (resultobj.paytype.equals("1")) {
						// Pay types outside 1, 2, 3, 4, 5, 8 and 9 leave the field with whatever
						// text it already had.
						tv_paytypestr.setText("支付宝");
					} else if (resultobj.paytype.equals("2")) {
						tv_paytypestr.setText("微信");
					} else if (resultobj.paytype.equals("3")) {
						tv_paytypestr.setText("现金");
					} else if (resultobj.paytype.equals("4")) {
						tv_paytypestr.setText("话币支付");
					} else if (resultobj.paytype.equals("9")) {
						tv_paytypestr.setText("话费支付");
					} else if (resultobj.paytype.equals("8")) {
						tv_paytypestr.setText("提货券支付");
					} else if (resultobj.paytype.equals("5")) {
						tv_paytypestr.setText("银行卡支付");
					}
					// The express number, exchange code and order source rows each appear only
					// when their value is non-empty.
					if (!StringUtil.isEmpty(resultobj.expresssn)) {
						tv_kuaidiorder.setText(resultobj.expresssn);
						rl_kuaidiorder.setVisibility(View.VISIBLE);
					} else {
						rl_kuaidiorder.setVisibility(View.GONE);
					}
					if (!StringUtil.isEmpty(resultobj.exchange_code)) {
						tv_exchangecode.setText(resultobj.exchange_code);
						rl_exchangecode.setVisibility(View.VISIBLE);
					} else {
						rl_exchangecode.setVisibility(View.GONE);
					}
					if (!StringUtil.isEmpty(resultobj.from_source)) {
						tv_ordertype.setText(resultobj.from_source);
						rl_ordertype.setVisibility(View.VISIBLE);
					} else {
						rl_ordertype.setVisibility(View.GONE);
					}
					// Example: phone_fee_price "2.5" parses to 2.5, which is greater than 0, so
					// the row reads max_phone_fee + "金币抵扣2.5元". A value of 0 or less leaves the
					// row as the layout set it. A non-numeric value throws, and the catch turns
					// that into the toast.
					if (Double.valueOf(resultobj.phone_fee_price) - 0 > 0) {
						ll_dikuo.setVisibility(View.VISIBLE);
						tv_dikuo.setText(resultobj.max_phone_fee
								+ "金币抵扣"
								+ resultobj.phone_fee_price
								+ "元");
					}
					tv_yungfei.setText(getString(R.string.rmb)
							+ resultobj.dispatchprice);
					tv_total.setText(getString(R.string.rmb)
							+ resultobj.goodsprice);
					tv_ordtime.setText(getString(R.string.xiadan)
							+ resultobj.createtime);
					tv_remark.setText(resultobj.remark);
				} catch (Exception e) {
					showToast("无该订单信息，请核查");
				}
			}
			break;
		// Operation reply. code 1 means success. On success the caller gets result code 1 with the
		// category extra and this screen finishes; on failure it stays open and shows msg.
		case -1879048165:// 订单操作结果
			OrderOpResult result = (OrderOpResult) msg.obj;
			if (result.code == 1) {
				Intent intent = new Intent(this, MyOrderActivity.class);
				intent.putExtra("category", category);
				setResult(1, intent);
				finish();
				showToast(result.info);
			} else {
				showToast(result.msg);
			}
			break;
		}
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		// Both logics are resolved by interface type; marketLogic loads the order and
		// merchantLogic changes it.
		marketLogic = LogicFactory.getLogicByClass(IMarketLogic.class);
		this.merchantLogic = LogicFactory.getLogicByClass(IMerchantLogic.class);
	}

	/**
	 * Holds the goods list adapter; it is replaced on each successful detail load.
	 */
	private OrderDetailAdapter adapter;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;
		case R.id.tv_order_sure:
			ShowConfirmDialog();
			break;
		case R.id.tv_order_cancel:
			ShowCancelDialog();
			break;
		case R.id.tv_order_finish:
			// Finish asks for confirmation first and sends op "3" with the remark and empty
			// express fields only after submit.
			ConfirmDialog confirmDialog_finish = new ConfirmDialog(this,new ConfirmDialog.DialogCallBack() {
						
						@Override
						public void submit() {
							merchantLogic.requestOrderOp(order_id, "3", order_remark, "","");
						}
						
						@Override
						public void cancel() {
						}
					});
			confirmDialog_finish.setSureTip("完成");
			confirmDialog_finish.setTip("确定要完成订单吗？");
			confirmDialog_finish.show();
			
			break;
			
		case R.id.tv_order_close:
			// Close works like finish but sends op "-1"; the cancel callback does nothing.
			ConfirmDialog confirmDialog_close = new ConfirmDialog(this,new ConfirmDialog.DialogCallBack() {
						
						@Override
						public void submit() {
							merchantLogic.requestOrderOp(order_id, "-1", order_remark, "","");
						}
						
						@Override
						public void cancel() {
						}
					});
			confirmDialog_close.setSureTip("关闭");
			confirmDialog_close.setTip("确定要关闭订单吗？");
			confirmDialog_close.show();
			break;
		}
	}

	/**
	 * Shows the cancel dialog, which needs a reason before it sends op "1".
	 */
	private void ShowCancelDialog() {
		View view_dialog = getLayoutInflater().inflate(
				R.layout.reasondialog, null);
		final Dialog dialog = new Dialog(this, R.style.Translucent_NoTitle);
		dialog.setContentView(view_dialog, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		TextView tv_finish = (TextView) view_dialog
				.findViewById(R.id.tv_submit);
		final EditText et_reason = (EditText) view_dialog
				.findViewById(R.id.et_reason);
		tv_finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The reason is trimmed, so input of only spaces is rejected. Example: "  late "
				// is sent as "late".
				if (et_reason.getText().toString().trim().equals("")) {
					showToast("请填写原因");
				} else {
					merchantLogic.requestOrderOp(order_id, "1", et_reason
							.getText().toString().trim(), "","");
					// The dialog closes only after a request is sent; an empty reason keeps it
					// open.
					dialog.dismiss();
				}
			}
		});
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		// Sets the vertical offset to the full display height and full-width wrap-content size;
		// onWindowAttributesChanged then applies these edited params.
		lp.y = this.getWindowManager().getDefaultDisplay().getHeight();
		lp.width = ViewGroup.LayoutParams.FILL_PARENT;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(lp);
		// A touch outside dismisses the dialog without sending anything.
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Shows the dispatch-confirm dialog. The two toggles only style themselves and show or hide
	 * the express inputs.
	 */
	private void ShowConfirmDialog() {
		View view_dialog = getLayoutInflater().inflate(
				R.layout.goodsconfirmdialog, null);
		final Dialog dialog = new Dialog(this, R.style.Translucent_NoTitle);
		dialog.setContentView(view_dialog, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		TextView tv_submit = (TextView) view_dialog
				.findViewById(R.id.tv_confirm);
		final TextView tv_use = (TextView) view_dialog
				.findViewById(R.id.tv_use);
		final TextView tv_unuse = (TextView) view_dialog
				.findViewById(R.id.tv_unuse);
		final LinearLayout ll_express = (LinearLayout) view_dialog
				.findViewById(R.id.ll_express);
		final EditText et_express_com = (EditText) view_dialog
				.findViewById(R.id.et_express_com);
		final EditText et_express_no = (EditText) view_dialog
				.findViewById(R.id.et_express_no);
		tv_use.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_use.setTextColor(getResources().getColor(
						R.color.tab_font_color_hold));
				tv_use.setBackgroundResource(R.drawable.txt_red);
				tv_unuse.setTextColor(getResources().getColor(R.color.black));
				tv_unuse.setBackgroundResource(R.drawable.txt_content);
				ll_express.setVisibility(View.VISIBLE);
			}
		});
		tv_unuse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_unuse.setTextColor(getResources().getColor(
						R.color.tab_font_color_hold));
				tv_unuse.setBackgroundResource(R.drawable.txt_red);
				tv_use.setTextColor(getResources().getColor(R.color.black));
				tv_use.setBackgroundResource(R.drawable.txt_content);
				ll_express.setVisibility(View.GONE);
			}
		});
		// Submit always sends op "2" with whatever the express fields hold, even when they are
		// hidden or empty, so the toggles only change what the user sees.
		tv_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				merchantLogic.requestOrderOp(order_id, "2", "", et_express_com
						.getText().toString(), et_express_no.getText()
						.toString());
				dialog.dismiss();
			}
		});
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		// Uses the same bottom-offset window setup as the cancel dialog.
		lp.y = this.getWindowManager().getDefaultDisplay().getHeight();
		lp.width = ViewGroup.LayoutParams.FILL_PARENT;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
}
