/*
 * Lets the user pick between two charging styles stored in PlatformConfig under "charging_style":
 * 1 for the mouthly_payment row and 2 for the timer_payment row. The chosen row's button gets the
 * agree drawable and the other gets unagree. onCreate binds the views, marks the stored choice,
 * then at once opens a ConfirmDialog whose submit flips the stored value and posts 1879048194 or
 * 1879048193 so handleStateMessage redraws the marks. Tapping a row writes the value directly and
 * redraws in place.
 */
package com.lanrerix.client.ui.setting;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.component.widget.dialog.ConfirmDialog;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.shop5_sm8834_2.R;

public class ChargingStyleActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageButton timer_choiced, mouthly_choiced;
	private RelativeLayout timer_rl, mouth_rl;
	private LinearLayout left_ll;
	private TextView center_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acitivity_charging_style);
		initView();
		settingCallStyle();
		showChargingStyle();
	}

	/**
	 * Values other than 1 and 2 leave both buttons with their layout backgrounds.
	 */
	private void settingCallStyle() {
		if (PlatformConfig.getInt("charging_style") == 1) {
			settingMouthly();
		} else if (PlatformConfig.getInt("charging_style") == 2) {
			settingTimer();
		}
	}

	private void initView() {
		timer_choiced = (ImageButton) findViewById(R.id.timer_choiced);
		mouthly_choiced = (ImageButton) findViewById(R.id.mouth_choiced);
		timer_rl = (RelativeLayout) findViewById(R.id.timer_payment);
		mouth_rl = (RelativeLayout) findViewById(R.id.mouthly_payment);
		left_ll = (LinearLayout) findViewById(R.id.left_ll);
		timer_rl.setOnClickListener(this);
		mouth_rl.setOnClickListener(this);
		left_ll.setVisibility(View.VISIBLE);
		left_ll.setOnClickListener(this);
		center_title = (TextView) findViewById(R.id.center);
		center_title.setText(R.string.timer_mouth_charge);
		center_title.setVisibility(View.VISIBLE);
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		// These two codes come from the dialog's submit: 1879048193 follows a switch to 1 and
		// 1879048194 a switch to 2.
		case 1879048193:
			settingMouthly();
			break;
		case 1879048194:
			settingTimer();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mouthly_payment:
			// clearOption resets both marks first, so only the tapped row ends up with agree.
			clearOption();
			mouthly_choiced.setBackgroundResource(R.drawable.agree);
			PlatformConfig.setValue("charging_style", 1);
			break;
		case R.id.timer_payment:
			clearOption();
			timer_choiced.setBackgroundResource(R.drawable.agree);
			PlatformConfig.setValue("charging_style", 2);
			break;
		case R.id.left_ll:
			finish();
			break;
		}
	}

	private void clearOption() {
		mouthly_choiced.setBackgroundResource(R.drawable.unagree);
		timer_choiced.setBackgroundResource(R.drawable.unagree);
	}

	private void settingMouthly() {
		mouthly_choiced.setBackgroundResource(R.drawable.agree);
		timer_choiced.setBackgroundResource(R.drawable.unagree);
	}

	private void settingTimer() {
		mouthly_choiced.setBackgroundResource(R.drawable.unagree);
		timer_choiced.setBackgroundResource(R.drawable.agree);
	}

	private void showChargingStyle() {
		// This dialog opens each time the screen is created, before any user action.
		ConfirmDialog d = new ConfirmDialog(this,
				new ConfirmDialog.DialogCallBack() {
					@Override
					public void submit() {
						// Submit toggles the value: 1 becomes 2, and any other value, including 2,
						// becomes 1. The marks are then redrawn through the message queue, not
						// directly.
						if (PlatformConfig.getInt("charging_style") == 1) {
							PlatformConfig.setValue("charging_style", 2);
							sendEmptyMessage(1879048194);
						} else {
							PlatformConfig.setValue("charging_style", 1);
							sendEmptyMessage(1879048193);
						}
					}

					// Cancel leaves the stored style and the marks unchanged.
					@Override
					public void cancel() {
					}
				});
		// The tip depends on the stored value when the dialog opens: 1 gives the timer_user
		// string, and anything else gives the mouthly_user string.
		if (PlatformConfig.getInt("charging_style") == 1) {
			d.setTip(getString(R.string.timer_user));
		} else {
			d.setTip(getString(R.string.mouthly_user));
		}
		d.show();
	}

}
