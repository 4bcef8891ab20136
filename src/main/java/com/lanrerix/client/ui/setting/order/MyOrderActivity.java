/*
 * Lists the user's orders in an expandable list and starts payment for a chosen order. A top radio
 * group picks the order kind and a bottom one picks the status tab. Each change or pull gesture
 * maps the kind and tab to a status string and a shop-type string for requestGetMyOrderList.
 * Replies come back as messages in handleStateMessage, which replaces the list on page 1 and
 * appends on later pages. The kind is kept both in PlatformConfig under "shop_typ" and in the
 * ordertype field, and refresh and load-more read only ordertype. The adapter calls alipay or
 * wxplay through PayType, which leads to a signed PayTask order or a signed WeChat PayReq.
 */
package com.lanrerix.client.ui.setting.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.component.widget.pullableview.PullToRefreshLayout;
import com.lanrerix.client.component.wx.MD5;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.ui.adapter.MyOrderAdapter;
import com.lanrerix.client.ui.login.LoginActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.market.order.data.MyOrder;
import com.lanrerix.platform.request.market.order.data.MyOrderListResult;
import com.lanrerix.platform.request.market.order.data.ReceivedGoodsItem;
import com.lanrerix.platform.request.shopcart.order.data.SubmitOrdersItem;
import com.lanrerix.platform.utils.DensityUtil;
import com.lanrerix.platform.utils.PayResult;
import com.lanrerix.platform.utils.SignUtils;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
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
 * Serves as the status tab listener, the back button click listener and the adapter's PayType
 * callback, so all three routes end in this one instance's state.
 */
public class MyOrderActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, MyOrderAdapter.PayType {
    private IMarketLogic marketLogic;
    private IUserLogic userLogic;
    /**
     * Message codes for results posted from the background pay threads: SDK_PAY_FLAG carries the
     * PayTask result string, and SDK_CHECK_FLAG carries a Boolean.
     */
    public static final int SDK_PAY_FLAG = 11;
    public static final int SDK_CHECK_FLAG = 22;
    /**
     * After a page-1 reply this field and adapter.orderlist are the same list object, so cleck's
     * clear and the receipt removal change what the adapter shows.
     */
    private ArrayList<MyOrder> orderlist = new ArrayList<MyOrder>();
    private ExpandableListView elv_orderlist;
    /**
     * Read only in onCreate: when true, the screen opens on the second status tab of the common
     * kind instead of the first.
     */
    public static boolean isbuy = false;
    private RadioGroup mGroup;
    private RadioButton mPay;
    private RadioButton mFahuo;
    private RadioButton mShuohuo;
    private ImageView iv_line;
    /**
     * X position the next underline animation starts from. It begins at 0, which matches the first
     * tab.
     */
    private float mCurrentCheckedRadioLeft;
    private MyOrderAdapter adapter;
    private RadioGroup rg_order;
    private RadioButton rb_order_common;
    private RadioButton rb_order_offline;
    private RadioButton rb_order_charge;
    private PullToRefreshLayout refresh_orderlist;
    /**
     * Seconds since the epoch, taken once in initViews and reused by every WeChat request made
     * while this activity lives.
     */
    private String timeStamp;
    private String ids;
    private IWXAPI api;
    private Dialog progressDialog;
    private TextView center;
    private String appid = null;
    /**
     * page is the next page number to request. if_change is 1 right after a kind switch, so the
     * page-1 reply does not advance page and the next load-more does it instead.
     */
    public int page = 1;
    public int if_change = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myorderactivity);
        initViews();
        // Resets the kind to common on every launch, whatever value was stored before, so the
        // first request always uses shop type "0".
        PlatformConfig.setValue("shop_typ", "0");
        // Opens on the second tab: status "1" and ordertype 12. The underline is one third of the
        // screen width with a one-third left margin, for example 360 px wide at a 360 px offset on
        // a 1080 px screen.
        if (isbuy) {
            marketLogic.requestGetMyOrderList("1", PlatformConfig.getString("shop_typ"), page + "");
            ordertype = 12;
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(DensityUtil.getDisplayWidth(this) / 3, 5);
            mParams.setMargins(DensityUtil.getDisplayWidth(this) / 3, 0, 0, 0);
            iv_line.setLayoutParams(mParams);
        } else {
            marketLogic.requestGetMyOrderList("0", PlatformConfig.getString("shop_typ"), page + "");
        }
        initRefreshLoader();
        // The api registered here is the one getWXPlay sends its PayReq through.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
    }

    private void initViews() {
        findViewById(R.id.iv_left).setOnClickListener(this);
        elv_orderlist = (ExpandableListView) findViewById(R.id.elv_order);
        refresh_orderlist = (PullToRefreshLayout) findViewById(R.id.refresh_orderlist);
        mGroup = (RadioGroup) findViewById(R.id.rg_group);
        mPay = (RadioButton) findViewById(R.id.rb_pay);
        mPay.setOnClickListener(this);
        mFahuo = (RadioButton) findViewById(R.id.rb_fahuo);
        mFahuo.setOnClickListener(this);
        mShuohuo = (RadioButton) findViewById(R.id.rb_shuohou);
        mShuohuo.setOnClickListener(this);
        mGroup.setOnCheckedChangeListener(this);
        iv_line = (ImageView) findViewById(R.id.iv_line);
        // The underline is one third of the screen wide and 5 px tall, and starts under the first
        // tab.
        iv_line.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.getDisplayWidth(this) / 3, 5));

        rg_order = (RadioGroup) findViewById(R.id.rg_order);
        rb_order_common = (RadioButton) findViewById(R.id.rb_order_common);
        rb_order_common.setOnClickListener(this);
        rb_order_offline = (RadioButton) findViewById(R.id.rb_order_offline);
        rb_order_offline.setOnClickListener(this);
        rb_order_charge = (RadioButton) findViewById(R.id.rb_order_charge);
        rb_order_charge.setOnClickListener(this);
        // Each kind case clears the list, stores the kind and requests that kind's first status.
        // It also relabels the tabs, sets ordertype (tens digit = kind, units 0 or 1) and parks
        // the underline at the left with a two-thirds right margin.
        rg_order.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_order_common:
                        cleck();
                        page = 1;
                        PlatformConfig.setValue("shop_typ", "0");
                        marketLogic.requestGetMyOrderList("0", PlatformConfig.getString("shop_typ"), page + "");
                        mPay.setText(getString(R.string.dai_pay));
                        mPay.setVisibility(View.VISIBLE);
                        mFahuo.setText("待收货");
                        ordertype = 11;
                        LinearLayout.LayoutParams temp = new LinearLayout.LayoutParams(DensityUtil.getDisplayWidth(MyOrderActivity.this) / 3, 5);
                        temp.setMargins(0, 0, DensityUtil.getDisplayWidth(MyOrderActivity.this) / 3 * 2, 0);
                        iv_line.setLayoutParams(temp);
                        // Checking mPay fires the status listener only if mPay was not already
                        // checked. That listener requests the same list again and sets if_change
                        // to 0 before the next line sets it to 1.
                        mPay.setChecked(true);
                        if_change = 1;
                        break;
                    case R.id.rb_order_offline:
                        cleck();
                        page = 1;
                        // An empty "shop_typ" is neither "0" nor "1", so onCheckedChanged then
                        // falls into its offline branch with the literal shop type "3".
                        PlatformConfig.setValue("shop_typ", "");
                        marketLogic.requestGetMyOrderList("userpick", "3", page + "");
                        mPay.setVisibility(View.VISIBLE);
                        mPay.setText("待自提");
                        mFahuo.setText("待审核");
                        ordertype = 30;
                        LinearLayout.LayoutParams temp_off = new LinearLayout.LayoutParams(DensityUtil.getDisplayWidth(MyOrderActivity.this) / 3, 5);
                        temp_off.setMargins(0, 0, DensityUtil.getDisplayWidth(MyOrderActivity.this) / 3 * 2, 0);
                        iv_line.setLayoutParams(temp_off);
                        mPay.setChecked(true);
                        if_change = 1;
                        break;
                    case R.id.rb_order_charge:
                        cleck();
                        page = 1;
                        PlatformConfig.setValue("shop_typ", "1");
                        marketLogic.requestGetMyOrderList("picking", PlatformConfig.getString("shop_typ"), page + "");
                        mPay.setText("待发货");
                        mFahuo.setText("待收货");
                        mPay.setVisibility(View.VISIBLE);
                        ordertype = 21;
                        LinearLayout.LayoutParams temp_spec = new LinearLayout.LayoutParams(DensityUtil.getDisplayWidth(MyOrderActivity.this) / 3, 5);
                        temp_spec.setMargins(0, 0, DensityUtil.getDisplayWidth(MyOrderActivity.this) / 3 * 2, 0);
                        iv_line.setLayoutParams(temp_spec);
                        mPay.setChecked(true);
                        if_change = 1;
                        break;
                }
            }
        });
        adapter = new MyOrderAdapter(this, orderlist, marketLogic, MyOrderActivity.this);
        elv_orderlist.setAdapter(adapter);
        // Computed once here, so every later WeChat payment from this screen carries this same
        // timestamp.
        timeStamp = String.valueOf(genTimeStamp());
    }

    @Override
    protected void handleStateMessage(Message msg) {
        super.handleStateMessage(msg);

        switch (msg.what) {
            case SDK_PAY_FLAG:
                // Only "9000" shows the success toast and closes the activity. "8000" shows a
                // pending toast and keeps the screen, and any other status, including null, shows
                // the failure toast.
                PayResult payResult = new PayResult((String) msg.obj);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(MyOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    Toast.makeText(MyOrderActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MyOrderActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                }
                break;

            case SDK_CHECK_FLAG: {
                // The Boolean from checkAccountIfExist: true goes straight on to pay, false asks
                // the user to install the client.
                Boolean isExist = (Boolean) msg.obj;
                if (isExist) {
                    pay(MyOrderActivity.this);
                } else {
                    Toast.makeText(MyOrderActivity.this, "请先安装支付宝客户端", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // order list loaded
            case 1342177297: {
                MyOrderListResult myOrderListResult = (MyOrderListResult) msg.obj;
                // Code 1 is success. Code -9 logs in again with the stored phone number and
                // password when both are present, or else opens LoginActivity. Any other code just
                // shows the server's msg.
                if (myOrderListResult.code == 1) {
                    // Page 1 makes the reply's list the shared list for this field and the
                    // adapter. Later pages append to the adapter's list, which is that same
                    // object.
                    if (page == 1) {
                        orderlist = myOrderListResult.myOrderlist;
                        adapter.orderlist.clear();
                        adapter.orderlist = orderlist;
                    } else {
                        adapter.orderlist.addAll(myOrderListResult.myOrderlist);
                    }
                    adapter.notifyDataSetChanged();
                    int count = adapter.getGroupCount();
                    // Every group is expanded so each order's items show without a tap.
                    for (int i = 0; i < count; i++) {
                        elv_orderlist.expandGroup(i);
                    }
                } else if (myOrderListResult.code == -9) {
                    if (!StringUtil.isEmpty(PlatformConfig.getString("user_phoneno")) && !StringUtil.isEmpty(PlatformConfig.getString("user_password"))) {
                        userLogic.login(PlatformConfig.getString("user_phoneno"), PlatformConfig.getString("user_password"));
                    } else {
                        startActivity(new Intent(this, LoginActivity.class));
                    }

                } else {
                    showToast(myOrderListResult.msg);
                }
                // The page advances only on a successful reply outside a kind switch. After a
                // normal tab change, page 1 loads and page becomes 2, so load-more asks for "2"
                // and its success moves page to 3.
                if (if_change == 0 && myOrderListResult.code == 1) {
                    page++;
                }
            }
            break;
            // goods receipt confirmed
            case 1342177350: {
                ReceivedGoodsItem receivedGoodsItem = (ReceivedGoodsItem) msg.obj;
                if (receivedGoodsItem.code == 1) {
                    // Removes the entry at the adapter's position field. This only happens on code
                    // 1, but the server's msg is shown either way.
                    orderlist.remove(adapter.position);
                    adapter.notifyDataSetChanged();
                }
                showToast(receivedGoodsItem.msg);
            }
            break;
            // WeChat prepay order received
            case 1342177352: {
                SubmitOrdersItem mSubmitOrdersItem = (SubmitOrdersItem) msg.obj;
                // The prepay reply requested by wxplay; its fields become the PayReq built in
                // getWXPlay.
                getWXPlay(mSubmitOrdersItem);
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void initLogics() {
        super.initLogics();
        // marketLogic is passed to the adapter in initViews, so it has to be set before that runs.
        marketLogic = LogicFactory.getLogicByClass(IMarketLogic.class);
        userLogic=  LogicFactory.getLogicByClass(IUserLogic.class);
    }

    /**
     * For kind "0" the tabs request "0", "1" and "3" (ordertype 11 to 13). For "1" they request
     * picking, receiving and over (21 to 23). For any other value they request userpick, uncheck
     * and finish with shop type "3" (30 to 32).
     */
    public void onCheckedChanged(RadioGroup group, int i) {
        switch (i) {
            case R.id.rb_pay:
                cleck();
                page = 1;
                if (PlatformConfig.getString("shop_typ").equals("0")) {
                    marketLogic.requestGetMyOrderList("0", PlatformConfig.getString("shop_typ"), page + "");
                    ordertype = 11;
                } else if (PlatformConfig.getString("shop_typ").equals("1")) {
                    marketLogic.requestGetMyOrderList("picking", PlatformConfig.getString("shop_typ"), page + "");
                    ordertype = 21;
                } else {
                    marketLogic.requestGetMyOrderList("userpick", "3", page + "");
                    ordertype = 30;
                }
                setAnimation(mPay);
                break;
            case R.id.rb_fahuo:
                cleck();
                page = 1;
                if (PlatformConfig.getString("shop_typ").equals("0")) {
                    marketLogic.requestGetMyOrderList("1", PlatformConfig.getString("shop_typ"), page + "");
                    ordertype = 12;
                } else if (PlatformConfig.getString("shop_typ").equals("1")) {
                    marketLogic.requestGetMyOrderList("receiving", PlatformConfig.getString("shop_typ"), page + "");
                    ordertype = 22;
                } else {
                    marketLogic.requestGetMyOrderList("uncheck", "3", page + "");
                    ordertype = 31;
                }
                setAnimation(mFahuo);
                break;
            case R.id.rb_shuohou:
                cleck();
                page = 1;
                if (PlatformConfig.getString("shop_typ").equals("0")) {
                    marketLogic.requestGetMyOrderList("3", PlatformConfig.getString("shop_typ"), page + "");
                    ordertype = 13;
                } else if (PlatformConfig.getString("shop_typ").equals("1")) {
                    marketLogic.requestGetMyOrderList("over", PlatformConfig.getString("shop_typ"), page + "");
                    ordertype = 23;
                } else {
                    marketLogic.requestGetMyOrderList("finish", "3", page + "");
                    ordertype = 32;
                }
                setAnimation(mShuohuo);
                break;
        }

    }

    /**
     * Slides the underline from the last tab's left edge to this button's left over 100 ms, and
     * fillAfter keeps it there. The new params carry no margin, so the translation alone sets the
     * offset, and the width becomes the button's width at 4 px tall.
     */
    private void setAnimation(RadioButton button) {
        AnimationSet animationSet = new AnimationSet(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(mCurrentCheckedRadioLeft, button.getLeft(), 0, 0);
        animationSet.addAnimation(translateAnimation);
        animationSet.setFillBefore(true);
        animationSet.setFillAfter(true);
        animationSet.setDuration(100);
        iv_line.startAnimation(animationSet);
        mCurrentCheckedRadioLeft = button.getLeft();
        iv_line.setLayoutParams(new LinearLayout.LayoutParams(button.getRight() - button.getLeft(), 4));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }

    /**
     * Resets paging and empties the shown list at once, so the previous tab's orders disappear
     * before the new reply comes in.
     */
    private void cleck() {
        if_change = 0;
        page = 1;
        if (orderlist != null) {
            orderlist.clear();
            adapter.notifyDataSetChanged();
        }
    }

    // tens digit: order kind (1 common, 2 charge, 3 offline pickup); units digit: status tab
    public int ordertype = 11;

    /**
     * alipay overwrites out_trade_no with the order id and orderMoney with the order price before
     * each payment. orderName and orderContent stay fixed.
     */
    public String out_trade_no;
    public String orderName = "商品";
    public String orderContent = "商品";
    public String orderMoney = "0.01";

    /**
     * Builds the order string and signs it with the key stored under "rsa_private". Only the
     * signature is URL-encoded, and if encoding fails the raw signature is used. PayTask.pay runs
     * on a new thread and its result is posted as SDK_PAY_FLAG.
     */
    public void pay(final Activity context) {
        // 订单
        String orderInfo = getOrderInfo(orderName, orderContent, orderMoney);

        // 对订单做RSA 签名
        String sign = sign(orderInfo);
        try {
            // 仅对sign 做URL编码
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // 完整的符合支付宝参数规范的订单信息
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(context);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo);

                // Hands the result back to handleStateMessage instead of touching views from this
                // thread.
                sendMessage(SDK_PAY_FLAG, result);
            }
        };

        // 在后台线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * check whether the device has authentication alipay account.
     * 查询终端设备是否存在支付宝认证账户
     */
    public void check() {
        // Runs checkAccountIfExist on a new thread and posts the Boolean as SDK_CHECK_FLAG, which
        // is what triggers pay.
        Runnable checkRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask payTask = new PayTask(MyOrderActivity.this);
                // 调用查询接口，获取查询结果
                boolean isExist = payTask.checkAccountIfExist();
                sendMessage(SDK_CHECK_FLAG, isExist);
            }
        };

        Thread checkThread = new Thread(checkRunnable);
        checkThread.start();

    }

    /**
     * get the sdk version. 获取SDK版本号
     */
    public void getSDKVersion() {
        // Runs on the calling thread and shows the PayTask version in a toast.
        PayTask payTask = new PayTask(this);
        String version = payTask.getVersion();
        Toast.makeText(this, version, Toast.LENGTH_SHORT).show();
    }

    /**
     * create the order info. 创建订单信息
     */
    public String getOrderInfo(String subject, String body, String price) {

        // 签约合作者身份ID
        String orderInfo = "partner=" + "\"" + PlatformConfig.getString("partner") + "\"";

        // 签约卖家支付宝账号
        orderInfo += "&seller_id=" + "\"" + PlatformConfig.getString("seller") + "\"";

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

        // 设置未付款交易的超时时间：30分钟
        orderInfo += "&it_b_pay=\"30m\"";

        // 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
        orderInfo += "&return_url=\"m.alipay.com\"";

        // Each value is wrapped in double quotes and joined with & in a fixed order. partner,
        // seller and notify_url come from PlatformConfig, and out_trade_no comes from the field
        // that alipay sets.
        return orderInfo;
    }

    /**
     * get the out_trade_no for an order. 生成商户订单号
     */
    public String getOutTradeNo() {
        // Ten characters of month, day, hour, minute and second, followed by the random int's
        // text, cut to 15 characters. The random part can begin with a minus sign.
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
     * @param content 待签名订单信息
     */
    public String sign(String content) {
        // Passes the content and the value stored under "rsa_private" to SignUtils.sign.
        return SignUtils.sign(content, PlatformConfig.getString("rsa_private"));
    }

    /**
     * get the sign type we use. 获取签名方式
     */
    public String getSignType() {
        // Appended after the signature in pay; it must name the same algorithm that sign uses.
        return "sign_type=\"RSA\"";
    }

    @Override
    public void alipay(int position) {
        MyOrder orders = orderlist.get(position);
        out_trade_no = orders.id;
        orderMoney = orders.price;
        check();
    }

    @Override
    public void wxplay(int position) {
        MyOrder orders = orderlist.get(position);
        marketLogic.requestWXPlay(orders.id);
        PlatformConfig.setValue("orderid", orders.id);
    }

    private void initRefreshLoader() {
        // Refresh re-requests page 1 of whatever ordertype holds, since ordertype is the only
        // record of the current kind and tab here.
        refresh_orderlist.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                page = 1;
                switch (ordertype) {
                    case 11:
                        marketLogic.requestGetMyOrderList("0", PlatformConfig.getString("shop_typ"), page + "");
                        break;
                    case 12:
                        marketLogic.requestGetMyOrderList("1", PlatformConfig.getString("shop_typ"), page + "");
                        break;
                    case 13:
                        marketLogic.requestGetMyOrderList("3", PlatformConfig.getString("shop_typ"), page + "");
                        break;
                    case 21:
                        marketLogic.requestGetMyOrderList("picking", PlatformConfig.getString("shop_typ"), page + "");
                        break;
                    case 22:
                        marketLogic.requestGetMyOrderList("receiving", PlatformConfig.getString("shop_typ"), page + "");
                        break;
                    case 23:
                        marketLogic.requestGetMyOrderList("over", PlatformConfig.getString("shop_typ"), page + "");
                        break;
                    case 30:
                        marketLogic.requestGetMyOrderList("userpick", "3", page + "");
                        break;
                    case 31:
                        marketLogic.requestGetMyOrderList("uncheck", "3", page + "");
                        break;
                    case 32:
                        marketLogic.requestGetMyOrderList("finish", "3", page + "");
                        break;
                }
                // The spinner is closed after a fixed second, whether or not the reply has
                // arrived.
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    }
                }.sendEmptyMessageDelayed(0, 1000);
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                // After a kind switch page is still 1 with if_change 1, so this advances to 2
                // once. Otherwise page was already advanced by the last successful reply.
                if (if_change == 1) {
                    if_change = 0;
                    page++;
                }

                switch (ordertype) {
                    case 11:
                        marketLogic.requestGetMyOrderList("0", PlatformConfig.getString("shop_typ"), page + "");
                        break;
                    case 12:
                        marketLogic.requestGetMyOrderList("1", PlatformConfig.getString("shop_typ"), page + "");
                        break;
                    case 13:
                        marketLogic.requestGetMyOrderList("3", PlatformConfig.getString("shop_typ"), page + "");
                        break;
                    case 21:
                        marketLogic.requestGetMyOrderList("picking", PlatformConfig.getString("shop_typ"), page + "");
                        break;
                    case 22:
                        marketLogic.requestGetMyOrderList("receiving", PlatformConfig.getString("shop_typ"), page + "");
                        break;
                    case 23:
                        marketLogic.requestGetMyOrderList("over", PlatformConfig.getString("shop_typ"), page + "");
                        break;
                    case 30:
                        marketLogic.requestGetMyOrderList("userpick", "3", page + "");
                        break;
                    case 31:
                        marketLogic.requestGetMyOrderList("uncheck", "3", page + "");
                        break;
                    case 32:
                        marketLogic.requestGetMyOrderList("finish", "3", page + "");
                        break;
                }
                // As with refresh, the load-more indicator closes on a one-second timer, not on
                // the reply.
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    }
                }.sendEmptyMessageDelayed(0, 1000);

            }
        });
    }

    /**
     * Joins name=value& in list order with no sorting, appends key=, and returns the MD5 digest.
     * So callers must pass keys already in ascending order, as getWXPlay does, e.g.
     * appid=A&noncestr=N&...&timestamp=T&key=K.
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
        sb.append("YOUR_WX_API_KEY");
        String appSign = MD5.getMessageDigest(sb.toString().getBytes());
        Log.e("orion", appSign);
        return appSign;

    }

    private long genTimeStamp() {
        // Milliseconds divided down to whole seconds, e.g. 1234567890123 ms becomes 1234567890.
        return System.currentTimeMillis() / 1000;
    }


    private void getWXPlay(SubmitOrdersItem submitOrdersItem) {
        // Copies appid, mch_id, prepay_id and nonce_str from the server reply and adds the
        // timestamp from initViews and a fixed package value. It then signs those six fields and
        // sends the request through the api registered in onCreate.
        PayReq req = new PayReq();
        req.appId = submitOrdersItem.appid;
        req.partnerId = submitOrdersItem.mch_id;
        req.prepayId = submitOrdersItem.prepay_id;
        req.nonceStr = submitOrdersItem.nonce_str;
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
        Toast.makeText(MyOrderActivity.this, "正常调起支付", Toast.LENGTH_SHORT).show();
        api.sendReq(req);
    }
}
