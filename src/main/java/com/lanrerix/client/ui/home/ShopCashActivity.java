/*
 * Runs the checkout screen for a single item. It fills its views from static fields that other
 * screens set before it starts, lets the user pick a pay method, and sends an order request
 * through IMarketLogic when the buy button is tapped. Replies arrive as messages in
 * handleStateMessage. A phone-credit reply opens the order list. A cash-order reply either loads
 * Alipay settings and starts a PayTask on a worker thread, or builds a signed WeChat PayReq. The
 * Alipay result comes back through sendMessage as SDK_PAY_FLAG.
 */
package com.lanrerix.client.ui.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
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
import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.component.wx.MD5;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.ui.setting.order.MyOrderActivity;
import com.lanrerix.client.ui.shoppingcart.ReceivingAddressActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.request.market.home.data.HuaFeiPayResult;
import com.lanrerix.platform.request.shop.data.HappyShoppingPayItem;
import com.lanrerix.platform.utils.PayResult;
import com.lanrerix.platform.utils.SignUtils;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;
import com.lanrerix.shop5_sm8834_2.wxapi.WXPayEntryActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ShopCashActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout ll_address;
	private TextView tv_consigneename, tv_phone, tv_address, tv_addaddress;
	private ImageButton ib_yuepay;
	private TextView tv_buy_now;
	/**
	 * Set in onResume and cleared in onDestroy only when it still points to this instance, so
	 * destroying an older screen never clears a newer one.
	 */
	public static ShopCashActivity self;
	private Dialog progressDialog;
	private IMarketLogic marketLogic;
	private LinearLayout ll_cashpay, ll_huafeipay;
	private RelativeLayout rl_realhuafei;
	private ImageButton ib_alpay, ib_weixinpay;

	private TextView tv_comment_name, tv_commnet_money, tv_commnet_num, tv_total_money, tv_pay_money, tv_commnet_time;
	private ImageView iv_user_pic;

	private TextView tv_huafei;
	/**
	 * Static inputs read once by initViews during onCreate, so they must be assigned before the
	 * activity starts. The empty-string defaults let the sumtype.equals and goodstype.equals calls
	 * run when a caller leaves them unset.
	 */
	public static String picurl, goodsname, goodsnum, goodsprice, address = "", addressid = "", goodstype = "", shoptitle, sumtype = "", isgoods = "", realpay;
	public static String order_id, wechat_name, user_huafei, realname = "", mobile = "";

	// 支付宝支付
	// 商户PID
	public static String PARTNER = "";
	// 商户收款账号
	public static String SELLER = "";
	// 商户私钥，pkcs8格式
	public static String RSA_PRIVATE = "";
	public static String RSA_PUBLIC = "";

	// #############test############
	public String orderName = "微商惠";
	public String orderContent = "测试转账";
	/**
	 * Replaced by result.total in the cash-order reply, then passed to getOrderInfo as total_fee.
	 */
	public String orderMoney = "0.01";

	/**
	 * Taken from result.id of the cash-order reply and written into the order info as
	 * out_trade_no.
	 */
	public static String out_trade_no;
	/**
	 * paytypeid is "1" for Alipay and "2" for WeChat. It is changed by the pay-method rows, sent
	 * with resquestCashPay, and checked again when the reply arrives.
	 */
	private String notify_url = "", appid = null, paytypeid = ("1"); // 默认为支付宝支付

	/**
	 * SDK_PAY_FLAG carries the raw result string from PayTask.pay. SDK_CHECK_FLAG carries a
	 * Boolean, and a true value starts pay.
	 */
	public static final int SDK_PAY_FLAG = 1;
	public static final int SDK_CHECK_FLAG = 2;

	private DecimalFormat df = new DecimalFormat("######0.00");

	private static final String KEY_ALGORITHM = "RSA";

	private IWXAPI api;
	/**
	 * Seconds since the epoch, captured once in initViews. Every WeChat request from this screen
	 * uses the time the screen opened, and that time is also part of the signature.
	 */
	private String timeStamp;

	private String use_commission = "0", user_carreward = "0";

	private String total_money;

	/**
	 * Starts true to match the selected background that initViews gives ib_yuepay, and flips on
	 * each tap of rl_yuepay.
	 */
	private boolean ispay = true;

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so consignee details changed in PlatformConfig while another screen
		// was on top show up on return. Empty values leave the current text.
		if (!StringUtil.isEmpty(PlatformConfig.getString("realname"))) {
			tv_consigneename.setText(PlatformConfig.getString("realname"));
		}
		if (!StringUtil.isEmpty(PlatformConfig.getString("mobile"))) {
			tv_phone.setText(PlatformConfig.getString("mobile"));
		}
		if (!StringUtil.isEmpty(PlatformConfig.getString("address"))) {
			tv_address.setText(PlatformConfig.getString("address"));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		self = this;
	}

	@Override
	protected void onDestroy() {
		if (self == this) {
			self = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_cash_activity);
		initViews();
		// The API object is created and registered with the stored app id here, before getWXPlay
		// can call sendReq on it.
		api = WXAPIFactory.createWXAPI(this, PlatformConfig.getString("wxappid"));
		api.registerApp(PlatformConfig.getString("wxappid"));
	}

	private void initViews() {
		TextView center = (TextView) findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		center.setText(shoptitle);
		View rl_left = findViewById(R.id.left_ll);
		rl_left.setVisibility(View.VISIBLE);
		rl_left.setOnClickListener(this);

		tv_comment_name = (TextView) findViewById(R.id.tv_comment_name);
		tv_commnet_money = (TextView) findViewById(R.id.tv_commnet_money);
		tv_commnet_num = (TextView) findViewById(R.id.tv_commnet_num);
		tv_total_money = (TextView) findViewById(R.id.tv_total_money);
		iv_user_pic = (ImageView) findViewById(R.id.iv_user_pic);
		tv_huafei = (TextView) findViewById(R.id.tv_huafei);
		ll_address = (LinearLayout) findViewById(R.id.ll_address);
		tv_consigneename = (TextView) findViewById(R.id.tv_consigneename);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_addaddress = (TextView) findViewById(R.id.tv_addaddress);
		tv_addaddress.setOnClickListener(this);

		ib_yuepay = (ImageButton) findViewById(R.id.ib_yuepay);
		ib_yuepay.setBackgroundResource(R.drawable.happy_pay_yes);

		tv_buy_now = (TextView) findViewById(R.id.tv_buy_now);
		tv_buy_now.setOnClickListener(this);

		findViewById(R.id.rl_yuepay).setOnClickListener(this);

		// u360 is passed as both fallback drawables for the goods picture.
		ImageLoaderManager.getIntance().display(ShopCashActivity.this, picurl, iv_user_pic, R.drawable.u360, R.drawable.u360);

		tv_comment_name.setText(goodsname);
		// Quantity is always shown as 1.
		tv_commnet_num.setText("数量：" + "1");
		tv_total_money.setText(goodsprice);
		tv_huafei.setText("（可用话费" + user_huafei + "）");
		// Only sumtype "2" shows the delivery address block.
		if (sumtype.equals("2")) {
			ll_address.setVisibility(View.VISIBLE);
		} else {
			ll_address.setVisibility(View.GONE);
		}

		ll_cashpay = (LinearLayout) findViewById(R.id.ll_cashpay);
		ll_huafeipay = (LinearLayout) findViewById(R.id.ll_huafeipay);

		rl_realhuafei = (RelativeLayout) findViewById(R.id.rl_realhuafei);

		ib_alpay = (ImageButton) findViewById(R.id.ib_alpay);
		// Alipay starts out selected, which matches the default paytypeid of "1".
		ib_alpay.setBackgroundResource(R.drawable.happy_pay_yes);
		ib_weixinpay = (ImageButton) findViewById(R.id.ib_weixinpay);

		ib_yuepay = (ImageButton) findViewById(R.id.ib_yuepay);

		tv_buy_now = (TextView) findViewById(R.id.tv_buy_now);
		tv_buy_now.setOnClickListener(this);
		findViewById(R.id.rl_weixinpay).setOnClickListener(this);
		findViewById(R.id.rl_alipay).setOnClickListener(this);
		findViewById(R.id.rl_yuepay).setOnClickListener(this);
		timeStamp = String.valueOf(genTimeStamp());

		// Goodstype "4" shows the phone-credit layout with goodsprice. Goodstype "5" or "6" shows
		// the cash layout with realpay. Any other value leaves the layout as inflated.
		if (goodstype.equals("4")) {
			ll_cashpay.setVisibility(View.GONE);
			ll_huafeipay.setVisibility(View.VISIBLE);
			rl_realhuafei.setVisibility(View.VISIBLE);
			tv_commnet_money.setText("话费：￥" + goodsprice);
			tv_buy_now.setText("立即兑换");
		} else if (goodstype.equals("5") || goodstype.equals("6")) {
			ll_cashpay.setVisibility(View.VISIBLE);
			ll_huafeipay.setVisibility(View.GONE);
			rl_realhuafei.setVisibility(View.GONE);
			tv_commnet_money.setText("￥" + realpay);
			tv_buy_now.setText("立即付款");
		}

	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		case SDK_CHECK_FLAG:
			// For this case msg.obj is expected to be a Boolean; a null would fail on unboxing.
			boolean flag = (Boolean) msg.obj;
			if (flag) {
				pay(ShopCashActivity.this);
			} else {
				Toast.makeText(this, "请先安装支付宝客户端", Toast.LENGTH_SHORT).show();
			}
			break;

		case SDK_PAY_FLAG: {
			PayResult payResult = new PayResult((String) msg.obj);
			String resultInfo = payResult.getResult();// 同步返回需要验证的信息
			String resultStatus = payResult.getResultStatus();
			// 判断resultStatus 为9000则代表支付成功
			if (TextUtils.equals(resultStatus, "9000")) {
				Toast.makeText(ShopCashActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
				// On success and on failure the flag is set and the order list opens, but only
				// success finishes this screen. Status "8000" only shows a toast and leaves the
				// user here.
				MyOrderActivity.isbuy = true;
				Intent itt = new Intent(ShopCashActivity.this, MyOrderActivity.class);
				startActivity(itt);
				finish();
			} else if (TextUtils.equals(resultStatus, "8000")) {
				Toast.makeText(ShopCashActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

			} else {
				Toast.makeText(ShopCashActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
				MyOrderActivity.isbuy = true;
				Intent itt = new Intent(ShopCashActivity.this, MyOrderActivity.class);
				startActivity(itt);
				break;
			}
			break;
		}

		// 话费支付结果
		case 1342177392: {
			// Closes the dialog opened by the buy click. A code of 1 opens the order list and
			// finishes, and result.msg is shown either way.
			dismissDialog(progressDialog);
			HuaFeiPayResult result = (HuaFeiPayResult) msg.obj;
			if (result.code == 1) {
				MyOrderActivity.isbuy = true;
				Intent itt = new Intent(ShopCashActivity.this, MyOrderActivity.class);
				startActivity(itt);
				finish();
			}
			showToast(result.msg);
			break;
		}

		// 现金支付下单结果
		case 1342177402: {
			dismissDialog(progressDialog);
			HappyShoppingPayItem result = (HappyShoppingPayItem) msg.obj;
			if (result.code == 1) {
				if (paytypeid.equals("1")) {

					PARTNER = result.partner;
					SELLER = result.seller_id;
					// The key is trimmed so surrounding whitespace is not passed to SignUtils.
					RSA_PRIVATE = result.private_key.trim();
					orderName = result.title;
					orderContent = "在线支付";
					orderMoney = result.total;
					out_trade_no = result.id;
					notify_url = result.notify_url;

					// getOrderInfo reads notify_url from PlatformConfig rather than from the
					// field, so these writes must happen before pay is called.
					PlatformConfig.setValue("partner", result.partner);
					PlatformConfig.setValue("seller", result.seller_id);
					PlatformConfig.setValue("rsa_private", result.private_key.trim());
					PlatformConfig.setValue("notify_url", result.notify_url);

					pay(ShopCashActivity.this);

				} else if (paytypeid.equals("2")) {

					getWXPlay(result); // 调用微信支付

				}
			} else {
				showToast(result.msg);
			}
			break;
		}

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

		case R.id.tv_buy_now:
			// The dialog is shown before the request and dismissed in the matching reply case. If
			// sumtype is empty, a phone-credit request is sent with empty sumtype and address id,
			// whatever the goodstype.
			progressDialog = showProgressDialog(R.string.dlg_wating);
			progressDialog.show();
			if (!StringUtil.isEmpty(sumtype)) {
				if (goodstype.equals("4")) {
					marketLogic.resquestHuaFeiPay(order_id, sumtype, PlatformConfig.getString("addressid"));
				} else if (goodstype.equals("5") || goodstype.equals("6")) {
					marketLogic.resquestCashPay(order_id, paytypeid, PlatformConfig.getString("addressid"));
				}
			} else {
				marketLogic.resquestHuaFeiPay(order_id, "", "");
			}

			break;
		case R.id.rl_alipay:
			// Only paytypeid and the two radio images change here; the choice takes effect when
			// the buy button is tapped.
			paytypeid = "1";
			ib_alpay.setBackgroundResource(R.drawable.happy_pay_yes);
			ib_weixinpay.setBackgroundResource(R.drawable.happy_pay_no);
			break;
		case R.id.rl_weixinpay:
			paytypeid = "2";
			ib_alpay.setBackgroundResource(R.drawable.happy_pay_no);
			ib_weixinpay.setBackgroundResource(R.drawable.happy_pay_yes);
			break;
		case R.id.rl_yuepay:
			// Toggles the image and the ispay flag in step, so the image always matches the flag.
			if (ispay) {
				ib_yuepay.setBackgroundResource(R.drawable.happy_pay_no);
				ispay = false;
			} else {
				ib_yuepay.setBackgroundResource(R.drawable.happy_pay_yes);
				ispay = true;
			}
			break;
		case R.id.tv_addaddress:
			// Opens address management; onStart refreshes the consignee views when this screen
			// returns.
			Intent it = new Intent(ShopCashActivity.this, ReceivingAddressActivity.class);
			startActivity(it);
			break;

		}

	}

	/**
	 * call alipay sdk pay. 调用SDK支付
	 */
	public void pay(final Activity act) {
		// 订单
		String orderInfo = getOrderInfo(orderName, orderContent, orderMoney);

		// 对订单做RSA 签名
		String sign = sign(orderInfo);
		// Only the signature is URL-encoded before it is embedded. On an encoding failure the raw
		// signature is used.
		try {
			// 仅需对sign 做URL编码
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// 完整的符合支付宝参数规范的订单信息
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();

		// PayTask.pay blocks until the payment flow ends, so it runs on a new thread, and the
		// result is handed back through sendMessage to handleStateMessage. As an example, the
		// final payInfo looks like
		// partner="…"&…&return_url="m.alipay.com"&sign="<encoded>"&sign_type="RSA".
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(act);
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
		// Builds a throwaway PayTask just to toast its version string.
		PayTask payTask = new PayTask(this);
		String version = payTask.getVersion();
		Toast.makeText(this, version, Toast.LENGTH_SHORT).show();
	}

	/**
	 * create the order info. 创建订单信息
	 * 
	 */
	public String getOrderInfo(String subject, String body, String price) {

		// 合作者身份ID
		String orderInfo = "partner=" + "\"" + PARTNER + "\"";

		// 卖家支付宝账号
		orderInfo += "&seller_id=" + "\"" + SELLER + "\"";

		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=" + "\"" + out_trade_no + "\"";

		// 商品名称
		orderInfo += "&subject=" + "\"" + subject + "\"";

		// 商品详情
		orderInfo += "&body=" + "\"" + body + "\"";

		// 商品金额
		orderInfo += "&total_fee=" + "\"" + price + "\"";

		// 服务器异步通知页面路径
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

		// Each value is wrapped in double quotes without escaping, in a fixed key order. PARTNER,
		// SELLER and out_trade_no come from the fields set by the cash-order reply. For example, a
		// total of "9.90" yields &total_fee="9.90".
		return orderInfo;
	}

	/**************************** 签名********************************************/

	// 注意商户交易号必须不一样
	/**
	 * get the out_trade_no for an order. 生成商户订单号，该值在商户端应保持唯一（可自定义格式规范）
	 * 
	 */
	public String getOutTradeNo() {
		// Joins the ten-character MMddHHmmss time with a random int's text and keeps the first 15
		// characters. For example, 0312143005 plus 123456789 gives 031214300512345. A negative int
		// puts its minus sign at index 10.
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss", Locale.getDefault());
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
		// Signs with RSA_PRIVATE, which holds the key from the latest cash-order reply.
		return SignUtils.sign(content, RSA_PRIVATE);
	}

	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	public String getSignType() {
		// Appended after the signature, as the last part of payInfo.
		return "sign_type=\"RSA\"";
	}

	/**
	 * Concatenates name=value& in list order, appends key=<key>, and takes the MD5 of the
	 * platform-default bytes. For example, it hashes
	 * appid=a&noncestr=n&package=Sign=WXPay&partnerid=p&prepayid=x&timestamp=t&key=K.
	 */
	private String genAppSign(List<NameValuePair> params, String key) {
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < params.size(); i++) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			sb.append('&');
		}
		sb.append("key=");
		sb.append(key); // 注意：不能hardcode在客户端，建议genPackage这个过程都由服务器端完成
		// 进行md5摘要前的字符串
		String appSign = MD5.getMessageDigest(sb.toString().getBytes());
		return appSign;
	}

	private long genTimeStamp() {
		// Truncates to whole seconds.
		return System.currentTimeMillis() / 1000;
	}

	private void getWXPlay(HappyShoppingPayItem result) {

		// Every field except timeStamp and packageValue comes from the server reply; packageValue
		// is the fixed "Sign=WXPay".
		PayReq req = new PayReq();
		req.appId = result.appid;
		req.partnerId = result.mch_id;
		req.prepayId = result.prepay_id;
		req.nonceStr = result.nonce_str;
		req.timeStamp = timeStamp;
		req.packageValue = "Sign=WXPay";

		// The parameters are added in ascending name order, and genAppSign hashes them in exactly
		// this order, so adding or reordering parameters changes the signature.
		List<NameValuePair> signParams = new LinkedList<NameValuePair>();
		signParams.add(new BasicNameValuePair("appid", req.appId));
		signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
		signParams.add(new BasicNameValuePair("package", req.packageValue));
		signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
		signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
		signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));
		req.sign = genAppSign(signParams, result.key);
		req.extData = "app data"; // optional
		Toast.makeText(this, "正常调起支付", Toast.LENGTH_SHORT).show();
		// 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
		WXPayEntryActivity.TYPE = "buy";
		api.sendReq(req);

	}

}
