/*
 * Edits a phone area code kept in PlatformConfig under "quhao". onCreate shows the stored value
 * when it is non-empty and reveals a save control in the header. Tapping save writes the field's
 * current text back and shows a confirmation toast, while the back control finishes without
 * saving.
 */
package com.lanrerix.client.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

/**
 * 手机区号设置
 */
public class QuHaoSettingActivity extends BaseActivity implements View.OnClickListener {
	private TextView quhao;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quhao);
		View left_ll = findViewById(R.id.left_ll);
		left_ll.setVisibility(View.VISIBLE);
		left_ll.setOnClickListener(this);
		TextView center = (TextView)findViewById(R.id.center);
		center.setText(R.string.setting_quhao);
		center.setVisibility(View.VISIBLE);	
		View right_ll = findViewById(R.id.right_ll);
		right_ll.setVisibility(View.VISIBLE);
		TextView right = (TextView)findViewById(R.id.right);
		right.setText(R.string.save);
		quhao = (TextView)findViewById(R.id.user_login_phone);
		// Hides the blinking cursor; on save the field's text is still read through
		// getEditableText.
		quhao.setCursorVisible(false);
		if (!StringUtil.isNullOrEmpty(PlatformConfig.getString("quhao"))) {
			quhao.setText(PlatformConfig.getString("quhao"));
		}
		right_ll.setOnClickListener(this);
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;
		case R.id.right_ll:
			// Stores the Editable returned by the field. Saving does not finish the screen, so the
			// user stays here after the toast.
			PlatformConfig.setValue("quhao",quhao.getEditableText());
			showToast(R.string.quhao_save);
			break;
		}
	}
}
