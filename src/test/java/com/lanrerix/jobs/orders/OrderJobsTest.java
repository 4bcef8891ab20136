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
}
