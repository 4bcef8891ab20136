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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

/** The HTTP core behind every request class, against a server on this machine reached through the proxy settings. */
public class PlatformCoreTest extends LocalServerTest {

    @Before
    public void setToken() {
        PlatformConfig.setValue(PlatformConfig.MEMBERTOKEN, "tok-1");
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

    @Test
    public void baseItemReadsTheLeavesOfAnXmlDocument() throws Exception {
        BaseItem item = new BaseItem(new java.io.ByteArrayInputStream(
                "<result>\n <code>1</code><msg>ok</msg></result>".getBytes("UTF-8")));
        assertEquals(1, item.getInt("code"));
        assertEquals("ok", item.getString("msg"));
    }
}
