package com.lanrerix.client.component.widget.pullableview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrerix.shop5_sm8834_2.R;

/**
 * 下拉刷新、上拉加载的容器。子view为"头、内容、尾"三个,或只有内容(头尾由本类生成)。
 * 内容到顶时下拉、到底时上拉;拉过头/尾的高度后松手进入刷新/加载并通知监听者,
 * 调用方完成后调refreshFinish/loadmoreFinish,显示结果一秒后收回。
 */
public class PullToRefreshLayout extends ViewGroup {
	public static final int SUCCEED = 0;
	public static final int FAIL = 1;

	private static final int INIT = 0, RELEASE_TO_REFRESH = 1, REFRESHING = 2, RELEASE_TO_LOAD = 3, LOADING = 4, DONE = 5;
	/** 手指移动距离与拉出距离之比 */
	private static final float RATIO = 2f;

	public interface OnRefreshListener {
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}

	private OnRefreshListener mListener;
	private View headView, contentView, footView;
	private int state = INIT;
	private float pullDownY, pullUpY, lastY;
	private boolean pulling;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		ensureViews();
	}

	/** 认出头、内容、尾;只有内容时补上头尾 */
	private void ensureViews() {
		if (headView != null) {
			return;
		}
		if (getChildCount() == 1) {
			addView(makeTip(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			addView(makeTip(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		headView = getChildAt(0);
		contentView = getChildAt(1);
		footView = getChildAt(2);
		changeState(INIT);
	}

	private TextView makeTip() {
		TextView tv = new TextView(getContext());
		tv.setGravity(Gravity.CENTER);
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		tv.setPadding(pad, pad, pad, pad);
		return tv;
	}

	/** 头或尾里的第一个TextView */
	private static TextView tipOf(View v) {
		if (v instanceof TextView) {
			return (TextView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView tv = tipOf(((ViewGroup) v).getChildAt(i));
				if (tv != null) {
					return tv;
				}
			}
		}
		return null;
	}

	private void setTip(View v, int resId) {
		TextView tv = tipOf(v);
		if (tv != null) {
			tv.setText(resId);
		}
	}

	private void changeState(int to) {
		state = to;
		switch (to) {
		case INIT:
			setTip(headView, R.string.ptr_pull_to_refresh);
			setTip(footView, R.string.ptr_pullup_to_load);
			break;
		case RELEASE_TO_REFRESH:
			setTip(headView, R.string.ptr_release_to_refresh);
			break;
		case REFRESHING:
			setTip(headView, R.string.ptr_refreshing);
			break;
		case RELEASE_TO_LOAD:
			setTip(footView, R.string.ptr_release_to_load);
			break;
		case LOADING:
			setTip(footView, R.string.ptr_loading);
			break;
		}
	}

	private float minDist() {
		return 50 * getResources().getDisplayMetrics().density;
	}

	private float refreshDist() {
		return Math.max(headView.getMeasuredHeight(), minDist());
	}

	private float loadmoreDist() {
		return Math.max(footView.getMeasuredHeight(), minDist());
	}

	private boolean canPullDown() {
		return contentView instanceof Pullable ? ((Pullable) contentView).canPullDown() : !contentView.canScrollVertically(-1);
	}

	private boolean canPullUp() {
		return contentView instanceof Pullable ? ((Pullable) contentView).canPullUp() : !contentView.canScrollVertically(1);
	}

	/** 刷新结束:显示结果(SUCCEED或FAIL),一秒后收回头部 */
	public void refreshFinish(int refreshResult) {
		setTip(headView, refreshResult == SUCCEED ? R.string.ptr_refresh_succeed : R.string.ptr_refresh_fail);
		finish();
	}

	/** 加载结束:显示结果(SUCCEED或FAIL),一秒后收回尾部 */
	public void loadmoreFinish(int loadResult) {
		setTip(footView, loadResult == SUCCEED ? R.string.ptr_load_succeed : R.string.ptr_load_fail);
		finish();
	}

	private void finish() {
		state = DONE;
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				pullDownY = 0;
				pullUpY = 0;
				changeState(INIT);
				requestLayout();
			}
		}, 1000);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			pulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = (ev.getY() - lastY) / RATIO;
			lastY = ev.getY();
			if (state == REFRESHING || state == LOADING || state == DONE) {
				break;
			}
			if (pullDownY > 0 || (dy > 0 && pullUpY == 0 && canPullDown())) {
				pullDownY = Math.max(0, pullDownY + dy);
				changeState(pullDownY >= refreshDist() ? RELEASE_TO_REFRESH : INIT);
			} else if (pullUpY < 0 || (dy < 0 && pullDownY == 0 && canPullUp())) {
				pullUpY = Math.min(0, pullUpY + dy);
				changeState(-pullUpY >= loadmoreDist() ? RELEASE_TO_LOAD : INIT);
			} else {
				break;
			}
			requestLayout();
			if (!pulling) {
				// 拉动开始后内容不再收到这次手势
				pulling = true;
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.dispatchTouchEvent(cancel);
				cancel.recycle();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (state == RELEASE_TO_REFRESH) {
				changeState(REFRESHING);
				pullDownY = refreshDist();
				if (mListener != null) {
					mListener.onRefresh(this);
				}
			} else if (state == RELEASE_TO_LOAD) {
				changeState(LOADING);
				pullUpY = -loadmoreDist();
				if (mListener != null) {
					mListener.onLoadMore(this);
				}
			} else if (state == INIT) {
				pullDownY = 0;
				pullUpY = 0;
			}
			requestLayout();
			if (pulling) {
				return true;
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		ensureViews();
		int w = getMeasuredWidth(), h = getMeasuredHeight();
		int ws = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
		int free = MeasureSpec.makeMeasureSpec(h, MeasureSpec.AT_MOST);
		headView.measure(ws, free);
		contentView.measure(ws, MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
		footView.measure(ws, free);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int top = (int) (pullDownY + pullUpY);
		int w = r - l;
		headView.layout(0, top - headView.getMeasuredHeight(), w, top);
		contentView.layout(0, top, w, top + contentView.getMeasuredHeight());
		int bottom = top + contentView.getMeasuredHeight();
		footView.layout(0, bottom, w, bottom + footView.getMeasuredHeight());
	}
}
