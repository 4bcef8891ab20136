package com.lanrerix.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lanrerix.backend.Backend;
import com.lanrerix.client.logic.i.IContactLogic;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.logic.i.IMerchantLogic;
import com.lanrerix.client.logic.i.IMessageLogic;
import com.lanrerix.client.logic.i.INewPlatFormLogic;
import com.lanrerix.client.logic.i.ISettingLogic;
import com.lanrerix.client.logic.i.ITimerTaskLogic;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.model.MessageModel;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.base.MessageCenter;
import com.lanrerix.platform.base.data.CommonResult;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.message.ReadMessage;
import com.lanrerix.platform.request.user.data.UserAuthResult;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Application from the manifest, its logic registry and logic calls through MessageCenter to a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class ClientApplicationTest {
    private HttpServer server;
    private final AtomicReference<String> lastQuery = new AtomicReference<String>();
    private volatile int status = 200;
    private volatile String answer = "{}";
    private final List<Message> messages = new ArrayList<Message>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            messages.add(Message.obtain(msg));
        }
    };

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            lastQuery.set(exchange.getRequestURI().getRawQuery());
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        MessageCenter.getInstance().addHandler(handler);
    }

    @After
    public void tearDown() {
        MessageCenter.getInstance().removeHandler(handler);
        server.stop(0);
    }

    /** Runs the main looper until a message arrives (or 10 s pass). */
    private Message awaitMessage() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (messages.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no message from the logic", !messages.isEmpty());
        return messages.get(0);
    }

    @Test
    public void applicationRegistersEveryLogicAndLoginReachesTheHandler() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ClientApplication);
        for (Class<?> c : new Class<?>[] { IContactLogic.class, IUserLogic.class, ISettingLogic.class, IMessageLogic.class,
                ITimerTaskLogic.class, IMarketLogic.class, INewPlatFormLogic.class, IMerchantLogic.class }) {
            assertTrue(c.getSimpleName(), c.isInstance(LogicFactory.getLogicByClass(c)));
        }
        answer = "{\"code\":0,\"msg\":\"OK\",\"data\":{\"token\":\"tk-9\",\"weid\":\"19\"}}";
        LogicFactory.getLogicByClass(IUserLogic.class).login("13800000000", "pw1");

        Message msg = awaitMessage();
        assertEquals(268435457, msg.what);
        assertEquals("tk-9", ((UserAuthResult) msg.obj).token);
        assertTrue(lastQuery.get(), lastQuery.get().contains("act=login"));
        assertEquals("tk-9", PlatformConfig.getString("token"));
    }

    @Test
    public void readMessageWithNonZeroCodeOrErrorSendsTheFailure() throws Exception {
        answer = "<result><code>3</code><msg>no such notice</msg></result>";
        LogicFactory.getLogicByClass(IMessageLogic.class).readMessage(42, 6);
        Message msg = awaitMessage();
        assertEquals(1610612741, msg.what);
        assertEquals(3, ((ReadMessage) msg.obj).code);

        messages.clear();
        status = 500;
        LogicFactory.getLogicByClass(IMessageLogic.class).readMessage(42, 6);
        msg = awaitMessage();
        assertEquals(1610612741, msg.what);
        assertNull(msg.obj);
    }

    @Test
    public void callbackDialsWithThePrefixTheHideSettingChooses() throws Exception {
        PlatformConfig.setValue("token", "tk-5");
        PlatformConfig.setValue("flag_hide_call_number", true);
        PlatformConfig.setValue("user_showcallprex", "9");
        PlatformConfig.setValue("user_hidecallprex", "8");
        answer = "{\"code\":-7,\"msg\":\"余额不足\"}";
        LogicFactory.getLogicByClass(IContactLogic.class).submitCallback("13900000000");

        Message msg = awaitMessage();
        assertEquals(268435473, msg.what);
        assertEquals(-7, ((CommonResult) msg.obj).code);
        assertTrue(lastQuery.get(), lastQuery.get().contains("callnumber=813900000000"));
        assertTrue(lastQuery.get(), lastQuery.get().contains("token=tk-5"));
    }

    @Test
    public void downloadedMessagesAreKeptUnreadUntilTheirTypeIsRead() throws Exception {
        System.setProperty("http.proxyPort", String.valueOf(Backend.start()));
        PlatformConfig.setValue("user_phoneno", "13800000000");
        IMessageLogic logic = LogicFactory.getLogicByClass(IMessageLogic.class);
        logic.requestMessage();
        assertEquals(1610612737, awaitMessage().what);

        List<MessageModel> stored = logic.getMessage();
        assertTrue(stored.size() > 0);
        assertEquals(stored.size(), logic.getUnreadCount());
        int type = stored.get(0).type;
        int ofType = 0;
        for (MessageModel m : stored) {
            ofType += m.type == type ? 1 : 0;
        }
        logic.markRead(type);
        long end = System.currentTimeMillis() + 5000;
        while (logic.getUnreadCount() != stored.size() - ofType && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(stored.size() - ofType, logic.getUnreadCount());
    }
}
