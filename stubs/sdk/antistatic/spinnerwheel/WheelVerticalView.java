/*
 * Stand-in for antistatic.spinnerwheel.WheelVerticalView (android-spinnerwheel, not served): own
 * code. Draws the visible items as text around the current one; a vertical drag moves the current
 * item by one per row height.
 */
package antistatic.spinnerwheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class WheelVerticalView extends AbstractWheel {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float downY;
	private int downItem;

	public WheelVerticalView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public WheelVerticalView(Context context) {
		this(context, null);
	}

	private int rowHeight() {
		float size = adapter != null && adapter.getTextSize() > 0 ? adapter.getTextSize()
				: 18 * getResources().getDisplayMetrics().density;
		return (int) (size * 2);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int h = resolveSize(rowHeight() * visibleItems, heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), h);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null) {
			return;
		}
		int row = rowHeight();
		int centerTop = (getHeight() - row) / 2;
		if (selectionDivider != null) {
			selectionDivider.setBounds(0, centerTop - 1, getWidth(), centerTop + 1);
			selectionDivider.draw(canvas);
			selectionDivider.setBounds(0, centerTop + row - 1, getWidth(), centerTop + row + 1);
			selectionDivider.draw(canvas);
		}
		paint.setTextSize(row / 2f);
		paint.setTypeface(adapter.getTextTypeface());
		int half = visibleItems / 2;
		for (int i = currentItem - half; i <= currentItem + half; i++) {
			if (i < 0 || i >= adapter.getItemsCount()) {
				continue;
			}
			paint.setAlpha(i == currentItem ? 255 : 120);
			float y = centerTop + (i - currentItem) * row + row * 0.65f;
			canvas.drawText(String.valueOf(adapter.getItemText(i)), getWidth() / 2f, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			downItem = currentItem;
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			setCurrentItem(downItem + Math.round((downY - event.getY()) / rowHeight()));
			return true;
		}
		return super.onTouchEvent(event);
	}
}
