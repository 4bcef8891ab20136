package com.lanrerix.client.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanrerix.client.component.numberpicker.CityPicker;
import com.lanrerix.client.component.widget.Refresh.PullToRefreshBase;
import com.lanrerix.client.component.widget.Refresh.PullToRefreshScrollView;
import com.lanrerix.client.component.widget.SideBar;
import com.lanrerix.client.component.widget.pullableview.PullToRefreshLayout;
import com.lanrerix.client.component.widget.pullableview.PullableListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import antistatic.spinnerwheel.WheelVerticalView;

/** The widgets' rules the screens rest on: touches become letters, pulls become refreshes, wheels become places. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the parts alone, without the app's start
public class FrameworkWidgetsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static void layout(View v, int w, int h) {
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, w, h);
    }

    private static void touch(View v, int action, float y) {
        MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void sideBarReportsTheLetterUnderTheFingerAndTheHead() {
        SideBar bar = new SideBar(context, null);
        layout(bar, 30, 280); // 28 rows of 10 px: head, A-Z, #
        TextView shown = new TextView(context);
        bar.setTextView(shown);
        final List<String> letters = new ArrayList<String>();
        final int[] heads = new int[1];
        bar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                letters.add(s);
            }
        });
        bar.setOnTouchingBarHeadListener(new SideBar.OnTouchingBarHeadListener() {
            @Override
            public void onTouchingBarHead() {
                heads[0]++;
            }
        });
        touch(bar, MotionEvent.ACTION_DOWN, 15);
        touch(bar, MotionEvent.ACTION_MOVE, 18); // same row: no second report
        touch(bar, MotionEvent.ACTION_MOVE, 275);
        assertEquals("#", shown.getText().toString());
        assertEquals(View.VISIBLE, shown.getVisibility());
        touch(bar, MotionEvent.ACTION_MOVE, 5);
        touch(bar, MotionEvent.ACTION_UP, 5);
        assertEquals(List.of("A", "#"), letters);
        assertEquals(1, heads[0]);
        assertEquals(View.INVISIBLE, shown.getVisibility());
    }

    @Test
    public void pullDownRefreshesAndPullUpLoadsUntilFinished() {
        PullToRefreshLayout refresh = new PullToRefreshLayout(context, null);
        PullableListView list = new PullableListView(context, null);
        refresh.addView(list);
        layout(refresh, 480, 800);
        final List<String> calls = new ArrayList<String>();
        refresh.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout l) {
                calls.add("refresh");
            }

            @Override
            public void onLoadMore(PullToRefreshLayout l) {
                calls.add("load");
            }
        });
        // a short pull springs back without a refresh
        touch(refresh, MotionEvent.ACTION_DOWN, 100);
        touch(refresh, MotionEvent.ACTION_MOVE, 140);
        touch(refresh, MotionEvent.ACTION_UP, 140);
        layout(refresh, 480, 800);
        assertEquals(0, list.getTop());
        assertTrue(calls.isEmpty());

        touch(refresh, MotionEvent.ACTION_DOWN, 100);
        touch(refresh, MotionEvent.ACTION_MOVE, 300);
        touch(refresh, MotionEvent.ACTION_MOVE, 600);
        touch(refresh, MotionEvent.ACTION_UP, 600);
        layout(refresh, 480, 800);
        assertEquals(List.of("refresh"), calls);
        assertTrue(list.getTop() > 0); // head stays shown while refreshing
        touch(refresh, MotionEvent.ACTION_DOWN, 100); // no second refresh meanwhile
        touch(refresh, MotionEvent.ACTION_MOVE, 600);
        touch(refresh, MotionEvent.ACTION_UP, 600);
        assertEquals(1, calls.size());

        refresh.refreshFinish(PullToRefreshLayout.SUCCEED);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        layout(refresh, 480, 800);
        assertEquals(0, list.getTop());

        touch(refresh, MotionEvent.ACTION_DOWN, 700); // empty list: can pull up too
        touch(refresh, MotionEvent.ACTION_MOVE, 100);
        touch(refresh, MotionEvent.ACTION_UP, 100);
        layout(refresh, 480, 800);
        assertEquals(List.of("refresh", "load"), calls);
        assertTrue(list.getTop() < 0);
        refresh.loadmoreFinish(PullToRefreshLayout.FAIL);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        layout(refresh, 480, 800);
        assertEquals(0, list.getTop());
    }

    @Test
    public void scrollViewChildrenGoInsideAndPullRefreshesUntilComplete() {
        PullToRefreshScrollView pull = new PullToRefreshScrollView(context, null);
        TextView child = new TextView(context);
        pull.addView(child);
        assertTrue(child.getParent() instanceof ScrollView);
        final int[] refreshes = new int[1];
        pull.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                refreshes[0]++;
            }
        });
        layout(pull, 480, 800);
        touch(pull, MotionEvent.ACTION_DOWN, 100);
        touch(pull, MotionEvent.ACTION_MOVE, 200);
        touch(pull, MotionEvent.ACTION_MOVE, 500);
        touch(pull, MotionEvent.ACTION_UP, 500);
        assertEquals(1, refreshes[0]);
        layout(pull, 480, 800);
        assertTrue(pull.getRefreshableView().getTop() > 0);
        pull.onRefreshComplete();
        layout(pull, 480, 800);
        assertEquals(0, pull.getRefreshableView().getTop());
    }

    @Test
    public void cityPickerFollowsProvinceAndCity() {
        CityPicker picker = new CityPicker(context, null);
        WheelVerticalView province = (WheelVerticalView) picker.getChildAt(0);
        WheelVerticalView city = (WheelVerticalView) picker.getChildAt(1);
        WheelVerticalView area = (WheelVerticalView) picker.getChildAt(2);
        assertEquals("北京市-北京市-东城区", picker.getCity_string());
        area.setCurrentItem(3);
        assertEquals("北京市-北京市-海淀区", picker.getCity_string());
        province.setCurrentItem(19); // 广东省: city and area start over
        assertEquals("广东省-广州市-荔湾区", picker.getCity_string());
        city.setCurrentItem(1);
        area.setCurrentItem(2);
        assertEquals("广东省-深圳市-南山区", picker.getCity_string());
    }
}
