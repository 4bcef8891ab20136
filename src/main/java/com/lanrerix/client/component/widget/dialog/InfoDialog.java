/*
 * Message dialog with a single button. The layout is inflated in the constructor, so setContent
 * can fill in the text before the dialog is shown. onCreate attaches that view and wires the sure
 * button, which dismisses the dialog and then calls the optional Callback.
 */
package com.lanrerix.client.component.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanrerix.shop5_sm8834_2.R;

public class InfoDialog extends Dialog implements View.OnClickListener{
	private View contentView;
	private TextView mText;
	private Callback mCallback;
	public InfoDialog(Context context) {
		super(context, R.style.dialogTheme);
		contentView=View.inflate(context, R.layout.dialog_info, null);
		mText=(TextView) contentView.findViewById(R.id.content);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(contentView);
		contentView.findViewById(R.id.sure).setOnClickListener(this);
		setCanceledOnTouchOutside(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sure:
			// The dismiss comes before onSure, so the callback runs after this dialog has been
			// closed.
			dismiss();
			if (mCallback!=null) {
				mCallback.onSure();
			}
			break;

		default:
			break;
		}
	}
	public void setCallback(Callback callback) {
		mCallback=callback;
	}
	public void setContent(String content) {
		mText.setText(content);
	}
	public interface Callback{
		public void onSure();
		
	}
}
