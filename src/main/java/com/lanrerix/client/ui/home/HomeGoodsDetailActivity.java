/*
 * Shows one product's detail page and lets the user buy it, redeem it, add it to the cart or share
 * it. onCreate asks the market logic for the details using the static goodsid and sale_weid, and
 * the reply comes back as a state message to handleStateMessage. That handler fills the pictures,
 * prices, spec pickers, comments and customer list, and picks the "home" or "exchange" layout from
 * the static type. Spec clicks update guige1 and guige2, and their joined key is matched against
 * the option specs to get the item id and prices, which the buy, exchange and cart clicks then
 * pass on. The share dialog sends the page to one of six targets, using a thumbnail that
 * PicShowTask downloads and saves.
 */
package com.lanrerix.client.ui.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.Util;
import com.lanrerix.client.component.qq.ThreadManager;
import com.lanrerix.client.component.widget.HackyViewPager;
import com.lanrerix.client.component.widget.ScrollGridView;
import com.lanrerix.client.component.widget.ScrollListView;
import com.lanrerix.client.component.wx.Utils;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.model.GoodsDetailsOptions;
import com.lanrerix.client.model.GoodsDetailsSpecs;
import com.lanrerix.client.model.GoodsDetalisSpecsList;
import com.lanrerix.client.ui.adapter.CommentListAdapter;
import com.lanrerix.client.ui.adapter.CustomerGridAdapter;
import com.lanrerix.client.ui.adapter.GoodsPictrueAdapter;
import com.lanrerix.client.ui.adapter.SpecificationsAdapter;
import com.lanrerix.client.ui.adapter.SpecificationsAdapter1;
import com.lanrerix.client.ui.login.LoginActivity;
import com.lanrerix.client.ui.setting.order.CommentQueryActivity;
import com.lanrerix.client.ui.shoppingcart.ShoppingCart_Mian;
import com.lanrerix.client.ui.shoppingcart.SubmitOrdersActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.request.ad.data.GoodsDetails;
import com.lanrerix.platform.request.chatting.data.ClientInfo;
import com.lanrerix.platform.request.market.goods.data.GoodsDetailsRequest;
import com.lanrerix.platform.request.shopcart.cart.data.AddShoppCartItem;
import com.lanrerix.platform.utils.ActivityUtil;
import com.lanrerix.platform.utils.FileUtil;
import com.lanrerix.platform.utils.ImageUtil;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for its own views, as the callback for both spec adapters and as the
 * handler for Weibo share responses. Callers must set the static goodsid, sale_weid and type
 * before starting it, because onCreate and the result handler read them directly.
 */
public class HomeGoodsDetailActivity extends BaseActivity implements View.OnClickListener,
        SpecificationsAdapter.OnCheckListener, SpecificationsAdapter1.CheckListener, IWeiboHandler.Response {
    private final static int THUMB_SIZE = 100;
    private TextView center, tv_gd_shangjiastr, tv_gd_addressstr, tv_gd_phonestr;
    private TextView tv_addshopcart, tv_attribute, tv_attribute1;
    private IUserLogic userLogic;
    private IWXAPI api;
    private SpecificationsAdapter specdadapter;
    private SpecificationsAdapter1 specdadapter1;
    private LinearLayout ll_attribute, ll_guige,ll_shangjia, ll_home_buy, ll_exchange_buy, ll_buy_service, ll_exchange_service;
    private ScrollGridView gv_colortype;
    private ScrollGridView gv_optionstype;
    private TextView tv_goodsname, tv_marketprice, tv_productprice, tv_gold,tv_sales,tv_dikou,tv_return_money,tv_hyjtxt,tv_yjtxt;
    private ArrayList<GoodsDetails> mylist;
    private RadioGroup mRGoup;
    private RadioGroup mGoup;
    private RadioButton mButton;
    private RadioButton mRButton;
    private int RADIOBUTTONIDO = 10001;
    private int RADIOBUTTONIDT = 10002;

    /**
     * marketprice and productprice start as the first detail's values and are then overwritten by
     * isChoice or isChangePrice with the matched option's prices. guigeid is set only by isChoice,
     * so it stays null until an option matches.
     */
    private String productprice, marketprice, price, guigeid, wechat_name, user_huafei,zguige;
    private ArrayList<String> piclsit;
    private HackyViewPager viewpager;
    /**
     * sb holds the spec key that isChoice builds by appending. It must be empty before each
     * isChoice call, so every caller clears it after the lookup.
     */
    private StringBuffer sb,sb1;
    private GoodsPictrueAdapter adapter;
    private ArrayList<GoodsDetailsSpecs> specslist;
    /**
     * These are set from outside before launch. type must be "home" or "exchange": the result
     * handler and the spec callbacks call type.equals without a null check.
     */
    public static String goodsid,sale_weid,type;
    private ArrayList<GoodsDetalisSpecsList> specslists;
    private ArrayList<GoodsDetalisSpecsList> specslists1;
    private ArrayList<GoodsDetailsOptions> optionslist;
    private CommentListAdapter commentadapter;
    private ScrollListView comment_list;
    private TextView tv_comment_more,tv_comment_num;
    /**
     * Filled from the first detail record. rl_goodsdatels opens webUrl, and goodsname is handed to
     * ShopCashActivity.
     */
    public static String webUrl,goodsname;
    private IMarketLogic marketLogic;
    private Dialog progressDialog;
    /**
     * guige1 is the chosen id from the first spec group. guige2 is "_" plus the chosen id from the
     * second group, or "" when there is only one group. Their concatenation, for example "12" +
     * "_34" = "12_34", is the key compared with each option's specs.
     */
    private String guige1 = "", guige2 = "",weid,dikouMoney,max_phone_fee,shangjia_phone,goodstype,is_forsale;
    Tencent tencent = null;
    private RatingBar rb_start_comment;
    private GridView grid;
    /**
     * shareType is sent to QQ and Qzone as req_type. The value 5 makes the QQ share image-only
     * with a local path, and 6 drops targetUrl for Qzone. mExtarFlag is sent as cflag, and bits 1
     * and 2 only add a toast. With the starting values 1 and 0, QQ receives title, targetUrl,
     * summary and imageUrl, and no toast appears.
     */
    private int shareType = 1, mExtarFlag = 0;
    private GridView gv_customer;
    /**
     * This is the "yypic" folder created in initViews, where PicShowTask saves goodspic.png.
     * ShareMessage reads that name from external storage under yypic, so a WeChat thumbnail
     * appears only if both refer to the same folder and the download has finished.
     */
    private File file;
    private String share_url,share_title; // 分享的URL和标题
    private String share_thumb;
    private View ll_line;
    private String sender,sender_name;

    /**
     * initclient replaces this list with a copy of the reply's list. The customer dialog looks up
     * the tapped entry by grid position, so the list and customerAdapter must stay in step.
     */
    private ArrayList<ClientInfo> CustomerList = new ArrayList<ClientInfo>();
    private CustomerGridAdapter customerAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homegoodsdetailactivity);
        // The progress dialog stays up until the goods-details message arrives, and only that case
        // dismisses it.
        progressDialog = showProgressDialog(R.string.dlg_wating);
        progressDialog.show();
        // The same configured app id is used to create and to register the WeChat API.
        // ShareMessage needs both steps done before it calls sendReq.
        api = WXAPIFactory.createWXAPI(this,PlatformConfig.getString("wxappid"));
        api.registerApp(PlatformConfig.getString("wxappid"));
        tencent = Tencent.createInstance(PlatformConfig.getString("qqappid"),HomeGoodsDetailActivity.this);
        // The detail request goes out before initViews runs. The reply is handled in
        // handleStateMessage, which uses the views that initViews looks up.
        marketLogic.resquesGoodsDetail(goodsid,sale_weid);
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    private void initViews() {
        // Creates the folder that PicShowTask later writes the share thumbnail into.
        file = FileUtil.createFile(this, "yypic");
        View left = findViewById(R.id.left_ll);
        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(this);

        View fl_right = findViewById(R.id.right_ll);
        fl_right.setVisibility(View.VISIBLE);
        ImageView sc_right = (ImageView) findViewById(R.id.right_image);
        sc_right.setOnClickListener(this);
        ImageView sh_right = (ImageView) findViewById(R.id.right_share);
        sh_right.setOnClickListener(this);
        center = (TextView) findViewById(R.id.center);
        center.setVisibility(View.VISIBLE);
        center.setText(R.string.goodsdetail);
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
        findViewById(R.id.tv_addshopcart).setOnClickListener(this);
        View tv_immbuy = findViewById(R.id.tv_immediately_buy);
        tv_immbuy.setOnClickListener(this);
        gv_colortype = (ScrollGridView) findViewById(R.id.gv_colortype);
        gv_optionstype = (ScrollGridView) findViewById(R.id.gv_optionstype);
        tv_goodsname = (TextView) findViewById(R.id.tv_goodsname);
        tv_marketprice = (TextView) findViewById(R.id.tv_marketprice);
        tv_productprice = (TextView) findViewById(R.id.tv_productprice);

        tv_gold = (TextView) findViewById(R.id.tv_rebate);
        tv_sales = (TextView) findViewById(R.id.tv_yishuo);
        tv_return_money = (TextView) findViewById(R.id.tv_return_money);
        // When "disable_fenxiao" is "1", the commission line is hidden for every goods type. The
        // exchange branch also hides it on its own.
        if(PlatformConfig.getString("disable_fenxiao").equals("1")){
            tv_return_money.setVisibility(View.GONE);
        }
        tv_dikou = (TextView) findViewById(R.id.tv_dikou);
        ll_buy_service = (LinearLayout) findViewById(R.id.ll_buy_service);
        ll_buy_service.setOnClickListener(this);
        ll_exchange_service = (LinearLayout) findViewById(R.id.ll_exchange_service);
        ll_exchange_service.setOnClickListener(this);
        tv_gd_shangjiastr = (TextView) findViewById(R.id.tv_gd_shangjiastr);
        tv_gd_addressstr = (TextView) findViewById(R.id.tv_gd_addressstr);
        tv_gd_phonestr = (TextView) findViewById(R.id.tv_gd_phonestr);
        tv_gd_phonestr.setOnClickListener(this);
        tv_hyjtxt = (TextView) findViewById(R.id.tv_hyjtxt);
        tv_yjtxt = (TextView) findViewById(R.id.tv_yjtxt);

        // These two radio groups are only created and given a horizontal orientation here.
        // ClickListener is the checked-change handler for buttons of the "mRButton" and "mButton"
        // kinds.
        mRGoup = new RadioGroup(this);
        mGoup = new RadioGroup(this);
        mRGoup.setOrientation(RadioGroup.HORIZONTAL);
        mGoup.setOrientation(RadioGroup.HORIZONTAL);
        viewpager = (HackyViewPager) findViewById(R.id.keyboard_viewpager);
        viewpager.setVisibility(View.VISIBLE);
        sb = new StringBuffer();
        sb1 = new StringBuffer();
        // weid is taken from "wedid" when "shangjia" is "0" and from "belong_to_weid" when it is
        // "1". Any other value leaves weid null, and the cart request for goods without options
        // then sends null.
        if (PlatformConfig.getString("shangjia").equals("0")) {
            weid = PlatformConfig.getString("wedid");
        } else if (PlatformConfig.getString("shangjia").equals("1")) {
            weid = PlatformConfig.getString("belong_to_weid");
        }
        ll_line = findViewById(R.id.ll_line);
        tv_comment_num = (TextView) findViewById(R.id.tv_comment_num);
        rb_start_comment = (RatingBar) findViewById(R.id.rb_start_comment);
        comment_list = (ScrollListView) findViewById(R.id.comment_list);
        tv_comment_more = (TextView) findViewById(R.id.tv_comment_more);
        tv_comment_more.setOnClickListener(this);

        tv_addshopcart = (TextView) findViewById(R.id.tv_addshopcart);

    }

    @Override
    protected void initLogics() {
        super.initLogics();
        marketLogic = LogicFactory.getLogicByClass(IMarketLogic.class);
        userLogic = LogicFactory.getLogicByClass(IUserLogic.class);
    }

    @Override
    protected void handleStateMessage(final Message msg) {
        super.handleStateMessage(msg);
        switch (msg.what) {
        // Handles the reply to the detail request. Code 1 fills the page. Code -9 signs in again:
        // it opens LoginActivity if the saved phone or password is empty, and otherwise logs in
        // with them. Any other code shows the server message.
        case 1342177316: // goods details loaded
            dismissDialog(progressDialog);
            GoodsDetailsRequest goods_details = (GoodsDetailsRequest) msg.obj;
            if(goods_details.code==1){
                tv_comment_num.setText("评价(" + goods_details.comment_count + ")");
                // The rating defaults to 5 stars when the average is null or empty. A value that
                // is not numeric makes Float.parseFloat throw NumberFormatException.
                if(goods_details.comment_rank_avg ==null||goods_details.comment_rank_avg.equals("")){
                    rb_start_comment.setRating(5.0f);
                }else{
                    rb_start_comment.setRating(Float.parseFloat(goods_details.comment_rank_avg));
                }
                wechat_name = goods_details.wechat_name;
                user_huafei = goods_details.user_huafei;

                piclsit = goods_details.picstr;
                // Each picture URL becomes a 280x280 ImageView that loads asynchronously, with
                // call_ad as placeholder and error image. viewlist is a field that is only ever
                // appended to, so a second successful reply would add the pictures again.
                for (int i = 0; i < piclsit.size(); i++) {
                    ImageView iv = new ImageView(this);
                    ImageLoaderManager.getIntance().display(this, piclsit.get(i), iv, R.drawable.call_ad, R.drawable.call_ad);
                    iv.setLayoutParams(new ViewGroup.LayoutParams(280, 280));
                    iv.setScaleType(ImageView.ScaleType.FIT_XY);
                    viewlist.add(iv);
                }
                // The first picture serves as both the share thumbnail URL and the file
                // PicShowTask downloads. An empty picture list throws IndexOutOfBoundsException
                // here.
                share_thumb = piclsit.get(0);
                new PicShowTask(HomeGoodsDetailActivity.this, piclsit.get(0)).execute();
                mylist = goods_details.gDetailsList;
                if (mylist != null) {
                    // Only the first GoodsDetails entry is shown. A non-null but empty list throws
                    // at this line.
                    GoodsDetails details = mylist.get(0);
                    share_url = details.share_url;
                    webUrl = details.content_url;
                    share_title = details.title;
                    tv_goodsname.setText(details.title);
                    goodsname = details.title;
                    // "home" shows member price, market price, rebate and the deduction price. It
                    // also stores dikouMoney, max_phone_fee, goodstype and is_forsale, which the
                    // buy click and the spec callbacks need later.
                    if(type.equals("home")){
                        tv_hyjtxt.setText("会员价：");
                        tv_marketprice.setText("¥"+details.marketprice);
                        tv_productprice.setText("¥"+details.productprice);
                        tv_gold.setText("返利：" + details.credit+"币+"+details.phone_time);
                        tv_sales.setText("已售：" + details.sales);
                        tv_return_money.setText("最高"+details.max_commission+"元");
                        dikouMoney = details.dikouMoney;
                        max_phone_fee = details.max_phone_fee;
                        goodstype = details.type;
                        is_forsale = details.is_forsale;
                        marketprice = details.marketprice;
                        if(!details.marketprice.equals("") && !details.dikouMoney.equals("")){
                            // The pattern "0.00" keeps two decimals and at least one integer digit.
                            // 99.5 - 20 gives "79.50", while 0.5 gives "0.50". Both strings must
                            // parse as floats.
                            DecimalFormat df = new DecimalFormat("0.00");
                            String dikou_money = df.format(Float.parseFloat(details.marketprice)-Float.parseFloat(details.dikouMoney));
                            tv_dikou.setText("抵扣价：" +dikou_money+"元+"+details.max_phone_fee+"币+"+details.use_huafei);
                        }else{
                            tv_dikou.setText("抵扣价：" +details.marketprice+"元+"+details.use_huafei);
                        }
                        // Goods type "5" hides add-to-cart. The immediate-buy click also sends
                        // type 5 with is_forsale "0" to ShopCashActivity instead of the order
                        // page.
                        if(goodstype.equals("5")){
                            tv_addshopcart.setVisibility(View.GONE);
                        }
                        ll_shangjia.setVisibility(View.GONE);
                        ll_home_buy.setVisibility(View.VISIBLE);
                        ll_exchange_buy.setVisibility(View.GONE);
                        ll_line.setVisibility(View.VISIBLE);
                    }else if(type.equals("exchange")){
                        tv_marketprice.setPadding(20,0,0,0);
                        tv_hyjtxt.setText("兑换价：");
                        tv_marketprice.setText(details.marketprice+"话币");
                        price = details.marketprice;
                        tv_sales.setText("已兑换"+details.sales+"件");
                        tv_gd_shangjiastr.setText(goods_details.shopname+"提供免费兑换");
                        tv_gd_addressstr.setText(goods_details.address);
                        tv_gd_phonestr.setText(goods_details.phone);
                        shangjia_phone = goods_details.phone;
                        tv_return_money.setVisibility(View.GONE);
                        tv_productprice.setVisibility(View.GONE);
                        tv_dikou.setVisibility(View.GONE);
                        tv_gold.setVisibility(View.GONE);
                        tv_yjtxt.setVisibility(View.GONE);
                        ll_line.setVisibility(View.GONE);
                        ll_home_buy.setVisibility(View.GONE);
                        ll_exchange_buy.setVisibility(View.VISIBLE);
                        if(!StringUtil.isEmpty(goods_details.shopname)){
                            ll_shangjia.setVisibility(View.VISIBLE);
                        }else{
                            ll_shangjia.setVisibility(View.GONE);
                        }
                    }
                }
                optionslist = goods_details.optionslist;
                specslist = goods_details.specslist;
                // The first spec group feeds gv_colortype and the second feeds gv_optionstype.
                // Groups after the second are ignored. Each group's first id is preselected in
                // guige1 or guige2, so isChoice has a full key even if the user never taps. A
                // group with an empty specsLists throws here.
                if (specslist != null) {
                    for (int i = 0; i < specslist.size(); i++) {
                        GoodsDetailsSpecs specs = specslist.get(i);
                        if (i == 0) {
                            tv_attribute.setText(specs.title);
                            specslists = specs.specsLists;
                            guige1 = specslists.get(0).id;
                            Log.i("tag", guige1);
                            specdadapter = new SpecificationsAdapter(this, specslists, this);
                            gv_colortype.setAdapter(specdadapter);
                        }
                        if (i == 1) {
                            tv_attribute1.setText(specs.title);
                            specslists1 = specs.specsLists;
                            guige2 = "_" + specslists1.get(0).id;
                            Log.i("tag", guige2);
                            specdadapter1 = new SpecificationsAdapter1(this, specslists1, this);
                            gv_optionstype.setAdapter(specdadapter1);
                        }
                    }
                }
                // With no options the spec area is hidden, and the buy, exchange and cart clicks
                // skip the option match and send guigeid as it stands.
                if(optionslist == null){
                    ll_guige.setVisibility(View.GONE);
                }
                // Without a client list, customerAdapter stays null and the service dialog's grid
                // gets no adapter.
                if (goods_details.ClientInfolist!=null) {
                    initclient(goods_details.ClientInfolist);
                }
                
                if (goods_details.Commentlist != null) {
                    commentadapter = new CommentListAdapter(this, goods_details.Commentlist);
                    comment_list.setAdapter(commentadapter);
                }
                // The pager adapter is built only after the loop has filled viewlist.
                adapter = new GoodsPictrueAdapter(viewlist);
                viewpager.setAdapter(adapter);
            }else if(goods_details.code ==-9){
                if (StringUtil.isEmpty(PlatformConfig.getString("user_phoneno")) || StringUtil.isEmpty(PlatformConfig.getString("user_password"))) {
                    startActivity(new Intent(this, LoginActivity.class));
                }else{
                    userLogic.login(PlatformConfig.getString("user_phoneno"), PlatformConfig.getString("user_password"));
                }
            }else{
                showToast(goods_details.msg);
            }
            break;
        // Handles the reply to the add-to-cart request. Success shows the "added" toast and clears
        // sb, then leaves the switch before the generic toast. Every other code clears sb and
        // shows the server message, and code -9 first runs the same sign-in step as the detail
        // reply.
        case 1342177320: // item added to shopping cart
            AddShoppCartItem cartItems = (AddShoppCartItem) msg.obj;
            if (cartItems.code == 1) {
                showToast(getString(R.string.addcart));
                sb.delete(0, sb.length());
                break;
            } else if(cartItems.code ==-9){
               if (StringUtil.isEmpty(PlatformConfig.getString("user_phoneno")) || StringUtil.isEmpty(PlatformConfig.getString("user_password"))) {
                   startActivity(new Intent(this, LoginActivity.class));
               }else{
                   userLogic.login(PlatformConfig.getString("user_phoneno"), PlatformConfig.getString("user_password"));
               }
            }
            sb.delete(0, sb.length());
            showToast(cartItems.msg);
            break;
        }
    }
/**
 * Copies the reply's client list into a fresh list and wraps it in the grid adapter that
 * ShowDialog attaches.
 */
private void initclient(ArrayList<ClientInfo> arrayList) {

         CustomerList = new ArrayList<ClientInfo>();
    CustomerList.clear();
    CustomerList.addAll(arrayList);
    customerAdapter = new CustomerGridAdapter(HomeGoodsDetailActivity.this, CustomerList);
}
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.left_ll:
            this.finish();
            break;
        case R.id.tv_immediately_buy:
            // Goods of type "5" with is_forsale "0" skip option matching. The id, shop name,
            // picture, name, price and balance go to ShopCashActivity through its static fields,
            // with goodstype fixed to "2".
            if(goodstype.equals("5")&& is_forsale.equals("0")){
                ShopCashActivity.order_id = goodsid;
                ShopCashActivity.shoptitle = wechat_name;
                ShopCashActivity.picurl = share_thumb;
                ShopCashActivity.goodsname = goodsname;
                ShopCashActivity.goodsprice = marketprice;
                ShopCashActivity.user_huafei = user_huafei;
                ShopCashActivity.goodstype = "2";
                startActivity(new Intent(this,ShopCashActivity.class));
            }else{
                // When options exist, buying goes ahead only if the joined spec key matches an
                // option. sb is cleared after either outcome so that the next isChoice starts from
                // an empty buffer.
                if (optionslist != null) {
                    if (isChoice()) {
                        SubmitOrdersActivity.from_upgrade="";
                        SubmitOrdersActivity.if_immediately_buy="true";
                        SubmitOrdersActivity.grade_id="";
                        SubmitOrdersActivity.itemid = guigeid;
                        SubmitOrdersActivity.goodsid = goodsid;
                        PlatformConfig.setValue("buy_or_exchange", "home");
                        startActivity(new Intent(this, SubmitOrdersActivity.class));
                        sb.delete(0, sb.length());
                    } else {
                        showToast("请选择商品规格");
                        sb.delete(0, sb.length());
                    }
                } else {
                    // With no options, guigeid is never set by isChoice, so SubmitOrdersActivity
                    // receives whatever it already holds, null when nothing has matched.
                    SubmitOrdersActivity.from_upgrade="";
                    SubmitOrdersActivity.if_immediately_buy="true";
                    SubmitOrdersActivity.grade_id="";
                    SubmitOrdersActivity.itemid = guigeid;
                    SubmitOrdersActivity.goodsid = goodsid;
                    PlatformConfig.setValue("buy_or_exchange", "home");
                    startActivity(new Intent(this, SubmitOrdersActivity.class));
                }
            }
            break;
        // Mirrors immediate buy for exchange goods, but sets if_immediately_buy to "false" and
        // stores "exchange" under "buy_or_exchange", so the order page can tell the two flows
        // apart.
        case R.id.ll_exchange_buy:
            if (optionslist != null) {
                if (isChoice()) {
                    SubmitOrdersActivity.from_upgrade="";
                    SubmitOrdersActivity.if_immediately_buy="false";
                    SubmitOrdersActivity.grade_id="";
                    SubmitOrdersActivity.itemid = guigeid;
                    SubmitOrdersActivity.goodsid = goodsid;
                    PlatformConfig.setValue("buy_or_exchange", "exchange");
                    startActivity(new Intent(this, SubmitOrdersActivity.class));
                    sb.delete(0, sb.length());
                } else {
                    showToast("请选择商品规格");
                    sb.delete(0, sb.length());
                }
            } else {
                SubmitOrdersActivity.from_upgrade="";
                SubmitOrdersActivity.if_immediately_buy="false";
                SubmitOrdersActivity.grade_id="";
                SubmitOrdersActivity.itemid = guigeid;
                SubmitOrdersActivity.goodsid = goodsid;
                PlatformConfig.setValue("buy_or_exchange", "exchange");
                startActivity(new Intent(this, SubmitOrdersActivity.class));
            }
            break;
        case R.id.tv_addshopcart:
            // With options, the cart request uses the configured "wedid". Without options, it uses
            // weid chosen in initViews. On this path sb is emptied before the lookup and cleared
            // again by the cart-result handler.
            if (optionslist != null) {
                sb.delete(0, sb.length());
                if (isChoice()) {
                    marketLogic.requestAddShoppingCart(goodsid, PlatformConfig.getString("wedid"), guigeid);
                } else {
                    showToast("请选择商品规格");
                    sb.delete(0, sb.length());
                }
            } else {
                marketLogic.requestAddShoppingCart(goodsid, weid, guigeid);
            }
            break;
        case R.id.right_image:
            startActivity(new Intent(HomeGoodsDetailActivity.this, ShoppingCart_Mian.class));
            break;
        case R.id.tv_comment_more:
            CommentQueryActivity.goodid = goodsid;
            startActivity(new Intent(HomeGoodsDetailActivity.this, CommentQueryActivity.class));
            break;
        case R.id.right_share:
            ShowShareDialog();
            break;
        case R.id.rl_goodsdatels:
            // The page title text is passed as the web view title along with the content URL from
            // the detail reply.
            Util.openByWebView(this, webUrl, (String) tv_goodsname.getText());
            break;
        case R.id.tv_gd_phonestr:
            // The merchant phone string is handed to the system URL opener as it stands.
            ActivityUtil.openUrlBySystem(this,shangjia_phone);
            break;
        case R.id.ll_buy_service:
        // Both service rows open the same customer-service sheet.
        case R.id.ll_exchange_service:
            ShowDialog();
            break;
        }
    }

    /**
     * Appends guige1 + guige2 to sb and returns at the first option whose specs equal it, setting
     * guigeid and both prices. For example, guige1 "7" and guige2 "_9" give "7_9". If sb were not
     * empty beforehand, the key would become "7_97_9" and match nothing. An option with null specs
     * throws NullPointerException.
     */
    private boolean isChoice() {
        sb.append(guige1 + guige2);
        if (optionslist != null) {
            for (int i = 0; i < optionslist.size(); i++) {
                GoodsDetailsOptions options = optionslist.get(i);
                if (options.specs.equals(sb.toString())) {
                    guigeid = options.id;
                    marketprice = options.marketprice;
                    productprice = options.productprice;

                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Works like isChoice but builds the key fresh in zguige, leaves sb alone and does not change
     * guigeid. The spec callbacks use it only to preview prices, and the id is fixed later when
     * the user buys.
     */
    private boolean isChangePrice() {
        zguige = guige1 + guige2;
        if (optionslist != null) {
            for (int i = 0; i < optionslist.size(); i++) {
                GoodsDetailsOptions options = optionslist.get(i);
                if (options.specs.equals(zguige)) {
                    marketprice = options.marketprice;
                    productprice = options.productprice;

                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void sizeClick(int position) {
        guige2 = "_" + specslists1.get(position).id;
        if (isChangePrice()) {
            tv_marketprice.setText(marketprice);
            tv_productprice.setText(productprice);
            // The deduction price is recomputed only for "home" goods with a non-empty dikouMoney.
            // Checking type first keeps the null dikouMoney of exchange goods from being read.
            // Example: marketprice "50" and dikouMoney "12.5" show "37.50".
            if(type.equals("home") && !dikouMoney.equals("")){
                DecimalFormat df = new DecimalFormat("0.00");
                String dikou_money = df.format(Float.parseFloat(marketprice)-Float.parseFloat(dikouMoney));
                tv_dikou.setText("抵扣价：" +dikou_money+"元+"+max_phone_fee+"币");
            }
        }
        specdadapter1.checkitem(position);
        specdadapter1.notifyDataSetChanged();
    }
    @Override
    public void colourClick(int position) {
        // Same flow as sizeClick for the first spec group: it sets guige1, marks the tapped cell,
        // then previews the matched option's prices.
        guige1 = specslists.get(position).id;
        specdadapter.checkitem(position);
        specdadapter.notifyDataSetChanged();
        if (isChangePrice()) {
            tv_marketprice.setText(marketprice);
            tv_productprice.setText(productprice);
            if(type.equals("home") && !dikouMoney.equals("")){
                DecimalFormat df = new DecimalFormat("0.00");
                String dikou_money = df.format(Float.parseFloat(marketprice)-Float.parseFloat(dikouMoney));
                tv_dikou.setText("抵扣价：" +dikou_money+"元+"+max_phone_fee+"币");
            }
        }
    }

    /**
     * Builds a bottom sheet listing customer-service contacts. Tapping an entry dismisses the
     * sheet and, if that entry has a sender URL, opens it in a web view with "&mobile=" and the
     * saved phone number appended.
     */
    private void ShowDialog() {
        View view = getLayoutInflater().inflate(R.layout.customer_dialog, null);
        final Dialog dialog = new Dialog(HomeGoodsDetailActivity.this, R.style.Translucent_NoTitle);

        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        gv_customer = (ScrollGridView) view.findViewById(R.id.customer_list);
        TextView tv_quxiao = (TextView) view.findViewById(R.id.tv_quxiao);

        gv_customer.setAdapter(customerAdapter);
        gv_customer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                ClientInfo info = CustomerList.get(position);
                sender= info.sender;
                sender_name= info.sender_name;

                dialog.dismiss();
                if (!StringUtil.isEmpty(sender)) {
                    Util.openByWebView(HomeGoodsDetailActivity.this, sender+ "&mobile=" + PlatformConfig.getString("user_phoneno"), sender_name);
                }
            }
        });
        // 设置取消按钮
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });

        // 获取当前Activity所在的窗体
        Window dialogWindow = dialog.getWindow();
        // 设置Dialog从窗体底部弹出
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);

        // Setting y to the screen height together with MATCH_PARENT width pins the sheet to the
        // bottom edge, which matches its slide-up animation.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;// 新位置X坐标
        lp.y = getWindowManager().getDefaultDisplay().getHeight();// 新位置Y坐标
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度

        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true); // 点击外部Dialog消失
        dialog.show();
    }
    /**
     * 分享方式弹框
     */
    private void ShowShareDialog() {
        // image and text must stay the same length and in the same order, because the grid
        // position chosen here is the case number in the click switch below.
        int[] image = new int[]{R.drawable.share_wechat, R.drawable.share_wechatmoments, R.drawable.qq,
                R.drawable.qqone, R.drawable.share_sinaweibo, R.drawable.share_shortmessage};
        String[] text = new String[]{"微信好友", "朋友圈", "QQ", "QQ空间", "微博", "短信"};

        List<Map<String, Object>> data_list = new ArrayList<Map<String, Object>>();
        Map<String, Object> map;
        for (int i = 0; i < image.length; i++) {
            map = new HashMap<String, Object>();
            map.put("pic", image[i]);
            map.put("str", text[i]);
            data_list.add(map);
        }

        View view = getLayoutInflater().inflate(R.layout.sharedialog, null);
        final Dialog dialog = new Dialog(HomeGoodsDetailActivity.this, R.style.Translucent_NoTitle);

        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        grid = (GridView) view.findViewById(R.id.gv_share);
        TextView tv_quxiao = (TextView) view.findViewById(R.id.tv_quxiao);

        SimpleAdapter sim_adapter = new SimpleAdapter(HomeGoodsDetailActivity.this, data_list, R.layout.home_grid,
                new String[]{"pic", "str"}, new int[]{R.id.grid_iv, R.id.grid_tv});
        grid.setAdapter(sim_adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions 0 and 1 close the sheet after sending to WeChat. The QQ, Qzone, Weibo
                // and SMS cases leave the sheet open.
                switch (position) {
                case 0:
                    ShareMessage(false);
                    dialog.dismiss();
                    break;
                case 1:
                    ShareMessage(true);
                    dialog.dismiss();
                    break;
                case 2:
                    Bundle params = new Bundle();
                    // share type 5: image-only share to QQ
                    if (shareType != 5) {
                        params.putString("title", "　　");
                        params.putString("targetUrl", share_url);
                        params.putString("summary", share_title);
                    }
                    // With shareType 5 the thumbnail string goes in as a local image path.
                    // Otherwise it goes in as a remote image URL next to the link fields.
                    params.putString(shareType == 5 ? "imageLocalUrl" : "imageUrl", share_thumb);
                    params.putString("appName", getString(R.string.app_name));
                    params.putInt("req_type", shareType);
                    params.putInt("cflag", mExtarFlag);
                    if ((1 & mExtarFlag) != 0) {
                        showToast("在好友选择列表会自动打开分享到qzone的弹窗~~~");
                    } else if ((mExtarFlag & 2) != 0) {
                        showToast("在好友选择列表隐藏了qzone分享选项~~~");
                    }
                    doShareToQQ(params);
                    break;
                case 3:
                    // Qzone takes its image as a list, so the single thumbnail URL is wrapped in a
                    // one-item ArrayList.
                    Bundle params1 = new Bundle();
                    params1.putInt("req_type", shareType);
                    params1.putString("title", "　　");
                    params1.putString("summary", share_title);
                    if (shareType != 6) {
                        params1.putString("targetUrl", share_url);
                    }
                    ArrayList<String> imageUrls = new ArrayList<String>();
                    imageUrls.add(share_thumb);
                    params1.putStringArrayList("imageUrl", imageUrls);
                    doShareToQzone(params1);
                    break;
                case 4:
                    // Without a configured Weibo key the share goes through Util.weibo. Otherwise
                    // it uses Util.sinaweibo, and both receive only the title.
                    if (StringUtil.isNullOrEmpty(PlatformConfig.getString("user_sinawb_key"))) {
                        Util.weibo(HomeGoodsDetailActivity.this, 1, share_title);
                    } else {
                        Util.sinaweibo(HomeGoodsDetailActivity.this, share_title);
                    }
                    break;
                case 5:
                    // The SMS is prefilled with the share title and an empty recipient.
                    ActivityUtil.sendSms(HomeGoodsDetailActivity.this, "", share_title);
                    break;
                }
            }


        });
        // 设置取消按钮
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });

        // 获取当前Activity所在的窗体
        Window dialogWindow = dialog.getWindow();
        // 设置Dialog从窗体底部弹出
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;// 新位置X坐标
        lp.y = getWindowManager().getDefaultDisplay().getHeight();// 新位置Y坐标
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度

        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true); // 点击外部Dialog消失
        dialog.show();
    }

    /**
     * flag true sends to the timeline with the title set. flag false sends to a chat with an empty
     * title and the text in the description.
     */
    private void ShareMessage(boolean flag) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = share_url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        if (flag) {
            msg.description = share_title;
            msg.title = share_title;
        } else {
            msg.title = "";
            msg.description = share_title;
        }
        // Reads the thumbnail that PicShowTask saved. When the file is missing or cannot be
        // decoded, the message is sent without thumbData.
        Bitmap bmp = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()+"/yypic/"+"goodspic.png");
        if (bmp != null) {
            // The thumbnail is scaled to 100x100. The full bitmap is recycled only when scaling
            // produced a new object, so a same-size bitmap is not recycled while still in use.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
            if (thumbBmp != bmp)
                bmp.recycle();
            msg.thumbData = Utils.bmpToByteArray(thumbBmp, true);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = flag ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * Returns the type followed by the current time in milliseconds, for example "webpage" plus
     * the millis, so repeated share requests carry different transaction strings. A null type
     * yields the millis alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Handles the Qzone share result and only shows a toast for cancel, failure or success.
     */
    IUiListener qZoneShareListener = new IUiListener() {
        // 取消
        @Override
        public void onCancel() {
            showToast("取消分享！");
        }

        // 失败
        @Override
        public void onError(UiError arg0) {
            showToast("分享失败！ ");
        }

        // 成功
        @Override
        public void onComplete(Object response) {
            showToast("分享成功！");

        }
    };

    /**
     * The share call is posted to the main-thread handler, and it is skipped when the Tencent
     * instance was not created.
     */
    private void doShareToQzone(final Bundle params) {
        ThreadManager.getMainHandler().post(new Runnable() {

            @Override
            public void run() {
                if (null != tencent) {
                    tencent.shareToQzone(HomeGoodsDetailActivity.this, params, qZoneShareListener);
                }
            }
        });
    }

    /**
     * Handles the QQ share result. No cancel toast appears when shareType is 5.
     */
    IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            if (shareType != 5) {
                showToast("取消分享！ ");
            }
        }

        @Override
        public void onComplete(Object response) {
            showToast("分享成功！ ");
        }

        @Override
        public void onError(UiError e) {
            showToast("分享失败！ ");
        }
    };

    /**
     * Posts the QQ share to the main thread, like doShareToQzone, and passes the QQ listener.
     */
    private void doShareToQQ(final Bundle params) {
        ThreadManager.getMainHandler().post(new Runnable() {

            @Override
            public void run() {
                if (null != tencent) {
                    tencent.shareToQQ(HomeGoodsDetailActivity.this, params, qqShareListener);
                }
            }
        });
    }
    @Override
    public void onResponse(BaseResponse baseResp) {
        // 0: ok, 1: cancelled, 2: failed
        switch (baseResp.errCode) {
            case 0:
                // Cancelled and failed Weibo shares show the same error string, and any other code
                // shows nothing.
                showToast(R.string.sina_share_success);
                break;
            case 1:
                showToast(R.string.sina_share_error);
                break;
            case 2:
                showToast(R.string.sina_share_error);
                break;
        }
    }
    /**
     * Holds the picture views built in handleStateMessage. It is declared here but set up when the
     * object is created, so it already exists when the reply arrives.
     */
    private ArrayList<View> viewlist = new ArrayList<View>();


    /**
     * Downloads one picture and saves it as goodspic.png in the yypic folder for use as the share
     * thumbnail. The URL comes from the constructor, and the execute parameters are ignored.
     */
    class PicShowTask extends AsyncTask<String, Void, Bitmap> {

        Context context;
        String url;

        public PicShowTask(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            Bitmap bmp = null;

            try {
                // Any failure in connecting, reading or decoding is caught and logged, and null is
                // returned.
                URL myFileUrl = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
                conn.setDoInput(true);
                conn.connect();
                InputStream is = conn.getInputStream();
                bmp = BitmapFactory.decodeStream(is);
                is.close();
            } catch (Exception e) {
                Log.i("tag", "网络连接或服务器异常");
            }

            return bmp;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // The result is saved even when the download returned null. The file name matches the
            // one ShareMessage reads.
            ImageUtil.savaBitmap(file, "goodspic.png", result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
    /**
     * Handles radio buttons tagged "mRButton" or "mButton". On check it sets guige1, or guige2
     * with a "_" prefix, to the stored id, and shows the prices of option 0 or option 1. The
     * options list therefore needs at least one or two entries.
     */
    private final class ClickListener implements CompoundButton.OnCheckedChangeListener {
        private String mPosition;
        private String type;
        public ClickListener() {
        }
        public ClickListener(String position, String type) {
            mPosition = position;
            this.type = type;
        }
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (type.equals("mRButton") && isChecked) {
                GoodsDetailsOptions options = optionslist.get(0);
                guige1 = mPosition;
                tv_marketprice.setText(options.marketprice);
                tv_productprice.setText(options.productprice);
                Log.i("tag", "===0ne" + guige1);
            }
            if (type.equals("mButton") && isChecked) {
                GoodsDetailsOptions options = optionslist.get(1);
                guige2 = "_" + mPosition;
                tv_marketprice.setText(options.marketprice);
                tv_productprice.setText(options.productprice);
                Log.i("tag", "===two" + guige2);
            }
        }
    }

}
