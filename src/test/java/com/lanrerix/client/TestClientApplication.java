package com.lanrerix.client;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.lanrerix.client.logic.i.ITimerTaskLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.base.MessageCenter;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.start.Phonebook;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;

/**
 * Robolectric creates this instead of the manifest's ClientApplication (its "Test" + name rule).
 * It only gives the app what the host would: the device's address book and call log
 * ({@link Phonebook}, empty); a native library folder, which Robolectric leaves null and Fresco's
 * SoLoader needs; an HTTPS proxy on this machine that refuses, so that no SDK's own report leaves
 * it. Robolectric keeps static fields from one test to the next in the same JVM, where a phone
 * starts each process afresh: the previous app's timer threads are stopped, and the handlers it
 * left in MessageCenter and PlatformConfig's cached settings are dropped, so that each test's app
 * reads and hears only its own. Then it starts ClientApplication.
 */
public class TestClientApplication extends ClientApplication {
    @Override
    public void onCreate() {
        com.lanrerix.start.AppDriver.closeAll(); // 上一个测试留下的界面和定时器
        File dir = new File(getCacheDir(), "native-libs");
        dir.mkdirs();
        getApplicationInfo().nativeLibraryDir = dir.getAbsolutePath();
        if (System.getProperty("https.proxyHost") == null) {
            try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort()));
                System.setProperty("https.proxyHost", "127.0.0.1");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        ITimerTaskLogic timers = LogicFactory.getLogicByClass(ITimerTaskLogic.class);
        if (timers != null) {
            timers.cancelViewPagerTask();
            timers.canceCallTimeTask();
        }
        try {
            Field handlers = MessageCenter.class.getDeclaredField("handlers");
            handlers.setAccessible(true);
            ((List<?>) handlers.get(MessageCenter.getInstance())).clear();
            Field prefs = PlatformConfig.class.getDeclaredField("mSharedPreferences");
            prefs.setAccessible(true);
            prefs.set(null, null);
            Field configs = PlatformConfig.class.getDeclaredField("configs");
            configs.setAccessible(true);
            configs.set(null, new BaseItem());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Phonebook.install();
        super.onCreate();
        // Fresco's native library is not here: its pipeline keeps pictures in Java buffers instead
        // (decoding them also needs Robolectric's native graphics, as the start uses).
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true).build());
    }
}
