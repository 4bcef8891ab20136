package com.lanrerix.jobs.member;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.client.ui.distribution.DistributionNewActivity;
import com.lanrerix.client.ui.distribution.PersonalDataActivity;
import com.lanrerix.client.ui.membership.FreeGoldActivity;
import com.lanrerix.client.ui.membership.HeadActivity;
import com.lanrerix.client.ui.membership.share.ShareListActivity;
import com.lanrerix.client.ui.membership.share.ShareListActivity1;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.start.AppDriver;
import com.lanrerix.shop5_sm8834_2.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The member centre's jobs, one test each, from the launcher against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MemberJobsTest {
    static final String CUSTOMER = "13800000031";

    /** Member tab, then 分销中心 → the head → 个人资料 (edit). */
    static AppDriver personalData(AppDriver d) throws Exception {
        Member.tap(d, "我的");
        Member.tap(d, "分销中心");
        d.click("head");
        assertEquals(PersonalDataActivity.class, d.current().getClass());
        Member.tap(d, "编辑");
        return d;
    }

    @After
    public void closeTheApp() {
        Member.close();
    }

    @Test
    public void memberTabShowsTheStandInsUserAndAnEditedNicknameIsKept() throws Exception {
        AppDriver d = Member.login(CUSTOMER);
        Member.tap(d, "我的");
        List<String> t = d.texts();
        assertTrue(t.toString(), t.contains(CUSTOMER) && t.contains("话币：0.00") && t.contains("已连续签到0天"));
        personalData(d);
        d.fill("et_niname", "小林");
        Member.tap(d, "完成");
        assertEquals("资料已保存", Member.toast());
        assertTrue(AppDriver.ask("act=user").contains("\"from_user2\":\"小林\""));
    }

    @Test
    public void aPickedHeadPictureIsCutUploadedAndLoadedBackByTheDistributionCentre() throws Exception {
        AppDriver d = personalData(Member.login(CUSTOMER));
        d.click("ll_phead");
        Member.tap(d, "从相册选择");
        assertEquals(HeadActivity.class, d.current().getClass());
        Member.tap(d, "保存");
        Member.tap(d, "完成");
        assertEquals("资料已保存", Member.toast());
        assertTrue(AppDriver.ask("act=user").contains("/attachment/head4/"));
        Member.tap(d, "‹ 返回"); // 分销中心 asks for the member data again and shows its head picture
        File loaded = ImageLoader.getInstance().getDiskCache().get(PlatformConfig.getString("headimage"));
        assertArrayEquals(Files.readAllBytes(Paths.get(ClientConfig.Path.UserClipPicPath)), Files.readAllBytes(loaded.toPath()));
    }

    /** The call tab's side menu → 赚钱. */
    static AppDriver earnMoney(AppDriver d) throws Exception {
        Member.tap(d, "电话");
        ((DrawerLayout) d.current().findViewById(R.id.id_drawerLayout)).openDrawer(Gravity.LEFT, false);
        d.settle();
        Member.tap(d, "赚钱");
        return d;
    }

    @Test
    public void dailySignInFromTheMenuGrowsPointsOnceADay() throws Exception {
        AppDriver d = earnMoney(Member.login(CUSTOMER));
        Member.tap(d, "每日签到");
        assertTrue(d.texts().toString(), d.texts().contains("签到成功"));
        assertTrue(AppDriver.ask("act=user").contains("\"points\":\"10\""));
        d.click("top_iv_delete");
        Member.tap(d, "每日签到");
        assertEquals("今天已签到", Member.toast());
        assertTrue(AppDriver.ask("act=user").contains("\"points\":\"10\""));
    }

    @Test
    public void homeGiftAndFreeGoldDaySignThenGoldTransferWithAVerificationCode() throws Exception {
        AppDriver d = Member.login(CUSTOMER);
        Member.tap(d, "首页");
        Member.tap(d, "新人礼包：50积分已到账");
        assertEquals("新人礼包：50积分已到账", Member.toast());
        assertTrue(AppDriver.ask("act=user").contains("\"points\":\"50\""));
        Member.tap(d, "我的");
        Member.tap(d, "我的话币");
        Member.tap(d, "日签到");
        assertEquals("签到成功，获得10积分", Member.toast());
        Member.tap(d, "‹ 返回");
        Member.tap(d, "积分转让");
        d.fill("cet_zhanghao", "13800000030");
        d.fill("cet_jinbinum", "4");
        Member.tap(d, "获取验证码");
        d.fill("cet_jinbicode", AppDriver.code(CUSTOMER));
        Member.tap(d, "确定");
        assertEquals("转账成功", Member.toast());
        assertTrue(AppDriver.ask("act=user").contains("\"points\":\"56\""));
    }

    @Test
    public void merchantCentreShowsTheWalletAndKeepsTheProportion() throws Exception {
        AppDriver d = Member.login("13800000020");
        Member.tap(d, "我的");
        Member.tap(d, "商家员工登录");
        Member.tap(d, "我的钱包");
        List<String> t = d.texts();
        assertTrue(t.toString(), t.contains("1200.00") && t.contains("860.00"));
        Member.tap(d, "‹ 返回");
        Member.tap(d, "返利比例");
        d.fill("et_proportion", "5");
        Member.tap(d, "提交");
        assertEquals("修改成功", Member.toast());
        Member.tap(d, "返利比例");
        assertTrue(d.texts().toString(), d.texts().contains("5"));
    }

    @Test
    public void promoterListOffersItsShopsAndBecomingOneEndsAtTheShare() throws Exception {
        AppDriver d = Member.login(CUSTOMER);
        Member.tap(d, "我的");
        Member.tap(d, "推广店铺");
        List<String> t = d.texts();
        assertTrue(t.toString(), t.contains("城南便利店") && t.contains("阳光家电"));
        // pulling up loads page 2, which the stand-in answers empty: nothing is added
        Member.drag(d, "refresh_promoterlist", 400, 0);
        assertEquals(2, Collections.frequency(d.texts(), "成为推广员"));
        Member.tap(d, "成为推广员");
        assertTrue(d.texts().get(0).startsWith("此次推广,分享成功后您将获得5币"));
        Member.tap(d, "确定");
        d.tapItem("QQ");
        assertEquals("分享失败！ ", Member.toast());
    }

    @Test
    public void shareListReachesWeiboAndWeChatAndTheFreeGoldShareReachesQq() throws Exception {
        AppDriver d = earnMoney(Member.login(CUSTOMER));
        Member.tap(d, "分享赚金币");
        assertEquals(ShareListActivity.class, d.current().getClass());
        // no WeChat and no Weibo app here: the real WeChat SDK sends nothing, the Weibo share
        // starts nothing; the screen shows nothing for either (its report toast is never sent)
        Member.tap(d, "微信好友");
        Member.tap(d, "新浪微博");
        assertEquals(ShareListActivity.class, d.current().getClass());
        assertEquals(null, Member.toast());
        Member.tap(d, "‹ 返回");
        Member.tap(d, "‹ 返回");
        Member.tap(d, "我的");
        Member.tap(d, "我的话币");
        Member.tap(d, "分享领金币");
        d.tapItem("QQ");
        assertEquals("分享失败！ ", Member.toast());
    }

    @Test
    public void aWeChatShareIsReportedToTheStandInWhenWeChatAnswersItWasSent() throws Exception {
        AppDriver d = Member.login(CUSTOMER);
        d.open(ShareListActivity1.class);
        Member.tap(d, "微信好友");
        Member.weChatAnswers(d, BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("分享失败", Member.toast());
        assertEquals(null, AppDriver.printed("分享 " + CUSTOMER + " 类型 (\\d+)"));
        Member.weChatAnswers(d, BaseResp.ErrCode.ERR_OK);
        assertEquals(ShareListActivity1.class, d.current().getClass());
        assertEquals("4", AppDriver.printed("分享 " + CUSTOMER + " 类型 (\\d+)"));
    }

    @Test
    public void interactionTabListsItsEntriesAndOpensThem() throws Exception {
        AppDriver d = Member.login(CUSTOMER);
        Member.tap(d, "互动");
        List<String> t = d.texts();
        assertTrue(t.toString(), t.containsAll(List.of("签到", "抽奖", "开店", "会员", "流量", "商讯", "商盟", "话费充值", "快递查询")));
        Member.tap(d, "签到");
        assertEquals(FreeGoldActivity.class, d.current().getClass());
        Member.tap(d, "‹ 返回");
        Member.tap(d, "会员");
        assertEquals(DistributionNewActivity.class, d.current().getClass());
    }
}
