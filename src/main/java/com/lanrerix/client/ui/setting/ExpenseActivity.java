/*
 * Shows the text page for info id 2 from ISettingLogic, with a back control. onCreate lays out the
 * header, then getContent puts any cached text in the content view, or opens a progress dialog if
 * there is none, and requests a fresh copy either way. handleStateMessage takes message 1073741825
 * with an InfoResult, closes the dialog and replaces the text.
 */
package com.lanrerix.client.ui.setting;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.logic.i.ISettingLogic;
import com.lanrerix.client.model.InfoModel;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.setting.data.InfoResult;
import com.lanrerix.shop5_sm8834_2.R;

/**
 * 费用说明
 */
public class ExpenseActivity extends BaseActivity implements View.OnClickListener{
	private Dialog progressDialog;
	private ISettingLogic mSettingLogic;
	private TextView content;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_expense);
		View left_ll = findViewById(R.id.left_ll);
		left_ll.setVisibility(View.VISIBLE);
		left_ll.setOnClickListener(this);
		
		TextView center = (TextView) findViewById(R.id.center);
		center.setText(R.string.setting_expense);
		center.setVisibility(View.VISIBLE);		
		
		content=(TextView)findViewById(R.id.content);
		getContent();
	}
	
	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		case 1073741825:
			dismissDialog(progressDialog);
			InfoResult infoResult=(InfoResult) msg.obj;
			// A null result keeps whatever text is already shown.
			if(infoResult!=null){
				content.setText(infoResult.content);
			}
			break;
			
		}
		
	}
	
	@Override
	protected void initLogics() {
		super.initLogics();
		mSettingLogic=LogicFactory.getLogicByClass(ISettingLogic.class);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;

		default:
			break;
		}
	}
	/**
	 * 获取费用说明信息
	 */
	private void getContent(){
		// Needs mSettingLogic from initLogics before onCreate calls this. The request below
		// follows even after a cache hit, so fetched content can replace the cached copy.
		InfoModel infoModel=mSettingLogic.getInfo(2);
	    if (infoModel!=null) {
	    	content.setText(infoModel.content);
		}else{
			progressDialog=showProgressDialog(R.string.dlg_wating);
			progressDialog.show();
		}
	    mSettingLogic.requestInfo(2);
	}
}
