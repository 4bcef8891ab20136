/*
 * Runs the app's main screen, where five bottom tabs switch among five fragments sharing one frame
 * layout and a left drawer can be swiped open only on the dial tab. Logic components report
 * results as state messages, and handleStateMessage reacts to each one. Depending on the message
 * it shows balance, info or update dialogs, starts market login or registration, manages call
 * timers and the incoming-call overlay, refreshes the unread badge or re-logs in when the stored
 * token is near expiry. Startup order matters: initLogics must fill the logic fields, then
 * onCreate builds views, creates the fragments and selects the first tab. A static instance points
 * at the live activity from onCreate until onDestroy.
 */
package com.lanrerix.client.ui;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.nineoldandroids.view.ViewHelper;
import com.lanrerix.client.base.BaseFragmentActivity;
import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.client.common.Util;
import com.lanrerix.client.component.jpush.ExampleUtil;
import com.lanrerix.client.component.pop.PopManager;
import com.lanrerix.client.component.upgrade.IUpgradeListener;
import com.lanrerix.client.component.upgrade.UpgradeMgr;
import com.lanrerix.client.component.widget.dialog.ConfirmDialog;
import com.lanrerix.client.component.widget.dialog.InfoDialog;
import com.lanrerix.client.component.widget.dialog.UpdateDialog;
import com.lanrerix.client.logic.i.IContactLogic;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.logic.i.IMessageLogic;
import com.lanrerix.client.logic.i.ITimerTaskLogic;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.model.ContactModel;
import com.lanrerix.client.ui.call.CallFragment;
import com.lanrerix.client.ui.exchange.ExchangeFragment;
import com.lanrerix.client.ui.home.HomeFragment;
import com.lanrerix.client.ui.membership.MemberFragment;
import com.lanrerix.client.ui.membership.VKMemFragment;
import com.lanrerix.client.ui.membership.money.ChongzhiListActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.base.data.CommonResult;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.balance.data.YueResult;
import com.lanrerix.platform.request.contact.data.LineItem;
import com.lanrerix.platform.request.market.home.data.ShopHomeItem;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

import java.io.File;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MainActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Set in onCreate and cleared in onDestroy, so it is non-null only while an activity is alive.
     */
    private static MainActivity instance;
    // for message receiver
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    public static final String KEY_TITLE = "title";
    /**
     * The receiver registered in registerMessageReceiver only accepts intents carrying exactly
     * this action.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.lanrerix.client.component.jpush.MESSAGE_RECEIVED_ACTION";
    private MessageReceiver mMessageReceiver;

    public static boolean isForeground = false;

    private DrawerLayout mDrawerLayout;
    private View mTab1;                         // 底部的5个Tab
    private View mTab2;
    private View mTab3;
    private View mTab4;
    private View mTab5;
    private Fragment fg_home;
    private Fragment fg_call;
    private Fragment fg_mall;
    private Fragment fg_member;

    private Fragment fg_memvk;
    private View tabNormalView;
    /**
     * After the first back press this message is posted with a 2000 ms delay to clear
     * keybackFinish.
     */
    private final int MESSAGE_KEYBACK = 100;    // 判 断返回键的时机
    private boolean keybackFinish;
    /**
     * Starts at -1 so the first setBottomTab call always goes through the tab-switch branch,
     * whatever index it gets.
     */
    private int currentTab = -1;                // 当前的tab 页
    /**
     * Null until the first showFragment call, and that null is what makes showFragment add all
     * fragments at once.
     */
    private Fragment currentFragment;           // 当前的frag
    private TextView tvMsgNew;                  // 交互的新消息提醒
    private IUserLogic mUserLogic;
    private IMessageLogic messageLogic;

    private IContactLogic contactLogic;
    private ITimerTaskLogic mTimerTaskLogic; // 定时器任务逻辑接口
    private IMarketLogic mMarketLogic;

    public static final boolean isInstanciated() {
        return instance != null;
    }

    /**
     * Throws a RuntimeException before onCreate or after onDestroy, so callers that may run
     * outside that window should test isInstanciated first.
     */
    public static final MainActivity instance() {
        if (instance != null)
            return instance;
        throw new RuntimeException("LinphoneActivity not instantiated yet");
    }

    public MainActivity() {

    }

    /**
     * Filled from stored config in onCreate and reused by the market login and registration
     * message cases.
     */
    private String phone = "";
    private String password = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null instead of savedInstanceState stops the fragment manager from restoring
        // saved fragments, so the fragments created below are the only ones added.
        super.onCreate(null);
        // Assigned before any view setup so code reached during onCreate can already use
        // instance().
        instance = this;
        setContentView(R.layout.activity_main);


        registerMessageReceiver(); // used for receiver msg

        setupView();
        // All five fragments must exist before setBottomTab, because the first showFragment call
        // adds every one of them in one transaction.
        fg_home = new HomeFragment();
        fg_call = new CallFragment();
        fg_memvk = new VKMemFragment();

        fg_member = new MemberFragment();
        fg_mall = new ExchangeFragment();


        // Index 1 selects fg_mall and highlights the second button; onClick maps main_tab1 to 0,
        // main_tab2 to 1 and so on.
        setBottomTab(1);

        // 启动定时器任务
        mTimerTaskLogic.startViewPagerTask();

        phone = PlatformConfig.getString("user_phoneno");
        password = PlatformConfig.getString("user_password");
        initSip();
        checkMsgNew();


        // The push alias is a fixed prefix followed by the stored phone number; no callback is
        // given for the result.
        JPushInterface.setAlias(MainActivity.this, "jpush" + PlatformConfig.getString("user_phoneno"), null);

        //定位权限判断
        if (!isLocationEnabled()) {
            permissionsDialog();
        }

    }

    private void initEvents() {
        // slideOffset runs from 0 when closed to 1 when open, and scale is its complement. For
        // example, at offset 0.5 scale is 0.5, the content scales to 0.9, the drawer to 0.85 with
        // alpha 0.8, and the content moves right by half the drawer width.
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {

            // 滑动过程中
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                View mContent = mDrawerLayout.getChildAt(0);

                float scale = 1 - slideOffset;
                float rightScale = 0.8f + scale * 0.2f;// 根据左侧菜单的状态动态缩放右侧菜单界面

                // 设置左侧 drawerLayout 的属性
                if (drawerView.getTag().equals("LEFT")) {
                    float leftScale = 1 - 0.30f * scale;
                    ViewHelper.setScaleX(drawerView, leftScale);// 屏幕移动过程中，根据侧边界面的大小动态缩放
                    ViewHelper.setScaleY(drawerView, leftScale);

                    ViewHelper.setAlpha(drawerView, 0.6f + 0.4f * (1 - scale));// 透明度状态改变

                    ViewHelper.setTranslationX(mContent,
                            drawerView.getMeasuredWidth() * (1 - scale));// 根据左侧边界面的宽度动态移动右侧界面
                    // With the pivot at the left edge and vertical centre, the content shrinks
                    // toward its left middle and so stays next to the drawer's right edge.
                    ViewHelper.setPivotX(mContent, 0);
                    ViewHelper.setPivotY(mContent,
                            mContent.getMeasuredHeight() / 2);
                    mContent.invalidate();
                    ViewHelper.setScaleX(mContent, rightScale);
                    ViewHelper.setScaleY(mContent, rightScale);
                }

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

    }

    public void showLeftFragment() {
        mDrawerLayout.openDrawer(Gravity.LEFT);

    }

    /**
     * Reads the SIP account, password and a server address formed as host:port from stored config.
     */
    private void initSip() {
        String sip_account = PlatformConfig.getString("user_sip_account");
        String sip_password = PlatformConfig.getString("user_sip_password");
        String sip_server = PlatformConfig.getString("user_sip_ip") + ":"
                + PlatformConfig.getString("user_sip_port");

    }

    private void setupView() {
        mTab1 = findViewById(R.id.main_tab1);
        mTab2 = findViewById(R.id.main_tab2);
        mTab3 = findViewById(R.id.main_tab3);
        mTab4 = findViewById(R.id.main_tab4);
        mTab5 = findViewById(R.id.main_tab5);
        // The new-message badge lives inside the fourth tab, and checkMsgNew toggles its
        // visibility.
        tvMsgNew = (TextView) mTab4.findViewById(R.id.tab_new);
        tabNormalView = findViewById(R.id.tab_normal);

        mTab1.setOnClickListener(this);
        mTab2.setOnClickListener(this);
        mTab3.setOnClickListener(this);
        mTab4.setOnClickListener(this);
        mTab5.setOnClickListener(this);

        // The drawer's lock mode is changed on every tab switch in setBottomTab.
        mDrawerLayout = (DrawerLayout) findViewById(R.id.id_drawerLayout);

        ((TextView) mTab1.findViewById(R.id.tab_text)).setText(R.string.tab_home);
        ((TextView) mTab2.findViewById(R.id.tab_text)).setText(R.string.tab_find);
        ((TextView) mTab3.findViewById(R.id.tab_text)).setText(R.string.tab_phone);
        ((TextView) mTab4.findViewById(R.id.tab_text)).setText(R.string.tab_interaction);
        ((TextView) mTab5.findViewById(R.id.tab_text)).setText(R.string.tab_member);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Cleared first, so instance() fails from here on even while the rest of teardown runs.
        instance = null;
        mTimerTaskLogic.cancelViewPagerTask(); // 注销定时器任务
        PopManager.removeInCallView(this);     // 移除来电提醒view

        // Pairs with registerMessageReceiver in onCreate; the same receiver object must be passed.
        unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    @Override
    protected void handleStateMessage(Message msg) {
        super.handleStateMessage(msg);
        switch (msg.what) {
            case MESSAGE_KEYBACK: // 重置返回键状态
                keybackFinish = false;
                break;
            // Runs its body only once per activity, by setting yueshowed; the result is cast but
            // not displayed.
            case 268435467:
                if (!yueshowed) {
                    YueResult yueResult = (YueResult) msg.obj;
                    yueshowed = true;
                }
                break;
            case 268435473:

                // Listed negative codes show the server's message in a dialog that leads to the
                // recharge screen; -7 and -9 show the fixed call-error info dialog; every other
                // code is ignored.
                CommonResult commonResult = (CommonResult) msg.obj;
                if (commonResult.code == -1 || commonResult.code == -2 || commonResult.code == -3 || commonResult.code == -4 ||
                        commonResult.code == -5 || commonResult.code == -6 || commonResult.code == -8 || commonResult.code == -10 || commonResult.code == -11
                        || commonResult.code == -98 || commonResult.code == -99) {
                    showBalanceDialog(commonResult.msg);
                } else if (commonResult.code == -7 || commonResult.code == -9) {
                    showInfodialog();
                }

                break;

            case 268435476:
                finish();
                break;
            case 1342177302:
                ShopHomeItem _items = (ShopHomeItem) msg.obj;
                // Saves the advertised version and download address before checking, so they are
                // stored even when no update is offered.
                PlatformConfig.setValue("version", _items.new_version);
                PlatformConfig.setValue("android", _items.android);
                // An update is offered only when the new version is non-empty, differs from
                // CLIENT_VERSION, and updatestatus is still "start". ShowUpdateDialog sets it to
                // "end", and because the field is static this limits prompting to once per
                // process.
                if (!StringUtil.isEmpty(_items.new_version) && !_items.new_version.equals(PlatformConfig.CLIENT_VERSION) && updatestatus.equals("start"))

                    ShowUpdateDialog(_items.android, false);
                break;
            case 1342177306:
                // These cases continue the market session flow: log in again, or retry
                // registration or login with the stored phone and password.
                mMarketLogic.shopLogin();
                break;
            case 1342177292:
                mMarketLogic.requestRegShop(phone, password, "");
                break;
            case 1342177295:
                mMarketLogic.requestLoginMarket(phone, password);
                break;
            case 1342177301:
                mMarketLogic.requestRegShop(phone, password, "");
                break;
            case 268435534:
                LineItem lineItem = (LineItem) msg.obj;
                // A null payload is skipped; otherwise the line's list string and name are handed
                // to the contact logic.
                if (lineItem != null) {
                    String name = lineItem.name;
                    contactLogic.addPlatformLine(this, lineItem.liststr, name);
                }
                break;
            case 536870917:
                // From API 23 on, drawing over other apps needs the user's grant, so the system
                // overlay settings page opens with request code 10, which onActivityResult
                // handles.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(this)) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, 10);
                    }
                }
                break;
            case 536870918:
                // Clears the call-callback flag before starting the call timer task.
                ClientConfig.TIME_IN_CALLBACK = false;
                mTimerTaskLogic.startCallTimeTask();
                break;

            case 536870919:
                // Stops the missed-call timer and removes the incoming-call view together, so
                // neither outlives the call.
                mTimerTaskLogic.canceCallTimeTask(); // 注销未接来电定时器
                PopManager.removeInCallView(this);   // 移除来电信息
                break;

            case 1610612737:
            case 1610612739:
                checkMsgNew();
                break;
            case 536870921:
                // The call-back is posted 300 ms later through the handler; the model is captured
                // as final for the Runnable.
                if (msg.obj != null && msg.obj instanceof ContactModel) {// 获取到了额外参数
                    final ContactModel model = (ContactModel) msg.obj;
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Util.callNumberBack(MainActivity.this, model);
                        }
                    }, 300);
                }
                break;

            case 805306369: // 检查token是否即将过期
                Date d = null;
                // The stored expiry is parsed as "yyyy-MM-dd HH:mm:ss" in the device's default
                // time zone. A parse failure leaves d null and nothing happens.
                if (!StringUtil.isNullOrEmpty(PlatformConfig.getString("expired_time"))) {
                    try {
                        d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(PlatformConfig.getString("expired_time"));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (d != null) {
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(d);
                        // token 结束时间
                        long endtime = cal.getTimeInMillis();
                        // 当前系统时间
                        long current_time = System.currentTimeMillis();
                        // 如果小于一个小时
                        if (endtime - current_time <= 1 * 60 * 60 * 1000) {
                            mMarketLogic.shopLogin();
                        }
                    }
                }
                break;
        }
    }

    //判断是否修改权限成功
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 is the overlay settings page. On return the in-call view is shown only
        // if a call callback is pending and auto answer is on; whether the grant was actually
        // given is not checked.
        if (requestCode == 10) {
            if (ClientConfig.TIME_IN_CALLBACK
                    && PlatformConfig.getBoolean("flag_auto_answer"))
                PopManager.showInCallView(this);
        }

    }

    /**
     * Guards the balance message case so it acts only on the first balance result after launch.
     */
    private Boolean yueshowed = false;

    /**
     * The badge shows for any unread count above zero and is hidden otherwise.
     */
    private void checkMsgNew() {
        int count = messageLogic.getUnreadCount();
        if (count > 0)
            tvMsgNew.setVisibility(View.VISIBLE);
        else
            tvMsgNew.setVisibility(View.GONE);
    }

    /**
     * Confirm stores charging style 1 and sends one message code; cancel stores 2 and sends
     * another, so either choice is persisted.
     */
    private void ShowchargeStyle() {
        ConfirmDialog dialog = new ConfirmDialog(this, new ConfirmDialog.DialogCallBack() {
            @Override
            public void submit() {

                PlatformConfig.setValue("charging_style", 1);
                sendEmptyMessage(1879048193);
            }

            @Override
            public void cancel() {
                PlatformConfig.setValue("charging_style", 2);
                sendEmptyMessage(1879048194);
            }
        });
        dialog.setTip(getString(R.string.mouth_and_timer));
        dialog.setSureTip(getString(R.string.mouth));
        dialog.setCancelTip(getString(R.string.timer));
        dialog.show();
    }

    /**
     * Confirming opens the recharge list screen; cancelling only closes the dialog.
     */
    private void showBalanceDialog(String msg) {
        ConfirmDialog dialog = new ConfirmDialog(this, new ConfirmDialog.DialogCallBack() {
            @Override
            public void submit() {

                startActivity(new Intent(MainActivity.this, ChongzhiListActivity.class));
            }

            @Override
            public void cancel() {

            }
        });

        dialog.setSureTip(getString(R.string.chongzhi));
        dialog.setTip(msg);
        dialog.show();
    }

    public void showInfodialog() {
        InfoDialog dialog = new InfoDialog(this);

        dialog.setContent(getString(R.string.call_error));
        dialog.show();
    }

    /**
     * Static, so it keeps its value across activity instances in the same process.
     * ShowUpdateDialog switches it from "start" to "end".
     */
    public static String updatestatus = "start";

    public void ShowUpdateDialog(String fileurl, Boolean enforce) {
        final UpdateDialog dialog = new UpdateDialog(this);
        dialog.setTip(getString(R.string.update));
        // Not cancelable, so it stays until the download result dismisses it. After an error it
        // stays open showing the error text.
        dialog.setCancelable(false);
        // Set before the download starts, so version messages that arrive during the download
        // cannot open a second dialog.
        updatestatus = "end";
        UpgradeMgr.getInstance(this).startDownload(fileurl, null, new IUpgradeListener() {
            @Override
            public void onResult(String downloadPath, boolean isSuccess) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Installation starts only when the reported path ends in ".apk"; other results
                // just close the dialog.
                if (downloadPath != null && downloadPath.endsWith(".apk")) {
                    // From API 24 on, apps cannot share file URIs with other apps, so the
                    // installer gets a content URI for the app-named APK in the public Downloads
                    // folder, plus a read grant.
                    if (Build.VERSION.SDK_INT>=24){
                        File SDCardRoot = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                        File file = new File(SDCardRoot, getString(R.string.app_name) + ".apk");
                        Uri apkUri = FileProvider.getUriForFile(MainActivity.this, "com.lanrerix.shop5_sm8834.fileprovider", file);//在AndroidManifest中的android:authorities值
                        Intent install = new Intent(Intent.ACTION_VIEW);
                        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        install.setDataAndType(apkUri, "application/vnd.android.package-archive");
                        startActivity(install);
                    }else {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(new File(downloadPath)), "application/vnd.android.package-archive");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        MainActivity.this.startActivity(intent);
                    }
                }
            }

            @Override
            public void onProcess(long current, long total) {
                // The total > 0 check avoids dividing by zero. Example: 512 of 2048 bytes gives
                // 0.25, shown as "25%" in the default locale's percent format.
                if (total > 0) {
                    float progress = current / ((float) total);
                    String percent = NumberFormat.getPercentInstance().format(progress);
                    dialog.setprogress(percent);
                }
            }

            @Override
            public void onError(int failType, Throwable ex) {
                if (dialog != null) {
                    dialog.setprogress(getString(R.string.upgrade_error));
                }
            }
        });

        // Shown after the download is started; the listener's callbacks update this same final
        // dialog.
        dialog.show();
    }

    @Override
    protected void initLogics() {
        super.initLogics();
        mTimerTaskLogic = LogicFactory.getLogicByClass(ITimerTaskLogic.class);
        mMarketLogic = LogicFactory.getLogicByClass(IMarketLogic.class);
        mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);
        messageLogic = LogicFactory.getLogicByClass(IMessageLogic.class);
        contactLogic = LogicFactory.getLogicByClass(IContactLogic.class);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_tab1:
                setBottomTab(0);

                break;
            case R.id.main_tab2:
                setBottomTab(1);
                // Re-selecting the second tab broadcasts the stored life URL locally, but only
                // when it is non-empty and ClientConfig.ISLOAD is false.
                if (!StringUtil.isEmpty(PlatformConfig.getString("life_url")) && !ClientConfig.ISLOAD) {
                    Intent intent = new Intent("com.lanrerix.shop.action.liuliang");
                    intent.putExtra("url", PlatformConfig.getString("life_url"));
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                }
                break;
            case R.id.main_tab3:
                setBottomTab(2);
                break;
            case R.id.main_tab4:
                setBottomTab(3);
                break;
            case R.id.main_tab5:
                setBottomTab(4);
                break;
        }
    }

    /**
     * Asking for the fragment already shown does nothing. The first call adds all five fragments,
     * hides them and shows the target, all in one transaction. Later calls hide the current
     * fragment and show the new one. commitAllowingStateLoss lets the commit go through even after
     * state has been saved.
     */
    private void showFragment(Fragment fragment) {
        if (currentFragment != fragment) {

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (currentFragment == null) {
                ft.add(R.id.main_frameLayout, fg_call);
                ft.add(R.id.main_frameLayout, fg_mall);
                ft.add(R.id.main_frameLayout, fg_memvk);
                ft.add(R.id.main_frameLayout, fg_member);

                ft.add(R.id.main_frameLayout, fg_home);
                ft.hide(fg_home).hide(fg_mall).hide(fg_call).hide(fg_memvk).hide(fg_member).show(fragment).commitAllowingStateLoss();
            } else
                ft.hide(currentFragment).show(fragment).commitAllowingStateLoss();
            currentFragment = fragment;

        }
    }

    private void setBottomTab(int newTabIndex) {
        // A different index swaps the fragment and redraws all five tab states. The same index
        // again only matters for the dial tab, where it toggles the keypad.
        if (currentTab != newTabIndex) {
            switch (newTabIndex) {
                case 0: {
                    // The home tab resets "shangjia" to "0" and requests shop home data each time
                    // it is newly selected.
                    PlatformConfig.setValue("shangjia", "0");
                    PlatformConfig.setValue("wedid", PlatformConfig.getString("wedid"));
                    mMarketLogic.requestShopHome("0", PlatformConfig.getString("wedid"), "", "");
                    showFragment(fg_home);
                    setTabState(mTab1, true, R.drawable.tab_home_off);
                    setTabState(mTab2, false, R.drawable.tab_mall_on);
                    setTabState(mTab3, false, R.drawable.tab_phone_on);
                    setTabState(mTab4, false, R.drawable.tab_interactive_on);
                    setTabState(mTab5, false, R.drawable.tab_mine_on);
                }
                break;
                case 1:
                    showFragment(fg_mall);
                    setTabState(mTab1, false, R.drawable.tab_hone_on);
                    setTabState(mTab2, true, R.drawable.tab_mall_off);
                    setTabState(mTab3, false, R.drawable.tab_phone_on);
                    setTabState(mTab4, false, R.drawable.tab_interactive_on);
                    setTabState(mTab5, false, R.drawable.tab_mine_on);
                    break;
                case 2:
                    showFragment(fg_call);
                    setTabState(mTab1, false, R.drawable.tab_hone_on);
                    setTabState(mTab2, false, R.drawable.tab_mall_on);
                    setTabState(mTab3, true, R.drawable.tab_phone_off);
                    setTabState(mTab4, false, R.drawable.tab_interactive_on);
                    setTabState(mTab5, false, R.drawable.tab_mine_on);
                    break;
                case 3:
                    showFragment(fg_memvk);
                    setTabState(mTab1, false, R.drawable.tab_hone_on);
                    setTabState(mTab2, false, R.drawable.tab_mall_on);
                    setTabState(mTab3, false, R.drawable.tab_phone_on);
                    setTabState(mTab4, true, R.drawable.tab_interactive_off);
                    setTabState(mTab5, false, R.drawable.tab_mine_on);
                    break;

                case 4://wode
                    showFragment(fg_member);

                    setTabState(mTab1, false, R.drawable.tab_hone_on);
                    setTabState(mTab2, false, R.drawable.tab_mall_on);
                    setTabState(mTab3, false, R.drawable.tab_phone_on);
                    setTabState(mTab4, false, R.drawable.tab_interactive_on);
                    setTabState(mTab5, true, R.drawable.tab_mine_off);
                    break;
            }
        } else {
            // 在拨号tab上再次点击时，切换拨号键盘
            switch (newTabIndex) {
                case 2:
                    ((CallFragment) fg_call).toggleKeyboard();
                    break;
            }

        }
        currentTab = newTabIndex;
        // The left drawer can be swiped only on the dial tab (index 2); every other tab locks it
        // closed.
        if (currentTab ==2){
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.LEFT);
        }
        else {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.LEFT);
        }
    }

    private int getTab4Res(boolean hasNewMsg) {
        // Returns the off drawable when there are new messages and the on drawable otherwise.
        return hasNewMsg ? R.drawable.me_btn_off : R.drawable.me_btn_on;
    }

    /**
     * The selected state changes the label colour, and the icon is set as the background of the
     * tab_icon child.
     */
    private void setTabState(View mTab, boolean select, int icon) {

        // 设置按钮上文字的颜色
        int colorId = select ? R.color.tab_font_color_hold : R.color.tab_font_color_normal;
        ((TextView) mTab.findViewById(R.id.tab_text)).setTextColor(getResources().getColor(colorId));
        mTab.findViewById(R.id.tab_icon).setBackgroundResource(icon);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back must be pressed twice within 2000 ms to exit. The first press shows a toast and
        // sets the flag, and the delayed MESSAGE_KEYBACK clears it. A second press at 1.5 s
        // finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (keybackFinish) { // 退出程序
                finish();
            } else { // 提示再按一次退出程序
                showToast(R.string.exit_tip);
                keybackFinish = true;
                // 启动退出的逻辑
                getHandler().sendEmptyMessageDelayed(MESSAGE_KEYBACK, 2000);
            }
            // Returning true consumes the back key, so the default handling never runs for it.
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }


    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Priority only affects ordered broadcasts. The receiver is registered on the context
        // rather than LocalBroadcastManager, so senders must use a context-wide broadcast.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(mMessageReceiver, filter);
    }

    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Builds a "message : <text>" line, adds an extras line only when extras are
            // non-empty, and shows the result as a short toast.
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {

                String messge = intent.getStringExtra(KEY_MESSAGE);
                String extras = intent.getStringExtra(KEY_EXTRAS);
                StringBuilder showMsg = new StringBuilder();
                showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
                if (!ExampleUtil.isEmpty(extras)) {
                    showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                }
                setCostomMsg(showMsg.toString());
            }
        }
    }

    private void setCostomMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();

    }

    @SuppressLint({"NewApi", "InlinedApi"})
    public boolean isLocationEnabled() {
        // Below API 19 the method always returns true. Binder.getCallingUid outside a binder call
        // returns this process's own uid, so the app's own location op is checked.
        if (Build.VERSION.SDK_INT >= 19) {
            AppOpsManager appOpsManager = (AppOpsManager) getApplicationContext().getSystemService(Context.APP_OPS_SERVICE);
            int checkOp = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_FINE_LOCATION, Binder.getCallingUid(),
                    getApplicationContext().getPackageName());
            // 返回值AppOpsManager.MODE_ALLOWED, 说明已得到授权
            if (checkOp == AppOpsManager.MODE_ALLOWED) {
                return true;
            }
            // 返回值AppOpsManager.MODE_IGNORED, 说明被禁止
            else if (checkOp == AppOpsManager.MODE_IGNORED) {
                return false;
            }
            // 返回值AppOpsManager.MODE_ERRORED, 说明已被禁止
            else if (checkOp == AppOpsManager.MODE_ERRORED) {
                return false;
            }
            // 返回值4, 说明需要询问
            else if (checkOp == 4) {
                Log.e("jijiaxin", "权限需要询问");
                return false;
            }
        }
        // Reached below API 19 and for any op mode not listed above, both of which count as
        // enabled.
        return true;
    }

    private void permissionsDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this, new ConfirmDialog.DialogCallBack() {
            @Override
            public void submit() {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The two version checks together cover every API level: 9 and above open the
                // standard app-details settings, and older levels use the legacy
                // installed-app-details screen with the package name as an extra.
                if (Build.VERSION.SDK_INT >= 9) {
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                } else if (Build.VERSION.SDK_INT <= 8) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setClassName("com.android.settings",
                            "com.android.settings.InstalledAppDetails");
                    intent.putExtra("com.android.settings.ApplicationPkgName",
                            getPackageName());
                }
                // NEW_TASK is added above, so the settings screen starts in its own task.
                startActivity(intent);

            }

            @Override
            public void cancel() {
            }
        });
        dialog.setSureTip("权限设置");
        dialog.setTip("定位权限获取失败，请手动获取");
        dialog.show();
    }

}
