/*
 * Shows a settings text page with a back control. On creation it lays out the header, then shows
 * cached content for info id 5 from ISettingLogic if there is any, or a progress dialog if not,
 * and in both cases requests a fresh copy. The fetched text comes back through handleStateMessage
 * as message 1073741825 carrying an InfoResult, which closes the dialog and replaces the text.
 * getAboutMesage needs iSettingLogic to be non-null, so initLogics must have run before onCreate
 * reaches that call.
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
 * 关于我们
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Created only on the no-cache path in getAboutMesage, so it stays null when cached text was
	 * shown.
	 */
	private Dialog progressDialog;
	private TextView vkoov_message_about;
	private ISettingLogic iSettingLogic;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		getAboutMesage();
	}

	/**
	 * 初始化布局
	 * 
	 */
	private void init(){
		setContentView(R.layout.activity_about);
		View left_ll = findViewById(R.id.left_ll);
		left_ll.setVisibility(View.VISIBLE);
		left_ll.setOnClickListener(this);
		
		TextView center = (TextView) findViewById(R.id.center);
		center.setText(R.string.setting_about);
		center.setVisibility(View.VISIBLE);		
		vkoov_message_about = (TextView) findViewById(R.id.vkoov_message_about);
	}
	
	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		case  1073741825:
			dismissDialog(progressDialog);
			InfoResult infoResult=(InfoResult) msg.obj;
			// A null result leaves the text already on screen, such as the cached copy set
			// earlier.
			if(infoResult!=null){
				vkoov_message_about.setText(infoResult.content);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		iSettingLogic=LogicFactory.getLogicByClass(ISettingLogic.class);
	}
	
	/**
	 * 点击事件
	 */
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
	 * 获取关于我们信息  
	 */
	private void getAboutMesage(){
	   // The cached copy is shown at once, and the request below is sent even after a cache hit,
	   // so the fetched content can replace it when message 1073741825 arrives.
	   InfoModel infoModel=iSettingLogic.getInfo(5);
	    if (infoModel!=null) {
	    	vkoov_message_about.setText(infoModel.content);
		}else{
			progressDialog=showProgressDialog(R.string.dlg_wating);
			progressDialog.show();
		}
	    iSettingLogic.requestInfo(5);
	}
}
