package com.lanrerix.jobs.money;

import static com.lanrerix.start.AppDriver.ask;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanrerix.client.ui.flow.FlowCharge;
import com.lanrerix.client.ui.home.ExchangeChargesActivity;
import com.lanrerix.client.ui.home.HappyShoppingActivity;
import com.lanrerix.client.ui.home.WodaChargeActivity;
import com.lanrerix.client.ui.membership.CashPayOrderActivity;
import com.lanrerix.client.ui.membership.money.YueActivity;
import com.lanrerix.client.ui.setting.order.MyOrderActivity;

import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.start.AppDriver;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** One test per money job (balance, recharge, bank cards and payments). */
@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest extends MoneyBase {

    @Test
    public void balanceScreenShowsTheBalanceAndExpiryTheStandInHolds() throws Exception {
        start("13800000031");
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
        start("13800000031");
        open(YueActivity.class);
        d.tap("充值");
        d.tapItem("充值");
        d.fill("et_card_no", "880001");
        d.fill("et_card_psw", "111111");
        d.tap("立即充值");
        assertTrue(toast(), toast().startsWith("充值成功，到账50.00元"));
        d.tap("‹ 返回");
        d.tap("‹ 返回");
        open(YueActivity.class);
        assertTrue(d.texts().toString(), d.texts().contains("50.00"));
    }

    /** A phone's screen: the default 470dp leaves the package grid no height. */
    @Test
    @Config(qualifiers = "w360dp-h720dp")
    public void flowPackageBoughtWithTheBalance() throws Exception {
        start("13800000031");
        ask("act=chongzhi_fenxiao&ka_number=880001&ka_pass=111111");
        open(FlowCharge.class);
        d.tapItem("100M");
        d.tap("话币购买");
        assertEquals("购买成功", toast());
        assertTrue(ask("act=get_phoneinfo").contains("\"phone_fee\":\"47.00\""));
        assertTrue(d.texts().toString(), d.texts().contains("100"));
    }

    @Test
    public void phoneFeeExchangeAtTheCashierLowersTheBalance() throws Exception {
        start("13800000031");
        ask("act=chongzhi_fenxiao&ka_number=880002&ka_pass=222222");
        // as the exchange page's 话费抢兑 entry sets them
        ExchangeChargesActivity.listname = "话费抢兑";
        ExchangeChargesActivity.typeid = "";
        ExchangeChargesActivity.type = "4";
        open(ExchangeChargesActivity.class);
        d.tap("迷你电风扇(话费兑换)");
        d.tap("立即购买");
        assertTrue(d.texts().toString(), d.texts().containsAll(Arrays.asList("话费：￥25.00", "（可用话费100.00）")));
        d.tap("立即兑换");
        assertEquals("支付成功", toast());
        assertTrue(d.current() instanceof MyOrderActivity);
        assertTrue(ask("act=get_phoneinfo").contains("\"phone_fee\":\"75.00\""));
        d.tap("详情");
        assertTrue(d.texts().toString(), d.texts().contains("话费支付"));
    }

    /** 城南便利店's 快乐购物 page (as its shop page opens it): the amount entered and the way to pay chosen. */
    private void chooseAtTheCityShop(String amount, String way) throws Exception {
        HappyShoppingActivity.weid = "20";
        open(HappyShoppingActivity.class);
        d.fill("et_totalmoney", amount);
        d.click(way);
    }

    @Test
    public void payAMerchantWithTheBalanceLowersIt() throws Exception {
        start("13800000031");
        ask("act=chongzhi_fenxiao&ka_number=880001&ka_pass=111111");
        chooseAtTheCityShop("10.5", "rl_huabipay");
        d.fill("et_noviplmoney", "10.5"); // all of it outside the shop's discount: coins for the whole amount
        assertTrue(d.texts().toString(), d.texts().containsAll(Arrays.asList("实际付款（币）", "10.50")));
        chooseAtTheCityShop("10", "rl_huabipay");
        d.click("ll_happypay");
        d.click("ll_huabipay");
        assertEquals("支付成功，请等待商家审核通过", toast());
        assertTrue(ask("act=get_phoneinfo").contains("\"phone_fee\":\"40.20\""));
    }

    @Test
    public void aShopPayByAlipayGoesThroughThePaymentPageWhoseUnpaidAnswerComesBack() throws Exception {
        start("13800000031");
        chooseAtTheCityShop("10", "rl_alpay");
        d.click("ll_happypay");
        assertEquals("支付未完成", toast());
        assertTrue(d.current() instanceof HappyShoppingActivity);
        login("13800000020");
        String orders = ask("act=discountpay_order&op=display");
        assertTrue(orders, orders.contains("\"paytype\":\"1\"") && orders.contains("\"status\":\"0\""));
    }

    @Test
    public void walletPackageByWeChatIsOrderedAndStaysUnpaid() throws Exception {
        start("13800000031");
        open(YueActivity.class);
        d.tap("充值");
        d.tapItem("未来钱包充值");
        d.tap("300分钟通话");
        assertEquals("未安装微信，无法支付", toast());
        assertTrue(ask("act=get_phoneinfo").contains("\"phone_fee\":\"0.00\""));
    }

    @Test
    public void cashPayAtAShopIsListedAndCheckedByItsOwner() throws Exception {
        start("13800000031");
        chooseAtTheCityShop("20", "rl_cashpay");
        d.click("ll_happypay");
        assertEquals("支付成功，请等待商家审核通过", toast());
        login("13800000020");
        PlatformConfig.setValue("business_weid", "20");
        open(CashPayOrderActivity.class);
        assertTrue(d.texts().toString(), d.texts().containsAll(java.util.Arrays.asList("13800000031", "支付方式：现金", "消费：¥20.00", "¥19.60")));
        d.tap("去评价");
        assertEquals("审核通过", toast());
        assertTrue(d.texts().toString(), d.texts().contains("¥19.60") && !d.texts().contains("去评价"));
    }

    @Test
    public void bankCardAddedForAShopPayGetsTheCodeAndTheBankLeavesItUnpaid() throws Exception {
        start("13800000031");
        chooseAtTheCityShop("10", "rl_bankcardpay");
        d.tap("工商银行储蓄卡"); // a card chosen from the list: its confirm page names the shop
        assertTrue(d.texts().toString(), d.texts().containsAll(Arrays.asList("商户名称：", "城南便利店")));
        open(HappyShoppingActivity.class);
        d.fill("et_totalmoney", "10");
        d.click("rl_bankcardpay");
        d.click("ll_banktype_add");
        ShadowDialog.getLatestDialog().dismiss(); // the card chooser stays behind the list screen
        d.tap("工商银行储蓄卡");
        assertTrue(d.texts().toString(), d.texts().containsAll(Arrays.asList("9.80", "城南便利店", "工商银行储蓄卡（借记卡）")));
        d.fill("et_banknum", "6222020000001234");
        d.fill("et_username", "钱顾客");
        d.fill("et_idcard", "440301199001011234");
        d.fill("et_phone", "13800000031");
        d.click("bnt_next");
        d.fill("et_code", AppDriver.code("13800000031"));
        d.click("bnt_determine");
        assertEquals("银行未确认扣款，订单未支付", toast());
    }

    @Test
    public void merchantRechargeByAlipayIsOrderedAndTheUnpaidAnswerShowsAsFailed() throws Exception {
        start("13800000020");
        PlatformConfig.setValue("business_weid", "20");
        open(WodaChargeActivity.class);
        d.fill("et_totalmoney", "."); // the first key of ".5"
        assertTrue(d.texts().toString(), d.texts().contains("0.00"));
        d.fill("et_totalmoney", "100");
        d.click("ll_happypay");
        assertEquals("支付失败", toast());
        assertTrue(d.current() instanceof WodaChargeActivity);
    }
}
