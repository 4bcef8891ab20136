package com.lanrerix.jobs.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanrerix.start.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules and refusals the member centre's jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class MemberRulesTest {

    @After
    public void closeTheApp() {
        Member.close();
    }

    @Test
    public void goldTransferRefusesAnEmptyAccountAndAWrongCode() throws Exception {
        AppDriver d = Member.login(MemberJobsTest.CUSTOMER);
        Member.tap(d, "我的");
        Member.tap(d, "积分转让");
        Member.tap(d, "确定");
        assertEquals("账号不能为空", Member.toast());
        d.fill("cet_zhanghao", "13800000030");
        d.fill("cet_jinbinum", "3");
        Member.tap(d, "获取验证码");
        d.fill("cet_jinbicode", "000000");
        Member.tap(d, "确定");
        assertEquals("验证码错误", Member.toast());
    }

    @Test
    public void homeGiftOnceMonthSignNeedsTwentyDaysAndGoldBackNeedsAnAccount() throws Exception {
        AppDriver d = Member.login("13800000020");
        Member.tap(d, "首页");
        Member.tap(d, "新人礼包：50积分已到账");
        Member.tap(d, "新人礼包：50积分已到账");
        assertEquals("礼包已领取", Member.toast());
        Member.tap(d, "我的");
        Member.tap(d, "我的话币");
        Member.tap(d, "月签到");
        assertEquals("本月签到满20天才能领取", Member.toast());
        assertTrue(d.texts().contains("本月已签到0天"));
        Member.tap(d, "‹ 返回");
        Member.tap(d, "商家员工登录");
        Member.tap(d, "话币退还");
        d.fill("et_coin_num", "500");
        Member.tap(d, "提交");
        assertEquals("请选择一个帐户", Member.toast());
    }
}
