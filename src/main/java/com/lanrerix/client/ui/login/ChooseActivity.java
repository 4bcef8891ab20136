package com.lanrerix.client.ui.login;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.Util;
import com.lanrerix.client.logic.i.IContactLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.shop5_sm8834_2.R;

/*处理登录和注册以及user验证*/
public class ChooseActivity extends BaseActivity implements View.OnClickListener {

	private static final int PERMISSIONS_REQUEST_READ_CONTACTS = 100;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose);
		findViewById(R.id.choose_register).setOnClickListener(this);
		findViewById(R.id.choose_login).setOnClickListener(this);
		findViewById(R.id.tv_regest_protocol).setOnClickListener(this);
		findViewById(R.id.tv_user_protocol).setOnClickListener(this);
		showContacts();
	}
	
	@Override
	protected void handleStateMessage(Message message) {
		super.handleStateMessage(message);
		switch (message.what) {
		case 268435457:
		case 268435460:
		case 268435477:
		    this.finish();
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.choose_register:		
			startActivity(new Intent(this, RegisterActivity.class));
			break;
		case R.id.choose_login:
			startActivity(new Intent(this, LoginActivity.class));
			break;
		case R.id.tv_regest_protocol:
			Util.openByWebView(this, "http://203.0.113.10/mobile.php?act=module&id=58&weid=19&name=site&do=detail", "注册协议");
			break;
		case R.id.tv_user_protocol:
			Util.openByWebView(this, "http://203.0.113.10/mobile.php?act=module&id=59&weid=19&name=site&do=detail", "用户隐私政策");
			break;
		}
	}

	/**
	 * 请求验证
	 */
	private void showContacts() {
		// Check whether the permissions are already granted or not.
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
				!= PackageManager.PERMISSION_GRANTED||ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
				!=PackageManager.PERMISSION_GRANTED||
				ActivityCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION)
				!=PackageManager.PERMISSION_GRANTED||
				ActivityCompat.checkSelfPermission(this,Manifest.permission.READ_PHONE_STATE)
				!=PackageManager.PERMISSION_GRANTED||
				ActivityCompat.checkSelfPermission(this,Manifest.permission.CAMERA)
				!=PackageManager.PERMISSION_GRANTED||
				ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
						!= PackageManager.PERMISSION_GRANTED||ActivityCompat.checkSelfPermission(this,Manifest.permission.INTERNET)
				!=PackageManager.PERMISSION_GRANTED||
				ActivityCompat.checkSelfPermission(this,Manifest.permission.WRITE_CALL_LOG)
				!=PackageManager.PERMISSION_GRANTED||
				ActivityCompat.checkSelfPermission(this,Manifest.permission.SYSTEM_ALERT_WINDOW)
				!=PackageManager.PERMISSION_GRANTED||
				ActivityCompat.checkSelfPermission(this,Manifest.permission.WRITE_CONTACTS)
				!=PackageManager.PERMISSION_GRANTED||
				ActivityCompat.checkSelfPermission(this,Manifest.permission.READ_CALL_LOG)
				!=PackageManager.PERMISSION_GRANTED||
				ActivityCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)
				!=PackageManager.PERMISSION_GRANTED) {
			this.requestPermissions(new String[]{Manifest.permission.READ_CONTACTS,
							Manifest.permission.ACCESS_COARSE_LOCATION,
							Manifest.permission.ACCESS_FINE_LOCATION,
							Manifest.permission.READ_PHONE_STATE,
							Manifest.permission.CAMERA,
							Manifest.permission.INTERNET,
							Manifest.permission.WRITE_CALL_LOG,
							Manifest.permission.SYSTEM_ALERT_WINDOW,
							Manifest.permission.WRITE_CONTACTS,
							Manifest.permission.READ_CALL_LOG,
							Manifest.permission.WRITE_EXTERNAL_STORAGE},
					PERMISSIONS_REQUEST_READ_CONTACTS);
		} else {

			LogicFactory.getLogicByClass(IContactLogic.class).loadContact();// 获取通讯录信息列表
		}

	}

}
