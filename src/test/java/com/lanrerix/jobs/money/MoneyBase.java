package com.lanrerix.jobs.money;

import android.app.Activity;
import android.content.Intent;

import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.start.AppDriver;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Shared steps of the money jobs: a fresh backend, a login as the app's login does it, opening a screen. */
abstract class MoneyBase {
    protected final AppDriver d = new AppDriver();

    /** Starts a fresh backend and logs in. */
    protected void start(String phone) throws Exception {
        AppDriver.startBackend();
        login(phone);
    }

    /** Logs in through the app's user logic, keeping what the login screen keeps. */
    protected void login(String phone) throws Exception {
        PlatformConfig.setValue("token", "");
        LogicFactory.getLogicByClass(IUserLogic.class).login(phone, "123456");
        for (int i = 0; i < 50 && PlatformConfig.getString("token").isEmpty(); i++) {
            d.settle();
        }
        PlatformConfig.setValue("user_phoneno", phone);
        PlatformConfig.setValue("user_password", "123456");
    }

    /** Opens a screen as the host would (its manifest entry) and lets it load. */
    protected Activity open(Class<? extends Activity> cls) throws Exception {
        RuntimeEnvironment.getApplication().startActivity(
                new Intent(RuntimeEnvironment.getApplication(), cls).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        d.settle();
        return d.current();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
