package com.lanrerix.jobs.orders;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.lanrerix.backend.Json;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.base.MessageCenter;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.user.data.ReauestUserItem;
import com.lanrerix.start.AppDriver;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The shop jobs' host side: a started app with a user logged in as the login screen leaves it. */
public class Shop {
    public final AppDriver d = new AppDriver();
    /** Further tables for the next start (e.g. "cardlog"). */
    public static final Map<String, Object> SEED = new java.util.HashMap<>();

    /** Starts the app on the stand-in's data (with the given orders and the customer's points added) and logs in. */
    public static Shop as(String phone, String points, Map<?, ?>... orders) throws Exception {
        @SuppressWarnings("unchecked")
        Map<String, Object> data = (Map<String, Object>) Json.parse(new String(
                Files.readAllBytes(new File("stubs/backend/backend-data.json").toPath()), StandardCharsets.UTF_8));
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> users = (List<Map<String, Object>>) data.get("users");
        users.get(3).put("points", points);
        List<Object> rows = new ArrayList<>(), lines = new ArrayList<>();
        for (Map<?, ?> o : orders) {
            rows.add(o);
            lines.add(row("id", "7" + o.get("id"), "orderid", o.get("id"), "owner", "13800000031", "weid", "20", "goodsid", "801",
                    "optionid", "", "optionname", "", "title", "东北大米5kg", "thumb", "", "price", "39.90", "total", "1",
                    "shop_type", "0", "createtime", "2026-12-01 10:00:00", "iscomment", "0", "comment", "评价",
                    "backStatusStr", "申请退换", "is_order_back", "1"));
        }
        data.putAll(SEED);
        SEED.clear();
        data.put("orders", rows);
        data.put("order_goods", lines);
        File f = File.createTempFile("orders", ".json");
        f.deleteOnExit();
        Files.write(f.toPath(), Json.write(data).getBytes(StandardCharsets.UTF_8));
        System.setProperty("backend.data", f.getPath());
        // a phone starts each app afresh: screens left from an earlier test no longer get messages
        java.lang.reflect.Field handlers = MessageCenter.class.getDeclaredField("handlers");
        handlers.setAccessible(true);
        ((List<?>) handlers.get(MessageCenter.getInstance())).clear();
        Shop s = new Shop();
        try {
            s.d.launch();
        } finally {
            System.clearProperty("backend.data");
        }
        s.login(phone);
        return s;
    }

    /** A paid order of one 东北大米5kg at 城南便利店, in the given state. */
    public static Map<String, Object> order(String id, String status) {
        boolean sent = !status.equals("1");
        return row("id", id, "owner", "13800000031", "weid", "20", "status", status, "paytype", "0", "sendtype", "1", "transid", "",
                "remark", "", "expresscom", sent ? "顺丰速运" : "", "expresssn", sent ? "88340" + id : "", "shop_type", "0",
                "goodstype", "1", "exchange_code", "", "createtime", "2026-12-01 10:00:00", "confirmtime", "", "phone_fee_price", "0.00",
                "points", "0", "points_price", "0.00", "commission_price", "0.00", "is_order_back", "0", "ordersn", "SN2026" + id,
                "addressid", "", "goodsprice", "39.90", "dispatchprice", "8.00", "price", "47.90", "address", row("realname", "钱顾客",
                "mobile", "13800000031", "province", "广东", "city", "深圳", "area", "南山", "address", "科技园1号"));
    }

    public static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new java.util.LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** Logs in through the user logic and keeps what the login screen and the member centre keep. */
    void login(String phone) throws Exception {
        PlatformConfig.setValue("token", "");
        Handler member = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                if (msg.what == 268435528 && ((ReauestUserItem) msg.obj).code == 1) {
                    PlatformConfig.setValue("business_weid", ((ReauestUserItem) msg.obj).weid);
                    PlatformConfig.setValue("member_token", ((ReauestUserItem) msg.obj).member_token);
                }
            }
        };
        MessageCenter.getInstance().addHandler(member);
        IUserLogic user = LogicFactory.getLogicByClass(IUserLogic.class);
        user.login(phone, "123456");
        for (int i = 0; i < 50 && PlatformConfig.getString("token").isEmpty(); i++) {
            d.settle();
        }
        PlatformConfig.setValue("user_phoneno", phone);
        PlatformConfig.setValue("user_password", "123456");
        user.requestUser();
        d.settle();
        MessageCenter.getInstance().removeHandler(member);
    }

    /** Opens a screen as the screen before it would. */
    public Shop open(Class<?> screen) throws Exception {
        d.current().startActivity(new Intent(d.current(), screen));
        d.settle();
        return this;
    }

    public Shop tap(String label) throws Exception {
        d.tap(label);
        return this;
    }

    /** Taps the n-th shown view with the given id name. */
    Shop click(String idName, int n) throws Exception {
        int id = d.current().getResources().getIdentifier(idName, "id", d.current().getPackageName());
        List<View> hits = new ArrayList<>();
        find(d.root(), id, hits);
        hits.get(n).performClick();
        d.settle();
        return this;
    }

    private static void find(View v, int id, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v.getId() == id) {
            out.add(v);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                find(((android.view.ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }

    /** Lets the app run until the given toast shows (an answer may come after the screen is quiet). */
    public Shop toast(String text) throws Exception {
        for (int i = 0; i < 20 && !text.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()); i++) {
            d.settle();
        }
        return this;
    }

    public String texts() {
        return String.join("|", d.texts());
    }
}
