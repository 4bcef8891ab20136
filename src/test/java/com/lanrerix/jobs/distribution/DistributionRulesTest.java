package com.lanrerix.jobs.distribution;

import static com.lanrerix.jobs.distribution.Dist.EARNED;
import static com.lanrerix.jobs.distribution.Dist.PROMOTER;
import static com.lanrerix.jobs.distribution.Dist.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanrerix.client.ui.distribution.CodeActivty;
import com.lanrerix.client.ui.distribution.DistributorAccountBank;
import com.lanrerix.client.ui.distribution.DistributorCash;
import com.lanrerix.start.AppDriver;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The checks the promoter's forms and the stand-in make, and the ends at outside services. */
@RunWith(RobolectricTestRunner.class)
public class DistributionRulesTest {
    private AppDriver d;

    @After
    public void closeTheApp() throws Exception {
        Dist.close(d);
    }

    @Test
    public void aBankAccountNeedsALongEnoughCardNumberAndTheNamesBeforeItIsSent() throws Exception {
        d = Dist.home(PROMOTER);
        d.tap("个人资料");
        d.tap("添加银行卡账户");
        d.tap("保存");
        assertEquals("银行卡号不能为空", toast());
        d.fill("et_bankacount_new", "62220202");
        d.tap("保存");
        assertEquals("银行卡号不正确", toast());
        d.fill("et_bankacount_new", "6222020200112233");
        d.tap("保存");
        assertEquals("开户名不能为空", toast());
        assertEquals(DistributorAccountBank.class, d.current().getClass());
        d.tap("‹ 返回");
        assertEquals(List.of("‹ 返回", "提现账户", "添加银行卡账户"), d.texts());
    }

    @Test
    public void cashOutNeedsAnAccountAWholeAmountAndTheRightCode() throws Exception {
        Dist.seed(EARNED);
        d = Dist.home(PROMOTER);
        d.tap("提现");
        d.fill("et_coin_num", "30");
        d.fill("et_valid_code", "000000");
        d.tap("提交");
        assertEquals("请选择一个帐户", toast());
        d.tapItem("6222020200112233");
        d.fill("et_coin_num", "12.5");
        d.tap("提交");
        assertEquals("佣金金额必须为数字，请查证", toast());
        d.fill("et_coin_num", "30");
        d.tap("获取验证码");
        assertEquals("发送成功", toast());
        d.tap("提交");
        assertEquals("验证码错误", toast());
        assertEquals(DistributorCash.class, d.current().getClass());
        d.tap("‹ 返回");
        List<String> t = d.texts();
        assertEquals("100.00", t.get(t.indexOf("推荐：") + 1));
    }

    @Test
    public void theQrPageCopiesTheOwnLinkAndPayingByWeChatAsksForTheApp() throws Exception {
        d = Dist.home(PROMOTER);
        d.click("right_image");
        assertEquals(CodeActivty.class, d.current().getClass());
        assertTrue(d.texts().contains("http://203.0.113.10/share.html?uid=3"));
        d.tap("复制链接");
        assertEquals("已复制", toast());
        d.tap("‹ 返回");
        d.tap("会员等级");
        d.tap("升级");
        d.tapItem("微信");
        assertEquals("请先安装微信", toast());
    }

    @Test
    public void aCustomerWhoIsNoDistributorYetIsOfferedTheFirstGrade() throws Exception {
        d = Dist.home(Dist.CUSTOMER);
        d.tap("会员等级");
        List<String> t = d.texts();
        assertEquals("升级", t.get(t.indexOf("铜牌分销商") + 1));
    }
}
