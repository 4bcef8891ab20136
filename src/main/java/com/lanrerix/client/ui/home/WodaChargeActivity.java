/*
 * Lets the user recharge one of two balance kinds: it turns the entered amount into an amount to
 * pay, sends a recharge order through the market logic, and pays it through Alipay or WeChat Pay
 * according to the server's reply. onClick records the chosen kind (Charge_type and rechargetype)
 * and the payment method (paytypeid), and the text watcher keeps paymoney and the displayed pay
 * amount current. After the order is submitted, handleStateMessage receives the reply. It either
 * fills the static Alipay fields and calls pay(), or builds a signed WeChat PayReq in getWXPlay.
 * marketLogic must be set by initLogics before the pay button is used, and pay() reads the static
 * fields only after the reply has filled them.
 */
package com.lanrerix.client.ui.home;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.shop.data.HappyShoppingPayItem;
import com.lanrerix.platform.utils.PayResult;
import com.lanrerix.platform.utils.SignUtils;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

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

/**
 * Acts as its own click listener for every tappable view and routes background results through the
 * BaseActivity message hook handleStateMessage.
 */
public class WodaChargeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tabs for the two recharge kinds; the selected tab has red text and a visible underline view,
     * and the other is greyed with its underline gone.
     */
    private LinearLayout ll_charge_huabi, ll_charge_wallet;
    private TextView tv_huabi, tv_wallet;
    private View v_huabi, v_wallet;

    private EditText et_totalmoney, et_remarks, et_noviplmoney;
    private ImageButton ib_weixinpay,ib_alpay,ib_cashpay;
    private RelativeLayout rl_weixinpay,rl_alpay,rl_cashpay;
    private IMarketLogic marketLogic;
    private  LinearLayout ll_happypay;
    private Dialog progressDialog;

    /**
     * Placeholder order values; a successful Alipay order reply overwrites name and money before
     * pay() reads them.
     */
    public String orderName="微商惠";
    public String orderContent="测试转账";
    public String orderMoney="0.01";
    private String  notify_url="";
    private String appid =null;
    /**
     * Alipay credentials and order number, filled from the order reply and read by getOrderInfo
     * and sign; being static, they outlive this screen.
     */
    public static String PARTNER = "";
    public static String SELLER = "";
    public static String RSA_PRIVATE = "";
    public static String RSA_PUBLIC = "";
    public static String out_trade_no;
    public static String shopname = "买单";
    public static String address="地址";
    public static String discount="100";
    /**
     * Message ids handled in handleStateMessage; SDK_PAY_FLAG is posted by the worker thread that
     * pay() starts.
     */
    public static final int SDK_PAY_FLAG = 1;
    public static final int SDK_CHECK_FLAG = 2;
    private String paytypeid="1"; //1为支付宝，2为微信，默认1
    private  TextView tv_actual_pay;
    private String ids;
    /**
     * Two fixed decimals for the displayed pay amount, e.g. 12.5 shows as "12.50".
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Computed once in initView in whole seconds and reused by every WeChat request from this
     * screen.
     */
    private String timeStamp;
    private IWXAPI api;
    /**
     * The wallet rate stays "1"; the huabi rate is loaded from config in initView.
     */
    private String rate_wallet="1",rate_huabi; //默认比例1
    private String Charge_type="huabi";//默认华币充值
    /**
     * paymoney is the last amount to pay computed by the text watcher and is sent with the order.
     */
    private double totalmoney,paymoney;
    /**
     * Recharge code sent with the order, "4" for huabi and "5" for wallet, kept in step with
     * Charge_type by onClick.
     */
    private String rechargetype="4";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wodacharge);
        initView();
        // The WeChat API is created and registered with the configured app id before getWXPlay can
        // call sendReq on it.
        api =  WXAPIFactory.createWXAPI(this, PlatformConfig.getString("wxappid"));
        api.registerApp(PlatformConfig.getString("wxappid"));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
    private void initView(){
        View v_left_ll = findViewById(R.id.left_ll);       // 返回箭头
        v_left_ll.setVisibility(View.VISIBLE);
        v_left_ll.setOnClickListener(this);

        TextView v_center = (TextView) findViewById(R.id.center); //标题
        v_center.setVisibility(View.VISIBLE);
        v_center.setText("充值");
        v_center.setOnClickListener(this);

        et_totalmoney=  (EditText)findViewById(R.id.et_totalmoney);
        tv_actual_pay=  (TextView)findViewById(R.id.tv_actual_pay);
        ll_happypay=  (LinearLayout)findViewById(R.id.ll_happypay);
        ib_alpay=  (ImageButton)findViewById(R.id.ib_alpay);
        ib_alpay.setBackgroundResource(R.drawable.happy_pay_yes);
        ib_weixinpay=  (ImageButton)findViewById(R.id.ib_weixinpay);
        rl_alpay=  (RelativeLayout)findViewById(R.id.rl_alpay);
        rl_weixinpay=  (RelativeLayout)findViewById(R.id.rl_weixinpay);
        ll_happypay.setOnClickListener(this);
        rl_alpay.setOnClickListener(this);
        rl_weixinpay.setOnClickListener(this);
        ll_charge_huabi = (LinearLayout) findViewById(R.id.ll_charge_huabi);
        ll_charge_huabi.setOnClickListener(this);
        ll_charge_wallet = (LinearLayout) findViewById(R.id.ll_charge_wallet);
        ll_charge_wallet.setOnClickListener(this);
        tv_huabi = (TextView) findViewById(R.id.tv_huabi);
        tv_wallet = (TextView) findViewById(R.id.tv_wallet);
        v_huabi = findViewById(R.id.v_huabi);
        v_wallet = findViewById(R.id.v_wallet);
        timeStamp = String.valueOf(genTimeStamp());
        // An empty config value falls back to rate "1", so Double.valueOf never parses an empty
        // rate.
        if(StringUtil.isEmpty(PlatformConfig.getString("money_to_phonefee"))){
            rate_huabi="1";
        }else {
            rate_huabi=PlatformConfig.getString("money_to_phonefee");
        }
        et_totalmoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field skips the update, so paymoney and the display keep their last
                // values until new text is typed.
                if(s!=null&&s.length()>0){
                    try {
                        if(Charge_type.equals("huabi")){
                            // Passes the typed amount and the kind's rate to StringUtil.div; only
                            // "huabi" and "wallet" are ever assigned to Charge_type.
                            paymoney=StringUtil.div(Double.valueOf(et_totalmoney.getText().toString()),Double.valueOf(rate_huabi));
                        }else if(Charge_type.equals("wallet")){
                            paymoney=StringUtil.div(Double.valueOf(et_totalmoney.getText().toString()),Double.valueOf(rate_wallet));
                        }
                    } catch (NumberFormatException e) {
                        paymoney=0;
                    }
                    tv_actual_pay.setText(df.format(paymoney));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_ll:
                finish();
                break;
            // Switching tabs clears the amount. Because the watcher ignores empty text, the pay
            // display is reset to "0.00" directly.
            case R.id.ll_charge_huabi:
                rechargetype="4";
                Charge_type = "huabi";
                tv_huabi.setTextColor(getResources().getColor(R.color.red));
                v_huabi.setVisibility(View.VISIBLE);
                tv_wallet.setTextColor(getResources().getColor(R.color.tab_font_color_normal));
                v_wallet.setVisibility(View.GONE);
                et_totalmoney.setText("");
                tv_actual_pay.setText("0.00");
                break;
            case R.id.ll_charge_wallet:
                rechargetype="5";
                Charge_type = "wallet";
                tv_huabi.setTextColor(getResources().getColor(R.color.tab_font_color_normal));
                v_huabi.setVisibility(View.GONE);
                tv_wallet.setTextColor(getResources().getColor(R.color.red));
                v_wallet.setVisibility(View.VISIBLE);
                et_totalmoney.setText("");
                tv_actual_pay.setText("0.00");
                break;
            case R.id.ll_happypay: //购买充值钱
                // Only an empty field is rejected. paymoney goes out as String.valueOf(double),
                // e.g. 5.0 becomes "5.0", not the formatted display text.
                if(et_totalmoney.getText().toString().equals("")){
                    showToast("请输入充值数量");
                }else {
                    // The dialog stays up until the order-result message dismisses it in
                    // handleStateMessage.
                    progressDialog = showProgressDialog(R.string.dlg_wating);
                    progressDialog.show();
                    marketLogic.requestWodaShopCharge(rechargetype, et_totalmoney.getText().toString(), String.valueOf(paymoney), paytypeid);
                }
                break;
            case R.id.rl_alpay:
                paytypeid="1";
                ib_alpay.setBackgroundResource(R.drawable.happy_pay_yes);
                ib_weixinpay.setBackgroundResource(R.drawable.happy_pay_no);
                break;
            case R.id.rl_weixinpay:
                paytypeid="2";
                ib_alpay.setBackgroundResource(R.drawable.happy_pay_no);
                ib_weixinpay.setBackgroundResource(R.drawable.happy_pay_yes);
                break;
            default:
                break;
        }

    }
    @Override
    protected void initLogics() {
        super.initLogics();
        marketLogic = LogicFactory.getLogicByClass(IMarketLogic.class);
    }
    /**
     * Handles both the order reply and the Alipay result posted back from pay()'s worker thread.
     */
    @Override
    protected void handleStateMessage(Message message) {
        super.handleStateMessage(message);
        switch (message.what){
            // Order reply: the dialog is dismissed first, whether the order succeeded or not.
            case 1342177390: // 充值下单结果
                dismissDialog(progressDialog);
                HappyShoppingPayItem item_login = (HappyShoppingPayItem) message.obj;
                // code 1 means the order was created; any other code shows the server's msg.
                if (item_login.code == 1) {
                    // paytypeid is read when the reply arrives, so the branch follows the method
                    // selected at that moment.
                    if (paytypeid.equals("1")) {
                        PARTNER=item_login.partner;
                        SELLER=item_login.seller_id;
                        // trim() drops surrounding whitespace from the key before it is used for
                        // signing.
                        RSA_PRIVATE=item_login.private_key.trim();
                        orderName=item_login.title;
                        orderContent="到店支付";
                        // The amount Alipay charges is the displayed two-decimal text, not the raw
                        // paymoney.
                        orderMoney=String.valueOf(tv_actual_pay.getText().toString());
                        out_trade_no=item_login.id;
                        notify_url=item_login.notify_url;
                        // getOrderInfo reads notify_url from PlatformConfig rather than the field,
                        // so this store must happen before pay().
                        PlatformConfig.setValue("partner",item_login.partner);
                        PlatformConfig.setValue("seller",item_login.seller_id);
                        PlatformConfig.setValue("rsa_private",item_login.private_key.trim());
                        PlatformConfig.setValue("notify_url",item_login.notify_url);
                        pay(WodaChargeActivity.this);
                    } else if (paytypeid.equals("2")) {
                        getWXPlay(item_login);
                    }
                } else {
                    showToast(item_login.msg);
                }
                break;
            // Only status 9000 closes the screen; 8000 and every other status leave it open with a
            // toast.
            case SDK_PAY_FLAG:
                PayResult payResult = new PayResult((String) message.obj);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(WodaChargeActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    // 8000 表示支付结果尚在确认中
                    Toast.makeText(WodaChargeActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(WodaChargeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case SDK_CHECK_FLAG:
                // message.obj is expected to be a Boolean; true starts the Alipay payment.
                if((Boolean) message.obj){ //支付宝支付
                    pay(WodaChargeActivity.this);
                }else {
                    Toast.makeText(WodaChargeActivity.this, "请先安装支付宝客户端", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
    /**
     * Builds the order string, RSA-signs it, URL-encodes only the signature, and appends sign and
     * sign_type. PayTask.pay blocks, so it runs on a new thread, and its result comes back through
     * sendMessage(SDK_PAY_FLAG). If encoding throws, the unencoded signature is used.
     */
    public void pay(final Activity context) {
            // 订单
            String orderInfo =  getOrderInfo(orderName, orderContent, orderMoney);
            // 对订单做RSA 签名
           String sign =  sign(orderInfo);
            try {
               // 仅需对sign 做URL编码
               sign = URLEncoder.encode(sign, "UTF-8");
           } catch (UnsupportedEncodingException e) {
               e.printStackTrace();
           }
           // 完整的符合支付宝参数规范的订单信息
           final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
               + getSignType();
          Runnable payRunnable = new Runnable() {
               @Override
               public void run() {
                  // 构造PayTask 对象
                  PayTask alipay = new PayTask(context);
                   // 调用支付接口，获取支付结果
                 String result = alipay.pay(payInfo);
                  // 支付完成后，调用Handler 通知UI更新
                   sendMessage(SDK_PAY_FLAG,result);
              }
           };
           // 在子线程中调用
          Thread payThread = new Thread(payRunnable);
          payThread.start();
    }

    /**
     * Shows the Alipay SDK version reported by PayTask as a toast.
     */
    public void getSDKVersion() {
        PayTask payTask = new PayTask(this);
        String version = payTask.getVersion();
        Toast.makeText(this, version, Toast.LENGTH_SHORT).show();
    }
    /**
     * Joins key="value" pairs with &. Partner, seller and order number come from the static
     * fields, and notify_url comes from PlatformConfig. The rest are fixed values, including a
     * 30-minute unpaid timeout.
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
        //异步通知页面路径
        orderInfo += "&notify_url="+"\""+PlatformConfig.getString("notify_url")+"\"";
        // 服务接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";
        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";
        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";
        // 设置未付款交易的超时时间为30分钟
        orderInfo += "&it_b_pay=\"30m\"";
        orderInfo += "&return_url=\"m.alipay.com\"";
        return orderInfo;
    }
    /**
     * Ten date digits (MMddHHmmss) plus a random int, cut to 15 characters. For example,
     * "0314093005" plus "-123456789" gives "0314093005-1234". A negative int keeps its minus sign.
     */
    public String getOutTradeNo() {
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
     * 签名字符串
     * @param content 待签名字符串
     * @return 签名结果
     */
    public String sign(String content) {
        return SignUtils.sign(content, RSA_PRIVATE);
    }
    /**
     * 获取签名方式
     * @return
     */
    public String getSignType() {
        // Returns sign_type="RSA", which pay() appends after the signature.
        return "sign_type=\"" + "RSA" + "\"";
    }


    private static final String KEY_ALGORITHM = "RSA";

    /**
     * Builds name=value& for each param in list order, appends key= and the configured WeChat API
     * key, and returns the MD5 digest. The caller must add params already in the order the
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
     * Current time in whole seconds; integer division drops the milliseconds.
     */
    private long genTimeStamp() {
        return System.currentTimeMillis() / 1000;
    }
    /**
     * Copies the app id, merchant id, prepay id and nonce from the reply and uses the screen's
     * timeStamp and a fixed package value. It signs those six fields, added in alphabetical key
     * order, then hands the request to the WeChat API. The sign must be computed after every
     * signed field is set.
     */
    private void getWXPlay(HappyShoppingPayItem item){
        PayReq req = new PayReq();
        req.appId = item.appid;
        req.partnerId = item.mch_id;
        req.prepayId = item.prepay_id;
        req.nonceStr = item.nonce_str;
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
        req.extData = "app data";
        Toast.makeText(this, "正常调起支付", Toast.LENGTH_SHORT).show();
        api.sendReq(req);
    }
    /**
     * Replaces the one character at iInsert with string. For example, ("abcd", "X", 1) gives "a" +
     * "X" + "cd" = "aXcd". iInsert must be less than the length of str.
     */
    public String Stringinsert(String str,String string,int iInsert){
        String newstr;
        newstr=str.substring(0,iInsert)+string+str.substring(iInsert+1,str.length());
        return newstr;
    }
}
