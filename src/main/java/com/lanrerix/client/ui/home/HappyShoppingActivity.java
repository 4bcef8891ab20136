/*
 * Lets a user enter a spend amount at a shop, shows the discounted amount to pay and the cashback
 * figures, and starts payment by one of six methods. onStart asks marketLogic for the shop's
 * discount data, and handleStateMessage stores the reply in the shared discount, rate, proportion
 * and bank card fields. The two amount watchers in initView and the payment-method clicks in
 * onClick read those fields. The pay button sends a bank-card order request, opens a confirm
 * dialog for coin or voucher payment, or sends a happy-shopping order request through marketLogic.
 * Server replies come back to handleStateMessage by msg.what and go on to the Alipay SDK, the
 * WeChat SDK, the UmfPayment plugin or DetermineBankCardActivity, so paytypeid must match the
 * chosen method before the pay button is pressed.
 */
package com.lanrerix.client.ui.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.evrera.pay.plugin.UmfPayment;
import com.evrera.pay.sdk.UmfRequest;
import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.component.widget.ScrollListView;
import com.lanrerix.client.component.wx.MD5;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.logic.i.INewPlatFormLogic;
import com.lanrerix.client.model.BankCardModel;
import com.lanrerix.client.ui.adapter.BankTypeAdapter;
import com.lanrerix.client.ui.home.bankcard.BankCardListActivity;
import com.lanrerix.client.ui.home.bankcard.DetermineBankCardActivity;
import com.lanrerix.client.ui.setting.order.MyOrderActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.mine.data.WodaChargeResult;
import com.lanrerix.platform.request.newplatform.bank.data.BankCardListOrderResult;
import com.lanrerix.platform.request.shop.data.HappyShoppingPayItem;
import com.lanrerix.platform.utils.PayResult;
import com.lanrerix.platform.utils.SignUtils;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 快乐购物
 */
public class HappyShoppingActivity extends BaseActivity implements
		View.OnClickListener, BankTypeAdapter.onClickSendType {
	/**
	 * weid identifies the shop in every request sent from this screen. It is static, so the caller
	 * sets it before starting the activity, the same way this class passes values to
	 * BankCardListActivity and DetermineBankCardActivity.
	 */
	public static String weid = "";
	/**
	 * msg.what codes for results posted back from the Alipay worker thread; they share the switch
	 * in handleStateMessage with the server reply codes.
	 */
	public static final int SDK_PAY_FLAG = 1;
	public static final int SDK_CHECK_FLAG = 2;
	/**
	 * Alipay order parameters stay empty until an Alipay happy-shopping reply fills them in
	 * handleStateMessage; getOrderInfo and sign read them.
	 */
	public static String PARTNER = "";
	public static String SELLER = "";
	public static String RSA_PRIVATE = "";
	public static String RSA_PUBLIC = "";
	/**
	 * Defaults only: for Alipay, orderName is replaced by the reply's title, orderContent by a
	 * fixed text and orderMoney by the shown actual pay amount.
	 */
	public String orderName = "微商惠";
	public String orderContent = "测试转账";
	public String orderMoney = "0.01";
	public static String shopname = "优惠买单";
	public static String address = "地址";
	/**
	 * Percentage of the discountable amount the customer pays: "100" means no discount and "90"
	 * means 10 percent off. Only a non-empty value in the discount reply replaces it.
	 */
	public static String discount = "100";
	private static final String KEY_ALGORITHM = "RSA";

	/**
	 * Set from the reply's id before pay builds the Alipay order string.
	 */
	public static String out_trade_no;
	private String notify_url = "";

	private TextView tv_shopname,
			tv_bankname,
			tv_actual_pay, tv_shop_discount,// 折扣
			tv_shop_discountmoney,// 折扣金额
			tv_returnjinbi,// 返金币
			tv_returnhuafei,// 返话币
			tv_shijinfukuang,// 实进付款
			tv_shop_address,// 地址
			tv_coupon_money,// 优惠券金额
			tv_coupon_desc,// 优惠卷描述
			tv_xiangqing, tv_paymenoy, tv_paytitle,tv_huabiyue,tv_depositpay;
	private EditText et_totalmoney,// 消费金额
			et_noviplmoney,// 不参与优惠金额
			et_remarks;// 备注
	private Button btn_gotodeposit;
	private ImageButton ib_weixinpay,// 微信
			ib_alpay, // 支付宝
			ib_bankcardpay,// 银行卡支付
			ib_cashpay, // 现金
			ib_huabipay,// 话币支付
			ib_depositpay;//提货券
	private LinearLayout ll_huabipay, 
			ll_xiaofeifanbi,// 消费返币
			ll_happypay;// 快乐购物支付按钮
	private RelativeLayout rl_weixinpay,
			rl_alpay,
			rl_bankcardpay,
			rl_cashpay,
			rl_huabipay,
			rl_depositpay,
			rl_coupon_list;// 优惠券列表

	private String tradeNo;
	private double discountmoney;// 折扣金额
	private double paymoney;// 实付金额
	private double totalmoney;// 消费总金额
	private double undiscountmoney;// 不优惠金额，消费总金额减不优惠记得等于优惠金额，优惠率*优惠金额等于打折金额，再加上不优惠金额等于实付款
	/**
	 * Seconds since the epoch, taken once in initView and sent as the WeChat request timestamp.
	 */
	private String timeStamp;
	/**
	 * Selected payment method code, as listed below. It starts at "5" to match the bank card
	 * button that initView draws as selected.
	 */
	private String paytypeid = "5";
	private String backcoin_rate;// 返金币百分比
	private String huafei_rate;// 返话币百分比
	private String remain_pay_coin;// 提货券转金币比例
	private String remain_pay_huafei;// 提货券转话币比例
	/**
	 * Multiplies the amount in yuan to give the coin amount shown for method "4", e.g. paymoney 92
	 * with proportion "10" shows "920.00".
	 */
	private String proportion;// 支付比例
	/**
	 * total, dikou, returnjinbi and returnhuafei copy the four result labels at the end of each
	 * amount recalculation. onClick writes them back when the payment method changes, so the
	 * labels need not be recomputed.
	 */
	private String total,// 实际支付金额
			dikou,// 折扣优惠金额
			returnjinbi,// 返金币
			returnhuafei,// 返话币
			snid;
	private Dialog progressDialog,dialog,bankDialog;//对话框
	private IMarketLogic marketLogic;
	private INewPlatFormLogic iNewPlatFormLogic ;
	/**
	 * Formats to two decimals, e.g. 8 becomes "8.00".
	 */
	private DecimalFormat df = new DecimalFormat("0.00");
	/**
	 * Both watchers subtract this from the pay amount; nothing in this class assigns it, so here
	 * it stays 0.
	 */
	private double couponmoney = 0;// 优惠券金额
	private ImageView iv_quxiao;
	private IWXAPI api;

	// 银行卡数据
	

	public ArrayList<BankCardModel> banktypelist = new ArrayList<BankCardModel>();
	/**
	 * fans_card_id stays empty until sendTypeItem records a picked card; the pay button checks it
	 * to decide whether to ask for a card first.
	 */
	private String sign, fans_card_id = "";
	private String appid = null;
	/**
	 * isaddcard becomes "1" once a card is picked or reused by the pay button, which makes the
	 * order reply call requestAddBankCard; opening BankCardListActivity resets it to "0".
	 */
	private String name, ordersn, banktype, bankname, card_id,
			remain_money, last_number, orderid,banktypedesn,banktypedesn1,
			isaddcard = "0", ids;
	/**
	 * 支付方式 paytypeid：1.支付宝；2.微信；3.现金；4.话币支付；5.银行卡支付；8.提货券支付
	 */

	
	
	
	protected void onCreate(Bundle savedInstanceState) {
		// The WeChat API object is created after the layout and registered with the app id from
		// PlatformConfig, so getWXPlay can send payment requests through it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_happyshopping);
		initView();
		api = WXAPIFactory.createWXAPI(this, PlatformConfig.getString("wxappid"));
		api.registerApp(PlatformConfig.getString("wxappid"));
	};

	/**
	 * Requests the shop's discount data each time the activity becomes visible, so the bank card
	 * list and rates reload after returning from another screen; marketLogic comes from
	 * initLogics.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		marketLogic.requestPayDiscounts(weid);
	}

	/**
	 * Binds the views, routes every clickable row to onClick, and adds two watchers that recompute
	 * the pay amount whenever either amount field changes.
	 */
	private void initView() {
		findViewById(R.id.left_ll).setVisibility(View.VISIBLE);
		findViewById(R.id.left_ll).setOnClickListener(this);
		TextView tv = (TextView) findViewById(R.id.center);
		tv.setVisibility(View.VISIBLE);
		tv.setText(shopname);
		tv.setOnClickListener(this);
		tv_shopname = (TextView) findViewById(R.id.tv_shopname);
		tv_bankname = (TextView) findViewById(R.id.tv_bankname);
		et_totalmoney = (EditText) findViewById(R.id.et_totalmoney);
		et_noviplmoney = (EditText) findViewById(R.id.et_noviplmoney);
		et_remarks = (EditText) findViewById(R.id.et_remarks);
		tv_coupon_desc = (TextView) findViewById(R.id.tv_coupon_desc);
		tv_coupon_money = (TextView) findViewById(R.id.tv_coupon_money);
		rl_coupon_list = (RelativeLayout) findViewById(R.id.rl_coupon_list);
		rl_coupon_list.setOnClickListener(this);
		tv_shop_address = (TextView) findViewById(R.id.tv_shop_address);
		tv_shop_discount = (TextView) findViewById(R.id.tv_shop_discount);
		tv_shop_discountmoney = (TextView) findViewById(R.id.tv_shop_discountmoney);
		tv_actual_pay = (TextView) findViewById(R.id.tv_actual_pay);
		tv_returnjinbi = (TextView) findViewById(R.id.tv_returnjinbi);
		tv_returnhuafei = (TextView) findViewById(R.id.tv_returnhuafei);
		tv_depositpay=(TextView) findViewById(R.id.tv_depositpay);
		
		btn_gotodeposit=(Button) findViewById(R.id.btn_gotodeposit);
		btn_gotodeposit.setOnClickListener(this);
		
		ll_happypay = (LinearLayout) findViewById(R.id.ll_happypay);
		ib_bankcardpay = (ImageButton) findViewById(R.id.ib_bankcardpay);
		ib_alpay = (ImageButton) findViewById(R.id.ib_alpay);
		ib_bankcardpay.setBackgroundResource(R.drawable.happy_pay_yes);
		ib_weixinpay = (ImageButton) findViewById(R.id.ib_weixinpay);
		ib_cashpay = (ImageButton) findViewById(R.id.ib_cashpay);
		ib_huabipay = (ImageButton) findViewById(R.id.ib_huabipay);
		ib_depositpay = (ImageButton) findViewById(R.id.ib_depositpay);

		rl_bankcardpay = (RelativeLayout) findViewById(R.id.rl_bankcardpay);
		rl_alpay = (RelativeLayout) findViewById(R.id.rl_alpay);
		rl_weixinpay = (RelativeLayout) findViewById(R.id.rl_weixinpay);
		rl_cashpay = (RelativeLayout) findViewById(R.id.rl_cashpay);
		rl_huabipay = (RelativeLayout) findViewById(R.id.rl_huabipay);
		rl_depositpay = (RelativeLayout) findViewById(R.id.rl_depositpay);
		rl_bankcardpay.setOnClickListener(this);
		rl_cashpay.setOnClickListener(this);
		ll_happypay.setOnClickListener(this);
		rl_alpay.setOnClickListener(this);
		rl_weixinpay.setOnClickListener(this);
		rl_huabipay.setOnClickListener(this);
		rl_depositpay.setOnClickListener(this);

		// Taken once here, so every WeChat request from this screen instance carries the same
		// timestamp.
		timeStamp = String.valueOf(genTimeStamp());

		ll_xiaofeifanbi = (LinearLayout) findViewById(R.id.ll_xiaofeifanbi);
		tv_huabiyue = (TextView) findViewById(R.id.tv_huabiyue);
		tv_shijinfukuang = (TextView) findViewById(R.id.tv_shijinfukuang);

		// Recomputes when the total changes. Empty input or a lone "." is ignored, and the labels
		// keep their last values.
		et_totalmoney.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (null != s && s.length() > 0 && !".".equals(s.toString())) {
					/** 实进付款设置 */
					tv_actual_pay.setText("0.00");
					/** 返金币设置 */
					tv_returnjinbi.setText("0.00");
					/** 返话币设置 */
					tv_returnhuafei.setText("0.00");
					// An empty or dot-only non-discount field counts as 0.
					if (et_noviplmoney.getText().toString().replace(".", "").equals("")) {
						undiscountmoney = 0;
					} else {
						undiscountmoney = Double.valueOf(et_noviplmoney
								.getText().toString());
					}

					// 计算折扣金额
					discountmoney = StringUtil.mul(
							StringUtil.sub(Double.valueOf(et_totalmoney.getText()
									.toString()), undiscountmoney),
							StringUtil.div(StringUtil.sub(100.0, Double.valueOf(discount)), 100.0));

					// 计算实际支付金额
					paymoney = Double.valueOf(et_totalmoney.getText()
							.toString())
							- Double.valueOf(discountmoney) - couponmoney;

					// Example: total 100, non-discount 20, discount "90" gives discountmoney =
					// (100 - 20) × (100 - 90) / 100 = 8 and paymoney = 100 - 8 - 0 = 92. When
					// total minus non-discount minus coupon is zero or less, e.g. total 50 with
					// non-discount 50, no discount is shown and cashback uses the raw total.
					if (Double.valueOf(et_totalmoney.getText().toString())
							- undiscountmoney - couponmoney <= 0) {
						tv_shop_discountmoney.setText("-" + df.format(0));
						// Cashback is total × rate / 100, with a missing rate counting as 0. The
						// result is concatenated raw, so it is not rounded to two decimals.
						tv_returnjinbi
								.setText(Double.valueOf(et_totalmoney.getText()
										.toString())
										* parseRate(backcoin_rate)
										/ 100
										+ "");
						tv_returnhuafei
								.setText(Double.valueOf(et_totalmoney.getText()
										.toString())
										* parseRate(huafei_rate)
										/ 100
										+ "");
						// Coin payment shows the amount in coins as total × proportion, and coin
						// return is forced to 0.00.
						if (paytypeid.equals("4")) {
							tv_shijinfukuang.setText("实际付款（币）");
							tv_actual_pay.setText(df.format(StringUtil.mul(Double.valueOf(et_totalmoney.getText().toString()),Double.valueOf(proportion))));
							// 话币支付不返话币
							tv_returnhuafei.setText("0.00");
						} else if (paytypeid.equals("8")) {
							// Voucher payment uses remain_pay_coin and remain_pay_huafei instead
							// of the normal rates. These go through Double.valueOf, so the
							// discount reply must already have loaded them.
							tv_returnjinbi
									.setText(Double.valueOf(et_totalmoney
											.getText().toString())
											* Double.valueOf(remain_pay_coin)
											/ 100 + "");
							tv_returnhuafei
									.setText(Double.valueOf(et_totalmoney
											.getText().toString())
											* Double.valueOf(remain_pay_huafei)
											/ 100 + "");
							tv_shijinfukuang.setText("实际付款（元）");
							tv_actual_pay
									.setText(et_totalmoney.getText().toString());
						} else {
							tv_shijinfukuang.setText("实际付款（元）");
							tv_actual_pay
									.setText(et_totalmoney.getText().toString());
						}
					} else {
						/** 折扣金额设置 */
						tv_shop_discountmoney.setText("-"
								+ df.format(discountmoney));

						// Here cashback is based on paymoney, e.g. 92 × 5 / 100 = 4.6 for a rate
						// of "5".
						tv_returnjinbi.setText(paymoney
								* parseRate(backcoin_rate) / 100 + "");
						tv_returnhuafei.setText(paymoney
								* parseRate(huafei_rate) / 100 + "");
						if (paytypeid.equals("4")) {
							tv_shijinfukuang.setText("实际付款（币）");
							tv_actual_pay
									.setText(df.format(StringUtil.mul(paymoney,Double.valueOf(proportion))));
							// 话币支付不返话币
							tv_returnhuafei.setText("0.00");
						} else if (paytypeid.equals("8")) {
							tv_returnjinbi.setText(paymoney
									* Double.valueOf(remain_pay_coin) / 100
									+ "");
							tv_returnhuafei.setText(paymoney
									* Double.valueOf(remain_pay_huafei) / 100
									+ "");
							tv_shijinfukuang.setText("实际付款（元）");
							tv_actual_pay.setText(df.format(paymoney));
						} else {
							tv_shijinfukuang.setText("实际付款（元）");
							tv_actual_pay.setText(df.format(paymoney));
						}

					}
					// Saved for onClick, which restores these texts when the user switches payment
					// method.
					total = tv_actual_pay.getText().toString();
					dikou = tv_shop_discountmoney.getText().toString();
					returnjinbi = tv_returnjinbi.getText().toString();
					returnhuafei = tv_returnhuafei.getText().toString();
				}
			}
		});

		// Same computation as the total watcher, run when the non-discount field changes. It
		// always resets the labels to 0.00 first.
		et_noviplmoney.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String numbertoString = et_noviplmoney.getText().toString();
				/** 实进付款设置 */
				tv_actual_pay.setText("0.00");
				/** 返金币设置 */
				tv_returnjinbi.setText("0.00");
				/** 返话币设置 */
				tv_returnhuafei.setText("0.00");
				if (et_noviplmoney.getText().toString().replace(".", "").equals("")) {
					undiscountmoney = 0;
				} else {
					undiscountmoney = Double.valueOf(et_noviplmoney.getText()
							.toString());
				}

				// Unlike the total watcher, an empty or dot-only total makes this watcher return
				// here, after the labels were already zeroed.
				if (et_totalmoney.getText().toString().replace(".", "").equals("")) {
					return;
				}

				// 计算折扣金额
				discountmoney = StringUtil.mul(
						StringUtil.sub(Double.valueOf(et_totalmoney.getText().toString()),
								undiscountmoney),
						StringUtil.div(StringUtil.sub(100.0, Double.valueOf(discount)), 100.0));

				// 计算实际支付金额
				paymoney = Double.valueOf(et_totalmoney.getText().toString())
						- Double.valueOf(discountmoney) - couponmoney;

				// The branches mirror the total watcher; see its example for the numbers.
				if (Double.valueOf(et_totalmoney.getText().toString())
						- undiscountmoney - couponmoney <= 0) {
					tv_shop_discountmoney.setText("-" + df.format(0));
					tv_returnjinbi.setText(Double.valueOf(et_totalmoney
							.getText().toString())
							* parseRate(backcoin_rate)
							/ 100
							+ "");
					tv_returnhuafei.setText(Double.valueOf(et_totalmoney
							.getText().toString())
							* parseRate(huafei_rate)
							/ 100
							+ "");
					if (paytypeid.equals("4")) {
						tv_shijinfukuang.setText("实际付款（币）");
						tv_actual_pay.setText(df.format(StringUtil.mul(Double.valueOf(et_totalmoney.getText().toString()),Double.valueOf(proportion))));
						// 话币支付不返话币
						tv_returnhuafei.setText("0.00");
					} else if (paytypeid.equals("8")) {
						tv_returnjinbi.setText(Double.valueOf(et_totalmoney
								.getText().toString())
								* Double.valueOf(remain_pay_coin)
								/ 100 + "");
						tv_returnhuafei.setText(Double.valueOf(et_totalmoney
								.getText().toString())
								* Double.valueOf(remain_pay_huafei)
								/ 100 + "");
						tv_shijinfukuang.setText("实际付款（元）");
						tv_actual_pay
								.setText(et_totalmoney.getText().toString());
					} else {
						tv_shijinfukuang.setText("实际付款（元）");
						tv_actual_pay
								.setText(et_totalmoney.getText().toString());
					}
				} else {
					/** 折扣金额设置 */
					tv_shop_discountmoney
							.setText("-" + df.format(discountmoney));

					tv_returnjinbi.setText(paymoney
							* parseRate(backcoin_rate) / 100 + "");
					tv_returnhuafei.setText(paymoney
							* parseRate(huafei_rate) / 100 + "");
					if (paytypeid.equals("4")) {
						tv_shijinfukuang.setText("实际付款（币）");
						tv_actual_pay
								.setText(df.format(StringUtil.mul(paymoney,Double.valueOf(proportion))));
						// 话币支付不返话币
						tv_returnhuafei.setText("0.00");
					} else if (paytypeid.equals("8")) {
						tv_returnjinbi.setText(paymoney
								* Double.valueOf(remain_pay_coin) / 100
								+ "");
						tv_returnhuafei.setText(paymoney
								* Double.valueOf(remain_pay_huafei) / 100
								+ "");
						tv_shijinfukuang.setText("实际付款（元）");
						tv_actual_pay.setText(df.format(paymoney));
					} else {
						tv_shijinfukuang.setText("实际付款（元）");
						tv_actual_pay.setText(df.format(paymoney));
					}

				}
				// Same label copies as the total watcher takes.
				total = tv_actual_pay.getText().toString();
				dikou = tv_shop_discountmoney.getText().toString();
				returnjinbi = tv_returnjinbi.getText().toString();
				returnhuafei = tv_returnhuafei.getText().toString();
			}
		});
	}

	/**
	 * Handles every click on this screen and its dialogs. Each of the six payment rows sets
	 * paytypeid, marks one icon as selected and refreshes the result labels from the saved copies;
	 * the pay button then acts on whatever paytypeid is current.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_quxiao:
			// dialog is the coin/voucher confirm dialog from getDialogShow, the only place that
			// binds iv_quxiao to this listener.
			dialog.dismiss();
			break;
		case R.id.left_ll:
			finish();
			break;
		case R.id.rl_weixinpay:
			paytypeid = "2";
			ib_bankcardpay.setBackgroundResource(R.drawable.happy_pay_no);
			ib_alpay.setBackgroundResource(R.drawable.happy_pay_no);
			ib_weixinpay.setBackgroundResource(R.drawable.happy_pay_yes);
			ib_cashpay.setBackgroundResource(R.drawable.happy_pay_no);
			ib_huabipay.setBackgroundResource(R.drawable.happy_pay_no);
			ib_depositpay.setBackgroundResource(R.drawable.happy_pay_no);
			ll_xiaofeifanbi.setVisibility(View.VISIBLE);
			btn_gotodeposit.setVisibility(View.GONE);
			// With a total entered, this restores the actual pay and discount labels from the
			// saved copies and recomputes cashback from the entered total with the plain rates.
			// backcoin_rate and huafei_rate must already be set by the discount reply.
			if (!StringUtil.isEmpty(et_totalmoney.getText().toString())) {
				/** 实进付款设置 */
				tv_shijinfukuang.setText("实际付款（元）");
				tv_actual_pay.setText(total);
				/** 折扣金额设置 */
				tv_shop_discountmoney.setText(dikou);
				/** 返金币设置 */
				tv_returnjinbi.setText(Double.valueOf(et_totalmoney.getText()
						.toString())
						* Double.valueOf(backcoin_rate)
						/ 100
						+ "");
				/** 返话币设置 */
				tv_returnhuafei.setText(Double.valueOf(et_totalmoney.getText()
						.toString())
						* Double.valueOf(huafei_rate)
						/ 100
						+ "");
			}

			break;
		case R.id.rl_alpay:
			paytypeid = "1";
			ib_bankcardpay.setBackgroundResource(R.drawable.happy_pay_no);
			ib_alpay.setBackgroundResource(R.drawable.happy_pay_yes);
			ib_weixinpay.setBackgroundResource(R.drawable.happy_pay_no);
			ib_cashpay.setBackgroundResource(R.drawable.happy_pay_no);
			ib_huabipay.setBackgroundResource(R.drawable.happy_pay_no);
			ib_depositpay.setBackgroundResource(R.drawable.happy_pay_no);
			ll_xiaofeifanbi.setVisibility(View.VISIBLE);
			btn_gotodeposit.setVisibility(View.GONE);
			if (!StringUtil.isEmpty(et_totalmoney.getText().toString())) {
				/** 实进付款设置 */
				tv_shijinfukuang.setText("实际付款（元）");
				tv_actual_pay.setText(total);
				/** 折扣金额设置 */
				tv_shop_discountmoney.setText(dikou);
				/** 返金币设置 */
				tv_returnjinbi.setText(Double.valueOf(et_totalmoney.getText()
						.toString())
						* Double.valueOf(backcoin_rate)
						/ 100
						+ "");
				/** 返话币设置 */
				tv_returnhuafei.setText(Double.valueOf(et_totalmoney.getText()
						.toString())
						* Double.valueOf(huafei_rate) / 100 + "");

			}

			break;
		case R.id.rl_bankcardpay:
			paytypeid = "5";
			ib_bankcardpay.setBackgroundResource(R.drawable.happy_pay_yes);
			ib_alpay.setBackgroundResource(R.drawable.happy_pay_no);
			ib_weixinpay.setBackgroundResource(R.drawable.happy_pay_no);
			ib_cashpay.setBackgroundResource(R.drawable.happy_pay_no);
			ib_huabipay.setBackgroundResource(R.drawable.happy_pay_no);
			ib_depositpay.setBackgroundResource(R.drawable.happy_pay_no);
			ll_xiaofeifanbi.setVisibility(View.VISIBLE);
			btn_gotodeposit.setVisibility(View.GONE);
			if (!StringUtil.isEmpty(et_totalmoney.getText().toString())) {
				/** 实进付款设置 */
				tv_shijinfukuang.setText("实际付款（元）");
				tv_actual_pay.setText(total);
				/** 折扣金额设置 */
				tv_shop_discountmoney.setText(dikou);
				/** 返金币设置 */
				tv_returnjinbi.setText(Double.valueOf(et_totalmoney.getText()
						.toString())
						* Double.valueOf(backcoin_rate)
						/ 100
						+ "");
				/** 返话币设置 */
				tv_returnhuafei.setText(Double.valueOf(et_totalmoney.getText()
						.toString())
						* Double.valueOf(huafei_rate) / 100 + "");

			}
			// Bank card payment also opens the card picker at once, listing the cards from the
			// last discount reply.
			ShowDistributionDialog(banktypelist);
			break;
		case R.id.rl_cashpay:
			paytypeid = "3";
			ib_bankcardpay.setBackgroundResource(R.drawable.happy_pay_no);
			ib_alpay.setBackgroundResource(R.drawable.happy_pay_no);
			ib_weixinpay.setBackgroundResource(R.drawable.happy_pay_no);
			ib_cashpay.setBackgroundResource(R.drawable.happy_pay_yes);
			ib_huabipay.setBackgroundResource(R.drawable.happy_pay_no);
			ib_depositpay.setBackgroundResource(R.drawable.happy_pay_no);
			ll_xiaofeifanbi.setVisibility(View.VISIBLE);
			btn_gotodeposit.setVisibility(View.GONE);
			if (!StringUtil.isEmpty(et_totalmoney.getText().toString())) {
				/** 实进付款设置 */
				tv_shijinfukuang.setText("实际付款（元）");
				tv_actual_pay.setText(total);
				/** 折扣金额设置 */
				tv_shop_discountmoney.setText(dikou);
				/** 返金币设置 */
				tv_returnjinbi.setText(Double.valueOf(et_totalmoney.getText()
						.toString())
						* Double.valueOf(backcoin_rate)
						/ 100
						+ "");
				/** 返话币设置 */
				tv_returnhuafei.setText(Double.valueOf(et_totalmoney.getText()
						.toString())
						* Double.valueOf(huafei_rate) / 100 + "");

			}

			break;
		// 话币支付
		case R.id.rl_huabipay:
			paytypeid = "4";
			ib_bankcardpay.setBackgroundResource(R.drawable.happy_pay_no);
			ib_alpay.setBackgroundResource(R.drawable.happy_pay_no);
			ib_weixinpay.setBackgroundResource(R.drawable.happy_pay_no);
			ib_cashpay.setBackgroundResource(R.drawable.happy_pay_no);
			ib_huabipay.setBackgroundResource(R.drawable.happy_pay_yes);
			ib_depositpay.setBackgroundResource(R.drawable.happy_pay_no);
			// Coin payment hides the cashback row, shows paymoney × proportion in coins and sets
			// coin return to 0.00.
			ll_xiaofeifanbi.setVisibility(View.GONE);
			btn_gotodeposit.setVisibility(View.GONE);
			if (!StringUtil.isEmpty(et_totalmoney.getText().toString())) {
				/** 实进付款设置 */
				tv_shijinfukuang.setText("实际付款（币）");
				tv_actual_pay.setText(df.format(StringUtil.mul(paymoney,Double.valueOf(proportion))));
				/** 折扣金额设置 */
				tv_shop_discountmoney.setText(dikou);
				/** 返金币设置 */
				tv_returnjinbi.setText(returnjinbi);
				/** 返话币设置 */
				tv_returnhuafei.setText("0.00");

			}
			break;
		case R.id.rl_depositpay:
			paytypeid = "8";
			ib_bankcardpay.setBackgroundResource(R.drawable.happy_pay_no);
			ib_alpay.setBackgroundResource(R.drawable.happy_pay_no);
			ib_weixinpay.setBackgroundResource(R.drawable.happy_pay_no);
			ib_cashpay.setBackgroundResource(R.drawable.happy_pay_no);
			ib_huabipay.setBackgroundResource(R.drawable.happy_pay_no);
			ib_depositpay.setBackgroundResource(R.drawable.happy_pay_yes);
			ll_xiaofeifanbi.setVisibility(View.VISIBLE);
			// Voucher payment shows the button that opens DepositRechargeActivity. Both cashback
			// values are recomputed from the saved total text times the voucher ratios, e.g. total
			// "92.00" with remain_pay_coin "10" gives 9.20.
			btn_gotodeposit.setVisibility(View.VISIBLE);
			if (!StringUtil.isEmpty(et_totalmoney.getText().toString())) {
				/** 实进付款设置 */
				tv_shijinfukuang.setText("实际付款（币）");
				tv_actual_pay.setText(total);
				/** 折扣金额设置 */
				tv_shop_discountmoney.setText(dikou);
				/** 返金币设置 */
				tv_returnjinbi.setText(df.format(StringUtil.mul(Double.valueOf(total),
						Double.valueOf((Double.valueOf(remain_pay_coin) / 100)))));
				/** 返话币设置 */
				tv_returnhuafei.setText(df.format(StringUtil.mul(Double.valueOf(total),
						Double.valueOf((Double.valueOf(remain_pay_huafei) / 100)))));

			}
			break;
		// Submits the order, but only with a non-empty total. Bank card needs a picked card, coin
		// and voucher go through a confirm dialog first, and the other methods need the total to
		// exceed the non-discount amount.
		case R.id.ll_happypay:
			if (et_totalmoney.getText().toString().equals("")) {
				showToast("请输入消费金额");
			} else {
				if (paytypeid.equals("5")) {
					if (!StringUtil.isEmpty(fans_card_id)) {
						isaddcard = "1";
						progressDialog = showProgressDialog(R.string.dlg_wating);
						progressDialog.show();
						// Sends the order for the card already picked. With isaddcard at "1", its
						// reply goes on to requestAddBankCard in handleStateMessage.
						iNewPlatFormLogic.requestBankCardListOrder(weid, String
								.valueOf(tv_actual_pay.getText().toString()),
								"5", card_id);
						
					} else {
						showToast("请选择银行卡");
						ShowDistributionDialog(banktypelist);
					}
				} else if (paytypeid.equals("4")||paytypeid.equals("8")) {
					// Coin and voucher only open the confirm dialog here; the dialog's ll_huabipay
					// row sends the order.
					getDialogShow();
				}else {
					// Example: total 50 with non-discount 50 is rejected with a toast; total 50
					// with non-discount 20 goes through.
					if (Double.valueOf(et_totalmoney.getText().toString()) - undiscountmoney > 0) {
						progressDialog = showProgressDialog(R.string.dlg_wating);
						progressDialog.show();
						marketLogic.requestHappyShopping(weid,
								String.valueOf(tv_actual_pay.getText()
										.toString()),et_totalmoney.getText()
								.toString(), String.valueOf(undiscountmoney),
								paytypeid, et_remarks.getText().toString());
					} else {
						showToast("不参与优惠金额不得大于消费总金额");
					}
				}
			}
			break;
		case R.id.rl_coupon_list:
			ShowPlayDialog();
			break;
		// Confirm row inside the getDialogShow dialog. It sends the order with the current
		// paytypeid ("4" or "8") and closes the dialog; the reply is handled like any other
		// happy-shopping reply.
		case R.id.ll_huabipay:
			progressDialog = showProgressDialog(R.string.dlg_wating);
			progressDialog.show();
			marketLogic.requestHappyShopping(weid,
					String.valueOf(tv_actual_pay.getText()
							.toString()),et_totalmoney.getText()
					.toString(), String.valueOf(undiscountmoney),
					paytypeid, et_remarks.getText().toString());
			dialog.dismiss();
			break;
		case R.id.ll_banktype_add:
			if (et_totalmoney.getText().toString().equals("")) {
				showToast("请输入消费金额");
			} else {
				// Add-card row from the card picker: it passes the amount, shop name and weid to
				// BankCardListActivity through its static fields before starting it.
				BankCardListActivity.money = String.valueOf(tv_actual_pay
						.getText().toString());
				BankCardListActivity.shopname = name;
				BankCardListActivity.weid = weid;
				BankCardListActivity.addressid = "";
				isaddcard = "0";

				startActivity(new Intent(HappyShoppingActivity.this,
						BankCardListActivity.class));

			}

			break;
		case R.id.btn_gotodeposit:
			// Passes weid through a static field, as for the other screens.
			DepositRechargeActivity.weid=weid;
			startActivity(new Intent(HappyShoppingActivity.this, DepositRechargeActivity.class));
			break;

		default:
			break;
		}

	}

	/**
	 * Gets both logic objects that onStart, onClick and sendTypeItem call; the request in onStart
	 * needs marketLogic to be set.
	 */
	@Override
	protected void initLogics() {
		super.initLogics();
		marketLogic = LogicFactory.getLogicByClass(IMarketLogic.class);
		iNewPlatFormLogic=LogicFactory.getLogicByClass(INewPlatFormLogic.class);
	}

	/**
	 * Handles results by msg.what. Server replies carry result objects in msg.obj, and the two SDK
	 * flags carry the Alipay result string or a boolean.
	 */
	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		// Discount data for the shop. On code 1 it fills name, discount, rates, proportion and
		// bank list; otherwise it shows the server message.
		case 1342177388:
			WodaChargeResult wodaChargeResult = (WodaChargeResult) msg.obj;
			if (wodaChargeResult.code == 1) {
				tv_shopname.setText(wodaChargeResult.name);
				name = wodaChargeResult.name;
				if (wodaChargeResult.discount == null
						|| wodaChargeResult.discount.equals("")) {

				} else {
					discount = wodaChargeResult.discount;
				}
				if (discount != null) {
					if (discount.equals("100") || discount.equals("")) {
						tv_shop_discount.setText("无折扣优惠");
						tv_shop_discountmoney.setText("-0.00");
					} else {
						// Shows the discount in tenths, e.g. "85" becomes 8.5折.
						tv_shop_discount.setText(StringUtil.div(Double.valueOf(discount),
								10.0) + "折");
						tv_shop_discountmoney.setText("-0.00");
					}
				}
				// Only non-empty values replace the rates, so a reply without them keeps the
				// earlier ones; they stay null until some reply carries them.
				if (!StringUtil.isEmpty(wodaChargeResult.backcoin_rate)) {
					backcoin_rate = wodaChargeResult.backcoin_rate;
				}
				if (!StringUtil.isEmpty(wodaChargeResult.huafei_rate)) {
					huafei_rate = wodaChargeResult.huafei_rate;
				}
				if (!StringUtil.isEmpty(wodaChargeResult.remain_pay_coin)) {
					remain_pay_coin = wodaChargeResult.remain_pay_coin;
				}
				if (!StringUtil.isEmpty(wodaChargeResult.remain_pay_huafei)) {
					remain_pay_huafei = wodaChargeResult.remain_pay_huafei;
				}
				//如有话币支付
				if(!StringUtil.isEmpty(wodaChargeResult.phone_fee_money)){
					// Shows the coin balance from phone_fee when phone_fee_money is non-empty, and
					// 0 otherwise.
					tv_huabiyue.setText("话币支付（可用话币："+wodaChargeResult.phone_fee+"）");
				}else{
					tv_huabiyue.setText("话币支付（可用话币：0）");
				}
				//提货券
				if(!StringUtil.isEmpty(wodaChargeResult.remain_money)){
					tv_depositpay.setText("提货券支付（可用："+wodaChargeResult.remain_money+"）");
				}else{
					tv_depositpay.setText("提货券支付（可用：0）");
				}
				
				// Read by the coin payment amounts in both watchers and in onClick.
				proportion = wodaChargeResult.phone_fee_scale;
				if (wodaChargeResult.banklist != null) {
					banktypelist = wodaChargeResult.banklist;
				}
			} else {
				this.showToast(wodaChargeResult.msg);
			}
			break;

		case 1342177386:
			// 快乐购物
			dismissDialog(progressDialog);
			// Happy-shopping order reply. For Alipay ("1") it stores the payment parameters in the
			// static fields and in PlatformConfig, then pays through the Alipay SDK when the
			// config value iswxalpay is "2" and through doPayOrder2 otherwise. WeChat ("2")
			// chooses between getWXPlay and doPayOrder2 the same way, and the other methods show a
			// toast and close.
			HappyShoppingPayItem happyShoppingPayItem = (HappyShoppingPayItem) msg.obj;
			if (happyShoppingPayItem.code == 1) {
				if (paytypeid.equals("1")) {
					PARTNER = happyShoppingPayItem.partner;
					SELLER = happyShoppingPayItem.seller_id;
					RSA_PRIVATE = happyShoppingPayItem.private_key.trim();
					orderName = happyShoppingPayItem.title;
					orderContent = "到店支付";
					orderMoney = String.valueOf(tv_actual_pay.getText()
							.toString());
					// getOrderInfo reads out_trade_no from this field but takes notify_url from
					// PlatformConfig, so the setValue below is what reaches the order string.
					out_trade_no = happyShoppingPayItem.id;
					notify_url = happyShoppingPayItem.notify_url;
					
					PlatformConfig.setValue("partner", happyShoppingPayItem.partner);
					PlatformConfig.setValue("seller", happyShoppingPayItem.seller_id);
					PlatformConfig.setValue("rsa_private", happyShoppingPayItem.private_key.trim());
					PlatformConfig.setValue("notify_url", happyShoppingPayItem.notify_url);
					
					if (PlatformConfig.getString("iswxalpay").equals("2")) {
						pay(this);
					} else {
						doPayOrder2("alipay",happyShoppingPayItem);
					}
				} else if (paytypeid.equals("2")) {
					if (PlatformConfig.getString("iswxalpay").equals("2")) {
						getWXPlay(happyShoppingPayItem);
					} else {
						doPayOrder2("wx",happyShoppingPayItem);
					}
				} else {
					this.showToast("支付成功，请等待商家审核通过");
					finish();
				}
			} else {
				this.showToast(happyShoppingPayItem.msg);
			}
			break;
		case SDK_PAY_FLAG: {
			// Result string from the worker thread in pay. On success the screen closes; on a
			// pending or failed result it stays open.
			PayResult payResult = new PayResult((String) msg.obj);

			// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
			String resultInfo = payResult.getResult();
			String resultStatus = payResult.getResultStatus();

			// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
			if (TextUtils.equals(resultStatus, "9000")) {
				Toast.makeText(HappyShoppingActivity.this, "支付成功",
						Toast.LENGTH_SHORT).show();
				finish();
			} else {
				// 判断resultStatus 为非"9000"则代表可能支付失败
				// "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
				if (TextUtils.equals(resultStatus, "8000")) {
					Toast.makeText(HappyShoppingActivity.this, "支付结果确认中",
							Toast.LENGTH_SHORT).show();

				} else {
					// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
					Toast.makeText(HappyShoppingActivity.this, "支付失败",
							Toast.LENGTH_SHORT).show();

				}
			}
			break;
		}
		case SDK_CHECK_FLAG: {
			// A true value starts pay; false asks the user to install the Alipay client.
			boolean resultInfo = (boolean) msg.obj;
			if (resultInfo) {
				pay(this);
			} else {
				Toast.makeText(HappyShoppingActivity.this, "请先安装支付宝客户端",
						Toast.LENGTH_SHORT).show();
			}
			break;
		}
		// 银行卡支付开始
		case 1879048241:
			// Uses orderid and ordersn stored when a 1879048239 reply was handled, so that reply
			// must come first for them to be set. On success it hands them, the shown amount and
			// the card description to DetermineBankCardActivity and closes this screen.
			dismissDialog(progressDialog);
			BankCardListOrderResult bankCardListOrderResult=(BankCardListOrderResult) msg.obj;
			if(bankCardListOrderResult.code==1){
				DetermineBankCardActivity.orderid=orderid;
				DetermineBankCardActivity.realpay_money=String.valueOf(tv_actual_pay.getText().toString());
				DetermineBankCardActivity.shopname=name;
				DetermineBankCardActivity.ordersn=ordersn;
				DetermineBankCardActivity.banktypedesn=banktypedesn;
				DetermineBankCardActivity.banktype=banktype;
				DetermineBankCardActivity.weid=weid;
				startActivity(new Intent(HappyShoppingActivity.this, DetermineBankCardActivity.class));
				finish();
			}else {
				this.showToast(bankCardListOrderResult.msg);
			}
			break;
		case 1879048239://快乐购物选择银行卡之后生成的订单信息
			// Order data after a card is chosen: it stores the order id and number, and calls
			// requestAddBankCard with the picked card only when isaddcard is "1".
			BankCardListOrderResult bankCardListOrderResult1=(BankCardListOrderResult) msg.obj;
			if(bankCardListOrderResult1.code==1){
				orderid=bankCardListOrderResult1.id;
				ordersn=bankCardListOrderResult1.ordersn;
				if(isaddcard.equals("1")){
					iNewPlatFormLogic.requestAddBankCard(weid,orderid, banktype, fans_card_id, "2");
				}
				
			}else {
				this.showToast(bankCardListOrderResult1.msg);
			}
			break;

		default:
			break;
		}

	}

	/**
	 * 支付宝支付业务
	 * 
	 * @param mAcitivity
	 */
	public void pay(Activity mAcitivity) {
		// 订单
		String orderInfo = getOrderInfo(orderName, orderContent, orderMoney);

		// 对订单做RSA 签名
		String sign = sign(orderInfo);
		// Builds the Alipay order string, signs it with RSA_PRIVATE and URL-encodes only the
		// signature. If UTF-8 encoding fails, the raw signature is used.
		try {
			// 仅需对sign 做URL编码
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// 完整的符合支付宝参数规范的订单信息
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
				+ getSignType();

		// PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. Its result
		// string comes back through sendMessage under SDK_PAY_FLAG, which handleStateMessage
		// handles.
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(mAcitivity);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo);

				sendMessage(SDK_PAY_FLAG, result);
			}
		};

		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * get the sdk version. 获取SDK版本号
	 * 
	 */
	public void getSDKVersion() {
		// Shows the Alipay SDK version in a toast.
		PayTask payTask = new PayTask(this);
		String version = payTask.getVersion();
		Toast.makeText(this, version, Toast.LENGTH_SHORT).show();
	}

	/**
	 * create the order info. 创建订单信息
	 * 
	 */
	public String getOrderInfo(String subject, String body, String price) {
		// 签约合作者身份ID
		String orderInfo = "partner=" + "\"" + PARTNER + "\"";
		// 签约卖家支付宝账号
		orderInfo += "&seller_id=" + "\"" + SELLER + "\"";

		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=" + "\"" + out_trade_no + "\"";

		// 商品名称
		orderInfo += "&subject=" + "\"" + subject + "\"";

		// 商品详情
		orderInfo += "&body=" + "\"" + body + "\"";

		// 商品金额
		orderInfo += "&total_fee=" + "\"" + price + "\"";

		// 服务器异步通知页面路径通知url;
		orderInfo += "&notify_url=" + "\"" + PlatformConfig.getString("notify_url") + "\"";

		// 服务接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";

		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";

		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";

		// 设置未付款交易的超时时间
		// 默认30分钟，一旦超时，该笔交易就会自动被关闭。
		// 取值范围：1m～15d。
		// m-分钟，h-小时，d-天，1c-当天（无论交易何时创建，都在0点关闭）。
		// 该参数数值不接受小数点，如1.5h，可转换为90m。
		orderInfo += "&it_b_pay=\"30m\"";

		// 支付宝处理完请求后，当前页面跳转到商户指定页面的路径，可空
		orderInfo += "&return_url=\"m.alipay.com\"";

		// Returns key="value" pairs joined by "&", e.g.
		// partner="P"&seller_id="S"&out_trade_no="N"... The subject, body and price come from the
		// arguments, partner, seller and trade number from the static fields, and notify_url from
		// PlatformConfig.
		return orderInfo;
	}

	/**
	 * get the out_trade_no for an order. 生成商户订单号，该值在商户端应保持唯一（可自定义格式规范）
	 * 
	 */
	public String getOutTradeNo() {
		// Joins a 10-digit MMddHHmmss stamp with a random int, which may begin with "-" since
		// nextInt can be negative, and keeps the first 15 characters.
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss",
				Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);

		Random r = new Random();
		key = key + r.nextInt();
		key = key.substring(0, 15);
		return key;
	}

	/**
	 * sign the order info. 对订单信息进行签名
	 * 
	 * @param content
	 *            待签名订单信息
	 */
	public String sign(String content) {
		// Signs through SignUtils with the key taken from the last Alipay reply.
		return SignUtils.sign(content, RSA_PRIVATE);
	}

	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	public String getSignType() {
		// pay appends this after the signature, giving ...&sign="..."&sign_type="RSA".
		return "sign_type=" + "\"" + "RSA" + "\"";
	}

	/**
	 * Joins the pairs as name=value& in list order, appends key= and the WeChat API key from
	 * PlatformConfig, and returns the MD5 digest of that string, e.g.
	 * appid=A&noncestr=N&...&timestamp=T&key=K. The caller must pass the pairs in the order the
	 * signature expects.
	 */
	private String genAppSign(List<NameValuePair> params) {
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < params.size(); i++) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			sb.append('&');

		}
		sb.append("key=");
		sb.append(PlatformConfig.getString("wxapikey"));

		String appSign = MD5.getMessageDigest(sb.toString().getBytes());
		Log.e("orion", appSign);
		return appSign;
	}

	/**
	 * Seconds, not milliseconds: 12345 ms becomes 12.
	 */
	private long genTimeStamp() {
		return System.currentTimeMillis() / 1000;
	}

	/**
	 * Missing or empty rates count as 0; any other text must parse as a number.
	 */
	private double parseRate(String rate) {
		return StringUtil.isEmpty(rate) ? 0 : Double.valueOf(rate);
	}

	/** @param happyShoppingPayItem
	 *            微信支付 */
	private void getWXPlay(HappyShoppingPayItem happyShoppingPayItem) {
		// Builds the WeChat pay request from the server's prepay data and this screen's timestamp.
		// The six sign parameters are added in ascending name order, which fixes the order of the
		// string genAppSign builds.
		PayReq req = new PayReq();
		req.appId = happyShoppingPayItem.appid;
		req.partnerId = happyShoppingPayItem.mch_id;
		req.prepayId = happyShoppingPayItem.prepay_id;
		req.nonceStr = happyShoppingPayItem.nonce_str;
		req.timeStamp = timeStamp;
		req.packageValue = "Sign=WXPay";
		List<NameValuePair> signParams = new LinkedList<NameValuePair>();
		signParams.add(new BasicNameValuePair("appid", req.appId));
		signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
		signParams.add(new BasicNameValuePair("package", req.packageValue));
		signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
		signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
		signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));
		req.sign = genAppSign(signParams);

		req.extData = "app data"; // optional
		Toast.makeText(HappyShoppingActivity.this, "正常调起支付",
				Toast.LENGTH_SHORT).show();
		api.sendReq(req);
	}

	// 用 ids 替换 ss 中 insposition 位置的字符
	public String Stringinsert(String ss, String ids, int insposition)
	{
		// Replaces one character: Stringinsert("abcd", "XY", 1) gives "aXYcd". insposition must be
		// below ss.length().
		return ss.substring(0, insposition) + ids
				+ ss.substring(insposition + 1, ss.length());
	}

	/**
	 * Builds the confirm dialog for coin ("4") and voucher ("8") payment, showing the current
	 * actual pay amount and the shop name. Its confirm row ll_huabipay and close icon iv_quxiao
	 * both go to onClick, which uses the dialog field to dismiss it.
	 */
	private void getDialogShow() {
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.huabipay, null);
		dialog = new Dialog(HappyShoppingActivity.this,
				R.style.Translucent_NoTitle);
		dialog.setContentView(layout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		iv_quxiao = (ImageView) layout.findViewById(R.id.iv_quxiao);
		tv_paymenoy = (TextView) layout.findViewById(R.id.tv_paymenoy);
		tv_xiangqing = (TextView) layout.findViewById(R.id.tv_xiangqing);
		tv_paytitle = (TextView) layout.findViewById(R.id.tv_paytitle);
		ll_huabipay = (LinearLayout) layout.findViewById(R.id.ll_huabipay);
		ll_huabipay.setOnClickListener(this);
		iv_quxiao.setOnClickListener(this);

		tv_paymenoy.setText(tv_actual_pay.getText().toString());
		tv_xiangqing.setText("订单信息：" + name);
		if(paytypeid.equals("4")){
			tv_paytitle.setText("话币支付");
		}else if(paytypeid.equals("8")){
			tv_paytitle.setText("提货券支付");
		}
		
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle); // 添加动画
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = 0; // 新位置X坐标
		lp.y = getWindowManager().getDefaultDisplay().getWidth(); // 新位置Y坐标
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		lp.width = ViewGroup.LayoutParams.FILL_PARENT;
		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

	}

	/**
	 * 订单下单 2
	 * 
	 * @param channel
	 * @param happyShoppingPayItem1
	 */
	private void doPayOrder2(String channel,HappyShoppingPayItem happyShoppingPayItem1) {
		// Sends the order to the UmfPayment plugin on the channel "alipay" or "wx". Merchant ids,
		// amount, trade number and the server-made signature are copied from the reply unchanged.
		UmfRequest request = new UmfRequest();
		request.merId = happyShoppingPayItem1.mer_id;
		request.merCustId = happyShoppingPayItem1.merCustId;
		request.amount = happyShoppingPayItem1.total;
		request.tradeNo = happyShoppingPayItem1.trade_no;
		request.sign = happyShoppingPayItem1.app_sdk_sign;
		request.channel = channel;
		Log.i("tag", "merId=" + request.merId + "&merCustId="
				+ request.merCustId + "&amount=" + request.amount + "&tradeNo="
				+ request.tradeNo + "&tradeNo=" + request.tradeNo + "&sign="
				+ request.sign + "&channel=" + request.channel + "");
		UmfPayment.pay(this, request);
	}

	/**
	 * For request code 6568, RESULT_OK opens MyOrderActivity and closes this screen; any other
	 * result shows the returned msg extra, if there is one.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 6568) {// 第一个参数要和第一步设置的一致
			if (RESULT_OK == resultCode) {
				String msg = data != null ? data.getStringExtra("msg") : null;
				startActivity(new Intent(HappyShoppingActivity.this, MyOrderActivity.class));
				finish();
			} else {
				String msg = data != null ? data.getStringExtra("msg") : null;
				if (!StringUtil.isEmpty(msg))
					Toast.makeText(this.getApplicationContext(), msg,Toast.LENGTH_SHORT).show();
			}
		}
		if (data != null) {
			String code = data.getStringExtra("code");
			String msg = data.getStringExtra("msg");
		}
	}
	/**
	 * Shows the bank card picker: each row calls sendTypeItem with its position, and the add row
	 * opens BankCardListActivity through onClick.
	 */
	private void ShowDistributionDialog(ArrayList<BankCardModel> tipgoodslist) {
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.dialog_distribution, null);

		bankDialog = new Dialog(HappyShoppingActivity.this, R.style.Translucent_NoTitle);
		bankDialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		ScrollListView listview = (ScrollListView) layout.findViewById(R.id.sv_senglist);
		BankTypeAdapter bankTypeAdapter = new BankTypeAdapter(HappyShoppingActivity.this, tipgoodslist, this);
		listview.setAdapter(bankTypeAdapter);
		layout.findViewById(R.id.ll_banktype_add).setOnClickListener(this);

		Window window = bankDialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle); // 添加动画
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = 0; // 新位置X坐标
		lp.y = getWindowManager().getDefaultDisplay().getHeight(); // 新位置Y坐标
		lp.width = ViewGroup.LayoutParams.FILL_PARENT;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		bankDialog.onWindowAttributesChanged(lp);
		bankDialog.setCanceledOnTouchOutside(true);
		bankDialog.show();

	}

	/**
	 * BankTypeAdapter calls this when a card row is tapped; without a total it only shows a toast.
	 * Otherwise it records the card and shows e.g. "name（储蓄卡1234）" for type "1" and the
	 * credit-card form for any other type. It then requests an order for the current actual pay
	 * amount and saves the card to PlatformConfig.
	 */
	@Override
	public void sendTypeItem(int position) {
		if (et_totalmoney.getText().toString().equals("")) {
			showToast("请输入消费金额");
		} else {
			// 存取信息
			BankCardModel bankCardModel = banktypelist.get(position);
			fans_card_id = bankCardModel.id;
			bankname = bankCardModel.name;
			banktype = bankCardModel.type;
			card_id = bankCardModel.card_id;
			last_number = bankCardModel.last_number;
			if(banktype.equals("1")){
				banktypedesn = bankname + "（储蓄卡"+ last_number + "）";
			}else{
				banktypedesn = bankname + "（信用卡" + last_number + "）";
			}
			
			tv_bankname.setText(banktypedesn);

			progressDialog = showProgressDialog(R.string.dlg_wating);
			progressDialog.show();
			iNewPlatFormLogic.requestBankCardListOrder(weid, String
					.valueOf(tv_actual_pay.getText().toString()), "5", card_id);
			// 存取
			PlatformConfig.setValue("card_id", card_id);
			PlatformConfig.setValue("fans_card_id", fans_card_id);
			PlatformConfig.setValue("banktype", banktype);
			PlatformConfig.setValue("banktype", banktypedesn);
			// Marks the card as chosen, so the order reply goes on to requestAddBankCard.
			isaddcard = "1";
			
		}

	}
	
	private void ShowPlayDialog() {
		
	}

}
