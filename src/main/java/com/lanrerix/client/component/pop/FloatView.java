/*
 * Inflates the float_view layout into itself, giving PopManager a view to add as a floating
 * overlay window.
 */
package com.lanrerix.client.component.pop;

import android.content.Context;
import android.widget.LinearLayout;

import com.lanrerix.shop5_sm8834_2.R;

/**
 * 悬浮窗
 */
public class FloatView extends LinearLayout {

	public FloatView(Context context) {
		super(context);
		inflate(context, R.layout.float_view, this);
	}

}
