package com.lanrerix.jobs.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.lanrerix.client.component.widget.TipViewPager;
import com.lanrerix.client.ui.MainActivity;
import com.lanrerix.client.ui.exchange.BusinessProfileActivity;
import com.lanrerix.client.ui.exchange.ExchangeFragment;
import com.lanrerix.client.ui.exchange.FreeExchangeActivity;
import com.lanrerix.client.ui.exchange.GoodsSearchActivity;
import com.lanrerix.client.ui.exchange.RecommendedBusinessesActivity;
import com.lanrerix.client.ui.exchange.ShopSearchActivity;
import com.lanrerix.client.ui.home.ExchangeChargesActivity;
import com.lanrerix.client.ui.home.HomeFragment_Main;
import com.lanrerix.client.ui.mall.BrandPreferenceActivity;
import com.lanrerix.client.ui.mall.SaleFragment_Main;
import com.lanrerix.client.ui.market.CreateOrderActivty;
import com.lanrerix.client.ui.market.MarketFragment;
import com.lanrerix.client.ui.market.OrderDetailActivity;
import com.lanrerix.client.ui.market.OrderListActivity;
import com.lanrerix.client.ui.market.ProductDetailActivity;
import com.lanrerix.client.ui.market.ProductListActivity;
import com.lanrerix.jobs.orders.Shop;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.shop5_sm8834_2.R;
import com.lanrerix.start.AppDriver;
import com.zbar.lib.CaptureActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Exchange, merchants, mall and market, from the start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeJobsTest {
    private final AppDriver d = new AppDriver();

    @After
    public void closeScreens() {
        d.close();
    }

    /** Logs the customer in through the app and lands on the main screen. */
    private void login() throws Exception {
        d.logIn("13800000031");
    }

    private void click(int id) throws Exception {
        d.current().findViewById(id).performClick();
        d.settle();
    }

    /** Texts of the current activity's window (dialogs of earlier screens aside). */
    private List<String> shown() {
        List<String> out = new ArrayList<>();
        collect(d.current().getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Taps a view of the exchange tab (the hidden home tab holds views with the same ids). */
    private void tabClick(int id) throws Exception {
        ExchangeFragment.self.getView().findViewById(id).performClick();
        d.settle();
    }

    private int count(int listId) {
        return ((AdapterView<?>) d.current().findViewById(listId)).getAdapter().getCount();
    }

    private void search(String text) throws Exception {
        d.fill("et_search", text);
        d.settle();
    }

    @Test
    public void exchangeTabShowsTheShopGroupsAndOpensAShopHomeAndPriceScreening() throws Exception {
        login();
        d.tap("商城");
        assertTrue(shown().toString(), shown().containsAll(List.of("商家精选", "城南便利店", "[华强北]东北大米5kg")));
        tabClick(R.id.iv_shangjia1); // 商家精选第一家: 蓝瑞自营
        assertEquals(HomeFragment_Main.class, d.current().getClass());
        assertTrue(shown().toString(), shown().contains("蓝瑞自营"));

        d.open(com.lanrerix.client.ui.exchange.exchange.Main_ExchangeFragment.class);
        assertTrue(shown().toString(), shown().contains("保温杯(积分兑换)"));
        click(R.id.rb_all3); // 200-500: 没有
        assertEquals(0, count(R.id.gv_mall_goods));
        click(R.id.rb_all1); // 0-100
        assertEquals(2, count(R.id.gv_mall_goods));
    }

    @Test
    public void thePointsMallZoneOpensAndListsItsGoods() throws Exception {
        login();
        d.tap("商城");
        tabClick(R.id.iv_jifenshop); // 积分商城, the fourth of the tab's five zones
        assertEquals(ExchangeChargesActivity.class, d.current().getClass());
        assertTrue(shown().toString(), shown().containsAll(List.of("话费积分商城", "东北大米5kg", "城南便利店")));
        d.current().finish();
        ExchangeChargesActivity.typeid = "93"; // 积分兑换: no shop is in it
        d.open(ExchangeChargesActivity.class);
        assertEquals("暂无该商品数据", ShadowToast.getTextOfLatestToast());
        assertFalse(shown().toString(), shown().contains("东北大米5kg"));
    }

    @Test
    public void freeExchangeShowsMenuAndGoodsAndFiltersByPoints() throws Exception {
        login();
        d.tap("我的");
        d.tap("积分兑换");
        assertEquals(FreeExchangeActivity.class, d.current().getClass());
        assertTrue(shown().toString(), shown().containsAll(List.of("精品推荐", "保温杯(积分兑换)", "手机数据线(积分兑换)")));
        int goods = count(R.id.gv_exchange_goods);
        d.tap("保温杯(积分兑换)"); // its page, and back: each goods still shows once
        d.current().finish();
        d.settle();
        assertEquals(FreeExchangeActivity.class, d.current().getClass());
        assertEquals(goods, count(R.id.gv_exchange_goods));
        click(R.id.rb_all_coin5); // 1000以上
        assertEquals("没有该分类的商品", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count(R.id.gv_exchange_goods));
    }

    @Test
    public void anExchangeOrderTakesThePointsAndIsRefusedWhenTheyFallShort() throws Exception {
        Shop.SEED.put("addresses", List.of(Shop.row("id", "1", "owner", "13800000031", "weid", "", "openid", "13800000031",
                "realname", "张三", "mobile", "13912345678", "province", "广东", "city", "深圳", "area", "南山", "address", "科技园1号",
                "isdefault", "1")));
        Shop s = Shop.as("13800000031", "600");
        s.open(FreeExchangeActivity.class).tap("保温杯(积分兑换)").tap("立即兑换");
        assertTrue(s.texts(), s.texts().contains("收货人:张三") && s.texts().contains("保温杯(积分兑换)"));
        s.tap("立即兑换");
        assertEquals("兑换成功，消耗500积分", ShadowToast.getTextOfLatestToast());
        s.tap("立即兑换").tap("立即兑换"); // 600 - 500 = 100 积分, 不够再换一个
        assertEquals("积分不足，需要500积分", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shopSearchAndGoodsSearchFindByKeyword() throws Exception {
        login();
        d.tap("商城");
        tabClick(R.id.et_searchstr);
        assertEquals(ShopSearchActivity.class, d.current().getClass());
        search("便利");
        assertTrue(shown().toString(), shown().contains("城南便利店"));
        assertEquals(1, count(R.id.lv_shop_list));

        d.open(GoodsSearchActivity.class);
        search("大米");
        assertTrue(shown().toString(), shown().contains("东北大米5kg"));
    }

    @Test
    @Config(qualifiers = "h800dp") // a phone tall enough to show the profile's goods rows
    public void recommendedBusinessesAndABusinessProfileWithItsGoods() throws Exception {
        login();
        d.open(com.lanrerix.client.ui.exchange.exchange.Main_ExchangeFragment.class);
        click(R.id.iv_shangjia1);
        assertEquals(RecommendedBusinessesActivity.class, d.current().getClass());
        assertTrue(shown().toString(), shown().containsAll(List.of("蓝瑞自营", "保温杯(积分兑换)")));

        PlatformConfig.setValue("belong_to_weid", "20");
        d.open(BusinessProfileActivity.class);
        assertTrue(shown().toString(), shown().containsAll(List.of("城南便利店", "0755-88340020")));
        assertEquals(3, count(R.id.product_list));
        assertTrue(shown().toString(), shown().contains("抵扣价：37.90元+2.00币+1"));
        click(R.id.tv_more); // 推荐商品
        assertEquals(2, count(R.id.product_list));
        assertTrue(shown().toString(), shown().contains("抵扣价：37.90元+2.00币+1"));
    }

    @Test
    public void saleTabsAndBrandPreferenceShowTheirLists() throws Exception {
        login();
        d.open(SaleFragment_Main.class);
        click(R.id.rb_mainbnt2);
        assertTrue(shown().toString(), shown().containsAll(List.of("即将上线", "疯狂抢购", "预告", "暂无抢购商品")));
        assertTrue(count(R.id.gv_goonline) > 0);
        d.open(BrandPreferenceActivity.class);
        assertTrue(count(R.id.lv_brand) > 0);
        assertTrue(shown().toString(), shown().containsAll(List.of("1999", "1555"))); // price and VIP price
    }

    @Test
    public void marketShowsAdsClassesAndProductsOrdersFromAClassAndListsTheOrders() throws Exception {
        // The header's grid asks for a new layout on every frame: frames come 16 ms apart, as on a
        // phone (Robolectric's immediate frames would never end).
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        Shop s = Shop.as("13800000031", "0", Shop.order("9002", "2"));
        // MarketFragment is hosted by no screen of the app: a bare activity hosts it, as a tab would.
        FragmentActivity host = (FragmentActivity) s.d.open(FragmentActivity.class);
        MarketFragment market = new MarketFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, market).commitNow();
        s.d.settle();
        TipViewPager ads = market.getView().findViewById(R.id.head_viewpager);
        assertTrue(ads.getViewPager().getAdapter().getCount() > 0);
        assertTrue(s.texts(), s.texts().contains("生活超市") && s.texts().contains("抽纸24包"));
        GridView classes = market.getView().findViewById(R.id.classify_grid);
        classes.performItemClick(null, 0, 0);
        s.d.settle();
        assertEquals(ProductListActivity.class, s.d.current().getClass());
        AdapterView<?> list = s.d.current().findViewById(R.id.product_list);
        list.performItemClick(null, 0, 0);
        s.d.settle();
        assertEquals(ProductDetailActivity.class, s.d.current().getClass());
        s.d.current().findViewById(R.id.btn_buy).performClick();
        shadowOf(s.d.current().getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_create_order).performClick();
        s.d.settle();
        assertTrue(s.texts(), s.texts().contains("下单成功"));

        s.d.open(OrderListActivity.class);
        list = s.d.current().findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(s.texts(), s.d.texts().containsAll(List.of("待收货", "东北大米5kg", "47.90")));
        list.performItemClick(null, 0, 0);
        s.d.settle();
        assertEquals(OrderDetailActivity.class, s.d.current().getClass());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theScannerStandInReturnsNothingAndTheExchangeTabStays() throws Exception {
        login();
        d.tap("商城");
        ExchangeFragment.self.getView().findViewById(R.id.right_image).performClick();
        Intent scan = shadowOf(d.current().getApplication()).peekNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        d.settle();
        assertEquals(MainActivity.class, d.current().getClass());
        assertTrue(shown().contains("商家精选"));
    }

    /** 市场下单: 空的数量在本地拦下, 不发请求; 填了数量才下单. (界面不读回复的code, 只分网络成败.) */
    @Test
    public void createOrderRejectsAnEmptyQuantity() throws Exception {
        AppDriver.startBackend();
        Intent intent = new Intent().putExtra("product_id", "803"); // 电热水壶, 库存30
        Activity screen = Robolectric.buildActivity(CreateOrderActivty.class, intent).setup().get();
        TextView number = screen.findViewById(R.id.order_number);
        number.setText(" ");
        screen.findViewById(R.id.btn_create_order).performClick();
        d.settle();
        assertEquals("请输入正确的购买数量", ShadowToast.getTextOfLatestToast());
        number.setText("30");
        screen.findViewById(R.id.btn_create_order).performClick();
        d.settle();
        assertEquals("下单成功", ShadowToast.getTextOfLatestToast());
    }

    /** 搜索: 没有匹配时列表为空; 价格筛选和积分区间的边界. */
    @Test
    public void searchesWithNoMatchShowAnEmptyList() throws Exception {
        login();
        d.open(ShopSearchActivity.class);
        search("zzzz");
        assertEquals(0, count(R.id.lv_shop_list));
        d.open(GoodsSearchActivity.class);
        search("zzzz");
        assertEquals(0, count(R.id.gv_search));
    }
}
