package com.lanrerix.jobs.home;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lanrerix.start.AppDriver;

import org.robolectric.RuntimeEnvironment;

/** Shared steps of the home jobs: the customer logged in on the home tab, and a few gestures. */
final class Home {
    private Home() {
    }

    /** Launches the app, logs the customer 13800000031 in and opens the home tab. */
    static AppDriver open() throws Exception {
        AppDriver d = new AppDriver();
        d.logIn("13800000031");
        d.tap("首页");
        shows(d, "东北大米5kg");
        return d;
    }

    /** Whether the screen comes to show every one of the texts (the network may answer late). */
    static boolean shows(AppDriver d, String... all) throws Exception {
        for (int round = 0; round < 60; round++) {
            if (d.texts().containsAll(java.util.Arrays.asList(all))) {
                return true;
            }
            Thread.sleep(100);
            d.settle();
        }
        return false;
    }

    /** The first shown text view with that text. */
    static TextView text(View v, String label) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = text(((ViewGroup) v).getChildAt(i), label);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** The first shown view with that id name. */
    static View view(View v, String idName) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v.getId() == RuntimeEnvironment.getApplication().getResources().getIdentifier(idName, "id",
                RuntimeEnvironment.getApplication().getPackageName())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = view(((ViewGroup) v).getChildAt(i), idName);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the row or cell of a list or grid that shows the label. */
    static void item(AppDriver d, String label) throws Exception {
        View c = text(d.root(), label);
        while (!(c.getParent() instanceof AdapterView)) {
            c = (View) c.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) c.getParent();
        int pos = list.getPositionForView(c);
        list.performItemClick(c, pos, list.getItemIdAtPosition(pos));
        d.settle();
    }

    /** Drags a finger over the view by dy pixels (down > 0 refreshes, up < 0 loads more). */
    static void pull(AppDriver d, String idName, float dy) throws Exception {
        View v = view(d.root(), idName);
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 300 + dy * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 300 + dy, 0));
        d.settle();
    }
}
