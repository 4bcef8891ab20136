/*
 * Runs the checkout screen. On start it asks the market logic for either an immediate-buy preview
 * or a cart settlement, and that result fills the address, item lists, delivery choices, bank
 * cards and the payable total in tv_total_money. The user's choices (delivery radios, jifen and
 * commission amounts with SMS codes, deductions reported by SettlementAdapter, and quantity) all
 * feed calcTotalmoney or the two text watchers, which apply the same formula. Submitting validates
 * in SubmitOrders and sends requestSubmitOrders. The submit-result case then branches on paytypeid
 * into Alipay's PayTask, WeChat's IWXAPI, UmfPayment, or a bank-card chain that ends in
 * DetermineBankCardActivity. Much state moves through public static fields here and on other
 * activities, so those values outlive each instance.
 */
package com.lanrerix.client.ui.shoppingcart;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.evrera.pay.http.HttpDialog;
import com.evrera.pay.http.HttpRequest;
import com.evrera.pay.http.HttpResponse;
import com.evrera.pay.http.UmfHttpCallback;
import com.evrera.pay.http.UmfHttpManager;
import com.evrera.pay.plugin.UmfPayment;
import com.evrera.pay.sdk.UmfRequest;
import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.component.widget.ScrollExpandableListView;
import com.lanrerix.client.component.widget.ScrollListView;
import com.lanrerix.client.component.wx.MD5;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.logic.i.INewPlatFormLogic;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.model.BankCardModel;
import com.lanrerix.client.model.OrderWechatsModel;
import com.lanrerix.client.ui.adapter.BankTypeAdapter;
import com.lanrerix.client.ui.adapter.PayAdapter;
import com.lanrerix.client.ui.adapter.SettlementAdapter;
import com.lanrerix.client.ui.adapter.SettlementExchangeAdapter;
import com.lanrerix.client.ui.home.bankcard.BankCardListActivity;
import com.lanrerix.client.ui.home.bankcard.DetermineBankCardActivity;
import com.lanrerix.client.ui.login.LoginActivity;
import com.lanrerix.client.ui.setting.order.MyOrderActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.newplatform.bank.data.BankCardListOrderResult;
import com.lanrerix.platform.request.shopcart.order.data.OrderSettlementItem;
import com.lanrerix.platform.request.shopcart.order.data.SendTypeModel;
import com.lanrerix.platform.request.shopcart.order.data.SubmitFreeExchangeOrderItem;
import com.lanrerix.platform.request.shopcart.order.data.SubmitOrdersItem;
import com.lanrerix.platform.request.user.data.SignItem;
import com.lanrerix.platform.utils.Base64_change;
import com.lanrerix.platform.utils.PayResult;
import com.lanrerix.platform.utils.SignUtils;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;
import com.lanrerix.shop5_sm8834_2.wxapi.WXPayEntryActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Acts as its own listener for five things: view clicks, SettlementAdapter deduction changes
 * (isdeductible), UmfHttpCallback responses, PayAdapter's item click (OnClick, which opens the
 * bank card dialog) and BankTypeAdapter's card choice (sendTypeItem).
 */
public class SubmitOrdersActivity extends BaseActivity implements View.OnClickListener, SettlementAdapter.CheckListener, UmfHttpCallback, PayAdapter.OnItemClick, BankTypeAdapter.onClickSendType {
    private static final String KEY_ALGORITHM = "RSA";
    /**
     * Alipay credentials. The submit-result case copies them from the server response when
     * paytypeid is 1, and getOrderInfo and sign read them. Because they are static, they keep
     * their last values after this activity closes.
     */
    public static String PARTNER = "";
    public static String SELLER = "";
    public static String RSA_PRIVATE = "";
    public static String RSA_PUBLIC = "";
    /**
     * When "true", the quantity row is shown and goods_num is sent with the order. It is never
     * assigned in this class, so it keeps whatever value was last stored in it.
     */
    public static String if_immediately_buy = "false";
    /**
     * what codes posted by the pay and check worker threads; handleStateMessage matches them to
     * show the Alipay outcome or start pay.
     */
    public static final int SDK_PAY_FLAG = 1;
    public static final int SDK_CHECK_FLAG = 2;
    private TextView tv_consigneename;
    private TextView tv_phone;
    private TextView tv_address;
    private TextView tv_addaddress;
    private LinearLayout ll_distribution;
    private LinearLayout ll_paytypestr;
    private LinearLayout ll_ordexchange;
    private LinearLayout ll_submit;
    private RadioGroup rg_distribution;
    private RadioButton rb_express;
    private RadioButton rb_since;
    private ScrollExpandableListView sv_orderlist;
    private ScrollListView sv_payList;
    private ScrollListView lv_orderlist;
    private TextView tv_buyNumber;
    private TextView tv_add;
    private TextView tv_reduce;
    private TextView tv_commission_note;
    private TextView tv_total_count;
    private TextView tv_total_money;
    private TextView tv_points_maxuse;
    private RelativeLayout ll_isuse_commission;
    private EditText et_commission_use, et_vertify_code;

    private EditText et_remark;
    private RelativeLayout rl_commission;
    private RelativeLayout rl_immediatelybuy_num;
    private SettlementAdapter orderadapter;
    private SettlementExchangeAdapter exchangeadapter;
    private PayAdapter payadapter;
    private IWXAPI api;

    private RadioButton mRButton;
    /**
     * Holds the weids of the checked settlement groups, each followed by "_", and is rebuilt by
     * isdeductible. Submitting strips the last underscore to form weids.
     */
    private StringBuffer sb;
    private RadioGroup mRGoup;
    private TextView tv_jifen_fee;
    private LinearLayout rl_jifen;
    private EditText et_jifen_use, et_vertify_jifencode;
    private TextView tv_jifen_note;
    private TextView tv_jifen_vertify;
    private CheckBox cb_jifen;
    /**
     * "1" while cb_jifen is checked; SubmitOrders then requires both a jifen amount and its
     * verification code.
     */
    private String if_use_jifen = "0";
    private CheckBox cb_commission;
    /**
     * Selects the payment branch in the submit-result case: 1 goes to Alipay, 2 to WeChat and 5 to
     * the bank-card flow. While it is -1, SubmitOrders refuses to submit. Nothing in this class
     * assigns it after its initial value.
     */
    public static int paytypeid = -1;

    public static String itemid;
    /**
     * A non-empty goodsid makes onStart request an immediate-buy preview instead of a cart
     * settlement. It also takes the settlement case into the exchange-only path.
     */
    public static String goodsid;
    public static String type = "";
    public static String grade_id = "";
    /**
     * "-1" means no delivery address yet; both validators block while it stays that way. The
     * settlement result replaces it with the server's address id.
     */
    private String addressid = "-1";
    /**
     * Delivery method id sent with each order. It comes in turn from the persisted distribution
     * setting, rg_distribution, the first server send type, or the ClickListener of whichever
     * send-type radio is checked.
     */
    private String dispatchid = "1";
    private String ids;
    private String valid_code;
    /**
     * Per-item price from the settlement, which the quantity buttons multiply by goods_num.
     */
    private float unit_price;
    private String upgrade_money;
    /**
     * Dispatch fee, added to the payable amount only while if_kuidi is "yes".
     */
    private float total_dispatchpriceTotal;
    /**
     * Product total before dispatch, deductions, jifen and commission.
     */
    private float total_money;
    private String notify_url = "";
    private ArrayList<OrderWechatsModel> groudlist;
    // 微信支付功能定义
    private String appid = null;
    /**
     * Seconds since the epoch, taken once in intiViews and reused as the timestamp of every WeChat
     * PayReq this instance sends.
     */
    private String timeStamp;
    private String sign;

    private IMarketLogic marketLogic;
    private IUserLogic userLogic;
    private String weids, tradeNo;

    private String fans_card_id;

    private Dialog progressDialog;
    private INewPlatFormLogic iNewPlatFormLogic;
    /**
     * Countdowns for the two verification-code buttons; onDestroy cancels them.
     */
    private TimeCount timer;
    private TimeCountJifen timer_jifen;

    /**
     * "VIP" makes calcTotalmoney show the server's upgrade_money instead of the computed total.
     */
    public static String from_upgrade = "";
    public static String out_trade_no;
    public String orderName = "微商惠", orderContent = "测试转账", orderMoney = "0.01";
    public String orderpay = "";
    /**
     * "yes" includes total_dispatchpriceTotal in the payable amount and "no" leaves it out.
     * ClickListener sets "no" when the checked delivery label matches the self-pickup wording.
     */
    private String if_kuidi = "yes";

    public ArrayList<SendTypeModel> sendtypelist = new ArrayList<SendTypeModel>();
    public ArrayList<BankCardModel> banktypelist = new ArrayList<BankCardModel>();
    private Dialog bankDialog;
    /**
     * Purchase quantity for immediate buy, kept at 1 or more by the reduce button.
     */
    private int goods_num = 1;
    private String if_use_commission = "0";
    /**
     * Two-decimal formatter; for example, 12.5 becomes "12.50".
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.submitordersactivity);

        intiViews();
        api = WXAPIFactory.createWXAPI(this, PlatformConfig.getString("wxappid"));
        // Registers with the same app id used to create the API, so getWXPlay's api.sendReq can
        // hand the request to WeChat.
        api.registerApp(PlatformConfig.getString("wxappid"));
        createOrderId();

    }

    /**
     * Binds every view, applies the persisted distribution and buy_or_exchange settings, and
     * installs the listeners that recompute the payable total as the user edits amounts or toggles
     * options.
     */
    private void intiViews() {
        View ll_title = findViewById(R.id.left_ll);

        ll_title.setVisibility(View.VISIBLE);
        ll_title.setOnClickListener(this);
        TextView tv_title = (TextView) findViewById(R.id.center);
        tv_title.setVisibility(View.VISIBLE);

        tv_title.setText("提交订单");
        sb = new StringBuffer();
        ll_distribution = (LinearLayout) findViewById(R.id.ll_distribution);
        // Built in code rather than inflated. The settlement case fills it with one RadioButton
        // per server send type and re-adds it to ll_distribution.
        mRGoup = new RadioGroup(this);
        mRGoup.setOrientation(LinearLayout.HORIZONTAL);
        mRGoup.setGravity(Gravity.CENTER);

        rg_distribution = (RadioGroup) findViewById(R.id.rg_distribution);

        rb_express = (RadioButton) findViewById(R.id.rb_express);
        rb_express.setChecked(true);
        rb_since = (RadioButton) findViewById(R.id.rb_since);

        tv_consigneename = (TextView) findViewById(R.id.tv_consigneename);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_addaddress = (TextView) findViewById(R.id.tv_addaddress);
        tv_addaddress.setOnClickListener(this);
        sv_orderlist = (ScrollExpandableListView) findViewById(R.id.sv_orderlist);
        sv_payList = (ScrollListView) findViewById(R.id.sv_plylist);
        payadapter = new PayAdapter(this, this);
        sv_payList.setAdapter(payadapter);
        lv_orderlist = (ScrollListView) findViewById(R.id.lv_orderlist);
        ll_paytypestr = (LinearLayout) findViewById(R.id.ll_paytypestr);
        ll_ordexchange = (LinearLayout) findViewById(R.id.ll_ordexchange);
        ll_submit = (LinearLayout) findViewById(R.id.ll_submit);
        ll_ordexchange.setOnClickListener(this);
        ll_submit.setOnClickListener(this);
        timeStamp = String.valueOf(genTimeStamp());

        // Preselects the delivery choice saved on the last visit: "1" checks rb_express with
        // dispatchid "1", and "2" checks rb_since with dispatchid "2". Any other value keeps the
        // express default.
        if(PlatformConfig.getString("distribution").equals("1")){
            rb_express.setChecked(true);
            dispatchid = "1";
        }else if (PlatformConfig.getString("distribution").equals("2")){
            rb_since.setChecked(true);
            dispatchid = "2";
        }

        // "home" shows the payment list, the expandable order list and the normal submit button.
        // "exchange" shows the flat exchange list and the exchange button and hides payment. Any
        // other value leaves the layout's own visibility.
        if (PlatformConfig.getString("buy_or_exchange").equals("home")) {
            sv_payList.setVisibility(View.VISIBLE);
            ll_ordexchange.setVisibility(View.GONE);
            ll_submit.setVisibility(View.VISIBLE);
            lv_orderlist.setVisibility(View.GONE);
            sv_orderlist.setVisibility(View.VISIBLE);
        } else if (PlatformConfig.getString("buy_or_exchange").equals("exchange")) {
            sv_payList.setVisibility(View.GONE);
            ll_ordexchange.setVisibility(View.VISIBLE);
            ll_submit.setVisibility(View.GONE);
            lv_orderlist.setVisibility(View.VISIBLE);
            sv_orderlist.setVisibility(View.GONE);
            ll_paytypestr.setVisibility(View.GONE);
        }

        // Saves the choice to PlatformConfig so the next opening preselects it in the block above.
        rg_distribution.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_express:
                        dispatchid = "1";
                        PlatformConfig.setValue("distribution","1");
                        break;
                    case R.id.rb_since:
                        dispatchid = "2";
                        PlatformConfig.setValue("distribution","2");
                        break;
                    default:
                        break;
                }
            }
        });

        tv_reduce = (TextView) findViewById(R.id.tv_reduce);
        tv_reduce.setOnClickListener(this);
        tv_buyNumber = (TextView) findViewById(R.id.tv_buyNumber);
        tv_add = (TextView) findViewById(R.id.tv_add);
        tv_add.setOnClickListener(this);
        tv_commission_note = (TextView) findViewById(R.id.tv_commission_note);
        ll_isuse_commission = (RelativeLayout) findViewById(R.id.ll_isuse_commission);
        et_commission_use = (EditText) findViewById(R.id.et_commission_use);

        et_commission_use.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_jifen_use.getText().toString().equals("")) {
                    jifen = 0;
                } else {
                    jifen = Float.parseFloat(et_jifen_use.getText().toString());
                }

                if (et_commission_use.getText().toString().equals("")) {
                    commission = 0;
                } else {
                    commission = Float.parseFloat(et_commission_use.getText().toString());
                }

                if (if_kuidi.equals("yes")) {
                    if (total_money + total_dispatchpriceTotal - commission - dikoumoney - jifen <= 0) {
                        tv_total_money.setText("0");
                    } else {
                        DecimalFormat df = new DecimalFormat("0.00");
                        tv_total_money.setText(df.format((total_money + total_dispatchpriceTotal) - commission - dikoumoney - jifen));
                    }
                } else if (if_kuidi.equals("no")) {
                    // Pickup path: the dispatch fee is left out, so the same inputs give 100 - 5 -
                    // 3 - 2 = 90.
                    if (total_money - commission - dikoumoney - jifen <= 0) {
                        tv_total_money.setText("0");
                    } else {
                        DecimalFormat df = new DecimalFormat(".00");
                        tv_total_money.setText(df.format(total_money - commission - dikoumoney - jifen));
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tv_com_vertify = (TextView) findViewById(R.id.tv_com_vertify);
        tv_com_vertify.setOnClickListener(this);
        et_vertify_code = (EditText) findViewById(R.id.et_vertify_code);
        et_remark = (EditText) findViewById(R.id.et_remark);
        et_remark.setOnClickListener(this);
        tv_total_count = (TextView) findViewById(R.id.tv_total_count);
        tv_total_money = (TextView) findViewById(R.id.tv_total_money);
        rl_commission = (RelativeLayout) findViewById(R.id.rl_commission);
        rl_immediatelybuy_num = (RelativeLayout) findViewById(R.id.rl_immediatelybuy_num);

        // The quantity stepper only applies to immediate buy; a cart order sends an empty count.
        if (if_immediately_buy.equals("true")) {
            rl_immediatelybuy_num.setVisibility(View.VISIBLE);
        } else {
            rl_immediatelybuy_num.setVisibility(View.GONE);
        }
        tv_jifen_fee = (TextView) findViewById(R.id.tv_jifen_fee);
        rl_jifen = (LinearLayout) findViewById(R.id.rl_jifen);
        et_jifen_use = (EditText) findViewById(R.id.et_jifen_use);
        et_vertify_jifencode = (EditText) findViewById(R.id.et_vertify_jifencode);
        tv_jifen_note = (TextView) findViewById(R.id.tv_jifen_note);
        tv_jifen_vertify = (TextView) findViewById(R.id.tv_jifen_vertify);
        tv_jifen_vertify.setOnClickListener(this);
        cb_jifen = (CheckBox) findViewById(R.id.cb_jifen);
        if_use_jifen = "0";
        tv_points_maxuse = (TextView) findViewById(R.id.tv_points_maxuse);
        // Unchecking clears both fields. Clearing et_jifen_use fires its watcher, so the total is
        // recomputed without jifen.
        cb_jifen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (((CheckBox) v).isChecked()) {
                    if_use_jifen = "1";
                    rl_jifen.setVisibility(View.VISIBLE);
                } else {
                    if_use_jifen = "0";
                    et_jifen_use.setText("");
                    et_vertify_jifencode.setText("");
                    rl_jifen.setVisibility(View.GONE);
                }
            }
        });
        et_jifen_use.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_jifen_use.getText().toString().equals("")) {
                    jifen = 0;
                    tv_jifen_fee.setText("0.00");
                } else {
                    jifen = Float.parseFloat(et_jifen_use.getText().toString());
                    DecimalFormat df = new DecimalFormat(".00");
                    // 积分抵扣的金额
                    float dikou_money = jifen * Float.parseFloat(jifen_fee);
                    tv_jifen_fee.setText(df.format(dikou_money));
                }

                if (et_commission_use.getText().toString().equals("")) {
                    commission = 0;
                } else {
                    commission = Float.parseFloat(et_commission_use.getText().toString());
                }

                if (if_kuidi.equals("yes")) {
                    if (total_money + total_dispatchpriceTotal - commission - dikoumoney - jifen <= 0) {
                        tv_total_money.setText("0");
                    } else {
                        DecimalFormat df = new DecimalFormat(".00");
                        tv_total_money.setText(df.format((total_money + total_dispatchpriceTotal) - commission - dikoumoney - jifen));
                    }
                } else if (if_kuidi.equals("no")) {
                    if (total_money - commission - dikoumoney - jifen <= 0) {
                        tv_total_money.setText("0");
                    } else {
                        DecimalFormat df = new DecimalFormat(".00");
                        tv_total_money.setText(df.format(total_money - commission - dikoumoney - jifen));
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        cb_commission = (CheckBox) findViewById(R.id.cb_commission);
        if_use_commission = "0";
        // Unchecking clears the amount and code. Clearing et_commission_use fires its watcher, so
        // the total drops the commission.
        cb_commission.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (((CheckBox) v).isChecked()) {
                    if_use_commission = "1";
                    rl_commission.setVisibility(View.VISIBLE);
                } else {
                    if_use_commission = "0";
                    et_commission_use.setText("");
                    et_vertify_code.setText("");
                    rl_commission.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onStart() {

        super.onStart();
        progressDialog = showProgressDialog(R.string.dlg_wating);
        progressDialog.show();
        // A non-empty goodsid asks for an immediate-buy preview: "display" in home mode and
        // "change_display" in exchange mode. Otherwise the cart identified by itemid is settled.
        if (!StringUtil.isEmpty(goodsid)) {
            if(PlatformConfig.getString("buy_or_exchange").equals("home")){
                marketLogic.requestImmediatelyBuy(itemid, goodsid, "display", grade_id);
            }else if (PlatformConfig.getString("buy_or_exchange").equals("exchange")){
                marketLogic.requestImmediatelyBuy(itemid, goodsid, "change_display", grade_id);
            }
        } else {
            marketLogic.requestOrderSettlement(itemid);
        }
    }

    @Override
    protected void handleStateMessage(Message msg) {
        super.handleStateMessage(msg);
        switch (msg.what) {
            // 提交订单结果
            case 1342177338:
                // Submit-order result. paytype "0" needs no online payment and goes straight to
                // MyOrderActivity. Any other paytype is paid through the channel chosen by
                // paytypeid.
                dismissDialog(progressDialog);
                SubmitOrdersItem submitOrdersItem = (SubmitOrdersItem) msg.obj;
                if (submitOrdersItem.code == 1) {
                    if (submitOrdersItem.paytype.equals("0")) {
                        showToast("购买成功");
                        MyOrderActivity.isbuy = true;
                        Intent intent = new Intent(this, MyOrderActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        // The Alipay credentials go both to the statics and to PlatformConfig,
                        // because getOrderInfo reads notify_url from PlatformConfig. iswxalpay "2"
                        // pays through the Alipay SDK directly; any other value goes through
                        // UmfPayment with channel "alipay".
                        if (paytypeid == 1) {
                            PARTNER = submitOrdersItem.partner;
                            SELLER = submitOrdersItem.seller_id;
                            RSA_PRIVATE = submitOrdersItem.private_key.trim();
                            orderName = submitOrdersItem.title;
                            orderContent = submitOrdersItem.body;
                            orderMoney = submitOrdersItem.total;
                            out_trade_no = submitOrdersItem.ids;
                            notify_url = submitOrdersItem.notify_url;
                            PlatformConfig.setValue("partner", submitOrdersItem.partner);
                            PlatformConfig.setValue("seller", submitOrdersItem.seller_id);
                            PlatformConfig.setValue("rsa_private", submitOrdersItem.private_key.trim());
                            PlatformConfig.setValue("notify_url", submitOrdersItem.notify_url);
                            if (PlatformConfig.getString("iswxalpay").equals("2")) {
                                pay(this);
                            } else {
                                doPayOrder2("alipay", submitOrdersItem);
                            }

                        } else if (paytypeid == 2) {
                            // iswxalpay "2" sends a signed PayReq to WeChat; otherwise UmfPayment
                            // is used with channel "wx".
                            if (PlatformConfig.getString("iswxalpay").equals("2")) {
                                getWXPlay(submitOrdersItem);
                            } else {
                                doPayOrder2("wx", submitOrdersItem);
                            }
                        } else if (paytypeid == 5) {
                            // Keeps the server's order id and serial for the bind step and
                            // DetermineBankCardActivity. The card is added only when sendTypeItem
                            // has marked isaddcard "1".
                            orderid = submitOrdersItem.ids;
                            ordersn = submitOrdersItem.ordersn;
                            if (isaddcard.equals("1")) {
                                iNewPlatFormLogic.requestAddBankCard("19", orderid, banktype, fans_card_id, "2");
                            }
                        }
                    }
                } else {
                    showToast(submitOrdersItem.msg);
                }
                break;
            // 发送验证码结果
            case 268435554:
                // Verification-code send result. No progress dialog is shown for this request, so
                // none is dismissed here.
                SignItem signItem = (SignItem) msg.obj;
                if (signItem.code == 1) {
                    showToast("发送成功");
                } else {
                    showToast(signItem.msg);
                }
                break;
            // 订单结算信息
            case 1342177334:
                // Settlement result. Code 1 fills the screen. Code -9 logs in again with the
                // stored phone and password, or opens LoginActivity, and closes. Codes -151 and
                // -152 show the message and close. Any other code shows the message and stays. An
                // exception inside, such as a non-numeric price or sendid, ends in a toast, and
                // any fields set before it are kept.
                dismissDialog(progressDialog);
                OrderSettlementItem orderSettlementItem = (OrderSettlementItem) msg.obj;
                groudlist = orderSettlementItem.orderaddresslist;
                if (null != orderSettlementItem) {
                    try {
                        if (orderSettlementItem.code == 1) {
                            jifen_fee = orderSettlementItem.points_money_percent_pay;
                            tv_jifen_note.setText("(可用余额：" + orderSettlementItem.points + ")");
                            tv_points_maxuse.setText(orderSettlementItem.points_maxuse_desc);
                            // Prices and commission visibility are loaded only for home mode or a
                            // cart settlement. An exchange-mode immediate buy keeps the totals at
                            // their defaults.
                            if (PlatformConfig.getString("buy_or_exchange").equals("home")
                                    || StringUtil.isEmpty(goodsid)) {
                                // Server amounts arrive as strings; Float.valueOf parses them, and
                                // order_totalmoney is also kept as text for the VIP override in
                                // calcTotalmoney.
                                unit_price = Float.valueOf(orderSettlementItem.money);
                                upgrade_money = orderSettlementItem.order_totalmoney;
                                total_dispatchpriceTotal = Float.valueOf(orderSettlementItem.order_dispatchpriceTotal);
                                total_money = Float.valueOf(orderSettlementItem.order_ProductTotal);
                                tv_total_money.setText(df.format(Double.valueOf(orderSettlementItem.order_totalmoney)));
                                tv_total_count.setText(orderSettlementItem.order_totalNumber);
                                tv_commission_note.setText(orderSettlementItem.commission_note);
                                if (PlatformConfig.getString("disable_fenxiao").equals("1")) {
                                    ll_isuse_commission.setVisibility(View.GONE);
                                } else {
                                    // The commission row shows only when disable_fenxiao is not
                                    // "1" and the server flag is "1". Any other flag value leaves
                                    // the layout's visibility unchanged.
                                    if (orderSettlementItem.is_use_commission.equals("0")) {
                                        ll_isuse_commission.setVisibility(View.GONE);
                                    } else if (orderSettlementItem.is_use_commission.equals("1")) {
                                        ll_isuse_commission.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            // The server sends "[]" for empty name, phone and address fields, so
                            // that value gets placeholder text instead.
                            if (!orderSettlementItem.realname.equals("[]")) {
                                tv_consigneename.setText("收货人:" + orderSettlementItem.realname);
                            } else {
                                tv_consigneename.setText("收货人");
                            }
                            if (!orderSettlementItem.mobile.equals("[]")) {
                                tv_phone.setText(orderSettlementItem.mobile);
                            } else {
                                tv_phone.setText("电话");
                            }

                            if (!orderSettlementItem.province.equals("[]")) {
                                tv_address.setText("收货地址：" + orderSettlementItem.province + orderSettlementItem.city
                                        + orderSettlementItem.area + orderSettlementItem.address);
                            } else {
                                tv_address.setText("您没有详细的收货地址，请添加");
                            }
                            if (!orderSettlementItem.id.equals("[]") || !StringUtil.isEmpty(orderSettlementItem.id)) {
                                addressid = orderSettlementItem.id;
                            }
                            Log.i("tag", "》" + orderSettlementItem.id);
                            if (null != orderSettlementItem.orderaddresslist) {
                                orderadapter = new SettlementAdapter(this, orderSettlementItem.orderaddresslist, this);
                                sv_orderlist.setAdapter(orderadapter);

                                // Expands every group so the ScrollExpandableListView shows all
                                // items at once inside the scrolling page.
                                int count = orderadapter.getGroupCount();
                                for (int i = 0; i < count; i++) {
                                    sv_orderlist.expandGroup(i);
                                }

                            }

                            if (null != orderSettlementItem.changelist) {

                                exchangeadapter = new SettlementExchangeAdapter(this, orderSettlementItem.changelist);
                                lv_orderlist.setAdapter(exchangeadapter);
                            }

                            // The delivery radios are rebuilt from scratch: the group is detached
                            // and emptied first, so a repeat settlement from onStart does not
                            // duplicate them.
                            if (null != orderSettlementItem.sendtypelist) {
                                sendtypelist.clear();
                                sendtypelist = orderSettlementItem.sendtypelist;
                                ll_distribution.removeView(mRGoup);
                                mRGoup.removeAllViews();
                                for (int i = 0; i < sendtypelist.size(); i++) {
                                    SendTypeModel sendTypeModel = sendtypelist.get(i);
                                    mRButton = new RadioButton(this);
                                    mRButton.setText(sendTypeModel.sendname);
                                    mRButton.setPadding(50, 0, 0, 0);
                                    mRButton.setTextColor(getResources().getColorStateList(R.color.dateils_rb_bg));// 设置rb的文本颜色样式
                                    mRButton.setTextSize(14);
                                    // Each button's view id is its sendid parsed as an integer, so
                                    // sendid must be numeric. RadioGroup then uses these ids to
                                    // keep only one button checked.
                                    mRButton.setId(Integer.valueOf(sendTypeModel.sendid));
                                    mRButton.setOnCheckedChangeListener(new ClickListener(sendTypeModel.sendid));
                                    mRButton.setButtonDrawable(getResources().getDrawable(android.R.color.transparent));// 去掉原有图片样式
                                    mRGoup.addView(mRButton);
                                    // Checking the first button fires the ClickListener attached
                                    // just above. In home mode that sets dispatchid and if_kuidi
                                    // and recalculates the total.
                                    if (i == 0) {
                                        dispatchid = sendTypeModel.sendid;
                                        mRButton.setChecked(true);
                                    }
                                }
                                ll_distribution.addView(mRGoup);
                            }

                            if (null != orderSettlementItem.banklist) {
                                banktypelist = orderSettlementItem.banklist;
                            }
                        } else if (orderSettlementItem.code == -9) {
                            if (!StringUtil.isEmpty(PlatformConfig.getString("user_phoneno"))
                                    && !StringUtil.isEmpty(PlatformConfig.getString("user_password"))) {
                                userLogic.login(PlatformConfig.getString("user_phoneno"),
                                        PlatformConfig.getString("user_password"));
                            } else {
                                Intent intent = new Intent(this, LoginActivity.class);
                                startActivity(intent);
                            }
                            finish();
                        } else if (orderSettlementItem.code == -151 || orderSettlementItem.code == -152) {
                            showToast(orderSettlementItem.msg);
                            finish();
                        } else {
                            showToast(orderSettlementItem.msg);
                        }
                    } catch (Exception e) {
                        showToast("数据异常，请重试");
                    }
                }
                break;

            // 免费兑换订单结果
            case 1342177362:
                // Free-exchange result. The screen closes on both success and failure, after
                // showing the server's info or msg.
                dismissDialog(progressDialog);
                SubmitFreeExchangeOrderItem submitFreeExchangeOrderItem = (SubmitFreeExchangeOrderItem) msg.obj;
                if (submitFreeExchangeOrderItem.code == 1) {
                    showToast(submitFreeExchangeOrderItem.info);
                } else {
                    showToast(submitFreeExchangeOrderItem.msg);
                }
                finish();
                break;

            // 添加银行卡结果
            case 1879048239:
                // Add-bank-card result: keeps the returned id and serial. If isaddcard is "1", it
                // sends another requestAddBankCard carrying weids.
                BankCardListOrderResult addbankcard = (BankCardListOrderResult) msg.obj;
                if (addbankcard.code == 1) {
                    orderid = addbankcard.id;
                    ordersn = addbankcard.ordersn;
                    if (isaddcard.equals("1")) {
                        iNewPlatFormLogic.requestAddBankCard(weids, orderid, banktype, fans_card_id, "2");
                    }
                } else {
                    showToast(addbankcard.msg);
                }
                break;

            // 银行卡绑定到订单结果
            case 1879048241:
                // Bind result: passes the order id, the displayed payable amount, the serial and
                // the card details through DetermineBankCardActivity's statics, then opens it.
                // realpay_money copies the visible total, so it reflects the last recalculation.
                dismissDialog(progressDialog);
                BankCardListOrderResult ORDER = (BankCardListOrderResult) msg.obj;
                if (ORDER.code == 1) {
                    DetermineBankCardActivity.orderid = orderid;
                    DetermineBankCardActivity.realpay_money = String.valueOf(tv_total_money
                            .getText().toString());
                    DetermineBankCardActivity.shopname = "线上商家";
                    DetermineBankCardActivity.ordersn = ordersn;
                    DetermineBankCardActivity.banktypedesn = banktypedesn;
                    DetermineBankCardActivity.banktype = banktype;
                    DetermineBankCardActivity.data = fans_card_id;
                    DetermineBankCardActivity.weid = "19";
                    startActivity(new Intent(this, DetermineBankCardActivity.class));
                    finish();
                } else {
                    showToast(ORDER.msg);
                }
                break;


            case SDK_PAY_FLAG:
                // PayResult parses the raw string returned by PayTask.pay into a status code and
                // result text.
                PayResult payResult = new PayResult((String) msg.obj);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(SubmitOrdersActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(this, MyOrderActivity.class);
                    startActivity(intent);
                    MyOrderActivity.isbuy = true;
                    finish();
                } else {
                    // “8000”代表支付结果还在等待确认
                    if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(SubmitOrdersActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他值按支付失败处理
                        Toast.makeText(SubmitOrdersActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        // Statuses other than 9000 and 8000 also open MyOrderActivity and close;
                        // only 8000 keeps this screen.
                        Intent intent = new Intent(this, MyOrderActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
                break;
            case SDK_CHECK_FLAG:
                // Result of check(): true goes on to pay, false asks the user to install the
                // Alipay client.
                if ((Boolean) msg.obj) {
                    pay(this);
                } else {
                    Toast.makeText(SubmitOrdersActivity.this, "请先安装支付宝客户端", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    @Override
    protected void initLogics() {
        super.initLogics();
        // The three logic interfaces are resolved here; onStart, onClick and the result handlers
        // all call them.
        marketLogic = LogicFactory.getLogicByClass(IMarketLogic.class);
        userLogic = LogicFactory.getLogicByClass(IUserLogic.class);
        iNewPlatFormLogic = LogicFactory.getLogicByClass(INewPlatFormLogic.class);
    }

    @Override
    protected void onDestroy() {
        // Stops both countdowns so their onTick and onFinish do not touch views after the activity
        // is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        if (timer_jifen != null) {
            timer_jifen.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_ll:
                finish();
                break;

            case R.id.tv_addaddress:
                Intent intent = new Intent(this, ReceivingAddressActivity.class);
                startActivity(intent);
                break;

            case R.id.tv_com_vertify:
                checkCode();
                break;

            case R.id.tv_jifen_vertify:
                checkCodejifen();
                break;

            // After validation, a fresh progress dialog covers the request. Immediate buy sends
            // goods_num, a cart order sends an empty count, and the remark is trimmed and
            // Base64_change-encoded. The empty last argument means no card id; sendTypeItem sends
            // card_id there.
            case R.id.ll_submit:
                if (SubmitOrders()) {
                    weids = "";
                    progressDialog = showProgressDialog(R.string.dlg_wating);
                    progressDialog.show();

                    if (!StringUtil.isEmpty(sb.toString())) {
                        // deleteCharAt edits sb itself, so "3_7_" becomes "3_7", and that text
                        // becomes weids.
                        weids = "" + sb.deleteCharAt(sb.length() - 1);
                    }
                    Log.i("tag", "weidss" + weids);

                    if (if_immediately_buy.equals("true")) {
                        marketLogic.requestSubmitOrders(addressid, dispatchid, "" + paytypeid,
                                weids, String.valueOf(goods_num), valid_code,
                                et_commission_use.getText().toString(),
                                Base64_change.encode(et_remark.getText().toString().trim().getBytes()),
                                et_jifen_use.getText().toString().trim(), "");
                    } else {
                        marketLogic.requestSubmitOrders(addressid, dispatchid, "" + paytypeid,
                                weids, "", valid_code,
                                et_commission_use.getText().toString(),
                                Base64_change.encode(et_remark.getText().toString().trim().getBytes()),
                                et_jifen_use.getText().toString().trim(), "");
                    }
                }
                break;

            case R.id.ll_ordexchange:
                if (SubmitexchangeOrders()) {
                    progressDialog = showProgressDialog(R.string.dlg_wating);
                    progressDialog.show();
                    marketLogic.requestSubmitFreeExchangeOrder(addressid, dispatchid, goodsid, itemid);
                }

                break;

            // Quantity never drops below 1: going from 1 gives 0, which is reset to 1. total_money
            // becomes unit_price × goods_num, for example 25 × 3 = 75. calcTotalmoney runs, then
            // tv_total_money is set to the plain product total. orderadapter must already exist
            // from the settlement case.
            case R.id.tv_reduce:
                goods_num = goods_num - 1;
                if (goods_num <= 1) {
                    goods_num = 1;
                }
                total_money = unit_price * goods_num;
                calcTotalmoney();
                tv_buyNumber.setText(String.valueOf(goods_num));
                tv_total_count.setText(String.valueOf(goods_num));
                orderadapter.modifyNum(String.valueOf(goods_num));
                tv_total_money.setText(String.valueOf(total_money));
                orderadapter.notifyDataSetChanged();
                break;

            // Same as reduce but without a ceiling. The displayed total is left as calcTotalmoney
            // produced it.
            case R.id.tv_add:
                goods_num = goods_num + 1;
                total_money = unit_price * goods_num;
                calcTotalmoney();
                tv_buyNumber.setText(String.valueOf(goods_num));
                tv_total_count.setText(String.valueOf(goods_num));
                orderadapter.modifyNum(String.valueOf(goods_num));
                orderadapter.notifyDataSetChanged();
                break;

            case R.id.et_remark:
                et_remark.setFocusableInTouchMode(true);
                break;
            // "Add card" row in the bank dialog. It hands the full order parameters to
            // BankCardListActivity through its statics (the same values a submit sends), then
            // opens it and resets isaddcard to "0".
            case R.id.ll_banktype_add:
                BankCardListActivity.money = String.valueOf(tv_total_money
                        .getText().toString());
                BankCardListActivity.shopname = "线上商家";
                BankCardListActivity.weid = "19";
                weids = "";
                if (!StringUtil.isEmpty(sb.toString())) {
                    weids = "" + sb.deleteCharAt(sb.length() - 1);
                }
                BankCardListActivity.addressid = addressid;
                BankCardListActivity.dispatchid = dispatchid;
                BankCardListActivity.paytypeid = String.valueOf(paytypeid);
                BankCardListActivity.weids = weids;
                BankCardListActivity.goods_num = String.valueOf(goods_num);
                BankCardListActivity.valid_code = valid_code;
                BankCardListActivity.commission_use = et_commission_use.getText().toString();
                BankCardListActivity.remark = Base64_change.encode(et_remark.getText().toString().trim().getBytes());
                BankCardListActivity.jifen_use = et_jifen_use.getText().toString().trim();
                BankCardListActivity.if_immediately_buy = if_immediately_buy;
                startActivity(new Intent(this, BankCardListActivity.class));
                isaddcard = "0";
                break;
        }
    }

    /**
     * Asks the user logic to send a code to the stored phone with type "3", and starts a 60 s
     * countdown that ticks every second and locks tv_jifen_vertify until it ends.
     */
    private void checkCodejifen() {
        userLogic.cashcode(PlatformConfig.getString("user_phoneno"), "3");
        timer_jifen = new TimeCountJifen(60000, 1000);
        timer_jifen.start();
    }

    /**
     * Same request as checkCodejifen, but the countdown drives tv_com_vertify.
     */
    private void checkCode() {
        userLogic.cashcode(PlatformConfig.getString("user_phoneno"), "3");
        timer = new TimeCount(60000, 1000);
        timer.start();
    }

    /**
     * Exchange orders need only an address and a delivery method, with no payment or verification
     * codes.
     */
    private boolean SubmitexchangeOrders() {
        if (addressid.equals("-1")) {
            showToast(R.string.pleaseaddaddress);
            return false;
        }
        if (dispatchid.equals("-1")) {
            showToast(R.string.pleasedistributionmode);
            return false;
        }
        return true;
    }

    /**
     * Checks run in order, and the first failure shows a toast and returns false. Order: address,
     * delivery, payment type, a chosen card for type 5 (which also opens the card dialog), the
     * jifen amount and code, then the commission amount and code. valid_code is set by jifen first
     * and commission second, so when both are used the commission code is sent.
     */
    private boolean SubmitOrders() {
        if (addressid.equals("-1")) {
            showToast(R.string.pleaseaddaddress);
            return false;
        }

        if (dispatchid.equals("-1")) {
            showToast(R.string.pleasedistributionmode);
            return false;
        }

        if (paytypeid == -1) {
            showToast(R.string.pleasepay);
            return false;
        }
        if (!isbankcard.equals("1") && paytypeid == 5) {
            showToast("请选择或添加新银行卡支付");
            ShowDistributionDialog(banktypelist);
            return false;
        }

        if (if_use_jifen.equals("1")) {
            if (et_jifen_use.getText().toString().trim().equals("")) {
                showToast("请输入余额或取消选中");
                return false;
            } else if (et_vertify_jifencode.getText().toString().trim().equals("")) {
                showToast("请输入验证码");
                return false;
            } else {
                valid_code = et_vertify_jifencode.getText().toString().trim();
            }
        }

        if (if_use_commission.equals("1")) {
            if (et_commission_use.getText().toString().trim().equals("")) {
                showToast("请输入余额或取消选中");
                return false;
            } else if (et_vertify_code.getText().toString().trim().equals("")) {
                showToast("请输入验证码");
                return false;
            } else {
                valid_code = et_vertify_code.getText().toString().trim();
            }
        }
        return true;

    }

    /**
     * Builds the Alipay order string, RSA-signs it with RSA_PRIVATE, URL-encodes only the
     * signature, and appends it as sign="…" followed by sign_type="RSA". PayTask.pay blocks until
     * the user finishes, so it runs on a new thread, and the raw result is posted with
     * SDK_PAY_FLAG.
     */
    public void pay(Activity context) {
        // 订单
        String orderInfo = getOrderInfo(orderName, orderContent, orderMoney);

        String sign = sign(orderInfo);

        // 仅需对sign做URL编码
        try {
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

                sendMessage(SDK_PAY_FLAG, result);
            }
        };

        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Runs the account check on a worker thread, because PayTask calls may block, and posts the
     * boolean with SDK_CHECK_FLAG.
     */
    public void check() {
        Runnable checkRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask payTask = new PayTask(SubmitOrdersActivity.this);
                // 调用查询接口，获取查询结果
                boolean isExist = payTask.checkAccountIfExist();

                sendMessage(SDK_CHECK_FLAG, isExist);
            }
        };

        Thread checkThread = new Thread(checkRunnable);
        checkThread.start();
    }

    public void getSDKVersion() {
        PayTask payTask = new PayTask(this);
        String version = payTask.getVersion();
        Toast.makeText(this, version, Toast.LENGTH_SHORT).show();
    }

    public String getSignType() {
        return "sign_type=\"RSA\"";
    }

    /**
     * Joins key="value" pairs with "&". The partner, seller and out_trade_no come from the statics
     * set by the submit-result case, notify_url comes from PlatformConfig, and the remaining keys
     * are fixed protocol values.
     */
    public String getOrderInfo(String subject, String body, String price) {

        // 合作者身份ID
        String orderInfo = "partner=\"" + PARTNER + "\"";

        // 卖家支付宝账号
        orderInfo += "&seller_id=\"" + SELLER + "\"";

        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=\"" + out_trade_no + "\"";

        // 商品名称
        orderInfo += "&subject=\"" + subject + "\"";

        // 商品详情
        orderInfo += "&body=\"" + body + "\"";

        // 商品金额
        orderInfo += "&total_fee=\"" + price + "\"";

        // 服务器异步通知页面路径
        orderInfo += "&notify_url=\"" + PlatformConfig.getString("notify_url") + "\"";

        // 服务接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";

        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";

        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";

        // 设置未付款交易的超时时间：30分钟
        orderInfo += "&it_b_pay=\"30m\"";

        // 支付完成后跳转的页面路径
        orderInfo += "&return_url=\"m.alipay.com\"";

        return orderInfo;
    }

    /**
     * Ten digits of MMddHHmmss followed by the decimal text of r.nextInt(), cut to 15 characters.
     * That leaves the date part plus the first five characters of the random number, which may
     * start with "-".
     */
    public String getOutTradeNo() {
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss", Locale.getDefault());
        Date date = new Date();
        String key = format.format(date);

        Random r = new Random();
        key = key + r.nextInt();
        key = key.substring(0, 15);
        return key;
    }

    /**
     * Delegates to SignUtils with RSA_PRIVATE, which the submit-result case sets before calling
     * pay.
     */
    public String sign(String content) {
        return SignUtils.sign(content, RSA_PRIVATE);
    }

    /**
     * Joins the params as name=value& in the given order, appends key=<wxapikey>, and returns the
     * MD5 digest, for example of "appid=A&noncestr=N&…&timestamp=T&key=K". WeChat's app signature
     * needs the keys in ASCII order and this method does not sort, so callers must pass them
     * sorted, as getWXPlay does.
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
     * Whole seconds, the unit WeChat's timestamp field uses.
     */
    private long genTimeStamp() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Fills the PayReq from the submit response, with the fixed "Sign=WXPay" package value and the
     * timestamp taken in intiViews. It signs the six fields in sorted order, marks
     * WXPayEntryActivity.TYPE as "buy", then sends the request through the registered api.
     */
    private void getWXPlay(SubmitOrdersItem submitOrdersItem) {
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
        req.extData = "app data"; // optional
        Toast.makeText(SubmitOrdersActivity.this, "正常调起支付", Toast.LENGTH_SHORT).show();
        WXPayEntryActivity.TYPE = "buy";
        api.sendReq(req);
    }

    /**
     * Last parsed commission and jifen amounts, and the deduction reported by SettlementAdapter.
     * calcTotalmoney and both text watchers read and refresh them.
     */
    private float commission = 0;
    private float jifen = 0;
    private float dikoumoney = 0;
    /**
     * Money per unit of jifen, as a string from points_money_percent_pay in the settlement result.
     */
    private String jifen_fee;

    @Override
    public void isdeductible(float dikoumoney) {
        sb.delete(0, sb.length());
        for (int i = 0; i < groudlist.size(); i++) {
            if (groudlist.get(i).ischeck == 1) {
                sb.append(groudlist.get(i).weid + "_");
            }
        }
        this.dikoumoney = dikoumoney;
        calcTotalmoney();
        Log.i("tag", "++>>" + sb.toString());
    }

    /**
     * Same formula as the watchers, but printed with String.valueOf and no formatting, so 100 - 5
     * - 3 - 2 shows as "90.0". A non-numeric amount field makes Float.parseFloat throw
     * NumberFormatException.
     */
    private void calcTotalmoney() {
        if (et_jifen_use.getText().toString().equals("")) {
            jifen = 0;
        } else {
            jifen = Float.parseFloat(et_jifen_use.getText().toString());
        }

        if (et_commission_use.getText().toString().equals("")) {
            commission = 0;
        } else {
            commission = Float.parseFloat(et_commission_use.getText().toString());
        }

        if (if_kuidi.equals("yes")) {
            if (total_money + total_dispatchpriceTotal - commission - dikoumoney - jifen <= 0) {
                tv_total_money.setText("0");
            } else {
                tv_total_money.setText(String.valueOf(total_money
                        + total_dispatchpriceTotal - commission - dikoumoney - jifen));
            }
        } else if (if_kuidi.equals("no")) {
            if (total_money - commission - dikoumoney - jifen <= 0) {
                tv_total_money.setText("0");
            } else {
                tv_total_money.setText(String.valueOf(total_money
                        - commission - dikoumoney - jifen));
            }
        }

        // The VIP upgrade ignores the computed total and shows the server's order_totalmoney. For
        // pickup, the dispatch fee is subtracted, for example "110" with a 10 fee shows "100.0".
        if (from_upgrade.equals("VIP")) {
            if (if_kuidi.equals("yes")) {
                tv_total_money.setText(upgrade_money);
            } else if (if_kuidi.equals("no")) {
                tv_total_money.setText(String.valueOf(Float.parseFloat(upgrade_money) - total_dispatchpriceTotal));
            }
        }
    }

    /**
     * orderdate and orderid start from createOrderId. The submit and add-card results later
     * replace orderid and ordersn with server values, and sendTypeItem fills the bank fields.
     */
    private String orderdate, orderid, ordersn, banktypedesn, banktype, bankname, last_number, card_id;

    /**
     * Sends UmfHttpManager request "500001" with merchant parameters keyed to orderid and
     * orderdate. The response reaches doHttpSuccess or doHttpFailed on this activity, and both
     * dismiss the progress shown here.
     */
    public void doPayOrder() {
        HttpDialog.getInstance(this).showProgress();

        Map<String, String> params = new HashMap<String, String>();
        String merId = "9995";

        // 金额
        String amount = "1";
        String amtType = "01";
        String orderId = orderid;
        String merDate = orderdate;
        String merCustId = "sdkumpay";
        params.put("merId", merId);
        params.put("amount", amount);
        params.put("amtType", amtType);
        params.put("orderId", orderId);
        params.put("merDate", merDate);
        params.put("merCustId", merCustId);

        UmfHttpManager.request("500001", params, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 6568 with RESULT_OK opens MyOrderActivity and closes this screen; any other
        // result code leaves the user here.
        if (requestCode == 6568) {
            if (resultCode == RESULT_OK) {
                String msg = data != null ? data.getStringExtra("msg") : null;
                startActivity(new Intent(this, MyOrderActivity.class));
                finish();
            } else {
                String msg = data != null ? data.getStringExtra("msg") : null;
            }
        }
        if (data != null) {
            data.getStringExtra("code");
            data.getStringExtra("msg");
        }
    }

    @Override
    public boolean doHttpSuccess(String requestMethod, HttpRequest request,
                                 HttpResponse response) {
        HttpDialog.getInstance(this).dismissProgress();
        if (response.isSuccess()) {
            Map<String, String> result = response.getResult();
            UmfRequest umfRequest = new UmfRequest();
            umfRequest.tradeNo = result.get("tradeNo");
            umfRequest.sign = result.get("sign");
            umfRequest.merId = "9995";
            umfRequest.amount = "1";
            umfRequest.merCustId = "sdkumpay";
            tradeNo = result.get("tradeNo");
            sign = result.get("sign");
            return true;
        } else {
            Toast.makeText(getApplicationContext(), response.getRetMsg(),
                    Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * The index is 100000 + round(random × 800000), so it falls in 100000..900000 and always has
     * six digits. Appended to the yyyyMMdd date, a random value of 0.5 gives the date followed by
     * 500000.
     */
    private void createOrderId() {
        long orderindex = 100000 + Math.round(Math.random() * 800000);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        orderdate = sdf.format(new Date());
        String orderId = orderdate + orderindex;
        orderid = orderId;
    }

    private void openPay(UmfRequest umfRequest) {
    }

    @Override
    public boolean doHttpFailed(HttpResponse response) {
        // Closes the HttpDialog progress and shows the server's retMsg.
        HttpDialog.getInstance(this).dismissProgress();
        Toast.makeText(getApplicationContext(), response.getRetMsg(),
                Toast.LENGTH_SHORT).show();
        return false;
    }

    @Override
    public boolean httpCallPreFilter(HttpRequest request) {
        return false;
    }

    @Override
    public boolean httpCallAfterFilter(HttpResponse response) {
        return false;
    }

    /**
     * Copies the merchant id, customer id, amount, trade number and SDK sign from the server's
     * submit response, sets channel "alipay" or "wx", and hands them to UmfPayment.pay. No signing
     * happens on the device.
     */
    private void doPayOrder2(String channel, SubmitOrdersItem submitOrdersItem) {
        UmfRequest req = new UmfRequest();
        req.merId = submitOrdersItem.mer_id;
        req.merCustId = submitOrdersItem.merCustId;
        req.amount = submitOrdersItem.total;
        req.tradeNo = submitOrdersItem.trade_no;
        req.sign = submitOrdersItem.app_sdk_sign;
        req.channel = channel;
        Log.i("tag", req.merId + "/" + req.merCustId + "/" + req.amount + "/" + req.tradeNo + "/" + req.tradeNo + "/" + req.sign + "/>>" + req.channel);
        UmfPayment.pay(this, req);
    }

    /**
     * isaddcard becomes "1" at the end of sendTypeItem, which makes the submit and add-card
     * results request a card addition; the add-card row resets it to "0". isbankcard becomes "1"
     * once a card is picked, which SubmitOrders requires for paytypeid 5.
     */
    private String isaddcard = "0";
    private String isbankcard = "0";

    @Override
    public void OnClick() {
        ShowDistributionDialog(banktypelist);
    }

    /**
     * A full-width dialog anchored at the bottom: y is set to the display height, and it uses an
     * animation style. Tapping outside dismisses it. Card rows call back sendTypeItem, and the add
     * row reaches onClick through ll_banktype_add.
     */
    private void ShowDistributionDialog(ArrayList<BankCardModel> banktypelist) {
        View view = getLayoutInflater().inflate(R.layout.dialog_distribution, null);
        bankDialog = new Dialog(this, R.style.Translucent_NoTitle);
        bankDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ScrollListView listView = (ScrollListView) view.findViewById(R.id.sv_senglist);
        listView.setAdapter(new BankTypeAdapter(this, banktypelist, this));
        view.findViewById(R.id.ll_banktype_add).setOnClickListener(this);
        Window window = bankDialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        bankDialog.onWindowAttributesChanged(wl);
        bankDialog.setCanceledOnTouchOutside(true);
        bankDialog.show();
    }

    @Override
    public void sendTypeItem(int position) {
        isbankcard = "1";
        BankCardModel bankCardModel = banktypelist.get(position);
        fans_card_id = bankCardModel.id;
        bankname = bankCardModel.name;
        banktype = bankCardModel.type;
        card_id = bankCardModel.card_id;
        last_number = bankCardModel.last_number;

        if (banktype.equals("1")) {
            banktypedesn = bankname + "（储蓄卡" + last_number + "）";
        } else {
            banktypedesn = bankname + "（信用卡" + last_number + "）";
        }

        progressDialog = showProgressDialog(R.string.dlg_wating);
        progressDialog.show();

        if (SubmitOrders()) {
            weids = "";
            progressDialog = showProgressDialog(R.string.dlg_wating);
            progressDialog.show();

            if (!StringUtil.isEmpty(sb.toString())) {
                weids = "" + sb.deleteCharAt(sb.length() - 1);
            }
            if (if_immediately_buy.equals("true")) {
                marketLogic.requestSubmitOrders(addressid, dispatchid, "" + paytypeid,
                        weids, String.valueOf(goods_num), valid_code,
                        et_commission_use.getText().toString(),
                        Base64_change.encode(et_remark.getText().toString().trim().getBytes()),
                        et_jifen_use.getText().toString().trim(), card_id);
            } else {
                marketLogic.requestSubmitOrders(addressid, dispatchid, "" + paytypeid,
                        weids, "", valid_code,
                        et_commission_use.getText().toString(),
                        Base64_change.encode(et_remark.getText().toString().trim().getBytes()),
                        et_jifen_use.getText().toString().trim(), card_id);
            }
        }
        PlatformConfig.setValue("card_id", card_id);
        PlatformConfig.getString("fans_card_id", fans_card_id);
        PlatformConfig.getString("banktype", banktype);
        PlatformConfig.getString("banktype", banktypedesn);
        isaddcard = "1";
    }

    /**
     * One instance per send-type radio, holding that type's sendid.
     */
    private final class ClickListener implements RadioButton.OnCheckedChangeListener {
        private String mPosition;

        public ClickListener() {
        }

        public ClickListener(String position) {
            mPosition = position;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {
            // Only the newly checked button acts. It sets dispatchid, and in home mode switches
            // if_kuidi by the button label and recomputes the payable total.
            if (isChecked) {
                dispatchid = mPosition;
                if (PlatformConfig.getString("buy_or_exchange").equals("home")) {
                    if (buttonView.getText().toString().equals("上门自提")) {
                        if_kuidi = "no";
                    } else {
                        if_kuidi = "yes";
                    }
                    calcTotalmoney();
                }
            }
        }
    }

    /**
     * Resend button for the commission code; TimeCount locks it during the countdown.
     */
    private TextView tv_com_vertify;

    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        /**
         * Unlocks the button and shows the retry text once the 60 s pass.
         */
        @Override
        public void onFinish() {// 计时完毕时触发
            tv_com_vertify.setText("重新验证");
            tv_com_vertify.setClickable(true);
            timer.cancel();
        }

        /**
         * Locks the button and shows whole seconds left; for example, 59000 ms shows 59 before the
         * resend text.
         */
        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            tv_com_vertify.setClickable(false);
            tv_com_vertify.setText(millisUntilFinished / 1000 + "秒后重发");

        }
    }

    /* 定义一个倒计时的内部类 */
    class TimeCountJifen extends CountDownTimer {
        public TimeCountJifen(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        /**
         * Unlocks the jifen resend button when its 60 s countdown ends.
         */
        @Override
        public void onFinish() {// 计时完毕时触发
            tv_jifen_vertify.setText("重新验证");
            tv_jifen_vertify.setClickable(true);
            timer_jifen.cancel();
        }

        /**
         * Locks tv_jifen_vertify and shows the whole seconds left, as TimeCount does for the
         * commission button.
         */
        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            tv_jifen_vertify.setClickable(false);
            tv_jifen_vertify.setText(millisUntilFinished / 1000 + "秒后重发");

        }
    }


}
