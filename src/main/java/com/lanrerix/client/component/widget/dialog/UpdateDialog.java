/*
 * Progress dialog for a download run by UpgradeMgr. onCreate loads the layout, hides the sure
 * button, shows the stored tip and wires both buttons. The cancel button stops the download
 * through UpgradeMgr and closes the dialog. setCancelTip, setSureTip and setprogress use fields
 * that initView assigns, so they work only after onCreate has run.
 */
package com.lanrerix.client.component.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanrerix.client.component.upgrade.UpgradeMgr;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

public class UpdateDialog extends Dialog implements View.OnClickListener{
	private Button sureBtn;
	private Button cancelBtn;
	private TextView tipTV;
	private String tip;
	private TextView progress;
	public UpdateDialog(Context context) {
		super(context, R.style.dialogTheme);
	}
	public void setTip(String tip){
		this.tip=tip;
	}
	/**
	 * This finds the view directly, so the dialog must already be created; a null or empty title
	 * keeps the current text.
	 */
	public void settitle(String title) {
		tipTV=(TextView)findViewById(R.id.tv_dialog_text);
		if (!StringUtil.isNullOrEmpty(title)) {
			tipTV.setText(title);
		}
	}
	public void setcanceltitle(){
		cancelBtn=(Button) findViewById(R.id.bn_cancel);
		cancelBtn.setText(R.string.sure);
	}
	public void setCancelTip(String tipCancel){
		cancelBtn.setText(tipCancel);
	}
	public void setSureTip(String tipSure){
		sureBtn.setText(tipSure);
	}
	public void setprogress(String text){
		progress.setText(text);
	}
	public void showprogress(boolean flag){
		progress=(TextView)findViewById(R.id.progress_dialog_text);
		// This only ever hides the view; passing true leaves its current visibility unchanged.
		if (flag==false) {
			progress.setVisibility(View.GONE);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_update);
		initView();
	}
	private void initView(){
		tipTV=(TextView)findViewById(R.id.tv_dialog_text);
		sureBtn=(Button) findViewById(R.id.bn_sure);
		sureBtn.setVisibility(View.GONE);
		cancelBtn=(Button) findViewById(R.id.bn_cancel);
		progress=(TextView)findViewById(R.id.progress_dialog_text);
		
		// Unlike settitle, the tip is applied here even when it is null or empty.
		tipTV.setText(tip);
		sureBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bn_sure:
			dismiss();
			break;
		case R.id.bn_cancel:
			// Cancelling stops the download, dismisses, and then falls through to default, which
			// only breaks.
			UpgradeMgr.getInstance(getContext()).cancelDownload();
			dismiss();
		default:
			break;
		}
	}
	
}
