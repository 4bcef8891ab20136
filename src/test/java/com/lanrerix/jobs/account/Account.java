package com.lanrerix.jobs.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.lanrerix.client.ui.MainActivity;
import com.lanrerix.start.AppDriver;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowToast;

/** Small shared steps of the account job tests. */
final class Account {
    private static final List<AppDriver> DRIVERS = new ArrayList<>();
    private static final List<ActivityController<?>> BUILT = new ArrayList<>();

    private Account() {
    }

    /** Starts the app. */
    static AppDriver launch() throws Exception {
        listen();
        AppDriver d = new AppDriver();
        DRIVERS.add(d);
        d.launch();
        return d;
    }

    /** Closes the app and starts it again, as the next start would. */
    static AppDriver restart() throws Exception {
        close();
        return launch();
    }

    /** Creates a screen that another one would open (the stand-in must run: backend()). */
    static <T extends Activity> T build(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        BUILT.add(c);
        return c.get();
    }

    /** Ends what the test opened, so that no screen or timer of it outlives the test. */
    static void close() {
        for (AppDriver d : DRIVERS) {
            d.close();
        }
        for (ActivityController<?> c : BUILT) {
            c.pause().stop().destroy();
        }
        DRIVERS.clear();
        BUILT.clear();
    }

    /** Starts only the stand-in, for a screen built without the launcher. */
    static void backend() throws Exception {
        listen();
        AppDriver.startBackend();
    }

    private static void listen() {
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(new RoboCursor());
    }

    /** Asks the stand-in directly (through the proxy, as the app does): webapi.php with this query. */
    static String ask(String query) throws Exception {
        try (InputStream in = new URL("http://203.0.113.10/webapi.php?" + query).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Whether the stand-in lets this phone and password log in. */
    static boolean canLogIn(String phone, String password) throws Exception {
        return ask("act=login&mobile=" + phone + "&pass=" + password).contains("\"code\":1");
    }

    /**
     * Taps, then lets the app run until the screen changes or a toast tells the result: a busy
     * machine can answer later than AppDriver's quiet spell.
     */
    static void tap(AppDriver d, String label) throws Exception {
        ShadowToast.reset();
        Activity before = d.current();
        d.tap(label);
        for (long end = System.currentTimeMillis() + 60000; d.current() == before && toast() == null
                && System.currentTimeMillis() < end; ) {
            d.settle();
        }
    }

    /** On the main screen: waits for its version check and declines the offered update. */
    static void declineUpdate(AppDriver d) throws Exception {
        for (long end = System.currentTimeMillis() + 60000; MainActivity.updatestatus.equals("start")
                && System.currentTimeMillis() < end; ) {
            d.settle();
        }
        if (d.texts().contains("取消")) {
            d.tap("取消");
        }
    }

    /** Runs the main looper (and the network) until done, for a screen built without AppDriver. */
    static void await(BooleanSupplier done) throws Exception {
        for (long end = System.currentTimeMillis() + 60000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
    }

    /** The balance (phone_fee) the stand-in holds for this account. */
    static String balance(String phone, String password) throws Exception {
        String token = find("\"token\":\"(\\w+)\"", ask("act=login&mobile=" + phone + "&pass=" + password));
        return find("\"phone_fee\":\"([\\d.]+)\"", ask("act=user&token=" + token));
    }

    private static String find(String regex, String text) {
        Matcher m = Pattern.compile(regex).matcher(text);
        return m.find() ? m.group(1) : null;
    }

    /** Launcher → guide → choose → log in page, then logs in. */
    static AppDriver logIn(String phone, String password) throws Exception {
        AppDriver d = launch();
        d.tap("立即体验");
        d.tap("登录");
        d.fill("user_login_phonestr", phone);
        d.fill("user_login_pwd", password);
        tap(d, "登录");
        return d;
    }

    /** Opens a screen that nothing in the app opens, by its manifest entry. */
    static void open(AppDriver d, Class<? extends Activity> screen) throws Exception {
        Activity a = d.current();
        a.startActivity(new Intent(a, screen));
        d.settle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
