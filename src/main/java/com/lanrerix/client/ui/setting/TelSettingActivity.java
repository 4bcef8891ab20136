/*
 * Call settings screen backed by PlatformConfig: four check boxes mirror boolean flags, a row
 * shows the stored call style, and another row opens the area-code screen. onCreate reads every
 * stored value into the views first and only then attaches listeners. Each later toggle writes
 * straight back to its flag. The call-style row and its choice dialog are offered only when both a
 * SIP account and a SIP address are stored.
 */
package com.lanrerix.client.ui.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

public class TelSettingActivity extends BaseActivity implements
		CompoundButton.OnCheckedChangeListener, View.OnClickListener {

	private TextView center;

	private CheckBox cb_hide;
	private CheckBox cb_auto;
	private CheckBox cb_call_sound;
	private CheckBox cb_dial;

	private TextView call_text;
	/**
	 * Labels for the call-style dialog, where indexes 0 to 2 match stored values 1 to 3. They are
	 * filled only in onCreate, and only when SIP details exist.
	 */
	private String[] callTypes;
	private View callTypeView;
	private View quhao_setting;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_telsetting);

		View back = findViewById(R.id.left_ll);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);

		center = (TextView) findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		center.setText(this.getString(R.string.setting_tel));

		cb_hide = (CheckBox) findViewById(R.id.tel_hide);
		cb_dial = (CheckBox) findViewById(R.id.tel_dial);
		cb_auto = (CheckBox) findViewById(R.id.auto_answer);
		cb_call_sound = (CheckBox) findViewById(R.id.call_sound);
		callTypeView = findViewById(R.id.rl_call_style);
		// Hidden by default; it is made visible below only when SIP details are present.
		callTypeView.setVisibility(View.GONE);

		quhao_setting = findViewById(R.id.rl_quhao_setting);
		quhao_setting.setOnClickListener(this);

		cb_auto.setChecked(PlatformConfig
				.getBoolean("flag_auto_answer"));
		cb_hide.setChecked(PlatformConfig
				.getBoolean("flag_hide_call_number"));
		cb_dial.setChecked(PlatformConfig
				.getBoolean("flag_system_keyboard"));
		cb_call_sound.setChecked(PlatformConfig
				.getBoolean("flag_dial_tone"));
		// Listeners go on after setChecked, because setChecked on a box that already has a
		// listener would fire onCheckedChanged and write the value it just read back to config.
		cb_hide.setOnCheckedChangeListener(this);
		cb_dial.setOnCheckedChangeListener(this);
		cb_auto.setOnCheckedChangeListener(this);
		cb_call_sound.setOnCheckedChangeListener(this);
		call_text = (TextView) findViewById(R.id.call_style);
		// Stored values 1, 2 and 3 pick the label; any other value leaves the text as the layout
		// set it.
		if (PlatformConfig
				.getInt("flag_call_direct_or_back") == 1) {
			call_text.setText(R.string.choose_call_back);
		} else if (PlatformConfig
				.getInt("flag_call_direct_or_back") == 2) {
			call_text.setText(R.string.choose_call);
		} else if (PlatformConfig
				.getInt("flag_call_direct_or_back") == 3) {
			call_text.setText(R.string.choose_call_zhineng);
		}
		if (!StringUtil.isNullOrEmpty(PlatformConfig
				.getString("user_sip_account"))
				&& !StringUtil.isNullOrEmpty(PlatformConfig
						.getString("user_sip_ip"))) {
			callTypeView.setVisibility(View.VISIBLE);
			callTypes = new String[] { getString(R.string.choose_call_back),
					getString(R.string.choose_call),
					getString(R.string.choose_call_zhineng) };
			// The click listener is attached only here, so showCallTypeDialog never runs while
			// callTypes is still null.
			callTypeView.setOnClickListener(this);
		}
		findViewById(R.id.rl_tel_dial).setVisibility(View.VISIBLE);
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		// Each box id maps to exactly one flag, and the new checked state is saved at once, with
		// no confirm step.
		if (button.getId() == R.id.tel_hide) {
			PlatformConfig.setValue(
					"flag_hide_call_number", checked);
		} else if (button.getId() == R.id.tel_dial) {
			PlatformConfig.setValue(
					"flag_system_keyboard", checked);
		} else if (button.getId() == R.id.auto_answer) {
			PlatformConfig.setValue(
					"flag_auto_answer", checked);
		} else if (button.getId() == R.id.call_sound) {
			PlatformConfig.setValue(
					"flag_dial_tone", checked);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;
		case R.id.rl_call_style:
			showCallTypeDialog();
			break;
		case R.id.rl_quhao_setting:
			startActivity(new Intent(this, QuHaoSettingActivity.class));
			break;
		default:
			break;
		}
	}

	private void showCallTypeDialog() {
		new AlertDialog.Builder(this)
				.setTitle(getString(R.string.choose_call_style))
				.setSingleChoiceItems(
						callTypes,
						PlatformConfig
								.getInt("flag_call_direct_or_back") - 1,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// The tapped row index is mapped back to the stored value by
								// adding one, and the label is updated to match so the screen
								// needs no reload.
								if (which == 0) {
									PlatformConfig.setValue(
											"flag_call_direct_or_back",
											1);
									call_text
											.setText(R.string.choose_call_back);
								} else if (which == 1) {
									PlatformConfig.setValue(
											"flag_call_direct_or_back",
											2);
									call_text.setText(R.string.choose_call);
								} else if (which == 2) {
									PlatformConfig.setValue(
											"flag_call_direct_or_back",
											3);
									call_text
											.setText(R.string.choose_call_zhineng);
								}
								// The dialog closes on the first tap, so a choice takes effect
								// without an OK button.
								dialog.dismiss();
							}
						}).create().show();
	}
}
