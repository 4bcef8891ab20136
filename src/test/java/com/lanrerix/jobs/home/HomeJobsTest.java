package com.lanrerix.jobs.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanrerix.client.ui.exchange.ShopSearchActivity;
import com.lanrerix.client.ui.exchange.exchange.Main_ExchangeFragment;
import com.lanrerix.client.ui.home.DiscountActivity;
import com.lanrerix.client.ui.home.HappyShoppingActivity;
import com.lanrerix.client.ui.home.HomeGoodsDetailActivity;
import com.lanrerix.client.ui.home.HomeGoodsListActivtiy;
import com.lanrerix.client.ui.home.SJLBActivity;
import com.lanrerix.client.ui.home.ShopCashActivity;
import com.lanrerix.client.ui.map.BaidumapActivity;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.start.AppDriver;

import java.util.List;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Home, goods and merchants nearby, each job from the start against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Test
    public void theHomeTabShowsTheShopItsCategoriesAndGoodsAndAPullReloadsThem() throws Exception {
        AppDriver d = Home.open();
        List<String> texts = d.texts();
        for (String s : new String[] { "蓝瑞自营", "新人礼包", "生活超市", "家用电器", "猜你喜欢", "东北大米5kg", "电热水壶" }) {
            assertTrue(s + " in " + texts, texts.contains(s));
        }
        TextView shop = Home.text(d.root(), "蓝瑞自营");
        shop.setText("");
        Home.pull(d, "refresh_home", 400);
        assertEquals("蓝瑞自营", shop.getText().toString());
    }

    @Test
    public void aCategoryOpensItsGoodsPageByPage() throws Exception {
        AppDriver d = Home.open();
        java.util.concurrent.atomic.AtomicInteger shopLogins = new java.util.concurrent.atomic.AtomicInteger();
        com.lanrerix.backend.Backend.route("appapi.php:login", r -> {
            shopLogins.incrementAndGet();
            return null; // the stand-in's own login answers
        });
        Home.item(d, "生活超市");
        assertEquals(HomeGoodsListActivtiy.class, d.current().getClass());
        assertTrue(d.texts().toString(), Home.shows(d, "纯牛奶250ml×12盒") && !d.texts().contains("电热水壶"));
        assertTrue(d.texts().toString(), d.texts().contains("抵扣价：42.00元+3.00币+1")); // 45.00 less 3.00 of phone fee
        assertEquals(0, shopLogins.get()); // a goods page is no sign of an expired token
        Home.pull(d, "refresh_goodslist", -400); // the next page of three goods is empty
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        assertTrue(d.texts().contains("纯牛奶250ml×12盒"));
    }

    @Test
    public void aMerchantListFiltersByTheCategoryTabs() throws Exception {
        AppDriver d = Home.open();
        // nothing in the app opens the exchange mall screen: it is started through its manifest entry
        d.current().startActivity(new Intent(d.current(), Main_ExchangeFragment.class));
        d.settle();
        assertTrue(Home.shows(d, "积分兑换"));
        Home.item(d, "积分兑换");
        assertEquals(HomeGoodsListActivtiy.class, d.current().getClass());
        d.tap("家用电器");
        assertTrue(d.texts().toString(), Home.shows(d, "阳光家电") && !d.texts().contains("城南便利店"));
        d.tap("生活超市");
        assertTrue(d.texts().toString(), Home.shows(d, "城南便利店") && !d.texts().contains("阳光家电"));
    }

    @Test
    public void goodsDetailShowsPricesAndAddsToTheCart() throws Exception {
        AppDriver d = Home.open();
        d.tap("东北大米5kg");
        assertEquals(HomeGoodsDetailActivity.class, d.current().getClass());
        Home.shows(d, "会员价：");
        List<String> texts = d.texts();
        assertEquals(texts.toString(), "¥39.90", texts.get(texts.indexOf("会员价：") + 1));
        assertEquals(texts.toString(), "¥49.90", texts.get(texts.indexOf("原价") + 1));
        ImageView picture = (ImageView) ((ViewGroup) Home.view(d.root(), "keyboard_viewpager")).getChildAt(0);
        assertEquals(64, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth()); // the stand-in's picture, not call_ad
        d.tap("加入购物车");
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
        assertTrue(AppDriver.ask("act=mycard&op=display&shop_type=0&weid=").contains("东北大米5kg"));
    }

    @Test
    public void theExchangeDetailCreatesItsOrderAndOpensTheCashier() throws Exception {
        AppDriver d = Home.open();
        com.lanrerix.client.ui.home.exchange.HomeGoodsDetailActivity.type = "task";
        com.lanrerix.client.ui.home.exchange.HomeGoodsDetailActivity.goodstype = "5";
        com.lanrerix.client.ui.home.exchange.HomeGoodsDetailActivity.goodsid = "804";
        com.lanrerix.client.ui.home.exchange.HomeGoodsDetailActivity.goodsname = "迷你电风扇(话费兑换)";
        com.lanrerix.client.ui.home.exchange.HomeGoodsDetailActivity.sumtype = "";
        d.current().startActivity(new Intent(d.current(), com.lanrerix.client.ui.home.exchange.HomeGoodsDetailActivity.class));
        d.settle();
        assertTrue(d.texts().toString(), Home.shows(d, "迷你电风扇(话费兑换)"));
        d.tap("立即购买");
        assertEquals(ShopCashActivity.class, d.current().getClass());
        assertTrue(AppDriver.ask("act=user&op=orders").contains(ShopCashActivity.order_id));
    }

    @Test
    public void aMerchantIsAddedByCardThenChosenAndTheHomeReloadsForIt() throws Exception {
        AppDriver d = Home.open();
        d.tap("切换商家");
        assertEquals(SJLBActivity.class, d.current().getClass());
        assertTrue(d.texts().contains("蓝瑞自营") && !d.texts().contains("阳光家电"));
        d.tap("添加商家");
        d.fill("et_kahao", "880004");
        d.fill("et_miyao", "444444");
        d.tap("提交");
        d.current().finish();
        d.settle();
        d.tap("切换商家");
        Home.item(d, "阳光家电");
        assertEquals("21", PlatformConfig.getString("wedid"));
        assertTrue(d.texts().toString(), Home.shows(d, "阳光家电") && !d.texts().contains("蓝瑞自营"));
    }

    @Test
    public void anActivityAreaListsItsGoodsAndThePopupMenuOpensWhatItNames() throws Exception {
        AppDriver d = Home.open();
        Home.view(d.root(), "iv_xinpin").performClick();
        d.settle();
        assertEquals(DiscountActivity.class, d.current().getClass());
        assertTrue(d.texts().toString(), Home.shows(d, "精品推荐", "东北大米5kg")
                && !d.texts().contains("纯牛奶250ml×12盒"));
        d.current().finish();
        d.settle();
        Home.view(d.root(), "right_image1").performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((android.view.View) Home.text(menu.getContentView(), "快乐购物").getParent()).performClick();
        d.settle();
        assertEquals(HappyShoppingActivity.class, d.current().getClass());
        assertFalse(menu.isShowing());
        d.current().finish();
        d.settle();
        Home.view(d.root(), "right_image1").performClick();
        ((android.view.View) Home.text(menu.getContentView(), "收藏").getParent()).performClick();
        d.settle();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        Home.view(d.root(), "right_image1").performClick();
        ((android.view.View) Home.text(menu.getContentView(), "搜索商家").getParent()).performClick();
        d.settle();
        assertEquals(ShopSearchActivity.class, d.current().getClass());
    }

    @Test
    public void theDistanceOpensTheMapOnTheShopsPlace() throws Exception {
        AppDriver d = Home.open();
        String shop = ((TextView) Home.view(d.root(), "shop_name")).getText().toString();
        d.tap("距离：");
        assertEquals(BaidumapActivity.class, d.current().getClass());
        assertEquals("新人礼包", shop);
        assertEquals(shop, BaidumapActivity.name);
        assertTrue(BaidumapActivity.lat != 0 && BaidumapActivity.lng != 0);
        assertFalse("定位失败，请确保网络正常".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void addingAMerchantChecksItsFieldsAndCardAndAChosenSpecGoesIntoTheCart() throws Exception {
        AppDriver d = Home.open();
        d.tap("切换商家");
        d.tap("添加商家");
        d.tap("提交");
        assertEquals("卡号不能为空", ShadowToast.getTextOfLatestToast());
        d.fill("et_kahao", "880004");
        d.tap("提交");
        assertEquals("卡密码不能为空", ShadowToast.getTextOfLatestToast());
        d.fill("et_miyao", "000000");
        d.tap("提交");
        assertEquals("卡号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(AppDriver.ask("act=business&op=display&weid=19").contains("阳光家电"));
        d.current().finish();
        d.settle();
        d.tap("电热水壶");
        Home.shows(d, "1.8升");
        d.tap("1.8升");
        assertEquals("99.00", ((TextView) Home.view(d.root(), "tv_marketprice")).getText().toString());
        d.tap("加入购物车");
        assertTrue(AppDriver.ask("act=mycard&op=display&shop_type=0&weid=").contains("1.8升"));
    }
}
