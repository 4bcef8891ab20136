package com.lanrerix.jobs.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanrerix.client.ui.home.HomeGoodsDetailActivity;
import com.lanrerix.client.ui.membership.MerchantLoginActivity;
import com.lanrerix.client.ui.setting.GoldDetailsActivity;
import com.lanrerix.client.ui.setting.order.CommentQueryActivity;
import com.lanrerix.client.ui.setting.order.MyOrderActivity;
import com.lanrerix.client.ui.shoppingcart.ReceivingAddressActivity;
import com.lanrerix.client.ui.shoppingcart.ShoppingCart_Mian;
import com.lanrerix.start.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Cart, addresses, orders, comments, express, the merchant's orders and the points list, from the screens that open them. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    private static Shop customer(java.util.Map<?, ?>... orders) throws Exception {
        return Shop.as("13800000031", "5000", orders);
    }

    /** Puts a goods into the cart from its detail page, as the home list opens it. */
    private static void addToCart(Shop s, String goodsid, int times) throws Exception {
        HomeGoodsDetailActivity.goodsid = goodsid;
        HomeGoodsDetailActivity.type = "home";
        s.open(HomeGoodsDetailActivity.class);
        for (int i = 0; i < times; i++) {
            s.tap("加入购物车");
        }
    }

    private static void addAddress(Shop s, String name) throws Exception {
        s.open(ReceivingAddressActivity.class).tap("新增收货地址");
        s.d.fill("et_name", name);
        s.d.fill("et_phone", "13912345678");
        s.d.fill("et_provinces", "广东-深圳-南山");
        s.d.fill("et_address", "科技园1号");
        s.tap("保存");
    }

    /** Enters the points to use, asks for the SMS code, fills it in and submits the order. */
    private static void submitPaidByPoints(Shop s, String points) throws Exception {
        s.d.fill("et_jifen_use", points);
        s.click("tv_jifen_vertify", 0);
        s.d.fill("et_vertify_jifencode", AppDriver.code("13800000031"));
        s.tap("提交订单");
    }

    private static MyOrderActivity myOrders(Shop s) throws Exception {
        MyOrderActivity.isbuy = false;
        s.open(MyOrderActivity.class);
        return (MyOrderActivity) s.d.current();
    }

    @Test
    public void theCartListsByShopCountsSelectsDeletesAndCleans() throws Exception {
        Shop s = customer();
        addToCart(s, "801", 2);
        addToCart(s, "803", 0);
        s.tap("1.5升").tap("加入购物车");
        s.open(ShoppingCart_Mian.class);
        assertTrue(s.texts(), s.texts().contains("城南便利店|东北大米5kg|39.90|－|2|＋|阳光家电|电热水壶"));
        s.tap("＋").click("cb_quanxuan", 0);
        assertTrue(s.texts(), s.texts().contains("东北大米5kg|39.90|－|3|＋") && s.texts().contains("¥208.70"));
        s.click("iv_delete", 1);
        assertFalse(s.texts(), s.texts().contains("电热水壶"));
        s.open(ShoppingCart_Mian.class);
        assertTrue(s.texts(), s.texts().contains("东北大米5kg|39.90|－|3|＋") && !s.texts().contains("电热水壶"));
        s.tap("清空").tap("确定");
        s.open(ShoppingCart_Mian.class);
        assertFalse(s.texts(), s.texts().contains("东北大米5kg"));
    }

    @Test
    public void addressesAreAddedEditedMadeDefaultAndDeletedWithTheirChineseIntact() throws Exception {
        Shop s = customer();
        addAddress(s, "张三");
        addAddress(s, "李四");
        s.open(ReceivingAddressActivity.class);
        assertTrue(s.texts(), s.texts().contains("张三|13912345678|广东深圳科技园1号") && s.texts().contains("李四"));
        s.click("tv_edit", 0);
        assertEquals("广东-深圳-南山", ((android.widget.TextView) s.d.current().findViewById(
                com.lanrerix.shop5_sm8834_2.R.id.et_provinces)).getText().toString());
        s.d.fill("et_name", "张三丰");
        s.tap("保存").open(ReceivingAddressActivity.class).click("rb_check", 1);
        assertEquals("已设为默认地址", ShadowToast.getTextOfLatestToast());
        android.widget.ListView rows = s.open(ReceivingAddressActivity.class).d.current().findViewById(
                com.lanrerix.shop5_sm8834_2.R.id.lv_addresslist);
        for (int i = 0; i < 2; i++) { // the list opened again ticks the new default only
            assertEquals("row " + i, i == 1, ((android.widget.RadioButton) rows.getChildAt(i).findViewById(
                    com.lanrerix.shop5_sm8834_2.R.id.rb_check)).isChecked());
        }
        s.click("tv_delete", 0).open(ReceivingAddressActivity.class);
        assertFalse(s.texts(), s.texts().contains("张三"));
        s.open(ShoppingCart_Mian.class);
        addToCart(s, "803", 0);
        s.tap("1.8升").tap("加入购物车");
        addToCart(s, "801", 1);
        s.open(ShoppingCart_Mian.class).click("cb_quanxuan", 0).tap("结算");
        android.widget.ExpandableListView shops = s.d.current().findViewById(com.lanrerix.shop5_sm8834_2.R.id.sv_orderlist);
        for (int i = 0; i < 2; i++) { // the kettle's shop folded and opened again: its rows are laid out anew
            shops.performItemClick(shops.getChildAt(0), 0, 0);
            s.d.settle();
        }
        assertTrue(s.texts(), s.texts().contains("收货人:李四") && s.texts().contains("东北大米5kg|规格")); // no size: not the kettle's
    }

    @Test
    public void anOrderFromTheCartIsPaidWithPointsAndListedAsPaid() throws Exception {
        Shop s = customer();
        addAddress(s, "张三");
        addToCart(s, "801", 1);
        s.open(ShoppingCart_Mian.class).click("cb_quanxuan", 0).tap("结算");
        String t = s.texts();
        assertTrue(t, t.contains("收货人:张三|13912345678|收货地址：广东深圳南山科技园1号") && t.contains("运费|8.00元|东北大米5kg")
                && t.contains("可用5000积分") && t.contains("合计：|47.90"));
        s.tap("自提").tap("支付宝").tap("使用积分");
        submitPaidByPoints(s, "3990");
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        assertTrue(s.texts(), s.d.current() instanceof MyOrderActivity && s.texts().contains("东北大米5kg|39.90|× 1|未发货"));
    }

    /** 话费抵扣 ticked on one shop and points for the rest: both shops are ordered and paid, and each balance loses what the orders got. */
    @Test
    public void aCartOverTwoShopsIsPaidWithOneShopsPhoneFeeDeductionAndPointsForTheRest() throws Exception {
        Shop s = Shop.as("13800000031", "22000");
        AppDriver.ask("act=chongzhi_fenxiao&ka_number=880002&ka_pass=222222");
        addAddress(s, "张三");
        addToCart(s, "801", 1);
        addToCart(s, "803", 0);
        s.tap("1.5升").tap("加入购物车");
        s.open(ShoppingCart_Mian.class).click("cb_quanxuan", 0).tap("结算").tap("自提").tap("支付宝");
        assertTrue(s.texts(), s.texts().contains("城南便利店|可用话费抵扣2.00元"));
        s.click("cb_isDeductible", 0).tap("使用积分");
        submitPaidByPoints(s, "12690"); // 39.90 - 2.00 + 89.00
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        assertTrue(s.texts(), s.texts().contains("东北大米5kg|39.90|× 1|未发货") && s.texts().contains("电热水壶|1.5升|89.00|× 1|未发货"));
        String balances = AppDriver.ask("act=get_phoneinfo");
        assertTrue(balances, balances.contains("\"phone_fee\":\"98.00\"") && balances.contains("\"points\":\"9310\""));
    }

    /** Points cover goods and postage, as the checkout reckons; both order details show that deduction. A carrier without a seeded trace shows none. */
    @Test
    public void anExpressOrderPaidWithPointsIsShippedByTheOwnerAndReceived() throws Exception {
        Shop s = customer();
        addAddress(s, "张三");
        addToCart(s, "801", 1);
        s.open(ShoppingCart_Mian.class).click("cb_quanxuan", 0).tap("结算").tap("快递").tap("支付宝").tap("使用积分");
        submitPaidByPoints(s, "4790");
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        s.tap("详情");
        assertTrue(s.texts(), s.texts().contains("¥8.00|4790话币抵扣47.90元|¥0.00"));
        s.tap("返回").click("iv_left", 0);
        s.login("13800000020");
        s.open(MerchantLoginActivity.class).tap("购物订单").click("tv_Details", 0);
        assertTrue(s.texts(), s.texts().contains("¥8.00|4790金币抵扣47.90元|¥39.90"));
        s.tap("确认订单").tap("使用快递");
        s.d.fill("et_express_com", "韵达快递");
        s.tap("确定");
        s.login("13800000031");
        myOrders(s);
        s.tap("待发货").tap("确认收货").tap("确定").toast("确认收货成功").tap("待收货");
        assertTrue(s.texts(), s.texts().contains("东北大米5kg|39.90|× 1|评价"));
        s.tap("详情").tap("查看物流").toast("暂无物流信息");
        assertEquals("暂无物流信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBuyerConfirmsASentOrderAndAsksToReturnItsGoods() throws Exception {
        Shop s = customer(Shop.order("9002", "2"));
        myOrders(s);
        s.tap("待发货");
        assertTrue(s.texts(), s.texts().contains("东北大米5kg|39.90|× 1|确认收货"));
        s.tap("确认收货").tap("确定").toast("确认收货成功").tap("待收货");
        assertTrue(s.texts(), s.texts().contains("东北大米5kg|39.90|× 1|评价"));
        s.tap("详情").tap("申请退换").tap("退款");
        s.d.fill("et_return_reason", "包装破损");
        s.tap("提交申请");
        assertEquals("申请已提交，请等待商家处理", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCommentOnReceivedGoodsShowsAmongTheGoodsComments() throws Exception {
        Shop s = customer(Shop.order("9003", "3"));
        myOrders(s);
        s.tap("待收货").tap("评价");
        s.d.fill("et_content", "米很香");
        AppDriver.failOnce("order_comment/add");
        s.tap("提交评价");
        assertEquals("上传数据不匹配", ShadowToast.getTextOfLatestToast());
        s.tap("提交评价");
        assertEquals("提交评论成功", ShadowToast.getTextOfLatestToast());
        CommentQueryActivity.goodid = "801";
        s.open(CommentQueryActivity.class);
        assertTrue(s.texts(), s.texts().contains("全部评论(1)") && s.texts().contains("米很香"));
    }

    @Test
    public void theExpressOfASentOrderShowsItsTrace() throws Exception {
        Shop s = customer(Shop.order("9002", "2"));
        myOrders(s);
        s.tap("待发货").tap("详情").tap("查看物流");
        assertTrue(s.texts(), s.texts().contains("顺丰速运|883409002|快件已从深圳转运中心发出"));
    }

    @Test
    public void thePointsListShowsThePointsSpent() throws Exception {
        Shop.SEED.put("cardlog", java.util.List.of(Shop.row("id", "1", "weid", "", "from_user", "13800000031", "card_type", "5",
                "card_no", "", "m_time", "2026-12-02 10:00:00", "act_type", "5", "note", "订单SN1积分抵扣", "flow_num", "0",
                "top_id", "3", "fee_type", "5", "desc", "订单SN1积分抵扣", "income", "-4790")));
        Shop s = customer();
        GoldDetailsActivity.type = "5";
        s.open(GoldDetailsActivity.class);
        assertTrue(s.texts(), s.texts().contains("订单SN1积分抵扣") && s.texts().contains("-4790"));
    }

    @Test
    public void theMerchantShipsAPaidOrderFromItsOrderList() throws Exception {
        Shop s = Shop.as("13800000020", "0", Shop.order("9001", "1"));
        s.open(MerchantLoginActivity.class).tap("购物订单");
        assertTrue(s.texts(), s.texts().contains("13800000031的订单|2026-12-01 10:00:00|待发货|东北大米5kg"));
        s.click("tv_Details", 0);
        assertTrue(s.texts(), s.texts().contains("订单号：SN20269001"));
        s.tap("确认订单").tap("使用快递");
        s.d.fill("et_express_com", "中通快递");
        s.d.fill("et_express_no", "ZT123");
        s.tap("确定").toast("订单SN20269001已发货");
        s.tap("待收货");
        assertTrue(s.texts(), s.texts().contains("13800000031的订单|2026-12-01 10:00:00|待收货"));
        s.login("13800000031");
        myOrders(s);
        s.tap("待发货").tap("详情").tap("查看物流");
        assertTrue(s.texts(), s.texts().contains("中通快递|ZT123|快件已到达派送网点，派送员正在派送"));
    }

    @Test
    public void mistakesInFormsAndCheckoutAreRefused() throws Exception {
        Shop s = customer();
        s.open(ReceivingAddressActivity.class).tap("新增收货地址").tap("保存");
        assertEquals("名字不能为空", ShadowToast.getTextOfLatestToast());
        s.d.fill("et_name", "张三");
        s.d.fill("et_phone", "12345");
        s.tap("保存");
        assertEquals("请输入正确手机号码", ShadowToast.getTextOfLatestToast());
        addToCart(s, "801", 1);
        s.open(ShoppingCart_Mian.class).tap("结算");
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        s.click("cb_quanxuan", 0).tap("结算").tap("支付宝").tap("提交订单");
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        myOrders(s);
        assertFalse(s.texts(), s.texts().contains("东北大米5kg"));
    }

    @Test
    public void aWrongCodeIsRefusedAndAnOutsidePaymentLeavesTheOrderUnpaid() throws Exception {
        Shop s = customer();
        addAddress(s, "张三");
        HomeGoodsDetailActivity.goodsid = "801";
        HomeGoodsDetailActivity.type = "home";
        s.open(HomeGoodsDetailActivity.class).tap("立即购买").tap("支付宝").tap("使用积分");
        s.d.fill("et_jifen_use", "100");
        s.click("tv_jifen_vertify", 0);
        s.d.fill("et_vertify_jifencode", "000000".equals(AppDriver.code("13800000031")) ? "111111" : "000000");
        s.tap("提交订单").toast("验证码错误");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        s.tap("使用积分").tap("提交订单");
        myOrders(s);
        assertTrue(s.texts(), s.texts().contains("东北大米5kg|39.90|× 1|去付款"));
        s.open(HomeGoodsDetailActivity.class).tap("立即购买"); // pickup drops the postage, and points pay all that is left
        assertTrue(s.texts(), s.texts().contains("合计：|47.9"));
        s.tap("上门自提");
        assertTrue(s.texts(), s.texts().contains("合计：|39.9"));
        s.tap("支付宝").tap("使用积分");
        submitPaidByPoints(s, "3990");
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMerchantCannotTakeBackAShipmentWithoutAReason() throws Exception {
        Shop s = Shop.as("13800000020", "0", Shop.order("9002", "2"));
        s.open(MerchantLoginActivity.class).tap("购物订单").click("tv_Details", 0).tap("取消订单").click("tv_submit", 0);
        assertEquals("请填写原因", ShadowToast.getTextOfLatestToast());
    }
}
