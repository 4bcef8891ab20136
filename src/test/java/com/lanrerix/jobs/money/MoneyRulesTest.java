package com.lanrerix.jobs.money;

import static com.lanrerix.start.AppDriver.ask;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanrerix.client.ui.flow.FlowCharge;
import com.lanrerix.client.ui.home.HappyShoppingActivity;
import com.lanrerix.client.ui.membership.money.ChongzhiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules the money jobs rest on: what is refused, and that a refusal takes nothing. */
@RunWith(RobolectricTestRunner.class)
public class MoneyRulesTest extends MoneyBase {

    @Test
    public void rechargeCardRefusesEmptyWrongAndUsedCards() throws Exception {
        start("13800000031");
        open(ChongzhiActivity.class);
        d.fill("et_card_no", "880001");
        d.tap("立即充值");
        assertEquals("请输入卡号和密码", toast());
        d.fill("et_card_psw", "000000");
        d.tap("立即充值");
        assertEquals("卡号或密码错误", toast());
        d.fill("et_card_no", "880005");
        d.fill("et_card_psw", "555555");
        d.tap("立即充值");
        assertEquals("该卡已被使用", toast());
        assertTrue(ask("act=get_phoneinfo").contains("\"phone_fee\":\"0.00\""));
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp")
    public void tooLittleBalanceIsRefusedForShopPayAndFlow() throws Exception {
        start("13800000031");
        HappyShoppingActivity.weid = "20";
        open(HappyShoppingActivity.class);
        d.click("ll_happypay");
        assertEquals("请输入消费金额", toast());
        d.fill("et_totalmoney", "10");
        d.click("rl_huabipay");
        d.click("ll_happypay");
        d.click("ll_huabipay");
        assertEquals("话费余额不足", toast());
        open(FlowCharge.class);
        d.tap("话币购买");
        assertEquals("请选择流量包", toast());
        d.tapItem("100M");
        d.tap("话币购买");
        assertEquals("话费余额不足", toast());
        assertTrue(d.texts().toString(), d.texts().contains("0"));
    }
}
