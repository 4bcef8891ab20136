package com.lanrerix.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.datarequest.business.RequestMyWallet;
import com.lanrerix.platform.datarequest.business.data.MyWalletInFo;
import com.lanrerix.platform.net.base.TaskType.ResponseEvent;
import com.lanrerix.platform.request.IReturnCallback;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The HTTP core behind every request class, against a server on this machine reached through the proxy settings. */
@RunWith(RobolectricTestRunner.class)
public class PlatformCoreTest {
    private HttpServer server;
    private final AtomicReference<String> lastQuery = new AtomicReference<String>();
    private volatile int status = 200;
    private volatile String answer;
    private volatile long delayMillis;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            lastQuery.set(exchange.getRequestURI().getRawQuery());
            try {
                Thread.sleep(delayMillis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        PlatformConfig.init(RuntimeEnvironment.getApplication());
        PlatformConfig.setValue(PlatformConfig.MEMBERTOKEN, "tok-1");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Runs the main looper until an event other than START arrives. */
    private static <T> List<ResponseEvent> await(List<ResponseEvent> events) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end
                && (events.isEmpty() || events.get(events.size() - 1) == ResponseEvent.START)) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return events;
    }

    @Test
    public void walletRequestIsSentAndItsAnswerParsed() throws Exception {
        answer = new JSONObject().put("code", 0).put("msg", "OK").put("data", new JSONObject()
                .put("name", "小店").put("money", "12.50").put("points", "300")).toString();
        final List<ResponseEvent> events = new ArrayList<ResponseEvent>();
        final AtomicReference<MyWalletInFo> result = new AtomicReference<MyWalletInFo>();
        new RequestMyWallet(new IReturnCallback<MyWalletInFo>() {
            @Override
            public void onReturn(ResponseEvent event, MyWalletInFo info) {
                events.add(event);
                result.set(info);
            }
        }).exec();
        await(events);

        assertEquals(ResponseEvent.START, events.get(0));
        assertEquals(ResponseEvent.SUCCESS, events.get(1));
        assertEquals("act=wallet&submodule=8834woda&token=tok-1", lastQuery.get());
        assertEquals(0, result.get().code);
        assertEquals("OK", result.get().msg);
        assertEquals("小店", result.get().name);
        assertEquals("12.50", result.get().money);
        assertEquals("300", result.get().points);
    }

    @Test
    public void errorStatusUnreachableServerAndCancel() throws Exception {
        answer = "oops";
        status = 500;
        final List<ResponseEvent> events = new ArrayList<ResponseEvent>();
        IReturnCallback<MyWalletInFo> callback = new IReturnCallback<MyWalletInFo>() {
            @Override
            public void onReturn(ResponseEvent event, MyWalletInFo info) {
                events.add(event);
            }
        };
        new RequestMyWallet(callback).exec();
        assertEquals(ResponseEvent.ERROR, await(events).get(1));

        events.clear();
        delayMillis = 500;
        RequestMyWallet canceled = new RequestMyWallet(callback);
        canceled.exec();
        canceled.cancel();
        await(events);
        Thread.sleep(700);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, events.size());
        assertEquals(ResponseEvent.CANCEL, events.get(1));

        events.clear();
        server.stop(0);
        new RequestMyWallet(callback).exec();
        assertEquals(ResponseEvent.ERROR, await(events).get(1));
    }

    @Test
    public void baseItemReadsPathsCaseInsensitively() throws Exception {
        BaseItem item = new BaseItem(new JSONObject(
                "{\"code\":\"3\",\"data\":{\"token\":\"abc\",\"list\":[{\"id\":1},{\"id\":2}]}}"));
        assertEquals("abc", item.getString("data|token"));
        assertEquals("abc", item.getString("DATA|TOKEN"));
        assertEquals(3, item.getInt("code"));
        assertEquals(2, item.getItems("data|list").size());
        assertEquals("", item.getString("data|missing|deeper"));
        assertNull(item.getItems("data|token"));
    }
}
