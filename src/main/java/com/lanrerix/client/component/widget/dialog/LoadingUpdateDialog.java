/*
 * Loading dialog that shows a message and a progress bar. The layout is inflated in the
 * constructor, so setContent and setloading work on it both before and after show, and onCreate
 * attaches it at wrap-content size. setAlpha changes the transparency of the whole window through
 * its layout attributes.
 */
package com.lanrerix.client.component.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanrerix.shop5_sm8834_2.R;

public class LoadingUpdateDialog extends Dialog {

	private View view;
	private TextView tvContent;
	private ProgressBar p;

	public LoadingUpdateDialog(Context context) {
		this(context, R.style.dialogTheme);

	}

	public LoadingUpdateDialog(Context context, int theme) {
		super(context, theme);
		view = View.inflate(context, R.layout.loading_update, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view was inflated with no parent, so it has no layout params of its own, and its
		// size is given here.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		setContentView(view, params);
		init(view);
	}

	public void setAlpha(float val) {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = val;
		getWindow().setAttributes(params);
	}

	private void init(View view) {
	}

	/**
	 * The text view is looked up on first use and then cached. This overload treats the int as a
	 * string resource id.
	 */
	public void setContent(int content) {
		if (tvContent == null) {
			tvContent = (TextView) view.findViewById(R.id.loading_content);
		}
		tvContent.setText(content);
	}

	public void setContent(String str) {
		if (tvContent == null) {
			tvContent = (TextView) view.findViewById(R.id.loading_content);
		}
		tvContent.setText(str);
	}

	/**
	 * Hiding uses INVISIBLE, so the bar keeps its space and the message does not shift.
	 */
	public void setloading(boolean isload) {
		p = (ProgressBar) view.findViewById(R.id.loading_progress);
		if (isload) {
			p.setVisibility(View.VISIBLE);
		} else {
			p.setVisibility(View.INVISIBLE);
		}
	}

}
