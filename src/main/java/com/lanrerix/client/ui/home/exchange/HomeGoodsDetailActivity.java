/*
 * Shows one product's detail page and, for task-type goods, starts checkout. Callers set the
 * public static fields (goodsid, goodstype, type and the order and address values) before
 * launching, because onCreate sends the detail request with goodsid and goodstype and the result
 * handler branches on type. The logic layer answers through handleStateMessage. The detail result
 * fills the image pager, name, price and seller views in one of three layouts ("home", "exchange",
 * "task"). The order result copies the static order values into ShopCashActivity's static fields
 * before opening it.
 */
package com.lanrerix.client.ui.home.exchange;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.Util;
import com.lanrerix.client.component.widget.HackyViewPager;
import com.lanrerix.client.component.widget.ScrollGridView;
import com.lanrerix.client.component.widget.ScrollListView;
import com.lanrerix.client.logic.i.INewPlatFormLogic;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.model.GoodsDetailsSpecs;
import com.lanrerix.client.ui.adapter.CommentListAdapter;
import com.lanrerix.client.ui.adapter.GoodsPictrueAdapter;
import com.lanrerix.client.ui.adapter.SpecificationsAdapter;
import com.lanrerix.client.ui.adapter.SpecificationsAdapter1;
import com.lanrerix.client.ui.distribution.BeDistributor;
import com.lanrerix.client.ui.home.ShopCashActivity;
import com.lanrerix.client.ui.login.LoginActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.request.ad.data.GoodsDetails;
import com.lanrerix.platform.request.market.goods.data.GoodsDetailsRequest;
import com.lanrerix.platform.request.newplatform.home.data.GetOrderReslut;
import com.lanrerix.platform.utils.ActivityUtil;
import com.lanrerix.platform.utils.NetworkUtil;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

public class HomeGoodsDetailActivity extends BaseActivity implements View.OnClickListener {
    private RadioButton mButton;
    private RadioGroup mGoup;
    private RadioButton mRButton;
    private RadioGroup mRGoup;
    private StringBuffer sb;
    private StringBuffer sb1;
    private Dialog progressDialog;
    private INewPlatFormLogic mNewPlatFormLogic;
    private TextView center;
    private static final int THUMB_SIZE = 100;
    private LinearLayout ll_attribute, ll_guige, ll_buy_service, ll_shangjia, ll_exchange_service,
            ll_home_buy, ll_exchange_buy;
    private View ll_line;
    private TextView tv_attribute, tv_attribute1, tv_goodsname, tv_marketprice, tv_productprice, tv_gold, tv_exchange_buy, tv_sales, tv_return_money, tv_yjtxt,
            tv_comment_more, tv_comment_num, tv_hyjtxt, tv_gd_shangjiastr, tv_gd_addressstr, tv_gd_phonestr, tv_baoquan;
    private ScrollListView comment_list;
    private HackyViewPager viewpager;
    private ScrollGridView gv_colortype, gv_optionstype;
    /**
     * Image URLs from the latest detail result; each URL becomes one page of the pager.
     */
    private ArrayList<String> piclsit;
    private GoodsPictrueAdapter adapter;
    private String weid;
    /**
     * Pages for viewpager, built in handleStateMessage; the list is created once per activity, so
     * every successful detail result appends to it.
     */
    private ArrayList<View> viewlist = new ArrayList<View>();
    private ArrayList<GoodsDetails> goodsDetails;
    private ArrayList<GoodsDetailsSpecs> specslist;
    private SpecificationsAdapter specdadapter;
    private SpecificationsAdapter1 specdadapter1;
    private String zguige, sender, sender_name, guigeid, marketprice, missiontype, productprice, maxbuy, price, guige1 = "", guige2 = "";
    /**
     * Seller phone from an "exchange" result, handed to the system when the phone text is tapped;
     * it stays null for other types.
     */
    private String shangjia_phone;
    private RatingBar rb_start_comment;
    private Dialog dia;
    private IUserLogic userLogic;
    private CommentListAdapter commentadapter;
    /**
     * Launch parameters shared with the calling screen. goodsid and goodstype go into the detail
     * request, and type picks the layout and the buy behaviour. exchangemarketprice is shown as
     * the exchange price, cannot_buy is filled from the result, and the order and address values
     * are copied into ShopCashActivity on checkout. Being static, they keep their values across
     * instances until overwritten.
     */
    public static String goodsid, goodstype = "", type, webUrl, shoptitle, picurl, goodsname, goodsprice, user_huafei, sumtype, order_id, addressid, realname, mobile, address, discount_desc,
            exchangemarketprice = "", cannot_buy;

    /**
     * Shows the waiting dialog and sends the detail request before the views are looked up. The
     * request needs mNewPlatFormLogic, which initLogics assigns. The reply is handled in
     * handleStateMessage, which dismisses the dialog and writes to the views that initViews binds.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.homegoodsdetailactivity1);
        progressDialog = showProgressDialog(R.string.dlg_wating);
        progressDialog.show();
        mNewPlatFormLogic.resquesGoodsDetail(goodsid, goodstype);
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Binds the header, price, seller, comment and pager views and registers this activity as
     * click listener for the views that onClick handles. The header back area is shown and the
     * right area hidden.
     */
    private void initViews() {
        View left_ll = findViewById(R.id.left_ll);
        left_ll.setVisibility(View.VISIBLE);
        left_ll.setOnClickListener(this);
        View right_ll = findViewById(R.id.right_ll);
        right_ll.setVisibility(View.GONE);
        ImageView right_image = (ImageView) findViewById(R.id.right_image);
        right_image.setOnClickListener(this);
        center = (TextView) findViewById(R.id.center);
        center.setVisibility(View.VISIBLE);
        center.setText("商品详情");

        tv_attribute = (TextView) findViewById(R.id.tv_attribute);
        tv_attribute1 = (TextView) findViewById(R.id.tv_attribute1);
        ll_attribute = (LinearLayout) findViewById(R.id.ll_attribute);
        ll_guige = (LinearLayout) findViewById(R.id.ll_guige);
        ll_shangjia = (LinearLayout) findViewById(R.id.ll_shangjia);
        ll_home_buy = (LinearLayout) findViewById(R.id.ll_home_buy);
        ll_exchange_buy = (LinearLayout) findViewById(R.id.ll_exchange_buy);
        ll_exchange_buy.setOnClickListener(this);
        View rl_goodsdatels = findViewById(R.id.rl_goodsdatels);
        rl_goodsdatels.setOnClickListener(this);
        tv_exchange_buy = (TextView) findViewById(R.id.tv_exchange_buy);
        tv_exchange_buy.setOnClickListener(this);
        findViewById(R.id.tv_immediately_buy).setOnClickListener(this);
        gv_colortype = (ScrollGridView) findViewById(R.id.gv_colortype);
        gv_optionstype = (ScrollGridView) findViewById(R.id.gv_optionstype);
        tv_goodsname = (TextView) findViewById(R.id.tv_goodsname);
        tv_marketprice = (TextView) findViewById(R.id.tv_marketprice);
        tv_productprice = (TextView) findViewById(R.id.tv_productprice);
        tv_gold = (TextView) findViewById(R.id.tv_rebate);
        tv_sales = (TextView) findViewById(R.id.tv_yishuo);
        tv_return_money = (TextView) findViewById(R.id.tv_return_money);
        ll_buy_service = (LinearLayout) findViewById(R.id.ll_buy_service);
        ll_buy_service.setOnClickListener(this);
        ll_exchange_service = (LinearLayout) findViewById(R.id.ll_exchange_service);
        ll_exchange_service.setOnClickListener(this);
        // 积分商店商家信息
        tv_gd_shangjiastr = (TextView) findViewById(R.id.tv_gd_shangjiastr);
        tv_gd_addressstr = (TextView) findViewById(R.id.tv_gd_addressstr);
        tv_gd_phonestr = (TextView) findViewById(R.id.tv_gd_phonestr);
        tv_gd_phonestr.setOnClickListener(this);
        tv_hyjtxt = (TextView) findViewById(R.id.tv_hyjtxt);
        tv_yjtxt = (TextView) findViewById(R.id.tv_yjtxt);
        mRGoup = new RadioGroup(this);
        mGoup = new RadioGroup(this);
        mRGoup.setOrientation(RadioGroup.HORIZONTAL);
        mGoup.setOrientation(RadioGroup.HORIZONTAL);
        viewpager = (HackyViewPager) findViewById(R.id.keyboard_viewpager);
        viewpager.setVisibility(View.VISIBLE);
        sb = new StringBuffer();
        sb1 = new StringBuffer();
        ll_line = findViewById(R.id.ll_line);
        tv_comment_num = (TextView) findViewById(R.id.tv_comment_num);
        rb_start_comment = (RatingBar) findViewById(R.id.rb_start_comment);
        comment_list = (ScrollListView) findViewById(R.id.comment_list);
        tv_comment_more = (TextView) findViewById(R.id.tv_comment_more);
        tv_comment_more.setOnClickListener(this);
        tv_baoquan = (TextView) findViewById(R.id.tv_baoquan);

        // Only warns; onCreate has already sent the detail request.
        if (!NetworkUtil.checkNetwork(this)) {
            showToast("网络连接失败，请检查网络连接");
        }
    }

    /**
     * Fetches the platform and user logic objects from LogicFactory. Both must be set before
     * onCreate sends the detail request and before a -9 reply triggers a login.
     */
    @Override
    protected void initLogics() {
        super.initLogics();
        mNewPlatFormLogic = LogicFactory.getLogicByClass(INewPlatFormLogic.class);
        userLogic = LogicFactory.getLogicByClass(IUserLogic.class);
    }

    /**
     * Receives replies from the logic layer keyed by message.what. Each of the two handled cases
     * first closes the waiting dialog, then acts on the reply's code; any code not handled is
     * shown as a toast of its msg.
     */
    @Override
    protected void handleStateMessage(Message message) {
        super.handleStateMessage(message);
        switch (message.what) {
            // 商品详情结果
            case 1879048245:
                dismissDialog(progressDialog);
                GoodsDetailsRequest mGetNearCodeResult = (GoodsDetailsRequest) message.obj;
                // Code 1 is success: the pictures become pager pages, then the first details entry
                // fills the text views according to type.
                if (mGetNearCodeResult.code == 1) {
                    piclsit = mGetNearCodeResult.picstr;
                    if (piclsit != null && piclsit.size() > 0) {
                        for (int i = 0; i < piclsit.size(); i++) {
                            ImageView imagv = new ImageView(this);
                            ImageLoaderManager.getIntance().display(
                                    this,
                                    piclsit.get(i), imagv,
                                    R.drawable.call_ad,
                                    R.drawable.call_ad);
                            // Each page is a fixed 280 by 280 pixel image stretched with FIT_XY;
                            // the call_ad drawable is used both while loading and on failure.
                            ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(280, 280);
                            imagv.setLayoutParams(mLayoutParams);
                            imagv.setScaleType(ImageView.ScaleType.FIT_XY);
                            viewlist.add(imagv);
                        }
                    }
                    // Only the first GoodsDetails entry is read; its content_url is kept for the
                    // detail link and cannot_buy for the buy button.
                    goodsDetails = mGetNearCodeResult.gDetailsList;
                    if (goodsDetails != null) {
                        GoodsDetails mDetails = goodsDetails.get(0);
                        webUrl = mDetails.content_url;
                        tv_goodsname.setText(mDetails.title);
                        cannot_buy = mDetails.cannot_buy;
                        // "home" uses the member-price layout with market price, product price,
                        // coins, sales count and maximum commission. The home buy bar is shown,
                        // and the seller block and exchange bar are hidden.
                        if (type.equals("home")) {
                            tv_hyjtxt.setText("会员价：");
                            tv_marketprice.setText(mDetails.marketprice);
                            tv_productprice.setText(mDetails.productprice);
                            tv_gold.setText(mDetails.credit + "金币");
                            tv_sales.setText("已售" + mDetails.sales);
                            tv_return_money.setText("最高" + mDetails.max_commission + "元");
                            ll_shangjia.setVisibility(View.GONE);
                            ll_home_buy.setVisibility(View.VISIBLE);
                            ll_exchange_buy.setVisibility(View.GONE);
                            ll_line.setVisibility(View.VISIBLE);
                            tv_baoquan.setVisibility(View.GONE);
                        } else if (type.equals("exchange")) {
                            // In "exchange", the price line shows exchangemarketprice supplied by
                            // the caller rather than a server value, while the server's
                            // marketprice is kept in price. The seller name, address and phone
                            // come from the top level of the result, not from the details entry.
                            tv_marketprice.setPadding(20, 0, 0, 0);
                            tv_hyjtxt.setText("兑换价：");
                            tv_marketprice.setText(exchangemarketprice);
                            price = mDetails.marketprice;
                            tv_sales.setText("已兑换" + mDetails.sales + "件");
                            tv_exchange_buy.setText("立即兑换");

                            tv_gd_shangjiastr.setText(mGetNearCodeResult.shopname + "提供免费兑换");
                            tv_gd_addressstr.setText(mGetNearCodeResult.address);
                            tv_gd_phonestr.setText(mGetNearCodeResult.phone);
                            shangjia_phone = mGetNearCodeResult.phone;

                            tv_return_money.setVisibility(View.GONE);
                            tv_productprice.setVisibility(View.GONE);
                            tv_gold.setVisibility(View.GONE);
                            tv_yjtxt.setVisibility(View.GONE);
                            ll_line.setVisibility(View.GONE);
                            ll_home_buy.setVisibility(View.GONE);
                            ll_exchange_buy.setVisibility(View.VISIBLE);
                            // The seller block appears only when the result names a shop; an empty
                            // or null shopname hides it.
                            if (!StringUtil.isEmpty(mGetNearCodeResult.shopname)) {
                                ll_shangjia.setVisibility(View.VISIBLE);
                            } else {
                                ll_shangjia.setVisibility(View.GONE);
                            }
                            tv_baoquan.setVisibility(View.GONE);
                        } else if (type.equals("task")) {
                            // In "task", price_desc and return_desc from the details entry fill
                            // the two price slots, and the spec and seller blocks are hidden. The
                            // bottom bar becomes an immediate-buy button whose tap is handled in
                            // onClick.
                            tv_hyjtxt.setText("会员价：￥");
                            tv_hyjtxt.setVisibility(View.GONE);
                            tv_marketprice.setText(mDetails.price_desc);
                            tv_productprice.setText(mDetails.return_desc);
                            tv_sales.setText("已售:" + mDetails.sales);
                            tv_exchange_buy.setText("立即购买");

                            tv_return_money.setVisibility(View.GONE);
                            tv_gold.setVisibility(View.GONE);
                            tv_yjtxt.setVisibility(View.GONE);
                            ll_guige.setVisibility(View.GONE);
                            ll_line.setVisibility(View.GONE);
                            ll_home_buy.setVisibility(View.GONE);
                            ll_exchange_buy.setVisibility(View.VISIBLE);
                            ll_shangjia.setVisibility(View.GONE);
                            tv_baoquan.setVisibility(View.GONE);
                        }
                    }
                    // The adapter is built even when no pictures or details came back, so the
                    // pager always gets an adapter after a success.
                    adapter = new GoodsPictrueAdapter(viewlist);
                    viewpager.setAdapter(adapter);
                } else if (mGetNearCodeResult.code == -9) {
                    String isLogin = PlatformConfig.getString("user_phoneno");
                    String userPwd = PlatformConfig.getString("user_password");
                    if (StringUtil.isEmpty(isLogin) || StringUtil.isEmpty(userPwd)) {
                        startActivity(new Intent(this, LoginActivity.class));
                    } else {
                        userLogic.login(isLogin, userPwd);
                    }
                } else {
                    showToast(mGetNearCodeResult.msg);
                }
                break;
            // 下单结果
            case 1342177400:
                // Order reply, reached after a "5" or "6" task purchase in onClick.
                dismissDialog(progressDialog);
                GetOrderReslut mGetOrderReslut = (GetOrderReslut) message.obj;
                if (mGetOrderReslut.code == 1) {
                    // On success, the server's order_id and realpay, plus the static values this
                    // screen received, become ShopCashActivity's static inputs. They must be set
                    // before that activity starts.
                    ShopCashActivity.order_id = mGetOrderReslut.order_id;
                    ShopCashActivity.realpay = mGetOrderReslut.realpay;
                    ShopCashActivity.shoptitle = shoptitle;
                    ShopCashActivity.picurl = picurl;
                    ShopCashActivity.goodsname = goodsname;
                    ShopCashActivity.goodsprice = goodsprice;
                    ShopCashActivity.user_huafei = user_huafei;
                    ShopCashActivity.sumtype = sumtype;
                    ShopCashActivity.addressid = addressid;
                    ShopCashActivity.realname = realname;
                    ShopCashActivity.mobile = mobile;
                    ShopCashActivity.address = address;
                    ShopCashActivity.goodstype = goodstype;
                    startActivity(new Intent(this, ShopCashActivity.class));
                    // Closes this screen, so going back from checkout skips the detail page.
                    finish();
                } else {
                    showToast(mGetOrderReslut.msg);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Only the ids below act; any other registered click falls through to default and does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_goodsdatels:
                // webUrl is set only by a successful detail result; the visible goods name is
                // passed as the page title.
                Util.openByWebView(this, webUrl, (String) tv_goodsname
                        .getText());
                break;
            case R.id.left_ll:
                finish();
                break;
            case R.id.tv_gd_phonestr:
                // The phone text is handed as-is to openUrlBySystem.
                ActivityUtil.openUrlBySystem(this, shangjia_phone);
                break;
            case R.id.tv_exchange_buy:
                // The buy button acts only for "task" goods; for "home" and "exchange", a tap does
                // nothing here.
                if (type.equals("task")) {
                    // A cannot_buy value of "1" blocks purchase and shows the distributor prompt
                    // instead.
                    if (cannot_buy.equals("1")) {
                        ShowDialog();
                    } else {
                        // Goodstype "4" already has an order_id from the caller, so it goes
                        // straight to checkout with the static values. "5" and "6" ask the server
                        // for an order first and continue in handleStateMessage. Any other
                        // goodstype does nothing.
                        if (goodstype.equals("4")) {
                            ShopCashActivity.order_id = order_id;
                            ShopCashActivity.shoptitle = shoptitle;
                            ShopCashActivity.picurl = picurl;
                            ShopCashActivity.goodsname = goodsname;
                            ShopCashActivity.goodsprice = goodsprice;
                            ShopCashActivity.user_huafei = user_huafei;
                            ShopCashActivity.sumtype = sumtype;
                            ShopCashActivity.addressid = addressid;
                            ShopCashActivity.realname = realname;
                            ShopCashActivity.mobile = mobile;
                            ShopCashActivity.address = address;
                            ShopCashActivity.goodstype = goodstype;
                            startActivity(new Intent(this, ShopCashActivity.class));
                            finish();
                        } else if (goodstype.equals("5")
                                || goodstype.equals("6")) {
                            // A fresh waiting dialog replaces the field's reference; the order
                            // reply dismisses it.
                            progressDialog = showProgressDialog(R.string.dlg_wating);
                            progressDialog.show();
                            mNewPlatFormLogic.requesGetOrder(goodsid);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /***
     * 不能购买时弹窗，点击图片进入成为分销商页面
     */
    private void ShowDialog() {
        // Builds the pop-up shown when the goods can't be bought. The close button only dismisses
        // it, while tapping the image opens BeDistributor and then dismisses it. Touching outside
        // also cancels it.
        dia = new Dialog(HomeGoodsDetailActivity.this,
                R.style.edit_AlertDialog_style);
        dia.setContentView(R.layout.pop_ad);
        ImageView start_img = (ImageView) dia
                .findViewById(R.id.start_img);
        Button btn_close = (Button) dia.findViewById(R.id.btn_close1);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dia.dismiss();
            }
        });
        start_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeGoodsDetailActivity.this,
                        BeDistributor.class));
                dia.dismiss();
            }
        });
        dia.show();
        dia.setCanceledOnTouchOutside(true);
        // The window is offset by 40 on y with x at 0, and onWindowAttributesChanged applies the
        // edited attributes to the already shown dialog.
        WindowManager.LayoutParams attributes = dia.getWindow().getAttributes();
        attributes.x = 0;
        attributes.y = 40;
        dia.onWindowAttributesChanged(attributes);

    }
}
