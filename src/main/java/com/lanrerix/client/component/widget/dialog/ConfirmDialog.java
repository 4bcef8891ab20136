/*
 * Two-button confirmation dialog. The setters only store strings, and onCreate, which runs once on
 * the first show, inflates the layout and copies each non-empty string onto its view, so the
 * setters must be called before the dialog is first shown. A click on either button reports to the
 * optional DialogCallBack and then dismisses the dialog.
 */
package com.lanrerix.client.component.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

public class ConfirmDialog extends Dialog implements View.OnClickListener{
	private Button sureBtn;
	private Button cancelBtn;
	private TextView tipTV;
	private String tip;
	private String tipCancel;
	private String tipSure;
	private DialogCallBack callback;

	public ConfirmDialog(Context context,DialogCallBack callback) {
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
		setContentView(R.layout.dialog_confirm);
		setCanceledOnTouchOutside(false);
		initView();
	}
	private void initView(){
		tipTV=(TextView)findViewById(R.id.tv_dialog_text);
		sureBtn=(Button) findViewById(R.id.bn_sure);
		cancelBtn=(Button) findViewById(R.id.bn_cancel);
		
		// A null or empty string leaves the text from the layout in place, so any tip that is not
		// set keeps its default.
		if (!StringUtil.isNullOrEmpty(tip)) {
			tipTV.setText(tip);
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
				callback.submit();
			}
			break;
		// The cancel case falls through to default, which only breaks, so the dismiss below runs
		// for both buttons.
		case R.id.bn_cancel:
			if (callback!=null) {
				callback.cancel();
			}
		default:
			break;
		}
		// The dismiss runs after the callback, so submit or cancel is called while the dialog is
		// still showing.
		this.dismiss();
	}
	
	public interface DialogCallBack{
		public void submit();
		public void cancel();
	}
	
}
