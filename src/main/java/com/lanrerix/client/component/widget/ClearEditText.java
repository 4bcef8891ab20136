/*
 * An EditText that shows a clear icon at its right edge while it has focus and holds text, and
 * empties itself when a touch is released over that icon. init picks and sizes the icon, then
 * registers the view as its own focus listener and text watcher. Those callbacks decide visibility
 * through setClearIconVisible, and onTouchEvent clears only while the icon slot is filled.
 * shakeAnimation is a separate static helper that callers start on any view.
 */
package com.lanrerix.client.component.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.lanrerix.shop5_sm8834_2.R;

/**
 * 带删除按钮的输入框
 * 
 */
public class ClearEditText extends EditText implements
		View.OnFocusChangeListener, TextWatcher {

	/**
	 * 删除按钮的引用
	 */
	private Drawable mClearDrawable;

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ClearEditText(Context context) {
		super(context);
		init();
	}

	private void init() {
		// 获取EditText的DrawableRight,假如没有设置我们就使用默认的图片,获取图片的顺序是左上右下（0,1,2,3,）
		mClearDrawable = getCompoundDrawables()[2];
		if (mClearDrawable == null) {
			mClearDrawable = getResources().getDrawable(R.drawable.clean);
		}
		// Width and height both come from two thirds of the intrinsic width, so the icon is
		// square; a 48 px wide drawable becomes 32 by 32.
		int imageW = mClearDrawable.getIntrinsicWidth()*2/3;
		mClearDrawable.setBounds(0, 0, imageW , imageW);
		// 默认设置隐藏图标
		setClearIconVisible(false);
		// 设置焦点改变的监听
		setOnFocusChangeListener(this);
		// 设置输入框里面内容发生改变的监听
		addTextChangedListener(this);
	}

	/**
	 * 因为我们不能直接给EditText设置点击事件，所以我们用记住我们按下的位置来模拟点击事件
	 * 当我们按下的位置 在 EditText的宽度 - 按钮图标到控件右边的间距 - 按钮图标的宽度 和 EditText的宽度 - 
	 * 按钮图标到控件右边的间距之间时，我们就算点击了图标
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			// 判断触摸点是否在水平范围内
			boolean isInnerWidth = (event.getX() > (getWidth() - getPaddingRight() - mClearDrawable.getBounds().width()))
					&& (event.getX() < (getWidth() - getPaddingRight()));
			// The right drawable is null while the icon is hidden, so a release over the empty
			// slot does not clear. Example: width 600, right padding 20 and icon 32 hit for x
			// between 548 and 580.
			if (getCompoundDrawables()[2] != null && isInnerWidth) {
				// 清空输入框
				getEditableText().clear();
			}
			break;
		default:
			break;
		}
		// The event still goes to super, so cursor placement and focus handling run as usual.
		return super.onTouchEvent(event);
	}

	/**
	 * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
	 */
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
		    int length = getText().length();
			setClearIconVisible(length > 0);
		} else {
			setClearIconVisible(false);
		}
	}

	private void setClearIconVisible(boolean visible) {
		setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1], visible ? mClearDrawable : null,
				getCompoundDrawables()[3]);
	}

	/**
	 * 当输入框里面的内容发生变化的时候回调的方法
	 */
	public void afterTextChanged(Editable s) {}
	public void beforeTextChanged(CharSequence s, int start, int count,  int after) {}
	/**
	 * This implements TextWatcher and also overrides TextView's own onTextChanged, so it can run
	 * twice for one edit; each run sets the same visibility. Clearing through the icon ends here
	 * with length 0, which hides it.
	 */
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		super.onTextChanged(s, start, before, count);
		setClearIconVisible(hasFocus() && s.length() > 0);
	}
    
    /**
     * 设置晃动动画
     */
	public static Animation shakeAnimation(int CycleTimes) {
		// CycleInterpolator turns the 0 to 10 px X shift into CycleTimes back-and-forth swings
		// within the 1000 ms; 5 cycles give 200 ms each.
		Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
		translateAnimation.setInterpolator(new CycleInterpolator(CycleTimes));
		translateAnimation.setDuration(1000);
		return translateAnimation;
	}
}
