package com.lanrerix.client.component;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.Message;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.platform.base.MessageCenter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

/** A screen gets the logic's numbered messages from its creation to its destruction, after initLogics. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the parts alone, without the app's start
public class BaseScreenTest {

    public static class Screen extends BaseActivity {
        final List<String> seen = new ArrayList<String>();

        @Override
        protected void initLogics() {
            seen.add("logics");
        }

        @Override
        protected void handleStateMessage(Message msg) {
            seen.add(msg.what + ":" + msg.obj);
        }

        void send(int what) {
            sendEmptyMessage(what); // to itself, like a payment result
        }
    }

    @Test
    public void numberedMessagesReachTheScreenOnlyWhileItLives() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).create();
        Screen screen = controller.get();
        MessageCenter.getInstance().sendMessage(268435457, "data");
        shadowOf(Looper.getMainLooper()).idle();
        screen.send(1879048193);
        shadowOf(Looper.getMainLooper()).idle();
        controller.destroy();
        MessageCenter.getInstance().sendMessage(268435458, "late");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("logics", "268435457:data", "1879048193:null"), screen.seen);
    }
}
