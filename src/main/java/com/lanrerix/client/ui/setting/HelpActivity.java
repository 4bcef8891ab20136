/*
 * Shows the help text page for info id 4 from ISettingLogic, with a back control. onCreate lays
 * out the header, then getHelpMessage shows any cached text, or opens a progress dialog if there
 * is none, and requests a fresh copy in both cases. handleStateMessage takes message 1073741825
 * with an InfoResult, closes the dialog and replaces the text. iSettingLogic must be set by
 * initLogics before onCreate reaches getHelpMessage.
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
 * 帮助中心
 */
public class HelpActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Created only when no cached text exists, so it stays null after a cache hit.
	 */
	private Dialog progressDialog;
	private TextView vkoov_message_help;
	private ISettingLogic iSettingLogic;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		getHelpMessage();
	}

	/**
	 * 初始化布局
	 * 
	 */
	private void init(){
		setContentView(R.layout.activity_help);
		View left_ll = findViewById(R.id.left_ll);
		left_ll.setVisibility(View.VISIBLE);
		left_ll.setOnClickListener(this);
		
		TextView center = (TextView) findViewById(R.id.center);
		center.setText(R.string.setting_help);
		center.setVisibility(View.VISIBLE);		
		vkoov_message_help = (TextView) findViewById(R.id.vkoov_message_help);
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		case  1073741825:
			dismissDialog(progressDialog);
			InfoResult infoResult=(InfoResult) msg.obj;
			// A null result leaves the cached or earlier text in place.
			if(infoResult!=null){
				vkoov_message_help.setText(infoResult.content);
			}
			break;
		}
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		iSettingLogic= LogicFactory.getLogicByClass(ISettingLogic.class);
	}
	
	/**
	 * 获取帮助中心信息
	 */
	private void getHelpMessage(){
		// The request below is sent even when cached text was found, so the cached copy is shown
		// first and then replaced if a non-null result arrives.
		InfoModel infoModel=iSettingLogic.getInfo(4);
	    if (infoModel!=null) {
	    	vkoov_message_help.setText(infoModel.content);
		}else{
			progressDialog=showProgressDialog(R.string.dlg_wating);
			progressDialog.show();
		}
	    iSettingLogic.requestInfo(4);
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
}
