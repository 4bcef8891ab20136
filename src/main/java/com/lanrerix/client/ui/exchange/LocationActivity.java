package com.lanrerix.client.ui.exchange;

import android.os.Bundle;
import android.view.View;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.component.numberpicker.CityPicker;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.shop5_sm8834_2.R;

/**
 * 选择城市:选定的城市和区存为当前定位地址(同定位结果,城市去掉"市"),返回后兑换页按它显示和请求。
 */
public class LocationActivity extends BaseActivity implements View.OnClickListener {

	private CityPicker citypicker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location);
		findViewById(R.id.left_ll).setOnClickListener(this);
		citypicker = (CityPicker) findViewById(R.id.citypicker);
		findViewById(R.id.btn_city_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_city_ok:
			// "省-市-区"
			String[] city = citypicker.getCity_string().split("-");
			PlatformConfig.setValue(PlatformConfig.CURRENT_CITY, city[1].replace("市", ""));
			PlatformConfig.setValue(PlatformConfig.CURRENT_AREA, city[2]);
			finish();
			break;
		case R.id.left_ll:
			finish();
			break;
		}
	}
}
