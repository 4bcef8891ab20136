/*
 * Shows a chooser for an outgoing call. It reads the number from the launching intent and closes
 * at once if none is found; otherwise it shows one row for this app's own calling path and one row
 * for the first system dialer that handles privileged calls. Rows are built in code by addRow and
 * appended to outgoing_root in call order, so the app row always comes first. The number field is
 * set once in onCreate and read by both call paths, and each path finishes the chooser after
 * starting the call.
 */
package com.lanrerix.client.ui.call;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.client.common.Util;
import com.lanrerix.client.model.ContactModel;
import com.lanrerix.client.ui.login.LogoActivity;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;
import java.util.List;

public class CallChooseActivity extends BaseActivity {

	/**
	 * Dialled number taken from the launching intent; it is non-empty whenever any row exists,
	 * because onCreate returns before building rows otherwise.
	 */
	String number;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		number = PhoneNumberUtils.getNumberFromIntent(getIntent(), this);
		final String action = getIntent().getAction();
		// The fallback reads the raw URI only for ACTION_CALL, so for tel:12345 the number becomes
		// "12345".
		if (number == null && Intent.ACTION_CALL.equals(action)) {
			number = getIntent().getData().getSchemeSpecificPart();
		}
		// Closing before setContentView means no empty chooser is ever shown.
		if (StringUtil.isNullOrEmpty(number)) {
			finish();
			return;
		}
		// The window feature has to be requested before setContentView, and its icon can be set
		// only after that call.
		getWindow().requestFeature(Window.FEATURE_LEFT_ICON);
		setContentView(R.layout.outgoing_choose);
		getWindow().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON,
				android.R.drawable.ic_menu_call);
		setTitle(getString(R.string.outgoingcall_chooser_title));
		addRow(getString(R.string.app_name), getResources().getDrawable(
				R.drawable.ic_launcher), new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without stored credentials the user has to log in first
				boolean logined = false;
				// Both checks set the same flag, so an empty phone number or an empty password
				// alone is enough to force the login screen.
				if (StringUtil.isNullOrEmpty(PlatformConfig
						.getString("user_phoneno"))) {
					logined = true;
				}
				if (StringUtil.isNullOrEmpty(PlatformConfig
						.getString("user_password"))) {
					logined = true;
				}
				if (logined) {
					startActivity(new Intent(CallChooseActivity.this,
							LogoActivity.class));
					finish();
				} else {
					lanrerixCall();
				}
			}
		});
		addExternalRows();
	}

	private void addRow(CharSequence message, Drawable draw,
			OnClickListener listener) {
		// The row height follows the platform theme's preferred list item height; if the attribute
		// is missing it falls back to 0.
		TypedArray a = obtainStyledAttributes(android.R.style.Theme,
				new int[] { android.R.attr.listPreferredItemHeight });
		int height = a.getDimensionPixelSize(0, 0);
		// The TypedArray is recycled as soon as the single dimension has been read.
		a.recycle();
		LinearLayout root = (LinearLayout) findViewById(R.id.outgoing_root);
		// Add divider
		ImageView divider = new ImageView(this);
		divider.setImageResource(R.drawable.line);
		divider.setScaleType(ScaleType.FIT_XY);
		root.addView(divider, new LayoutParams(LayoutParams.FILL_PARENT, 1));
		// Add function row
		LinearLayout ll = new LinearLayout(this);
		ll.setFocusable(true);
		ll.setClickable(true);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		ll.setGravity(Gravity.CENTER_VERTICAL);
		ll.setBackgroundResource(android.R.drawable.menuitem_background);
		// icon
		ImageView iv = new ImageView(this);
		iv.setImageDrawable(draw);
		iv.setScaleType(ScaleType.FIT_XY);
		// Icon size and margins are raw pixel values, so they do not scale with screen density.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(48, 48);
		param.setMargins(10, 5, 10, 5);
		ll.addView(iv, param);
		// text
		TextView tv = new TextView(this);
		tv.setText(message);
		tv.setTextAppearance(this, android.R.style.TextAppearance_Medium);
		tv.setTypeface(Typeface.DEFAULT_BOLD);
		ll.addView(tv, new LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// event
		ll.setOnClickListener(listener);
		// The row is added after its divider, so each row sits under its own one-pixel line.
		root.addView(ll, new LayoutParams(LayoutParams.FILL_PARENT, height));
	}

	private void addExternalRows() {
		// The fixed number "123" is only used to find which activities accept a privileged call
		// intent; the real number is used later by systemCall.
		List<ResolveInfo> lstApps = getPossibleActivities(this,
				getPriviledgedIntent("123"));
		// A null list adds no system row, so the chooser then holds only the app row.
		if (lstApps == null) {
			return;
		}
		// Only the first system dialer gets a row
		for (final ResolveInfo app : lstApps) {
			// Only handlers whose package starts with com.android are considered, and the icon
			// comes from the matched handler.
			if (app.activityInfo.packageName.startsWith("com.android")) {
				final String packageName = app.activityInfo.packageName;
				Drawable draw = app.loadIcon(getPackageManager());
				addRow(getString(R.string.outgoingcall_system), draw,
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								systemCall(packageName);
							}
						});
				break;
			}
		}
	}

	/**
	 * Starts the platform call in the given dialer package, so the system does not show its own
	 * chooser.
	 */
	private void systemCall(String packageName) {
		Intent intent = new Intent(Intent.ACTION_CALL);
		intent.setData(Uri.fromParts("tel", number, null));
		intent.setPackage(packageName);
		// The flag is set before the call starts, so it is already true when the dialer takes
		// over.
		ClientConfig.TIME_IN_SYSCALL = true;
		startActivity(intent);
		finish();
	}

	/**
	 * Wraps the number in a ContactModel because Util.callNumber takes a contact rather than a
	 * bare string.
	 */
	private void lanrerixCall() {
		ContactModel contactModel = new ContactModel();
		contactModel.setCallNo(number);
		Util.callNumber(CallChooseActivity.this, contactModel);
		finish();
	}

	/**
	 * Query failures that throw NullPointerException become an empty list; a null returned by the
	 * query itself passes through unchanged.
	 */
	private List<ResolveInfo> getPossibleActivities(Context addrContext,
			Intent intent) {
		PackageManager pm = addrContext.getPackageManager();
		List<ResolveInfo> lstInfo = null;
		try {
			lstInfo = pm.queryIntentActivities(intent,
					PackageManager.MATCH_DEFAULT_ONLY
							| PackageManager.GET_SIGNATURES);
		} catch (NullPointerException e) {
			lstInfo = new ArrayList<ResolveInfo>();
		}
		return lstInfo;
	}

	/**
	 * Builds a CALL_PRIVILEGED intent with a tel URI that is used only to query handlers, never to
	 * place a call.
	 */
	private Intent getPriviledgedIntent(String tel) {
		Intent intent = new Intent("android.intent.action.CALL_PRIVILEGED");

		Uri.Builder builder = new Uri.Builder();
		builder.scheme("tel").appendPath(tel);
		Uri uri = builder.build();
		intent.setData(uri);
		return intent;
	}

}
