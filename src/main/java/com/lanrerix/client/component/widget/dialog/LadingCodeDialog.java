/*
 * Input dialog with a ClearEditText and two buttons. As in ConfirmDialog, the setters only store
 * strings that onCreate applies once, but here tip becomes the field's hint instead of its text.
 * Sure passes the typed text to DialogCallBack.submit and leaves the dialog open. Cancel reports
 * to the callback and dismisses. A caller that accepts the input therefore has to dismiss the
 * dialog itself.
 */
package com.lanrerix.client.component.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lanrerix.client.component.widget.ClearEditText;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

public class LadingCodeDialog extends Dialog implements View.OnClickListener{
	private Button sureBtn;
	private Button cancelBtn;
	private ClearEditText tipTV;
	private String tip;
	private String tipCancel;
	private String tipSure;
	private DialogCallBack callback;

	public LadingCodeDialog(Context context,DialogCallBack callback) {
		super(context, R.style.dialogTheme);
		this.callback = callback;
	}
	public void setTip(String tip){
		this.tip=tip;
	}
	public void setCancelTip(String tipCancel){
		this.tipCancel=tipCancel;
	}
	public void setSureTip(String tipSure){
		this.tipSure=tipSure;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_ladingcode);
		setCanceledOnTouchOutside(false);
		initView();
	}
	private void initView(){
		tipTV=(ClearEditText)findViewById(R.id.tv_dialog_text);
		sureBtn=(Button) findViewById(R.id.bn_sure);
		cancelBtn=(Button) findViewById(R.id.bn_cancel);
		
		if (!StringUtil.isNullOrEmpty(tip)) {
			// Using the hint rather than the text makes the field start empty, so submit receives
			// only what the user typed.
			tipTV.setHint(tip);
		}
		if (!StringUtil.isNullOrEmpty(tipCancel)) {
			cancelBtn.setText(tipCancel);
		}
		if (!StringUtil.isNullOrEmpty(tipSure)) {
			sureBtn.setText(tipSure);
		}
		
		sureBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bn_sure:
			if (callback!=null) {
				// There is no dismiss on this path, so the caller decides whether the dialog
				// closes after checking the text, which may be empty.
				callback.submit(tipTV.getText().toString());
			}
			break;
		case R.id.bn_cancel:
			if (callback!=null) {
				callback.cancel();
			}
			dismiss();
			break;
		default:
			break;
		}
	}
	
	public interface DialogCallBack{
		public void submit(String str);
		public void cancel();
	}
	
}
