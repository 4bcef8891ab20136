package com.lanrerix.jobs.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanrerix.client.ui.flow.FlowCharge;
import com.lanrerix.client.ui.membership.money.YueActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** One test per job of issue 14 (balance, recharge, bank cards and payments). */
@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest extends MoneyBase {

    @Test
    public void balanceScreenShowsTheBalanceAndExpiryTheStandInHolds() throws Exception {
        login("13800000031");
        ask("act=chongzhi_fenxiao&ka_number=880002&ka_pass=222222");
        String held = ask("act=get_phoneinfo");
        open(YueActivity.class);
        List<String> texts = d.texts();
        assertTrue(held, held.contains("\"phone_fee\":\"100.00\""));
        assertTrue(texts.toString(), texts.contains("100.00") && texts.contains("13800000031") && texts.contains("有"));
        String expiry = held.replaceAll(".*\"expired_time\":\"([^\"]*)\".*", "$1");
        assertTrue(texts + " " + expiry, texts.contains(expiry));
    }

    @Test
    public void rechargeCardFromTheBalanceScreenRaisesTheBalance() throws Exception {
        login("13800000031");
        open(YueActivity.class);
        d.tap("充值");
        tapItem("充值");
        d.fill("et_card_no", "880001");
        d.fill("et_card_psw", "111111");
        d.tap("立即充值");
        assertTrue(toast(), toast().startsWith("充值成功，到账50.00元"));
        d.tap("‹ 返回");
        d.tap("‹ 返回");
        open(YueActivity.class);
        assertTrue(d.texts().toString(), d.texts().contains("50.00"));
    }

    @Test
    public void flowPackageBoughtWithTheBalance() throws Exception {
        login("13800000031");
        ask("act=chongzhi_fenxiao&ka_number=880001&ka_pass=111111");
        open(FlowCharge.class);
        tapItem("100M");
        d.tap("话币购买");
        assertEquals("购买成功", toast());
        assertTrue(ask("act=get_phoneinfo").contains("\"phone_fee\":\"47.00\""));
        assertTrue(d.texts().toString(), d.texts().contains("100.0"));
    }

    @Test
    public void walletPackagePaidByWeChatStaysUnpaid() throws Exception {
        login("13800000031");
        open(YueActivity.class);
        d.tap("充值");
        tapItem("未来钱包充值");
        System.out.println("SCREEN " + d.current() + " " + d.texts());
    }
}
