/*
 * Builds a pull-to-refresh interaction screen with an ad carousel, a grid of link tools and fixed
 * entry tiles that open activities or web pages. On start and on every pull it asks the market
 * logic for page data. The reply comes back as a state message to handleStateMessage, which stores
 * the share and link URLs in fields, starts a background download of the share thumbnail and
 * rebuilds the tool grid and carousel adapters. Click handlers read those stored URLs later, so
 * URL-based tiles do nothing until a successful reply has arrived. Sharing goes to WeChat, QQ,
 * Qzone, Weibo or SMS, and each platform reports its result through a listener that shows a toast.
 */
package com.lanrerix.client.ui.membership;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.lanrerix.client.base.BaseFragment;
import com.lanrerix.client.common.Util;
import com.lanrerix.client.component.callback.PagerCallback;
import com.lanrerix.client.component.qq.ThreadManager;
import com.lanrerix.client.component.upgrade.IUpgradeListener;
import com.lanrerix.client.component.upgrade.UpgradeMgr;
import com.lanrerix.client.component.widget.Refresh.PullToRefreshBase;
import com.lanrerix.client.component.widget.Refresh.PullToRefreshScrollView;
import com.lanrerix.client.component.widget.ScrollGridView;
import com.lanrerix.client.component.widget.TipViewPager;
import com.lanrerix.client.component.widget.dialog.UpdateDialog;
import com.lanrerix.client.component.wx.Utils;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.model.AdModel;
import com.lanrerix.client.ui.adapter.KeyboardAdapter;
import com.lanrerix.client.ui.adapter.MemberGridAdapter;
import com.lanrerix.client.ui.distribution.DistributionNewActivity;
import com.lanrerix.client.ui.flow.FlowCharge;
import com.lanrerix.client.ui.login.LoginActivity;
import com.lanrerix.client.ui.message.PlatformMessageActivity;
import com.lanrerix.client.ui.registershop.Register_shop_first;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.market.interact.data.BasicClassIfication;
import com.lanrerix.platform.request.market.interact.data.InteractionBodyModel;
import com.lanrerix.platform.request.market.interact.data.InteractionNewResult;
import com.lanrerix.platform.utils.ActivityUtil;
import com.lanrerix.platform.utils.FileUtil;
import com.lanrerix.platform.utils.ImageUtil;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for the title-bar icon and the entry tiles, and as the Weibo share
 * response handler, so onClick and onResponse receive those callbacks directly.
 */
public class VKMemFragment extends BaseFragment implements View.OnClickListener, IWeiboHandler.Response {

    private TextView center;
    /**
     * daial_ad is the static image shown instead of the carousel whenever there are no ads to
     * show.
     */
    private ImageView setting, daial_ad;

    private LinearLayout ll_interaction_sign, ll_interaction_slyder, ll_interaction_shop, ll_interaction_vip,
            ll_interaction_flow, ll_interaction_business, ll_interaction_union, ll_interaction_share;

    /**
     * The carousel pager; its inner ViewPager is advanced by handleStateMessage and its adapter is
     * replaced by showadlist.
     */
    private TipViewPager keyboard_viewpager;

    private IUserLogic userLogic;

    private IMarketLogic mMarketLogic;

    PullToRefreshScrollView mPullRefreshScrollView;

    /**
     * Replaced with a new list on each ad reply; the carousel click callback reads this field by
     * position, so it always sees the latest list.
     */
    private ArrayList<AdModel> adArray = new ArrayList<AdModel>();

    private KeyboardAdapter adPagerAdapter;

    private ArrayList<AdModel> appArray = new ArrayList<AdModel>();

    private LinearLayout hdLayout;

    private ArrayList<BasicClassIfication> arraylist = new ArrayList<BasicClassIfication>();

    private MemberGridAdapter toolsAdapter;

    /**
     * Stays null until the first tool list arrives; the grid has no items before then, so its
     * click handler cannot index into a null list.
     */
    private ArrayList<InteractionBodyModel> toollist;

    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI api;

    private ScrollGridView gv_link_tools;

    /**
     * Set from the most recent successful page reply and null before it; the click handlers check
     * these before opening a web page.
     */
    private String myOwnUrl, share_thumb, share_title, share_desc, notice_url, brand_story_url, about_url,
            choujiang_url, businessinfo_url, entertainments_url, member_center_url;

    /**
     * Edge length in pixels of the square WeChat thumbnail.
     */
    private static final int THUMB_SIZE = 100;

    /**
     * Directory created in onCreate; PicShowTask saves the downloaded thumbnail into it.
     */
    private File file;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The directory and both share SDK handles are created here, before any reply or click can
        // use them. The tencent field initializer runs at construction, which is before onCreate,
        // so the assignment here is the one that stays.
        super.onCreate(savedInstanceState);
        // 创建SD卡目录
        file = FileUtil.createFile(getActivity(), "yypic");
        // 注册app到微信 第三方开发者学要执行这段代码，并将自己的appID填在引号中
        api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity());
    }

    @Override
    protected void initLogics() {
        super.initLogics();
        // Both logic objects are looked up here; onStart and the refresh listener call
        // mMarketLogic, and the re-login branch calls userLogic.
        mMarketLogic = LogicFactory.getLogicByClass(IMarketLogic.class);
        userLogic = LogicFactory.getLogicByClass(IUserLogic.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root layout parameters are not applied until
        // the fragment's container attaches the view.
        View view = inflater.inflate(R.layout.fragment_member_vk, null);

        mPullRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.pull_refresh_scrollview);
        // Only a pull from the top starts a refresh; the spinner is stopped later in
        // handleStateMessage when a reply or other completion message arrives.
        mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Only issues the request; the new data is applied when the reply message is
                // handled, not here.
                mMarketLogic.requestinteractionnew();
            }
        });

        center = (TextView) view.findViewById(R.id.center);
        center.setVisibility(View.VISIBLE);
        center.setText(getString(R.string.hudong));

        // The right side of the title bar shows the message icon, which opens the message screen
        // through onClick, and hides the share icon.
        LinearLayout right_ll = (LinearLayout) view.findViewById(R.id.right_ll);
        right_ll.setVisibility(View.VISIBLE);
        ImageView right_image = (ImageView) view.findViewById(R.id.right_image);
        right_image.setImageResource(R.drawable.message);
        right_image.setOnClickListener(this);
        ImageView right_share = (ImageView) view.findViewById(R.id.right_share);
        right_share.setVisibility(View.GONE);

        LinearLayout right_ll1 = (LinearLayout) view.findViewById(R.id.right_ll);
        setting = (ImageView) view.findViewById(R.id.right_image1);
        setting.setImageResource(R.drawable.addsetting);
        setting.setOnClickListener(this);

        daial_ad = (ImageView) view.findViewById(R.id.daial_ad);

        keyboard_viewpager = (TipViewPager) view.findViewById(R.id.keyboard_viewpager); // 首页轮播

        ll_interaction_sign = (LinearLayout) view.findViewById(R.id.ll_interaction_sign); // 签到
        ll_interaction_sign.setOnClickListener(this);
        ll_interaction_slyder = (LinearLayout) view.findViewById(R.id.ll_interaction_slyder); // 抽奖
        ll_interaction_slyder.setOnClickListener(this);
        ll_interaction_shop = (LinearLayout) view.findViewById(R.id.ll_interaction_shop); // 开店
        ll_interaction_shop.setOnClickListener(this);
        ll_interaction_vip = (LinearLayout) view.findViewById(R.id.ll_interaction_vip); // 会员
        ll_interaction_vip.setOnClickListener(this);
        ll_interaction_flow = (LinearLayout) view.findViewById(R.id.ll_interaction_flow); // 流量
        ll_interaction_flow.setOnClickListener(this);
        ll_interaction_business = (LinearLayout) view.findViewById(R.id.ll_interaction_business); // 商讯
        ll_interaction_business.setOnClickListener(this);
        ll_interaction_union = (LinearLayout) view.findViewById(R.id.ll_interaction_union); // 商盟
        ll_interaction_union.setOnClickListener(this);

        gv_link_tools = (ScrollGridView) view.findViewById(R.id.gv_link_tools); // 工具
        // position indexes toollist, the same list handed to the grid adapter in inittoolsdata, so
        // grid items and model entries stay aligned; items with an empty URL are ignored.
        gv_link_tools.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                InteractionBodyModel per = toollist.get(position);
                if (!StringUtil.isNullOrEmpty(per.url)) {
                    Util.openByWebView(getActivity(), per.url, per.title);
                }
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Requests fresh data every time the fragment starts, so returning to the screen reloads
        // the links, tools and ads.
        mMarketLogic.requestinteractionnew();
    }

    @Override
    protected void handleStateMessage(Message msg) {
        super.handleStateMessage(msg);
        // Besides the data reply, this switch advances the carousel, stops the refresh spinner for
        // other messages, clears the ads, and opens pages for messages whose what equals a tile's
        // view id.
        switch (msg.what) {
        case 805306369: {
            // 广告轮播到下一页
            if (adPagerAdapter != null && adPagerAdapter.getCount() > 0) {
                // Moves forward one page and wraps to the first; with 3 ads and page 2 showing, (2
                // + 1) % 3 gives 0. The count check avoids a modulo by zero when there are no ads.
                int index = (keyboard_viewpager.getViewPager().getCurrentItem() + 1) % adPagerAdapter.getCount();
                keyboard_viewpager.getViewPager().setCurrentItem(index, true);
            }
        }
            break;
        case 1342177366: {
            // 互动页数据返回
            mPullRefreshScrollView.onRefreshComplete();
            // The spinner is stopped before the result code is examined, so success and error
            // replies both end the refresh.
            InteractionNewResult result = (InteractionNewResult) msg.obj;
            // Code 1 means the data is usable, -9 leads to a login attempt, and any other code
            // shows the server message.
            if (result.code == 1) {
                if (result != null) {
                    myOwnUrl = result.myOwnUrl;
                    share_thumb = result.share_thumb;
                    share_title = result.share_title;
                    share_desc = result.share_desc;
                    notice_url = result.notice_url;
                    brand_story_url = result.brand_story_url;
                    about_url = result.about_url;
                    choujiang_url = result.choujiang_url;
                    businessinfo_url = result.businessinfo_url;
                    entertainments_url = result.entertainments_url;
                    member_center_url = result.member_center_url;

                    // A new thumbnail download starts on every successful reply; it saves
                    // goodspic.png, which ShareMessage reads when sharing to WeChat.
                    PicShowTask task = new PicShowTask(getActivity(), share_thumb);
                    task.execute();

                    // When the reply has no tool list, the grid keeps whatever it showed before.
                    if (result.toolslsit != null) {
                        inittoolsdata(result.toolslsit);
                    }

                    // A null ad list hides the carousel and shows the static image, just as an
                    // empty list does inside showadlist.
                    if (result.adlsit != null) {
                        showadlist(result.adlsit);
                    } else {
                        keyboard_viewpager.setVisibility(View.GONE);
                        daial_ad.setVisibility(View.VISIBLE);
                    }
                }
            } else if (result.code == -9) {
                // If either the saved phone number or the saved password is empty, the login
                // screen opens; otherwise the user is logged in again in the background with the
                // saved pair.
                if (StringUtil.isEmpty(PlatformConfig.getString("user_phoneno"))
                        || StringUtil.isEmpty(PlatformConfig.getString("user_password"))) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    userLogic
                            .login(PlatformConfig.getString("user_phoneno"),
                                    PlatformConfig.getString("user_password"));
                }
            } else {
                showToast(result.msg);
            }
        }
            break;
        // These two messages only stop the refresh spinner and change no data.
        case 268435459: {
            mPullRefreshScrollView.onRefreshComplete();
        }
            break;
        case 268435457: {
            mPullRefreshScrollView.onRefreshComplete();
        }
            break;
        case 268435524: {
            // Clears the ads and the app list held by this fragment.
            clearData();
        }
            break;
        // Opens the same entertainment page as the matching tile in onClick, and only when that
        // URL is non-empty.
        case R.id.ll_interaction_union: {
            // 游戏
            showToast("商盟");
            if (entertainments_url != null && !entertainments_url.equals("")) {
                Util.openByWebView(getActivity(), entertainments_url, getString(R.string.interaction_play));
            }

        }
            break;
        // Opens the business news page, as the matching tile does, when that URL is non-empty.
        case R.id.ll_interaction_business: {
            // 商讯
            showToast("商讯");
            if (businessinfo_url != null && !businessinfo_url.equals("")) {
                Util.openByWebView(getActivity(), businessinfo_url, "商讯");
            }

        }
            break;

        default:
            break;
        }
    }

    /**
     * 广告
     * 
     * @param adlsit
     */
    private void showadlist(ArrayList<AdModel> adlsit) {

        // A new list object is assigned on each call before the reply's ads are copied in, and the
        // click callback below reads this field.
        adArray = new ArrayList<AdModel>();
        adArray.clear();
        adArray.addAll(adlsit);

        // The visibility of the carousel and the static image switches on the new list: an empty
        // list shows only the image, and any ads show only the carousel.
        if (adlsit.isEmpty()) {
            keyboard_viewpager.setVisibility(View.GONE);
            daial_ad.setVisibility(View.VISIBLE);
        } else {
            keyboard_viewpager.setVisibility(View.VISIBLE);
            daial_ad.setVisibility(View.GONE);
        }

        // A new adapter is built on every reply rather than the old one being updated.
        adPagerAdapter = new KeyboardAdapter(getActivity(), null, adArray, "key");
        adPagerAdapter.setListener(new PagerCallback() {

            @Override
            public void onClick(int pos) {
                // pos is taken as an index into adArray, the same list given to the adapter; ads
                // with a null or empty URL open nothing.
                AdModel per = adArray.get(pos);
                if (per.url != null && !per.url.equals("")) {
                    Util.openByWebView(getActivity(), per.url, "");
                }
            }
        });
        keyboard_viewpager.setAdapter(adPagerAdapter);

    }

    // 工具
    private void inittoolsdata(ArrayList<InteractionBodyModel> toolslsit) {
        // Copies the tools into a new list and binds a new adapter, so the grid click handler and
        // the adapter share the same list.
        toollist = new ArrayList<InteractionBodyModel>();
        toollist.clear();
        toollist.addAll(toolslsit);
        toolsAdapter = new MemberGridAdapter(getActivity(), toollist);
        gv_link_tools.setAdapter(toolsAdapter);
    }

    private void clearData() {
        // Empties the ad list in place and asks the pager to redraw.
        adArray.clear();
        keyboard_viewpager.notifyDataSetChanged();
        appArray.clear();
    }

    @Override
    public void onClick(View v) {
        // Routes clicks by view id; the tiles either start an activity or open one of the URLs
        // stored from the last reply.
        switch (v.getId()) {
        case R.id.right_image: {
            startActivity(new Intent(getActivity(), PlatformMessageActivity.class));
        }
            break;

        // Check-in opens FreeGoldActivity and needs no reply data.
        case R.id.ll_interaction_sign: {
            // 签到
            Intent intent = new Intent(getActivity(), FreeGoldActivity.class);
            startActivity(intent);

        }
            break;
        case R.id.ll_interaction_flow: {
            // 流量
            Intent intent = new Intent(getActivity(), FlowCharge.class);
            startActivity(intent);

        }
            break;
        // Unlike the other URL tiles, this one checks only for null, so an empty URL is still
        // passed to the web view.
        case R.id.ll_interaction_slyder: {
            // 抽奖
            if (choujiang_url != null) {
                Util.openByWebView(getActivity(), choujiang_url, "抽奖");
            }

        }
            break;
        case R.id.ll_interaction_shop: {
            // 开店
            Intent intent = new Intent(getActivity(), Register_shop_first.class);
            startActivity(intent);
        }
            break;
        // When the config value disable_fenxiao is "1", the member center web page opens if its
        // URL is set; any other value opens DistributionNewActivity.
        case R.id.ll_interaction_vip: {
            // 会员
            if (PlatformConfig.getString("disable_fenxiao").equals("1")) {
                if (member_center_url != null && !member_center_url.equals("")) {
                    Util.openByWebView(getActivity(), member_center_url, "会员中心");
                }

            } else {
                Intent intent = new Intent(getActivity(), DistributionNewActivity.class);
                startActivity(intent);
            }
        }
            break;
        case R.id.ll_interaction_business: {
            // 商讯
            if (businessinfo_url != null && !businessinfo_url.equals("")) {
                Util.openByWebView(getActivity(), businessinfo_url, "商讯");
            }

        }
            break;
        case R.id.ll_interaction_union: {
            // 游戏
            if (entertainments_url != null && !entertainments_url.equals("")) {
                Util.openByWebView(getActivity(), entertainments_url, getString(R.string.interaction_play));
            }
        }
            break;

        default:
            break;
        }

    }

    /**
     * Starts a download through UpgradeMgr and shows a non-cancelable progress dialog. If the
     * download could not start, the same dialog is shown with an error title, no progress bar and
     * a cancel label.
     */
    public void ShowUpdateDialog(String url, String versionInfo) {
        final UpdateDialog dialog = new UpdateDialog(getActivity());
        dialog.setTip(getString(R.string.game_download));
        dialog.setCancelable(false);
        boolean startdownload = UpgradeMgr.getInstance(getActivity()).startDownload(url, versionInfo,

                new IUpgradeListener() {

                    @Override
                    public void onError(int downloadid, Throwable ex) {
                        // On a download error the dialog stays open and shows the error text in
                        // place of the progress.
                        if (dialog != null) {
                            dialog.setprogress(getString(R.string.upgrade_error));
                        }
                    }

                    @Override
                    public void onProcess(long pos, long total) {
                        // Progress appears only when the total size is known; pos 512 of total
                        // 1024 gives 0.5, which the percent format shows as 50%.
                        if (total > 0) {
                            NumberFormat nf = NumberFormat.getPercentInstance();
                            String progress = nf.format((float) pos / total);
                            dialog.setprogress(progress);
                        }
                    }

                    @Override
                    public void onResult(String filePath, boolean isNew) {
                        // The dialog closes on every result, but the installer opens only when the
                        // path ends in .apk.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // 下载完成自动跳转到文件安装页面
                        if (filePath != null && filePath.endsWith(".apk")) {
                            Intent intent = new Intent();
                            // NEW_TASK is added so the package installer can be launched as its
                            // own task from this intent.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setAction(android.content.Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri.fromFile(new File(filePath)),
                                    "application/vnd.android.package-archive");
                            startActivity(intent);
                        }
                    }
                });
        if (startdownload) {
            dialog.show();
        } else {
            dialog.show();
            dialog.settitle(getString(R.string.upgrade_error));
            dialog.showprogress(false);
            dialog.setcanceltitle();
        }

    }

    private void ShowShareDialog() {
        // piclist and strlist are parallel arrays, so the grid position of an item is its index in
        // both, and the switch cases 0 to 5 follow the same order.
        int[] piclist = {R.drawable.share_wechat, R.drawable.share_wechatmoments, R.drawable.qq, R.drawable.qqone,
                R.drawable.share_sinaweibo, R.drawable.share_shortmessage};
        String[] strlist = {"微信好友", "朋友圈", "QQ", "QQ空间", "微博", "短信"};

        List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < piclist.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("pic", piclist[i]);
            map.put("str", strlist[i]);
            listItems.add(map);
        }

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogstyle = inflater.inflate(R.layout.sharedialog, null);
        final Dialog dialog = new Dialog(getActivity(), R.style.Translucent_NoTitle);
        // The dialog content fills the width and wraps its height.
        dialog.setContentView(dialogstyle, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        GridView gv_share = (GridView) dialogstyle.findViewById(R.id.gv_share);
        TextView tv_quxiao = (TextView) dialogstyle.findViewById(R.id.tv_quxiao);
        SimpleAdapter listItemAdapter = new SimpleAdapter(getActivity(), listItems, R.layout.home_grid, new String[]{
                "pic", "str"}, new int[]{R.id.grid_iv, R.id.grid_tv});
        gv_share.setAdapter(listItemAdapter);
        gv_share.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // 跳转到分享页面

                switch (position) {
                    // Positions 0 and 1 differ only in the flag given to ShareMessage, which picks
                    // chat or timeline, and both close the dialog after sending.
                    case 0: {
                        // 微信好友
                        ShareMessage(false);
                        dialog.dismiss();
                    }
                        break;
                    case 1: {
                        // 手机朋友圈
                        ShareMessage(true);
                        dialog.dismiss();
                    }
                        break;
                    // Builds the QQ share bundle from stored config values; the dialog is left
                    // open while the QQ share runs.
                    case 2: {
                        // QQ好友
                        Bundle params = new Bundle();
                        // shareType is never reassigned in this class and stays 1, so this branch
                        // always adds the title, link and summary, and the image goes under
                        // imageUrl.
                        if (shareType != 5) {
                            params.putString("title", PlatformConfig.getString("user_qqtitle"));
                            params.putString("targetUrl", PlatformConfig.getString("user_qqurl"));
                            params.putString("summary", PlatformConfig.getString("user_qqshare"));
                        }
                        if (shareType == 5) {
                            params.putString("imageLocalUrl", PlatformConfig.getString("user_qqimgurl"));
                        } else {
                            params.putString("imageUrl", PlatformConfig.getString("user_qqimgurl"));
                        }
                        params.putString(shareType != 5 ? "imageUrl" : "imageLocalUrl",
                                PlatformConfig.getString("user_qqimgurl"));

                        params.putString("appName", getString(R.string.app_name));
                        params.putInt("req_type", shareType);
                        params.putInt("cflag", mExtarFlag);
                        // The bits of mExtarFlag select the toast: bit 1 is tested first, then bit
                        // 2; with the flag at 0 neither toast is shown.
                        if ((1 & mExtarFlag) != 0) {
                            showToast("在好友选择列表会自动打开分享到qzone的弹窗~~~");
                        } else if ((mExtarFlag & 2) != 0) {
                            showToast("在好友选择列表隐藏了qzone分享选项~~~");
                        }
                        doShareToQQ(params);
                    }
                        break;
                    // Builds the Qzone bundle with its own config keys; the image goes in as a
                    // one-item list under imageUrl.
                    case 3: {
                        // QQ空间
                        Bundle params = new Bundle();
                        params.putInt("req_type", shareType);
                        params.putString("title", PlatformConfig.getString("user_qzonetitle"));
                        params.putString("summary", PlatformConfig.getString("user_qzoneshare"));
                        if (shareType != 6) {
                            params.putString("targetUrl", "http://www.qq.com");
                        }
                        ArrayList<String> image = new ArrayList<String>();
                        image.add(PlatformConfig.getString("user_qzoneimgurl").replace("http://203.0.113.10:8888/", "http://203.0.113.20/webapi.php"));
                        params.putStringArrayList("imageUrl",
                                image);
                        doShareToQzone(params);
                    }
                        break;
                    // Without a stored Weibo key the Util.weibo helper is used; with one,
                    // sinaweibo is used. Both are given sharetitle.
                    case 4: {
                        // 微博
                        if (StringUtil.isNullOrEmpty(PlatformConfig.getString("user_sinawb_key"))) {
                            Util.weibo(getActivity(), 1, sharetitle);
                        } else {
                            Util.sinaweibo(getActivity(), sharetitle);
                        }

                    }
                        break;
                    // Opens an SMS with no recipient and sharetitle as the body.
                    case 5: {
                        // 短信
                        ActivityUtil.sendSms(getActivity(), "", sharetitle);
                    }
                        break;

                }
            }
        });

        tv_quxiao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Sets the window animation and full width, sets the vertical offset to the display
        // height, and applies these settings before showing the dialog.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(lp);
        // A touch outside the dialog closes it, in the same way as the cancel text.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }

    /**
     * 微信分享
     *
     * @param flag true分享到朋友圈 false分享到微信好友
     */
    private void ShareMessage(boolean flag) {
        // 初始化一个WXWebpageObject对象
        WXWebpageObject webpage = new WXWebpageObject();
        // Shares a web page link from the stored reply data. When the thumbnail file is missing or
        // cannot be decoded, the message is sent with no thumbnail data.
        webpage.webpageUrl = myOwnUrl;
        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = share_title;
        msg.description = share_desc;
        Bitmap thumb = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/yypic/"
                + "goodspic.png");
        // When present, the thumbnail is scaled to THUMB_SIZE x THUMB_SIZE (100 x 100) before encoding.
        // The full-size decode is recycled because only the scaled copy is used after this.
        if (thumb != null) {
            Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
            if (thumbBmp != thumb)
                thumb.recycle();
            msg.thumbData = Utils.bmpToByteArray(thumbBmp, true);
        }

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Each request gets a transaction id built from the current time.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // true sends to the timeline and false to a chat session.
        req.scene = flag ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // 调用api接口发送数据到微信
        api.sendReq(req);
    }

    private String buildTransaction(final String type) {
        // Joins the type with the current time in milliseconds; a null type gives the milliseconds
        // alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Built once at construction from the stored phone number, so a number saved later does not
     * change this title.
     */
    private String sharetitle = "来自好友" + PlatformConfig.getString("user_phoneno") + " 的分享";

    Tencent tencent = null;

    /**
     * Read by the QQ share code and the QQ cancel listener.
     */
    private int shareType = 1;

    /**
     * Bit flags sent to QQ as cflag and tested for the toasts in the QQ share case.
     */
    private int mExtarFlag = 0x00;

    /**
     * The Qzone share is posted to the main handler, and it is skipped when tencent is null.
     */
    private void doShareToQzone(final Bundle params) {
        ThreadManager.getMainHandler().post(new Runnable() {

            @Override
            public void run() {
                if (null != tencent) {
                    tencent.shareToQzone(getActivity(), params, qZoneShareListener);
                }
            }

        });
    }

    /**
     * Each outcome of a Qzone share only shows a toast.
     */
    IUiListener qZoneShareListener = new IUiListener() {

        @Override
        public void onCancel() {
            showToast("取消分享！");
        }

        @Override
        public void onError(UiError e) {
            showToast("分享失败！ ");
        }

        @Override
        public void onComplete(Object response) {
            showToast("分享成功！");
        }

    };

    /**
     * Posts the QQ share to the main handler and skips it when tencent is null; results go to
     * qqShareListener.
     */
    private void doShareToQQ(final Bundle params) {
        // QQ分享要在主线程做
        ThreadManager.getMainHandler().post(new Runnable() {

            @Override
            public void run() {
                if (null != tencent) {
                    tencent.shareToQQ(getActivity(), params, qqShareListener);
                }
            }

        });
    }

    IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            // The cancel toast is suppressed when shareType is 5.
            if (shareType != 5) {
                showToast("取消分享！ ");
            }
        }

        public void onComplete(Object response) {
            showToast("分享成功！ ");
        }

        @Override
        public void onError(UiError e) {
            showToast("分享失败！ ");
        }
    };

    // 新浪微博分享结果
    @Override
    public void onResponse(BaseResponse baseResp) {
        // errCode 0 shows success, 1 and 2 show the error message, and any other code shows
        // nothing.
        switch (baseResp.errCode) {
            case 0:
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

    // 根据图片链接下载图片并保存

    class PicShowTask extends AsyncTask<String, Void, Bitmap> {

        Context context;
        String url;

        /**
         * Downloads the image at the URL given here, ignoring the execute arguments, and saves it
         * as goodspic.png in the directory created in onCreate.
         */
        public PicShowTask(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            Bitmap bitmap = null;

            try {
                // Any failure while connecting, reading or decoding is logged and leaves the
                // result null.
                URL in = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) in.openConnection();
                conn.setDoInput(true);
                conn.connect();

                InputStream is = conn.getInputStream();
                bitmap = BitmapFactory.decodeStream(is);
                is.close();
            } catch (Exception e) {
                Log.i("tag", "网络连接或服务器异常");
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // Runs on the main thread once the download ends; the bitmap, null after a failure, is
            // passed on to be saved.
            ImageUtil.savaBitmap(file, "goodspic.png", result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

    }

}
