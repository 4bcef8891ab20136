package com.lanrerix.jobs.distribution;

import static com.lanrerix.jobs.distribution.Dist.CUSTOMER;
import static com.lanrerix.jobs.distribution.Dist.EARNED;
import static com.lanrerix.jobs.distribution.Dist.PROMOTER;
import static com.lanrerix.jobs.distribution.Dist.toast;
import static com.lanrerix.start.AppDriver.code;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import com.lanrerix.client.ui.distribution.BeDistributor;
import com.lanrerix.client.ui.distribution.DistributionActivity;
import com.lanrerix.client.ui.distribution.DistributionNewActivity;
import com.lanrerix.client.ui.distribution.DistributorAccount;
import com.lanrerix.client.ui.distribution.DistributorCashRecords;
import com.lanrerix.client.ui.distribution.DistributorMember;
import com.lanrerix.client.ui.distribution.MyAccomplishments;
import com.lanrerix.start.AppDriver;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The promoter programme, each job from the launcher against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DistributionJobsTest {
    private AppDriver d;

    @After
    public void closeTheApp() throws Exception {
        Dist.close(d);
    }

    @Test
    public void gradesOfferTheNextUpgradeThroughPaymentAndTheOwnDataPageSavesTheNickname() throws Exception {
        d = Dist.home(PROMOTER);
        d.tap("会员等级");
        assertEquals(BeDistributor.class, d.current().getClass());
        List<String> grades = d.texts();
        assertTrue(grades.toString(), grades.indexOf("升级") > grades.indexOf("银牌分销商"));
        d.tap("升级");
        d.tapItem("支付宝");
        assertEquals("支付未完成", toast());
        d.tap("‹ 返回");

        d.click("head");
        d.tap("编辑");
        d.fill("et_niname", "小赵推广");
        d.tap("完成");
        assertEquals("资料已保存", toast());
        d.tap("‹ 返回");
        assertEquals(DistributionNewActivity.class, d.current().getClass());
        assertTrue(d.texts().contains("小赵推广"));
    }

    @Test
    public void recommendShowsMembersAndLinkCopiesItSharesEndAtTheStandInsAndListsAccomplishments() throws Exception {
        d = Dist.home(PROMOTER);
        d.tap("我的推荐");
        List<String> t = d.texts();
        assertEquals("1", t.get(t.indexOf("推荐人数") + 1));
        String link = "http://203.0.113.10/share.html?uid=3";
        assertTrue(t.contains(link));
        d.tap("复制链接");
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clip.getText().toString());
        d.tap("立即分享");
        d.tapItem("QQ");
        assertEquals("分享失败！ ", toast());
        d.tap("取消");
        d.tap("查看明细");
        assertEquals(MyAccomplishments.class, d.current().getClass());
        assertTrue(d.texts().contains(CUSTOMER));
        d.tap("查看");
        assertTrue(d.texts().contains("下线业绩(1级)"));
        assertTrue(!d.texts().contains(CUSTOMER));
        d.tap("‹ 返回");
        assertTrue(d.texts().containsAll(List.of("我的业绩", CUSTOMER)));
    }

    @Test
    public void membersAreCountedByLevel() throws Exception {
        d = Dist.logIn(PROMOTER);
        d.open(DistributionActivity.class);
        d.tap("我的会员");
        assertEquals(DistributorMember.class, d.current().getClass());
        List<String> t = d.texts();
        assertEquals("1", t.get(t.indexOf("会员总数") + 1));
        assertEquals("1", t.get(t.indexOf("一级会员") + 1));
        assertEquals("0", t.get(t.indexOf("二级会员") + 1));
    }

    @Test
    public void aBankAccountIsAddedListedAndEdited() throws Exception {
        d = Dist.home(PROMOTER);
        d.tap("个人资料");
        assertEquals(DistributorAccount.class, d.current().getClass());
        d.tap("添加银行卡账户");
        d.fill("et_bankacount_new", "6222020200112233");
        d.fill("et_bankacount_name", "赵推广");
        d.fill("et_bank_name", "工商银行");
        d.tap("保存");
        assertEquals(DistributorAccount.class, d.current().getClass());
        assertTrue(d.texts().containsAll(List.of("工商银行", "6222020200112233")));
        d.tapItem("6222020200112233");
        d.fill("et_bank_name", "建设银行");
        d.tap("保存");
        assertTrue(d.texts().contains("建设银行"));
        assertTrue(!d.texts().contains("工商银行"));
    }

    @Test
    public void cashOutWithTheSmsCodeLowersTheCommissionRefusesMoreAndIsRecorded() throws Exception {
        Dist.seed(EARNED);
        d = Dist.home(PROMOTER);
        d.tap("提现");
        d.tapItem("6222020200112233");
        d.tap("获取验证码");
        d.fill("et_valid_code", code(PROMOTER));
        d.fill("et_coin_num", "300");
        d.tap("提交");
        assertEquals("可提现数额不足，当前可提现100.00", toast());
        d.fill("et_coin_num", "30");
        d.tap("提交");
        assertEquals("申请兑现成功！", toast());
        List<String> t = d.texts();
        assertEquals("70.00", t.get(t.indexOf("推荐：") + 1));
        d.tap("提现");
        d.tap("兑现记录");
        assertEquals(DistributorCashRecords.class, d.current().getClass());
        assertTrue(d.texts().containsAll(List.of("30.00", "审核中")));
    }

    @Test
    public void aGoodsPageThatCannotSellOpensBecomingADistributorAtTheLoggedInUsersGrade() throws Exception {
        Dist.seed("\"credit\": \"25\", \"total\": \"50\"", "\"credit\": \"25\", \"total\": \"0\"");
        d = Dist.home(PROMOTER);
        d.tap("会员等级");
        d.tap("‹ 返回");
        d.tap("‹ 返回");
        d.tap("设置");
        d.tap("退出登录");
        d.tap("登录");
        d.fill("user_login_phonestr", CUSTOMER);
        d.fill("user_login_pwd", "123456");
        d.tap("登录");
        d.click("iv_discount");
        d.tap("迷你电风扇(话费兑换)");
        d.tap("立即购买");
        d.click("start_img");
        assertEquals(BeDistributor.class, d.current().getClass());
        List<String> t = d.texts();
        assertEquals("升级", t.get(t.indexOf("铜牌分销商") + 1));
    }
}
