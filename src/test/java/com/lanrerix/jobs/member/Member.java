package com.lanrerix.jobs.member;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lanrerix.start.AppDriver;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Small shared steps of the member-centre tests: log in through the app, read the stand-in. */
final class Member {
    private static AppDriver last;

    private Member() {
    }

    /** After a test: closes the app it ran (MainActivity's timer thread would outlive the test). */
    static void close() {
        if (last != null) {
            last.close();
            last = null;
        }
    }

    /** Launches the app, logs in through the log-in page and closes the update dialog. */
    static AppDriver login(String phone) throws Exception {
        AppDriver d = last = new AppDriver();
        d.logIn(phone);
        return d;
    }

    /** Taps the label; a failure tells what the screen showed. */
    static void tap(AppDriver d, String label) throws Exception {
        try {
            d.tap(label);
        } catch (IllegalArgumentException e) {
            throw new AssertionError(label + " not on " + d.current().getClass().getSimpleName() + " " + d.texts());
        }
    }

    /** The host's WeChat: answers the app's share with this code, as WeChat opens the app's WXEntryActivity. */
    static void weChatAnswers(AppDriver d, int errCode) throws Exception {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.content = "weixin://sendresp";
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        d.settle();
    }

    /** Drags a finger over the view with this id name from one height to another (in steps). */
    static void drag(AppDriver d, String idName, float fromY, float toY) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        View v = d.root().findViewById(app.getResources().getIdentifier(idName, "id", app.getPackageName()));
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        for (int i = 1; i <= 20; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10, fromY + (toY - fromY) * i / 20, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 10, toY, 0));
        d.settle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
