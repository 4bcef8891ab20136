/*
 * Shows the member's profile page: a header filled from cached PlatformConfig values, a points and
 * sign-in area, and rows that open other screens. onStart and pull-to-refresh both call
 * mUserLogic.requestUser(). The reply comes back as a message to handleStateMessage, which fills
 * the views, ends the refresh animation, and writes values both into PlatformConfig and into
 * static fields of other activities, so those screens later read whatever this fragment last
 * received. onClick picks a target by view id, sometimes setting a static field on the target
 * class first. ShowUpdateDialog downloads a package through UpgradeMgr, reports progress in a
 * dialog and opens the system installer for an .apk result.
 */
package com.lanrerix.client.ui.membership;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanrerix.client.base.BaseFragment;
import com.lanrerix.client.common.Util;
import com.lanrerix.client.component.upgrade.IUpgradeListener;
import com.lanrerix.client.component.upgrade.UpgradeMgr;
import com.lanrerix.client.component.widget.CircleImageView;
import com.lanrerix.client.component.widget.Refresh.PullToRefreshBase;
import com.lanrerix.client.component.widget.Refresh.PullToRefreshScrollView;
import com.lanrerix.client.component.widget.dialog.LoadingUpdateDialog;
import com.lanrerix.client.component.widget.dialog.UpdateDialog;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.model.AdModel;
import com.lanrerix.client.ui.distribution.DistributionNewActivity;
import com.lanrerix.client.ui.exchange.FreeExchangeActivity;
import com.lanrerix.client.ui.home.SJLBActivity;
import com.lanrerix.client.ui.membership.money.ChongzhiActivity;
import com.lanrerix.client.ui.membership.money.ChongzhiListActivity;
import com.lanrerix.client.ui.membership.money.ChongzhiSubActivity;
import com.lanrerix.client.ui.setting.GoldDetailsActivity;
import com.lanrerix.client.ui.setting.SettingActivity;
import com.lanrerix.client.ui.setting.order.MyOrderActivity;
import com.lanrerix.client.ui.shoppingcart.ReceivingAddressActivity;
import com.lanrerix.client.ui.shoppingcart.ShoppingCart_Mian;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.request.ad.data.AdItem;
import com.lanrerix.platform.request.market.home.data.ShopHomeItem;
import com.lanrerix.platform.request.user.data.ReauestUserItem;
import com.lanrerix.platform.request.user.data.SignItem;
import com.lanrerix.platform.request.user.data.UserImage;
import com.lanrerix.platform.request.user.data.UserInfoResult;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;

public class MemberFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Starts null and is replaced only when a 1342177310 message carries a non-null list;
     * otherwise the previous list stays.
     */
    ArrayList<AdItem> adList;
    AdItem buy;
    AdItem coupon;
    AdItem fuli;
    AdItem score;
    private Dialog progressDialog;
    private TextView center;
    private TextView name;
    private TextView phonenumber;
    private CircleImageView iv_head;
    private PullToRefreshScrollView mPullRefreshScrollView;
    private IUserLogic mUserLogic;
    private RelativeLayout rl_distribution, rl_shangjia_denglu;
    private UserInfoResult userinforesult;
    private TextView id;
    private TextView version;
    private TextView tv_jifen_num, tv_jifen_charge, tv_right, tv_sign;
    LoadingUpdateDialog updateDialog;
    /**
     * Taken from a successful user response and also handed to SettingActivity.hlep_url.
     */
    private String hlep_url;
    private TextView tv_jinbi;// 话币
    /**
     * Null until a successful user response arrives; the member-card row ignores taps while it is
     * empty.
     */
    private String my_card_url;
    private ArrayList<AdModel> shipArray = new ArrayList<>();
    private ArrayList<AdModel> fixedArray = new ArrayList<>();
    private String check_order_url = "";

    @Override
    protected void handleStateMessage(Message msg) {
        super.handleStateMessage(msg);
        switch (msg.what) {
            case 268435459:
                // The dialog is only touched when one exists and showUpdate is set; the flag is
                // reset either way, so a repeated message of this code does nothing.
                if (updateDialog != null && showUpdate) {
                    updateDialog.setloading(false);
                    updateDialog.setContent(getString(R.string.update2));
                    updateDialog.setCancelable(true);
                }
                showUpdate = false;
                break;
            case 268435486:
                UserImage re = (UserImage) msg.obj;
                // A null image result leaves the current head picture in place.
                if (re != null) {
                    ImageLoaderManager.getIntance().display(getActivity(), re.file, iv_head);
                }
                break;
            case 268435482:
                // The whole result is kept in a field, not just the head URL used here.
                userinforesult = (UserInfoResult) msg.obj;
                if (userinforesult != null) {
                    ImageLoaderManager.getIntance().display(getActivity(), userinforesult.head, iv_head);
                    StringUtil.isNullOrEmpty(userinforesult.nick);
                }
                break;
            case 268435484:
                // This message only triggers a fresh user-info query; its answer comes back as a
                // separate message.
                mUserLogic.QueryUserInfo();
                break;
            case 268435528:
                // The refresh animation is stopped before the response code is checked, so a
                // response with any code still ends the pull gesture.
                mPullRefreshScrollView.onRefreshComplete();
                ReauestUserItem requestuser = (ReauestUserItem) msg.obj;
                // Only code 1 updates views and stored values; any other code leaves everything as
                // it was.
                if (requestuser.code == 1) {
                    //商家
                    if (requestuser.weid != null && !requestuser.weid.equals("")) {
                        rl_shangjia_denglu.setVisibility(View.VISIBLE);
                        //获取商家员工登录weid存入
                        PlatformConfig.setValue("business_weid", requestuser.weid);
                    } else {
                        rl_shangjia_denglu.setVisibility(View.GONE);
                    }

                    // 积分转化比例
                    GoldTransferActivity.private_transfer_ratio = requestuser.private_transfer_ratio;
                    // Points and sign text are shown exactly as the server sent them.
                    tv_jifen_num.setText(requestuser.points);
                    tv_sign.setText(requestuser.signStr);
                    tv_jinbi.setText("话币：" + requestuser.phone_fee);

                    hlep_url = requestuser.help_address;
                    check_order_url = requestuser.check_order_url;
                    // These static fields are read by the other screens when they open, so they
                    // hold the values from the last successful response until the next one.
                    SettingActivity.hlep_url = hlep_url;
                    SettingActivity.about_url = requestuser.about_url;
                    ChongzhiActivity.discount_pay_notice = requestuser.discount_pay_notice;
                    ChongzhiSubActivity.discount_pay_notice = requestuser.discount_pay_notice;

                    //存储会员令牌
                    PlatformConfig.setValue("member_token", requestuser.member_token);
                    // Kept here for the member-card row in onClick; the bill URL goes to
                    // PlatformConfig instead.
                    my_card_url = requestuser.my_card_url;
                    PlatformConfig.setValue("my_bill_url", requestuser.my_bill_url);
                }
                break;
            case 1342177308:
                // Rebuilds the ID and level line from PlatformConfig, for example after those
                // values have changed.
                setIdName();
                break;
            case 1342177310: {
                ShopHomeItem item = (ShopHomeItem) msg.obj;
                // Both the item and its list must be non-null for adList to change.
                if (item != null && item.adList != null) {
                    adList = item.adList;
                }
            }
            break;
            case 268435536: {
                // The progress dialog is dismissed before the result is read. On code 1 the sign
                // text becomes info and signStr joined by a full-width comma; on any other code
                // msg is shown as a toast.
                dismissDialog(progressDialog);
                SignItem signItem = (SignItem) msg.obj;
                if (signItem.code == 1) {
                    tv_sign.setText(signItem.info + "，" + signItem.signStr);
                } else {
                    showToast(signItem.msg);
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs once per fragment instance, before any view exists.
        initFixedArray();
    }

    @Override
    protected void initLogics() {
        super.initLogics();
        // mUserLogic must be set here, because onStart and the refresh listener both call it
        // without a null check.
        mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_membership, null);
        center = (TextView) root.findViewById(R.id.center);
        center.setVisibility(View.VISIBLE);
        center.setText(getString(R.string.wode));

        name = (TextView) root.findViewById(R.id.name);
        tv_jinbi = (TextView) root.findViewById(R.id.tv_jinbi);
        // The header is filled from cached config first, so the page shows the phone number and
        // picture before any network reply.
        name.setText(PlatformConfig.getString("user_phoneno"));
        iv_head = (CircleImageView) root.findViewById(R.id.head);
        if (PlatformConfig.getString("user_image_url") != null)
            ImageLoaderManager.getIntance().display(getActivity(), PlatformConfig.getString("user_image_url"), iv_head);
        PlatformConfig.getString("user_phoneno");
        name = (TextView) root.findViewById(R.id.name);
        id = (TextView) root.findViewById(R.id.id);
        // setIdName writes into the id view, so it can only run after that view is looked up on
        // the line above.
        setIdName();
        tv_jifen_num = (TextView) root.findViewById(R.id.tv_jifen_num);
        tv_jifen_num.setOnClickListener(this);
        tv_jifen_charge = (TextView) root.findViewById(R.id.tv_jifen_charge);
        tv_jifen_charge.setOnClickListener(this);
        root.findViewById(R.id.rl_jifen_transfer).setOnClickListener(this);// 积分转让

        phonenumber = (TextView) root.findViewById(R.id.number);
        phonenumber.setText(PlatformConfig.getString("user_tel"));
        root.findViewById(R.id.ll_shoppingcart).setOnClickListener(this);// 我的购物车
        root.findViewById(R.id.ll_mine_exchange).setOnClickListener(this);// 我的交易
        root.findViewById(R.id.ll_chongzhi).setOnClickListener(this);// 充值
        root.findViewById(R.id.rl_myorder).setOnClickListener(this);// 我的订单
        root.findViewById(R.id.rl_address).setOnClickListener(this);// 收货地址
        root.findViewById(R.id.rl_shoppingcart).setOnClickListener(this);
        rl_distribution = (RelativeLayout) root.findViewById(R.id.rl_distribution);
        rl_distribution.setOnClickListener(this);// 分销设置

        // When disable_fenxiao is "1" the distribution row is hidden; onClick checks the same flag
        // again before opening the screen.
        if (PlatformConfig.getString("disable_fenxiao").equals("1"))
            rl_distribution.setVisibility(View.GONE);

        root.findViewById(R.id.rl_setting).setOnClickListener(this);// 设置
        root.findViewById(R.id.rl_storage).setOnClickListener(this);
        root.findViewById(R.id.rl_jinbi).setOnClickListener(this);
        root.findViewById(R.id.rl_shangjia).setOnClickListener(this);// 推广店铺
        root.findViewById(R.id.rl_freeexchange).setOnClickListener(this);
        root.findViewById(R.id.rl_membercard).setOnClickListener(this);
        rl_shangjia_denglu = (RelativeLayout) root.findViewById(R.id.rl_shangjia_denglu);
        rl_shangjia_denglu.setOnClickListener(this);

        tv_sign = (TextView) root.findViewById(R.id.tv_sign);
        tv_sign.setOnClickListener(this);
        mPullRefreshScrollView = (PullToRefreshScrollView) root.findViewById(R.id.pull_refresh_scrollview);
        // Only a pull from the top starts a refresh. The listener re-requests the user, and the
        // 268435528 reply calls onRefreshComplete.
        mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                mUserLogic.requestUser();
            }
        });

        return root;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    private void initFixedArray() {
    }

    @Override
    public void onClick(View v) {
        // Each case starts one activity. Where a static field such as type or isbuy is set first,
        // it is set before startActivity so the value is in place when the target is created.
        switch (v.getId()) {
            case R.id.rl_shangjia_denglu:// 商家员工登录
                startActivity(new Intent(getActivity(), MerchantLoginActivity.class));
                break;
            case R.id.rl_freeexchange:// 积分兑换
                FreeExchangeActivity.if_shangjia = "no";
                startActivity(new Intent(getActivity(), FreeExchangeActivity.class));
                break;
            case R.id.rl_jifen_transfer:
                startActivity(new Intent(getActivity(), GoldTransferActivity.class));
                break;
            case R.id.rl_jinbi:// 我的话币
                startActivity(new Intent(getActivity(), FreeGoldActivity.class));
                break;
            case R.id.ll_shoppingcart:
                startActivity(new Intent(getActivity(), ShoppingCart_Mian.class));
                break;
            case R.id.ll_mine_exchange:// 我的交易
                GoldDetailsActivity.type = "0";
                startActivity(new Intent(getActivity(), GoldDetailsActivity.class));
                break;
            case R.id.tv_jifen_num:
                GoldDetailsActivity.type = "5";
                startActivity(new Intent(getActivity(), GoldDetailsActivity.class));
                break;
            case R.id.tv_jifen_charge:
                startActivity(new Intent(getActivity(), ChongzhiActivity.class));
                break;
            case R.id.rl_myorder:// 我的订单
                MyOrderActivity.isbuy = false;
                startActivity(new Intent(getActivity(), MyOrderActivity.class));
                break;
            case R.id.ll_chongzhi:// 充值
                startActivity(new Intent(getActivity(), ChongzhiListActivity.class));
                break;
            case R.id.rl_distribution:// 分销设置
                // A tap is ignored when distribution is disabled, matching the hidden row.
                if (PlatformConfig.getString("disable_fenxiao").equals("1"))
                    break;
                startActivity(new Intent(getActivity(), DistributionNewActivity.class));
                break;
            case R.id.rl_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.rl_storage:
                startActivity(new Intent(getActivity(), SJLBActivity.class));
                break;
            case R.id.rl_address:
                startActivity(new Intent(getActivity(), ReceivingAddressActivity.class));
                break;
            case R.id.rl_membercard:
                // The card page opens in a web view only after my_card_url has been filled by a
                // user response.
                if (!StringUtil.isEmpty(my_card_url))
                    Util.openByWebView(getActivity(), my_card_url, "商家会员卡中心");
                break;
            case R.id.rl_shangjia:
                startActivity(new Intent(getActivity(), PromoterActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Builds the line from the "id" and "level" config values. For example, id 123 with level
     * "common" gives "会员ID：123,普通会员", because any level containing "com" is replaced by the fixed
     * label. With no id but level "vip" the result is ",vip". When both are empty the view becomes
     * INVISIBLE, which keeps its layout space.
     */
    private void setIdName() {
        String type = "";
        if (!StringUtil.isNullOrEmpty(PlatformConfig.getString("id"))) {
            type = "会员ID：" + PlatformConfig.getString("id");
        }
        String level = PlatformConfig.getString("level");

        if (!StringUtil.isNullOrEmpty(level)) {
            if (level.contains("com")) {
                level = "普通会员";
            }
            type = type + "," + level;
        }
        if (StringUtil.isNullOrEmpty(type)) {
            id.setVisibility(View.INVISIBLE);
        } else {
            id.setVisibility(View.VISIBLE);
            id.setText(type);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-requests user data each time the fragment starts, so values changed on other screens
        // show when the user returns.
        mUserLogic.requestUser();
    }

    /**
     * Checked and cleared by the 268435459 message case.
     */
    private Boolean showUpdate = false;

    public void ShowUpdateDialog(String url, Boolean flag) {
        // The dialog cannot be cancelled. The listener below either dismisses it, when the
        // download finishes, or puts error text in it, when the download fails.
        final UpdateDialog dialog = new UpdateDialog(getActivity());
        dialog.setTip(getString(R.string.update));
        dialog.setCancelable(false);
        UpgradeMgr.getInstance(getActivity()).startDownload(url, null, new IUpgradeListener() {

            @Override
            public void onResult(String filePath, boolean flag) {
                // The dialog is dismissed on any result, even when no installable file came back.
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Only a path ending in ".apk" opens the installer. NEW_TASK is added and the file
                // URI is typed as an Android package archive for ACTION_VIEW.
                if (filePath != null && filePath.endsWith(".apk")) {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");

                    startActivity(intent);
                }
            }

            @Override
            public void onProcess(long total, long current) {
                // Progress is shown only once current is above zero, which keeps the division from
                // using a zero divisor. The ratio is formatted with a percent NumberFormat, which
                // multiplies it by 100.
                if (current > 0) {
                    float left = (float) total / current;
                    NumberFormat nbf = NumberFormat.getPercentInstance();
                    String val = nbf.format(left);

                    dialog.setprogress(val);
                }
            }

            @Override
            public void onError(int code, Throwable ex) {
                if (dialog != null) {
                    // On error the dialog stays open and shows the error text in place of the
                    // progress.
                    dialog.setprogress(getString(R.string.upgrade_error));
                }
            }
        });

        dialog.show();
    }
}
