package com.lanrerix.jobs.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import antistatic.spinnerwheel.AbstractWheel;

import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.client.component.upgrade.DownloadManagerPro;
import com.lanrerix.client.component.upgrade.UpgradeMgr;
import com.lanrerix.client.logic.db.DBHelper;
import com.lanrerix.client.logic.db.MessageDao;
import com.lanrerix.client.logic.i.IMessageLogic;
import com.lanrerix.client.ui.MainActivity;
import com.lanrerix.client.ui.membership.HeadActivity;
import com.lanrerix.client.ui.membership.VKMemFragment;
import com.lanrerix.client.ui.home.HomeFragment;
import com.lanrerix.client.ui.message.MessageActivity;
import com.lanrerix.client.ui.message.MessageDetailActivity;
import com.lanrerix.client.ui.message.PlatformMessageActivity;
import com.lanrerix.client.ui.registershop.Register_package_choose;
import com.lanrerix.client.ui.registershop.Register_shop_first;
import com.lanrerix.client.ui.registershop.Register_shop_photoinfo;
import com.lanrerix.client.ui.registershop.Register_shop_second;
import com.lanrerix.client.ui.setting.HelpActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.shop5_sm8834_2.R;
import com.lanrerix.start.AppDriver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Main screen, messages, merchant registration and the update manager, from the start. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {
    private final AppDriver driver = new AppDriver();
    private final Application app = RuntimeEnvironment.getApplication();

    /** The process ends: every screen closes (the main screen stops its timer tasks). */
    @After
    public void closeScreens() {
        driver.close();
    }

    /** The message store and the update manager are static singletons on an earlier test's app: a phone's process starts afresh. */
    @Before
    @After
    public void dropSingletons() throws Exception {
        for (Class<?> c : new Class<?>[] { MessageDao.class, DBHelper.class, UpgradeMgr.class }) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType().isAssignableFrom(c)) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    /** Starts the app and logs in as the given seeded user: lands on the main screen. */
    static MainActivity login(AppDriver driver, String phone, boolean cancelUpdate) throws Exception {
        driver.launch();
        driver.tap("立即体验");
        driver.tap("登录");
        driver.fill("user_login_phonestr", phone);
        driver.fill("user_login_pwd", "123456");
        MainActivity.updatestatus = "start";  // 每个进程查一次新版本，这里每个测试是一个新进程
        driver.tap("登录");
        for (int i = 0; i < 20 && !(driver.current() instanceof MainActivity); i++) {
            driver.settle();  // 冷启动的JVM里登录回答得慢
        }
        if (cancelUpdate) {
            driver.tap("取消");  // 替身报的新版本(5.0):主界面一登录就开始下载
        }
        return (MainActivity) driver.current();
    }

    /** What the stand-in answers at the app's fixed address (through the proxy). */
    static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }

    private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private void click(View root, int id) throws Exception {
        root.findViewById(id).performClick();
        driver.settle();
    }

    @Test
    public void mainScreenTabsSwitchAndTheSideMenuOpensHelp() throws Exception {
        MainActivity main = login(driver, "13800000031", true);
        assertEquals(View.GONE, main.findViewById(R.id.main_tab4).findViewById(R.id.tab_new).getVisibility());
        driver.tap("首页");
        assertTrue(fragment(main, HomeFragment.class).isVisible());
        driver.tap("互动");
        assertTrue(fragment(main, VKMemFragment.class).isVisible());
        assertFalse(fragment(main, HomeFragment.class).isVisible());
        driver.tap("电话");
        DrawerLayout drawer = main.findViewById(R.id.id_drawerLayout);
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(Gravity.LEFT));
        drawer.openDrawer(Gravity.LEFT, false);
        driver.tap("帮助");
        assertEquals(HelpActivity.class, driver.current().getClass());
    }

    @Test
    public void messagesShowByKindAndAnOpenedKindIsReadHereAndAtTheStandIn() throws Exception {
        MainActivity main = login(driver, "13800000031", true);
        driver.open(MessageActivity.class);
        assertTrue(driver.texts().toString(), driver.texts().containsAll(java.util.Arrays.asList("欢迎使用", "资费调整")));
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_tab4).findViewById(R.id.tab_new).getVisibility());
        driver.tap("欢迎使用");
        assertEquals(MessageDetailActivity.class, driver.current().getClass());
        assertTrue(driver.texts().contains("欢迎使用"));
        assertEquals(1, LogicFactory.getLogicByClass(IMessageLogic.class).getUnreadCount());
        String left = get("http://203.0.113.10/newicallapi/api2/messagesx.do?msisdn=13800000031");
        assertFalse(left, left.contains("欢迎使用"));
        assertTrue(left, left.contains("资费调整"));
        // 平台消息与客服消息(互动页右上角)
        driver.current().finish();
        driver.settle();
        driver.current().finish();
        driver.settle();
        driver.tap("互动");
        click(fragment(main, VKMemFragment.class).getView(), R.id.right_image);
        assertEquals(PlatformMessageActivity.class, driver.current().getClass());
        driver.tap("普通消息");
        assertTrue(driver.texts().toString(), driver.texts().contains("客服小蓝"));
        driver.tap("系统消息");
        assertTrue(driver.texts().toString(), driver.texts().contains("充值优惠"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void merchantRegistrationGoesThroughDataPhotosAndAnUnpaidPackage() throws Exception {
        MainActivity main = login(driver, "13800000031", true);
        driver.tap("互动");
        click(fragment(main, VKMemFragment.class).getView(), R.id.ll_interaction_shop);
        driver.tap("我要开店");
        assertEquals(Register_shop_second.class, driver.current().getClass());
        driver.fill("tv_shop_psw", "654321");
        driver.fill("tv_shop_psw_again", "654321");
        driver.fill("tv_shop_name", "小蓝水果");
        driver.fill("tv_shop_address", "科技园路9号");
        click(driver.current().getWindow().getDecorView(), R.id.tv_shop_class);
        PopupWindow classes = shadowOf(app).getLatestPopupWindow();
        ((AbstractWheel) classes.getContentView().findViewById(R.id.wv_class_top)).setCurrentItem(2);
        classes.getContentView().findViewById(R.id.button_ok).performClick();
        assertTrue(driver.texts().toString(), driver.texts().contains("便利店"));
        click(driver.current().getWindow().getDecorView(), R.id.tv_shop_city);
        driver.tap("确定");
        driver.tap("下一步");
        Activity photos = driver.current();
        assertEquals(Register_shop_photoinfo.class, photos.getClass());
        driver.fill("tv_user_name", "张小蓝");
        driver.fill("tv_ID_card", "440301199001011234");
        driver.fill("tv_business_license", "小蓝水果店");
        // 拍照:宿主的相机写一张图，本应用的裁切页保存
        click(photos.getWindow().getDecorView(), R.id.iv_IDcard_positive);
        driver.tap("拍照");
        assertEquals(HeadActivity.class, driver.current().getClass());
        driver.tap("保存");
        assertTrue(new File(ClientConfig.Path.IDcardpositivePath).exists());
        click(photos.getWindow().getDecorView(), R.id.iv_agree);
        AppDriver.failOnce("apply_wechat/apply");
        driver.tap("提交");
        assertEquals("上传数据不匹配", ShadowToast.getTextOfLatestToast());
        driver.tap("提交");
        assertEquals(Register_package_choose.class, driver.current().getClass());
        GridView packages = driver.current().findViewById(R.id.gv_package);
        packages.performItemClick(packages.getChildAt(0), 0, 0);
        driver.tap("立即支付");
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        String state = get("http://203.0.113.10/webapi.php?act=apply_wechat&op=display&token="
                + com.lanrerix.platform.config.PlatformConfig.getString("token"));
        assertTrue(state, state.contains("\"apply_status\":\"2\""));
    }

    @Test
    public void theUpdateManagerDownloadsANewerVersionFromTheStandIn() throws Exception {
        // 宿主的外部存储:下载目录在它里面(如手机)
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        MainActivity main = login(driver, "13800000031", false);
        assertTrue(driver.texts().toString(), driver.texts().contains("正在下载新版本…"));
        // 宿主的下载服务:取回请求的地址，写到目标文件，报告完成
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Application.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        DownloadManager.Request request = null;
        for (long id = 0; request == null; id++) {
            request = downloads.getRequest(id);
        }
        org.robolectric.shadows.ShadowDownloadManager.ShadowRequest shadow = shadowOf(request);
        byte[] apk = get(shadow.getUri().toString()).getBytes(StandardCharsets.UTF_8);
        File target = new File(shadow.getDestination().getPath());
        target.getParentFile().mkdirs();
        Files.write(target.toPath(), apk);
        shadow.setTotalSize(apk.length);
        shadow.setBytesSoFar(apk.length);
        shadow.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        main.getContentResolver().notifyChange(DownloadManagerPro.CONTENT_URI, null);  // 下载记录变了:告诉登记的观察者
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("APK 5.0", new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));
        assertFalse(driver.texts().contains("正在下载新版本…"));
    }

    @Test
    public void openingAShopNeedsALogin() throws Exception {
        driver.launch();
        driver.open(Register_shop_first.class);
        driver.tap("我要开店");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(Register_shop_first.class, driver.current().getClass());
    }

    @Test
    public void registrationStepsRefuseMissingOrMismatchedDataAndAPayWithoutAPackage() throws Exception {
        login(driver, "13800000031", true);
        driver.open(Register_shop_second.class);
        driver.fill("tv_shop_psw", "654321");
        driver.fill("tv_shop_psw_again", "654320");
        driver.fill("tv_shop_address", "科技园路9号");
        driver.tap("下一步");
        assertEquals("店铺名称不能为空", ShadowToast.getTextOfLatestToast());
        driver.fill("tv_shop_name", "小蓝水果");
        driver.tap("下一步");
        assertEquals("行业分类不能为空", ShadowToast.getTextOfLatestToast());
        click(driver.current().getWindow().getDecorView(), R.id.tv_shop_class);
        ((AbstractWheel) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.wv_class_top)).setCurrentItem(1);
        click(driver.current().getWindow().getDecorView(), R.id.tv_shop_city);
        driver.tap("确定");
        driver.tap("下一步");
        assertEquals("两次输入的密码不致，请确认", ShadowToast.getTextOfLatestToast());
        assertEquals(Register_shop_second.class, driver.current().getClass());
        driver.open(Register_shop_photoinfo.class);
        click(driver.current().getWindow().getDecorView(), R.id.iv_agree);
        driver.tap("提交");
        assertEquals("请输入法人姓名", ShadowToast.getTextOfLatestToast());
        driver.open(Register_package_choose.class);
        driver.tap("立即支付");
        assertEquals("请选择套餐", ShadowToast.getTextOfLatestToast());
    }
}
