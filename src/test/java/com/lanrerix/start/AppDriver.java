package com.lanrerix.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrerix.backend.Backend;
import com.lanrerix.client.ui.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

/**
 * The host side of a run: starts the backend stand-in and points the JVM proxy at it, grants the
 * manifest's permissions, starts the launcher activity from the manifest, follows the activities
 * the app starts and finishes, and reads, taps, fills and photographs the screen on top.
 */
public class AppDriver {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** The screens started for a result: the intent that started each, and the screen that waits for it. */
    private final Map<ActivityController<? extends Activity>, Intent> forResult = new IdentityHashMap<>();
    private final Map<ActivityController<? extends Activity>, ActivityController<? extends Activity>> callers =
            new IdentityHashMap<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private static final List<AppDriver> drivers = new ArrayList<>();
    /** What the console showed since the stand-in last started: it prints there what it "sends" by SMS. */
    private static final ByteArrayOutputStream PRINTED = new ByteArrayOutputStream();

    static {
        PrintStream out = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                PRINTED.write(b);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                out.write(b, off, len);
                PRINTED.write(b, off, len);
            }
        }, true, StandardCharsets.UTF_8));
    }

    public AppDriver() {
        drivers.add(this);
    }

    /** Closes the screens every driver left open (a test's screens and timers end with it). */
    public static void closeAll() {
        for (AppDriver d : drivers) {
            while (!d.stack.isEmpty()) {
                try {
                    d.close();
                } catch (RuntimeException e) {
                    // a screen of an earlier test's application (its receiver is gone): already ended
                }
            }
        }
        drivers.clear();
    }

    /** Starts a fresh backend stand-in (its seeded state) and sets the proxy to it. */
    public static void startBackend() throws Exception {
        PRINTED.reset();
        int port = Backend.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** The last thing the stand-in printed since it started that matches the pattern (its first group). */
    public static String printed(String regex) {
        Matcher m = Pattern.compile(regex).matcher(new String(PRINTED.toByteArray(), StandardCharsets.UTF_8));
        String last = null;
        while (m.find()) {
            last = m.group(1);
        }
        return last;
    }

    /** What the stand-in answers to a webapi.php call with the logged-in user's token (through the proxy, as the app asks). */
    public static String ask(String query) throws Exception {
        try (java.io.InputStream in = new java.net.URL("http://203.0.113.10/webapi.php?submodule=8834woda&token="
                + com.lanrerix.platform.config.PlatformConfig.getString("token") + "&" + query).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The stand-in answers the next call of a route that has no handler of its own ("act/op") with a server error. */
    public static void failOnce(String route) {
        java.util.concurrent.atomic.AtomicBoolean once = new java.util.concurrent.atomic.AtomicBoolean(true);
        Backend.route(route, r -> {
            if (once.getAndSet(false)) {
                throw new IllegalStateException("server error");
            }
            return null;
        });
    }

    /** The last verification code the stand-in printed ("sent by SMS") for this phone. */
    public static String code(String phone) {
        return printed("验证码 手机 " + phone + " 类型 \\S*: (\\d+)");
    }

    /** Starts the launcher activity named in the manifest and lets the app settle. */
    public Activity launch() throws Exception {
        startBackend();
        PackageManager pm = app.getPackageManager();
        PackageInfo info = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null) {
            shadowOf(app).grantPermissions(info.requestedPermissions);
        }
        Intent launcher = pm.getLaunchIntentForPackage(app.getPackageName());
        open(launcher);
        settle();
        return current();
    }

    /**
     * Launches the app and logs in through the guide and the log-in page with the seeded password,
     * waits for the main screen and declines the update the stand-in offers.
     */
    public void logIn(String phone) throws Exception {
        launch();
        tap("立即体验");
        tap("登录");
        fill("user_login_phonestr", phone);
        fill("user_login_pwd", "123456");
        tap("登录");
        for (int i = 0; i < 50 && !(current() instanceof MainActivity); i++) {
            Thread.sleep(100); // a slow first answer
            settle();
        }
        if (texts().contains("正在下载新版本…")) {
            tap("取消");
        }
    }

    /** Starts a screen through its manifest entry, as the host would for one that nothing opens. */
    public Activity open(Class<? extends Activity> screen) throws Exception {
        open(new Intent(app, screen).setComponent(new ComponentName(app, screen)));
        settle();
        return current();
    }

    private void open(Intent intent) throws Exception {
        open(intent, null, null);
    }

    /** Opens the screen; a caller waits for its result to the request (the intent it started). */
    @SuppressWarnings("unchecked")
    private void open(Intent intent, ActivityController<? extends Activity> caller, Intent request) throws Exception {
        ComponentName component = intent.getComponent();
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(component.getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (caller != null) {
            callers.put(controller, caller);
            forResult.put(controller, request);
        }
        if (below != null) {
            below.pause();
        }
        stack.add(controller);
        controller.setup();
        if (below != null) {
            below.stop();
        }
    }

    /** The starts logged since the last look: each one for a result is waited for by the screen that ran. */
    private static void take(Map<Intent, ActivityController<? extends Activity>> waiting,
            ActivityController<? extends Activity> ran) {
        for (ShadowActivity.IntentForResult r; (r = shadowOf(ran.get()).getNextStartedActivityForResult()) != null; ) {
            if (r.requestCode >= 0) {
                waiting.put(r.intent, ran);
            }
        }
    }

    /**
     * Answers a request for a system screen as the device does: the gallery picks the made-up
     * picture, the camera writes it to the asked file, the overlay setting is granted. The caller
     * is covered by that screen and gets its answer when it comes back.
     */
    private boolean answer(ActivityController<? extends Activity> caller, Intent request) throws Exception {
        Intent data = null;
        int result = Activity.RESULT_OK;
        if (Intent.ACTION_PICK.equals(request.getAction()) && String.valueOf(request.getType()).startsWith("image/")) {
            data = new Intent().setData(Gallery.pick(app.getCacheDir()));
        } else if (MediaStore.ACTION_IMAGE_CAPTURE.equals(request.getAction())) {
            Gallery.take(new File(((Uri) request.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        } else if (Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(request.getAction())) {
            ShadowSettings.setCanDrawOverlays(true);
            result = Activity.RESULT_CANCELED; // the settings screen sets no result
        } else {
            return false;
        }
        caller.pause().stop().restart();
        shadowOf(caller.get()).receiveResult(request, result, data);
        caller.resume();
        return true;
    }

    /**
     * Runs the main looper, the network and the logic workers until no request is under way, no
     * worker runs and no activity is started or finished any more. Screens go through their lifecycle as on a phone: the one below
     * a new screen is paused and stopped, and restarted when the screen above finishes.
     */
    public void settle() throws Exception {
        int requests = Backend.seen();
        for (int quiet = 0, round = 0; quiet < 10 && round < 400; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
            int now = Backend.seen();
            boolean network = now != requests || Backend.open() > 0 || Thread.getAllStackTraces().keySet().stream()
                    .anyMatch(t -> t.getName().equals("logic-worker") && t.getState() == Thread.State.RUNNABLE); // e.g. contacts being read
            requests = now;
            boolean changed = false;
            Map<Intent, ActivityController<? extends Activity>> waiting = new IdentityHashMap<>();
            if (!stack.isEmpty()) {
                take(waiting, stack.get(stack.size() - 1));
            }
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                ActivityController<? extends Activity> caller = waiting.remove(next);
                Intent intent = next;
                ResolveInfo filter = next.getComponent() != null ? null : app.getPackageManager().resolveActivity(next, 0);
                if (filter != null && app.getPackageName().equals(filter.activityInfo.packageName)) {
                    intent = new Intent(next).setClassName(app, filter.activityInfo.name); // a filter of the manifest
                }
                if (intent.getComponent() != null && !intent.getComponent().getClassName().startsWith("android.")) {
                    open(intent, caller, next);
                    take(waiting, stack.get(stack.size() - 1));
                    changed = true;
                } else if (caller != null && answer(caller, next)) {
                    take(waiting, caller);
                    changed = true;
                } else {
                    System.out.println("[host] " + next); // the system's: recorded, not opened
                }
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity a = stack.get(i).get();
                if (a.isFinishing() || a.isDestroyed()) {
                    boolean onTop = i == stack.size() - 1;
                    ActivityController<? extends Activity> gone = stack.remove(i);
                    ActivityController<? extends Activity> caller = callers.remove(gone);
                    Intent request = forResult.remove(gone);
                    boolean waits = caller != null && stack.contains(caller) && !caller.get().isFinishing();
                    if (onTop) {
                        gone.pause();
                    }
                    ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
                    if (onTop && below != null) {
                        below.restart();
                    }
                    if (waits) { // the result comes back to the screen that asked, with its request code
                        shadowOf(caller.get()).receiveResult(request, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                    }
                    if (onTop && below != null) {
                        below.resume();
                    }
                    gone.stop().destroy();
                    changed = true;
                }
            }
            quiet = changed || network ? 0 : quiet + 1;
        }
    }

    /** Ends the run as the process would end: destroys every activity still open, top first. */
    public void close() {
        boolean top = true;
        while (!stack.isEmpty()) {
            ActivityController<? extends Activity> c = stack.remove(stack.size() - 1);
            if (!c.get().isDestroyed()) {
                (top ? c.pause().stop() : c).destroy();
            }
            top = false;
        }
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** The root view on top: a showing dialog, or the current activity's window. */
    public View root() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return current().getWindow().getDecorView();
    }

    /** The texts shown on the screen, in order (an empty field shows its hint in brackets). */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(root(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            if (t.length() > 0) {
                out.add(t.getText().toString());
            } else if (t.getHint() != null && t.getHint().length() > 0) {
                out.add("[" + t.getHint() + "]");
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** Taps the first shown view with the label that can be clicked (itself or a parent), then settles. */
    public void tap(String label) throws Exception {
        List<View> matches = new ArrayList<>();
        find(root(), label, matches);
        for (View v : matches) {
            for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
                if (c.isClickable()) {
                    c.performClick();
                    settle();
                    return;
                }
            }
        }
        throw new IllegalArgumentException("no view that can be tapped shows \"" + label + "\"");
    }

    private static void find(View v, String label, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())
                || label.contentEquals(String.valueOf(v.getContentDescription()))) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                find(g.getChildAt(i), label, out);
            }
        }
    }

    /** Taps the row of a list or grid (or a dialog's list) that shows the label, through its list, then settles. */
    public void tapItem(String label) throws Exception {
        List<View> matches = new ArrayList<>();
        find(root(), label, matches);
        for (View v : matches) {
            for (View row = v; row.getParent() instanceof View; row = (View) row.getParent()) {
                if (row.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) row.getParent();
                    int pos = list.getPositionForView(row);
                    list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
                    settle();
                    return;
                }
            }
        }
        throw new IllegalArgumentException("no row shows \"" + label + "\"");
    }

    /** Clicks the shown view with the given id name (one that shows no text), then settles. */
    public void click(String idName) throws Exception {
        root().findViewById(app.getResources().getIdentifier(idName, "id", app.getPackageName())).performClick();
        settle();
    }

    /** Fills the field with the given id name. */
    public void fill(String idName, String value) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        View v = id == 0 ? null : root().findViewById(id);
        if (!(v instanceof EditText)) {
            throw new IllegalArgumentException("no field with id " + idName);
        }
        ((EditText) v).setText(value);
    }

    /** Saves a PNG of the screen on top. */
    public void screenshot(File file) throws Exception {
        View v = root();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        v.draw(canvas);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
