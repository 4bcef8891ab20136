/*
 * Main settings screen: it wires its rows to a single click handler that opens other screens, web
 * pages or the system browser, logs the user out, or checks for a new app version. The version
 * check compares a stored version string with the built-in client version. When they differ, it
 * downloads the package through UpgradeMgr while an UpdateDialog shows progress, then hands a
 * finished .apk file to the system installer. Logout blanks the stored account, SIP and token
 * values in PlatformConfig before leaving the screen.
 */
package com.lanrerix.client.ui.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.Util;
import com.lanrerix.client.component.upgrade.IUpgradeListener;
import com.lanrerix.client.component.upgrade.UpgradeMgr;
import com.lanrerix.client.component.widget.dialog.LoadingUpdateDialog;
import com.lanrerix.client.component.widget.dialog.UpdateDialog;
import com.lanrerix.client.logic.db.MessageDao;
import com.lanrerix.client.ui.login.ChooseActivity;
import com.lanrerix.client.ui.login.FindPswActivity;
import com.lanrerix.client.ui.login.GuideActivity;
import com.lanrerix.client.ui.setting.admin.AdminLoginActivity;
import com.lanrerix.client.yuntongxun.ui.SDKCoreHelper;
import com.lanrerix.client.yuntongxun.ui.settings.SettingsActivity;
import com.lanrerix.platform.base.MessageCenter;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.utils.ActivityUtil;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;
import com.yuntongxun.ecsdk.ECDevice;

import java.io.File;
import java.text.NumberFormat;

/**
 * 系统设置
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_version;

	/**
	 * Static and shared by all instances, so it is set from outside this class. It starts as an
	 * empty string, which the about row treats as no page to open.
	 */
	public static String about_url = "";
	/**
	 * Static help page address used by the help row; it has no initial value here, so it stays
	 * null until something assigns it.
	 */
	public static String hlep_url;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		View left_ll = findViewById(R.id.left_ll);
		left_ll.setVisibility(View.VISIBLE);
		left_ll.setOnClickListener(this);
		TextView center = (TextView) findViewById(R.id.center);
		center.setText(R.string.setting);
		center.setVisibility(View.VISIBLE);
		this.tv_version = ((TextView) findViewById(R.id.tv_version));
		tv_version.setText("版本更新   " + PlatformConfig.CLIENT_VERSION);

		findViewById(R.id.sl_changepsw).setOnClickListener(this);
		findViewById(R.id.sl_tel).setOnClickListener(this);
		findViewById(R.id.sl_expense).setOnClickListener(this);
		findViewById(R.id.sl_help).setOnClickListener(this);
		findViewById(R.id.sl_about).setOnClickListener(this);
		findViewById(R.id.sl_welcome).setOnClickListener(this);
		findViewById(R.id.sl_update).setOnClickListener(this);
		findViewById(R.id.rl_help1).setOnClickListener(this);
		findViewById(R.id.sl_website).setOnClickListener(this);
		findViewById(R.id.logoutButton).setOnClickListener(this);
		findViewById(R.id.findpsw).setOnClickListener(this);
		findViewById(R.id.sl_admin).setOnClickListener(this);
		findViewById(R.id.callhistory).setOnClickListener(this);
		findViewById(R.id.rechargehistory).setOnClickListener(this);
		findViewById(R.id.sl_opinion).setOnClickListener(this);
		findViewById(R.id.sl_msg_set).setOnClickListener(this);
		findViewById(R.id.sl_website).setVisibility(View.GONE);
		findViewById(R.id.callhistory).setVisibility(View.GONE);
		findViewById(R.id.rechargehistory).setVisibility(View.GONE);
		findViewById(R.id.sl_opinion).setVisibility(View.GONE);
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
	}

	@Override
	protected void initLogics() {
		super.initLogics();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.callhistory:
			startActivity(new Intent(SettingActivity.this,
					CallHistoryAcitvity.class));
			break;
		case R.id.findpsw:
			startActivity(new Intent(SettingActivity.this,
					FindPswActivity.class));
			break;
		case R.id.left_ll:
			finish();
			break;
		case R.id.logoutButton: {
			// Logout runs in this order: mark stored messages unread, blank every saved account,
			// SIP and token value, open the choose screen, broadcast an empty message, drop the
			// SDK connection if there is one, then close this screen.
			MessageDao.getInstance(this).changeToUnread();
			PlatformConfig.setValue("user_account", "");
			PlatformConfig.setValue("user_phoneno", "");
			PlatformConfig.setValue("user_password", "");
			PlatformConfig.setValue("user_shop_token", "");
			PlatformConfig.setValue("user_image_url", "");
			PlatformConfig.setValue("user_sip_account", "");
			PlatformConfig.setValue("user_sip_password", "");
			PlatformConfig.setValue("user_sip_ip", "");
			PlatformConfig.setValue("user_sip_port", "");
			PlatformConfig.setValue("token", "");
			startActivity(new Intent(SettingActivity.this, ChooseActivity.class));
			MessageCenter.getInstance().sendEmptyMessage(268435476);
			// The SDK logout is called only when the connection state is CONNECT_SUCCESS; in any
			// other state it is skipped.
			if (SDKCoreHelper.getConnectState() == ECDevice.ECConnectState.CONNECT_SUCCESS) {
				SDKCoreHelper.logout(false);
			}
			finish();
		}
			break;
		case R.id.rechargehistory:
			startActivity(new Intent(SettingActivity.this,
					RechargeHistoryActivity.class));
			break;
		case R.id.sl_msg_set:
			startActivity(new Intent(SettingActivity.this, SettingsActivity.class));
			break;
		case R.id.rl_help1:
			Util.openByWebView(SettingActivity.this, hlep_url,
					getString(R.string.help));
			break;
		case R.id.sl_changepsw:
			startActivity(new Intent(SettingActivity.this,
					ChangePswActivity.class));
			break;
		case R.id.sl_tel:
			startActivity(new Intent(SettingActivity.this,
					TelSettingActivity.class));
			break;
		case R.id.sl_expense:
			startActivity(new Intent(SettingActivity.this,
					ExpenseActivity.class));
			break;
		case R.id.sl_about:
			// An empty about_url means no page is set, so the tap does nothing.
			if (!about_url.equals(""))
				Util.openByWebView(SettingActivity.this, about_url, "关于我们");
			break;
		case R.id.sl_welcome:
			startActivity(new Intent(SettingActivity.this, GuideActivity.class));
			break;
		case R.id.sl_admin:
			startActivity(new Intent(SettingActivity.this,
					AdminLoginActivity.class));
			break;
		case R.id.sl_opinion:
			startActivity(new Intent(SettingActivity.this,
					SendOpinionActivity.class));
			break;
		case R.id.sl_website:
			String user_wwwsite = PlatformConfig
					.getString("user_wwwsite");
			// A null or empty stored site address is ignored rather than opened.
			if (!StringUtil.isNullOrEmpty(user_wwwsite)) {
				ActivityUtil.openUrlBySystem(this, user_wwwsite);
			}
			break;
		case R.id.sl_update:
			// The loading dialog is created once and reused on later taps.
			if (updateDialog == null) {
				updateDialog = new LoadingUpdateDialog(this);
			}
			updateDialog.setContent(getString(R.string.update3));
			updateDialog.setloading(true);
			updateDialog.setCancelable(true);
			updateDialog.show();
			// This is plain string equality, not an ordering, so any mismatch counts as an update.
			// When the strings are equal the spinner stops and the dialog switches to the
			// up-to-date text. Otherwise a download starts from the address stored under
			// "android", and the loading dialog is closed.
			if (PlatformConfig.getString("version").equals(
					PlatformConfig.CLIENT_VERSION)) {
				updateDialog.setloading(false);
				updateDialog.setContent(getString(R.string.update1));
				updateDialog.setCancelable(true);
			} else {
				ShowUpdateDialog(PlatformConfig.getString("android"), true);
				updateDialog.dismiss();
			}
			break;
		}
	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * Created lazily in the update branch of onClick and kept for reuse.
	 */
	LoadingUpdateDialog updateDialog;

	/**
	 * Builds a progress dialog the user cannot cancel, starts the download with UpgradeMgr, and
	 * shows the dialog once the download has been requested. The listener callbacks then update or
	 * close that dialog.
	 */
	public void ShowUpdateDialog(String download_url, Boolean b) {
		final UpdateDialog dialog = new UpdateDialog(SettingActivity.this);
		dialog.setTip(getString(R.string.update));
		dialog.setCancelable(false);
		UpgradeMgr.getInstance(this).startDownload(download_url, null,
				new IUpgradeListener() {

					@Override
					public void onResult(String path, boolean result) {
						if (dialog != null) {
							dialog.dismiss();
						}
						// Only a path ending in .apk is handed on; any other result just closes
						// the dialog. The intent pairs the file Uri with the package-archive MIME
						// type so the system package installer handles it.
						if (path != null && path.endsWith(".apk")) {
							Intent in = new Intent();
							in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							in.setAction(android.content.Intent.ACTION_VIEW);
							in.setDataAndType(Uri.fromFile(new File(path)),
									"application/vnd.android.package-archive");
							startActivity(in);
						}
					}

					@Override
					public void onProcess(long current, long total) {
						// Progress is shown only when the total size is positive, which also
						// avoids dividing by zero. For example, 512 of 2048 bytes gives 0.25,
						// which the percent formatter prints as 25% (the exact form depends on
						// locale).
						if (total > 0) {
							NumberFormat percentFormat = NumberFormat
									.getPercentInstance();
							String percent = percentFormat
									.format((float) current / (float) total);
							dialog.setprogress(percent);
						}
					}

					@Override
					public void onError(int what, Throwable e) {
						if (dialog != null) {
							// On error the dialog stays open and its progress text is replaced by
							// the error message.
							dialog.setprogress(getString(R.string.upgrade_error));
						}
					}

				});
		dialog.show();
	}

}
