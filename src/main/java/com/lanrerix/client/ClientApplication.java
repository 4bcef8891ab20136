/*
 * Application subclass that prepares the client when the process starts. onCreate stores service
 * addresses and default settings in PlatformConfig, registers one logic implementation per
 * interface in LogicFactory, creates storage directories and loads sounds. It then initializes
 * push, crash reporting, image loading, map, payment and Fresco libraries, and keeps itself in a
 * static field for getInstance. On API 19 and up it checks the fine-location app op. When that op
 * is allowed and a network is active, it starts a location client whose first non-null fix writes
 * city, district and coordinates into PlatformConfig and then stops the client.
 */
package com.lanrerix.client;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.evrera.pay.sdk.UmfPay;
import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.client.component.sound.SoundManager;
import com.lanrerix.client.logic.ContactLogic;
import com.lanrerix.client.logic.MarketLogic;
import com.lanrerix.client.logic.MerchantLogic;
import com.lanrerix.client.logic.MessageLogic;
import com.lanrerix.client.logic.NewPlatFormLogic;
import com.lanrerix.client.logic.SettingLogic;
import com.lanrerix.client.logic.TimerTaskLogic;
import com.lanrerix.client.logic.UserLogic;
import com.lanrerix.client.logic.i.IContactLogic;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.logic.i.IMerchantLogic;
import com.lanrerix.client.logic.i.IMessageLogic;
import com.lanrerix.client.logic.i.INewPlatFormLogic;
import com.lanrerix.client.logic.i.ISettingLogic;
import com.lanrerix.client.logic.i.ITimerTaskLogic;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.yuntongxun.common.CCPAppManager;
import com.lanrerix.client.yuntongxun.common.utils.CrashHandler;
import com.lanrerix.client.yuntongxun.common.utils.FileAccessor;
import com.lanrerix.client.yuntongxun.ui.SDKCoreHelper;
import com.lanrerix.platform.BaseApplication;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.utils.FileUtil;
import com.lanrerix.platform.utils.StringUtil;

import java.io.File;

public class ClientApplication extends BaseApplication {
    /**
     * Created only in location(). The listener stops it after the first non-null fix.
     */
    private LocationClient mLocClient;
    /**
     * Assigned only in onCreate, after the config, logic, directory and sound steps have already
     * run.
     */
    public static   ClientApplication instance;

    @Override
    @SuppressLint("NewApi")
    public void onCreate() {
        super.onCreate();
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        //初始化服务地址
        initServices();
        //注册逻辑模块
        initLogic();
        //设置默认的参数
        setDefaultConfig();
        //创建文件夹
        initDirAndPath();
        //声音初始化
        initSound();
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);  
        // This assignment must come before CCPAppManager.setContext and SDKInitializer.initialize,
        // because both receive this field; moved any later, they would be passed null.
        instance = this;
        CCPAppManager.setContext(instance);
        FileAccessor.initFileAccess();
        // 初始化异步加载图片库组件
        initImageLoader();
        CrashHandler.getInstance().init(this);
        // 在使用 SDK 各组间之前初始化 context 信息，传入 ApplicationContext
        SDKInitializer.initialize(instance);
        SDKCoreHelper.getInstance();
        //定位权限
        if (Build.VERSION.SDK_INT >= 19) {
            AppOpsManager appOpsManager = (AppOpsManager) getApplicationContext().getSystemService(Context.APP_OPS_SERVICE);
            // checkOpNoThrow returns a mode instead of throwing when the uid and package don't
            // match. Outside an incoming binder call, Binder.getCallingUid() gives this process's
            // own uid.
            int checkOp = appOpsManager.checkOpNoThrow("android:fine_location", Binder.getCallingUid(), getApplicationContext().getPackageName());
            // Only MODE_ALLOWED can reach location(). Any mode other than MODE_IGNORED,
            // MODE_ERRORED and 4 shows nothing at all.
            if (checkOp == AppOpsManager.MODE_ALLOWED) {
            // location() is private and called only here, so without an active network at startup
            // no location is requested in this process; only a toast is shown.
            if (isNetAvailable(getApplicationContext())) {
                //正常情况
                location();
            }else{
                Toast.makeText(getApplicationContext(), "当前网络不可用", Toast.LENGTH_LONG).show();
            }
            } else {
                if (checkOp == AppOpsManager.MODE_IGNORED) {
                    Toast.makeText(ClientApplication.this, "定位被禁止了，请手动获取", Toast.LENGTH_SHORT).show();
                } else if (checkOp == AppOpsManager.MODE_ERRORED) {
                    Toast.makeText(ClientApplication.this, "定位出错了，请手动获取", Toast.LENGTH_SHORT).show();
                } else if (checkOp == 4) {
                    Toast.makeText(getApplicationContext(), "权限需要询问", Toast.LENGTH_LONG).show();
                    Log.e("LocationCheck","定位权限需要询问");
                }
            }
        }
        //调试模式
        UmfPay.setDebug(true);

        //聚合支付SDK初始化
        UmfPay.init(this);

        //微信AppId设置
        UmfPay.setWeChatAppId("YOUR_WECHAT_APP_ID");

        Fresco.initialize(this);
    }
   public static ClientApplication getInstance() {
        if (instance == null) {
            new ClientApplication();
        }
        return instance;
    }
    /***
     * 初始化服务地址
     */
    private void initServices() {
        // Runs before initLogic, so these values are already stored when the logic objects are
        // constructed.
        PlatformConfig.setValue("services_url", "http://203.0.113.10/webapi.php");
        PlatformConfig.setValue("services_url_shop", "http://shop.example:8081/");
        PlatformConfig.setValue("client_mcid", "");
        PlatformConfig.setValue("client_market_appid", "1000");

    }

    /***
     * 模块逻辑注册
     */
    private void initLogic() {
        // Each interface class is registered with one implementation, and each implementation is
        // built with the application context.
        LogicFactory.registerLogic(IContactLogic.class, new ContactLogic(getApplicationContext()));
        LogicFactory.registerLogic(IUserLogic.class, new UserLogic(getApplicationContext()));
        LogicFactory.registerLogic(ISettingLogic.class, new SettingLogic(getApplicationContext()));
        LogicFactory.registerLogic(IMessageLogic.class, new MessageLogic(getApplicationContext()));
        LogicFactory.registerLogic(ITimerTaskLogic.class, new TimerTaskLogic(getApplicationContext()));
        LogicFactory.registerLogic(IMarketLogic.class, new MarketLogic(getApplicationContext()));
        LogicFactory.registerLogic(INewPlatFormLogic.class, new NewPlatFormLogic(getApplicationContext()));
        LogicFactory.registerLogic(IMerchantLogic.class, new MerchantLogic(getApplicationContext()));

    }

    /***
     * 设置默认的参数
     */
    private void setDefaultConfig() {
        // A default is written only for an absent key, so any stored value is left as it is.
        if (!PlatformConfig.hasValue("flag_auto_answer")) {
            PlatformConfig.setValue("flag_auto_answer", true);
        }
        if (!PlatformConfig.hasValue("flag_call_direct_or_back")) {
            PlatformConfig.setValue("flag_call_direct_or_back", 1);
        }
        if (!PlatformConfig.hasValue("flag_dial_tone")) {
            PlatformConfig.setValue("flag_dial_tone", true);
        }
        // wedid ends up as "19" when it is absent, empty or already "19", and otherwise keeps its
        // stored text. Every branch except the first writes back a value equal to what was read.
        if(!PlatformConfig.hasValue("wedid")){
            PlatformConfig.setValue("wedid", "19");
        }else {
            if (PlatformConfig.getString("wedid").equals("19")) {
                PlatformConfig.setValue("wedid", "19");
            } else {
                if (StringUtil.isEmpty(PlatformConfig.getString("wedid"))) {
                    PlatformConfig.setValue("wedid", "19");
                } else {
                    PlatformConfig.setValue("wedid", PlatformConfig.getString("wedid"));
                }
            }
        }
        // Unlike the keys around it, shangjia is overwritten with "0" on every start.
        PlatformConfig.setValue("shangjia", "0");
        if(!PlatformConfig.hasValue("shop_typ")){
            PlatformConfig.setValue("shop_typ", "0");
        }

    }

    /***
     * 创建文件夹
     */
    private void initDirAndPath() {
        FileUtil.createDirIfNotExist(ClientConfig.Path.ClientDir);
        FileUtil.createFileIfNotExist(ClientConfig.Path.NoMediaPath);
        FileUtil.createDirIfNotExist(ClientConfig.Path.ClientCacheDir);
        FileUtil.createDirIfNotExist(ClientConfig.Path.ClientCacheImageDir);
        FileUtil.createDirIfNotExist(ClientConfig.Path.ClientCacheAdDir);
        FileUtil.createDirIfNotExist(ClientConfig.Path.ClientDownloadDir);
        FileUtil.createDirIfNotExist(ClientConfig.Path.IDcardpositivePath);
        FileUtil.createDirIfNotExist(ClientConfig.Path.IDcardoppositePath);
        FileUtil.createDirIfNotExist(ClientConfig.Path.businesslicensePath);
        // Points the platform image loader's cache at the directory created a few lines above, so
        // that directory exists before the path is handed over.
        ImageLoaderManager.getIntance().setCachePath(ClientConfig.Path.ClientCacheImageDir);

    }

    /***
     * 声音初始化
     */
    private void initSound() {
        SoundManager.getInstance().loadAll(getApplicationContext());
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public boolean getLoggingSwitch() {
        try {
            // Reads the boolean manifest meta-data LOGGING. A missing key gives false through
            // Bundle.getBoolean, and NameNotFoundException also ends in false.
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            return appInfo.metaData.getBoolean("LOGGING");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean getAlphaSwitch() {
        try {
            // Same lookup as getLoggingSwitch, for the ALPHA key.
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            return appInfo.metaData.getBoolean("ALPHA");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
    /**
     * 百度定位
     */
    private void location() {
        // 定位初始化
        mLocClient = new LocationClient(getApplicationContext());
        // For a non-null fix, the callback writes current_city, area and both coordinates, then
        // stops the client. A null fix writes nothing and leaves the client running.
        mLocClient.registerLocationListener(new BDLocationListener() {
            /**
             * 定位请求回调函数
             *
             * @param location
             *            定位结果
             */
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (location != null) {
                    if (location.getCity() != null) {
                        // String.replace removes every 市 in the name; for example "上海市" becomes
                        // "上海".
                        PlatformConfig.setValue("current_city", location.getCity().replace("市", ""));
                    }
                    // area and the coordinates are written even when getCity() is null, and in
                    // that case current_city keeps whatever value it had before.
                    PlatformConfig.setValue("area", location.getDistrict());
                    PlatformConfig.setValue("current_lon", location.getLongitude());
                    PlatformConfig.setValue("current_lat", location.getLatitude());
                    Log.i("tag", "定位地区：" + PlatformConfig.getString("area"));
                    mLocClient.stop();
                }
            }

        });
        LocationClientOption option = new LocationClientOption();
        // 打开gps
        option.setOpenGps(true);
        // 是否需要地址信息，默认为无地址
        option.setIsNeedAddress(true);
        // 设置坐标类型
        option.setCoorType("bd09ll");
        // 设置扫描间隔，单位是毫秒 当<1000(1s)时，定时定位无效
        int span = 520 * 1000;
        // 520 * 1000 = 520000 ms, about 8.7 minutes between periodic requests. Because the
        // listener stops the client after the first non-null fix, this interval only comes into
        // play while fixes keep arriving null.
        option.setScanSpan(span);
        mLocClient.setLocOption(option);
        // 开始定位
        mLocClient.start();

    }
    private void initImageLoader() {
        // The disk cache directory is ECSDK_Demo/image under the app's own cache location, as
        // chosen by StorageUtils.
        File cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(), "ECSDK_Demo/image");
        // One worker thread at below-normal priority, a LIFO queue so the most recently requested
        // image loads first, a weak-reference memory cache, and an unbounded disk cache with no
        // reserve directory. Disk cache file names come from CCPAppManager.md5FileNameGenerator.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPoolSize(1)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .memoryCache(new WeakMemoryCache())
                .diskCacheFileNameGenerator(CCPAppManager.md5FileNameGenerator)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .diskCache(new UnlimitedDiscCache(cacheDir, null, CCPAppManager.md5FileNameGenerator))
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .build();
        // ImageLoader has to be initialized before any display call, and onCreate does this on
        // every process start.
        ImageLoader.getInstance().init(config);
    }
    public static boolean isNetAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false when there is no active network or it is reported unavailable. An
        // available network that is not yet connected still returns true, because only isAvailable
        // is checked.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isAvailable()) {
            return false;
        }
        return true;
    }
}
