package com.lanrerix.jobs.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lanrerix.client.logic.db.InfoDao;
import com.lanrerix.client.ui.login.ChooseActivity;
import com.lanrerix.client.ui.setting.ChargingStyleActivity;
import com.lanrerix.client.ui.setting.ExpenseActivity;
import com.lanrerix.client.ui.setting.SendOpinionActivity;
import com.lanrerix.client.ui.setting.admin.ADHomeListActivity;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.ad.data.AdItem;
import com.lanrerix.shop5_sm8834_2.R;
import com.lanrerix.start.AppDriver;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings, help and admin of ads, from the start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /** Logs the seeded customer in and opens 我的 → 设置. */
    static AppDriver settings() throws Exception {
        AppDriver d = new AppDriver();
        d.logIn("13800000031");
        d.tap("我的");
        d.tap("设置");
        return d;
    }

    @Test
    public void switchesAreKeptAndLogOutForgetsTheUser() throws Exception {
        AppDriver d = settings();
        d.tap("电话设置");
        Activity tel = d.current();
        boolean auto = PlatformConfig.getBoolean("flag_auto_answer");
        ((CheckBox) tel.findViewById(R.id.auto_answer)).performClick();
        assertEquals(!auto, PlatformConfig.getBoolean("flag_auto_answer"));
        d.tap("‹ 返回");
        d.tap("退出登录");
        assertEquals(ChooseActivity.class, d.current().getClass());
        assertEquals("", PlatformConfig.getString("user_phoneno"));
        assertEquals("", PlatformConfig.getString("token"));
    }

    @Test
    public void checkingForAnUpdateOffersTheStandInsNewerVersionOrSaysItIsCurrent() throws Exception {
        AppDriver d = settings();
        assertEquals("5.0", PlatformConfig.getString("version"));
        d.tap("检查更新");
        assertTrue(d.texts().contains("正在下载新版本…"));
        d.tap("取消");
        PlatformConfig.setValue("version", PlatformConfig.CLIENT_VERSION);
        d.tap("检查更新");
        assertTrue(d.texts().contains("已是最新版本"));
    }

    @Test
    public void expenseShowsTheStandInsTextAndKeepsIt() throws Exception {
        AppDriver d = settings();
        d.tap("资费说明");
        assertEquals(ExpenseActivity.class, d.current().getClass());
        String kept = InfoDao.getInstance(d.current()).getInfo(2).content;
        assertTrue(kept, kept.startsWith("国内通话每分钟"));
        assertTrue(d.texts().contains(kept));
    }

    @Test
    public void anOpinionMustHaveTextAndAFilledOneReachesTheStandIn() throws Exception {
        AppDriver d = settings();
        d.open(SendOpinionActivity.class);
        d.tap("提交");
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        d.fill("ed_text", "回拨接通太慢");
        d.tap("提交");
        assertEquals("感谢您的意见", ShadowToast.getTextOfLatestToast());
        assertTrue(d.texts().contains("[请输入您的意见或建议]"));
    }

    @Test
    public void areaCodeAndChargingStyleAreKept() throws Exception {
        AppDriver d = settings();
        d.tap("电话设置");
        d.tap("区号设置");
        d.fill("user_login_phone", "0755");
        d.tap("保存");
        assertEquals("区号已保存", ShadowToast.getTextOfLatestToast());
        assertEquals("0755", PlatformConfig.getString("quhao"));

        d.open(ChargingStyleActivity.class);
        d.tap("确定");
        assertEquals(1, PlatformConfig.getInt("charging_style"));
        d.tap("计时收费");
        assertEquals(2, PlatformConfig.getInt("charging_style"));
    }

    @Test
    public void adminLogsInListsAdsByTypeAddsChangesAndDeletesOneAtTheStandIn() throws Exception {
        AppDriver d = settings();
        d.tap("管理员");
        d.fill("account_no", "admin");
        d.fill("account_pw", "wrong");
        d.tap("登录");
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        d.fill("account_pw", "admin123");
        d.tap("登录");
        d.tap("首页广告");
        assertEquals(ADHomeListActivity.class, d.current().getClass());
        int before = ads(d).size();
        assertTrue(before > 0);

        d.tap("添加广告");
        d.tap("上传");
        assertEquals("请先选择图片", ShadowToast.getTextOfLatestToast());
        takePicture(d);
        d.tap("应用内打开");
        d.tap("上传");
        assertEquals("图片上传成功", ShadowToast.getTextOfLatestToast());
        d.tap("‹ 返回");
        d.tap("‹ 返回");
        d.tap("首页广告");
        assertEquals(before + 1, ads(d).size());

        d.tap("修改");
        takePicture(d);
        d.tap("应用内打开");
        d.tap("浏览器打开");
        d.tap("上传");
        assertEquals("图片修改成功", ShadowToast.getTextOfLatestToast());
        d.tap("‹ 返回");

        d.tap("删除"); // the first row's
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        List<String> left = ads(d);
        assertEquals(before, left.size());
        d.tap("‹ 返回");
        d.tap("首页广告");
        assertEquals(left, ads(d));
    }

    /** Chooses 拍照 for the ad picture; the host's camera answers. */
    private static void takePicture(AppDriver d) throws Exception {
        d.current().findViewById(R.id.up_image).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        d.settle();
    }

    /** The advertids of the rows the ad list shows, in order. */
    private static List<String> ads(AppDriver d) {
        ListAdapter list = ((ListView) d.current().findViewById(R.id.ad_list_item)).getAdapter();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            ids.add(((AdItem) list.getItem(i)).advertid);
        }
        return ids;
    }
}
