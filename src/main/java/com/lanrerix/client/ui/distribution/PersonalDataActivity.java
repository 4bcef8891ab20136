/*
 * Shows the user's stored profile (nickname, sex, birthday, weixin field, head image), which the
 * single save button switches between read-only and editing modes. In edit mode, sex and birthday
 * come from wheel pop-ups. The head image comes from the camera or album and passes through a crop
 * screen before it is shown. Pressing the button a second time returns to read-only and posts all
 * fields as a multipart form on a background thread. The cropped image is attached only once a
 * crop has succeeded, and the server's reply returns through sendMessage/handleStateMessage as a
 * toast.
 */
package com.lanrerix.client.ui.distribution;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.WheelVerticalView;
import antistatic.spinnerwheel.adapters.ArrayWheelAdapter;
import antistatic.spinnerwheel.adapters.NumericWheelAdapter;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.client.component.widget.CircleImageView;
import com.lanrerix.client.component.wx.MD5;
import com.lanrerix.client.logic.i.INewPlatFormLogic;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.ui.membership.HeadActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.utils.DensityUtil;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 个人资料
 */
public class PersonalDataActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Root view used as the anchor for both picker pop-ups.
	 */
	private View parent;
	/**
	 * Head-image source chooser, rebuilt by getDialogShow; the three chooser click cases dismiss
	 * it, so they can only run after it has been created.
	 */
	private Dialog dialog;
	/**
	 * Shown just before the upload thread starts and dismissed in handleStateMessage when the
	 * reply arrives.
	 */
	private Dialog progressDialog;
	private TextView pztxt;
	private TextView tptxt;
	private TextView qxtxt;
	private EditText et_niname;
	private TextView et_sex;
	private TextView et_birthday;
	private EditText et_weixinhao;
	private LinearLayout ll_phead;
	private CircleImageView iv_phead;
	private Button save_userinfo_btn;
	private RelativeLayout rl_address;
	/**
	 * Content Uri of the last album pick, used for the preview bitmap and for looking up its file
	 * path.
	 */
	private Uri picUri;
	/**
	 * These three values serve both as getPictureIntent types and as request codes, so
	 * onActivityResult dispatches on the same numbers that launched each screen.
	 */
	private static final int TYPE_ALBUM = 1;
	private static final int TYPE_CAMERA = 2;
	private static final int TYPE_CLIP = 3;
	/**
	 * Rebuilt from scratch on every submit inside getJsonObject.
	 */
	private Map<String, String> param;
	private INewPlatFormLogic mNewPlatFormLogic;
	private IUserLogic mUserLogic;
	/**
	 * Both timeouts are in milliseconds: 10 * 1000 = 10 seconds.
	 */
	private int readTimeOut = 10 * 1000;
	private int connectTimeout = 10 * 1000;
	private static final String CHARSET = "utf-8";
	/**
	 * Multipart framing: each part opens with "--" + BOUNDARY + CRLF, and the body closes with
	 * "--" + BOUNDARY + "--" + CRLF.
	 */
	private static final String PREFIX = "--", LINE_END = "\r\n";
	private static final String CONTENT_TYPE = "multipart/form-data";
	/**
	 * Generated once when the class loads and reused for every request in the process; the header
	 * and every part must carry the same value.
	 */
	private static final String BOUNDARY = UUID.randomUUID().toString();
	private static final String TAG = "uploadFile";
	/**
	 * Screen size in pixels, filled in onCreate and read later to size and place the pop-ups.
	 */
	private int width;
	private int height;
	/**
	 * Extra keys passed to HeadActivity: where to write the cropped image and which image to crop.
	 */
	public static final String SAVE_PATH = "save_path";
	public static final String EXTRA_PATH = "extra_path";
	// 拍照保存路径
	public static String path = ClientConfig.Path.UserCameraPicPath;
	// 裁剪图片之后保存路径
	public static String pathSave = ClientConfig.Path.UserClipPicPath;
	/**
	 * True means read-only (button shows 编辑); false means editing (button shows 完成). The sex and
	 * birthday pickers open only while this is false.
	 */
	private boolean flag = true;
	/**
	 * The two free-text fields whose focusability is toggled; index 0 (nickname) receives focus
	 * and the keyboard.
	 */
	private List<View> viewlist;
	/**
	 * Wheel item index maps directly into this array, so its order defines what each wheel
	 * position means.
	 */
	private String[] sexs;
	private int select_sex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personaldata);
		// initView reads only stored config values, so it does not need the screen size, which is
		// read only later when a pop-up opens.
		initView();

		width = getResources().getDisplayMetrics().widthPixels;
		height = getResources().getDisplayMetrics().heightPixels;

		// Must exist before any picker opens, because createSexWindow indexes into it.
		sexs = new String[] { this.getString(R.string.user_sex_boy),
				this.getString(R.string.user_sex_girl) };
	}

	/**
	 * Fills the fields from PlatformConfig. A key with an empty value leaves the layout's own text
	 * untouched. The screen always ends in read-only mode.
	 */
	private void initView() {
		parent = this.findViewById(R.id.root);
		View back = findViewById(R.id.left_ll);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.center);
		title.setText("个人资料");
		title.setVisibility(View.VISIBLE);
		save_userinfo_btn = (Button) findViewById(R.id.save_userinfo_btn);
		save_userinfo_btn.setVisibility(View.VISIBLE);
		save_userinfo_btn.setText("编辑");
		save_userinfo_btn.setOnClickListener(this);
		ll_phead = (LinearLayout) findViewById(R.id.ll_phead);
		iv_phead = (CircleImageView) findViewById(R.id.iv_phead);
		et_niname = (EditText) findViewById(R.id.et_niname);
		et_sex = (TextView) findViewById(R.id.et_sex);
		et_birthday = (TextView) findViewById(R.id.et_birthday);
		et_weixinhao = (EditText) findViewById(R.id.et_weixinhao);
		ll_phead.setOnClickListener(this);
		iv_phead.setFocusable(false);
		et_sex.setOnClickListener(this);
		et_birthday.setOnClickListener(this);
		if (!StringUtil.isEmpty(PlatformConfig.getString("from_user2"))) {
			et_niname.setText(PlatformConfig.getString("from_user2"));
		}
		if (!StringUtil.isEmpty(PlatformConfig.getString("sex"))) {
			et_sex.setText(PlatformConfig.getString("sex"));
		}
		if (!StringUtil.isEmpty(PlatformConfig.getString("birthday"))) {
			et_birthday.setText(PlatformConfig.getString("birthday"));
		}
		if (!StringUtil.isEmpty(PlatformConfig.getString("weixin"))) {
			et_weixinhao.setText(PlatformConfig.getString("weixin"));

		}
		// The same drawable serves as the placeholder while loading and as the fallback on
		// failure.
		if (!StringUtil.isEmpty(PlatformConfig.getString("headimage"))) {
			ImageLoaderManager.getIntance().display(this,
					PlatformConfig.getString("headimage"), iv_phead,
					R.drawable.wo_touxiang, R.drawable.wo_touxiang);

		} 
		
		viewlist = new ArrayList<View>();
		viewlist.add(et_niname);
		viewlist.add(et_weixinhao);
		fFocusable();

	}

	/**
	 * Enters read-only mode: both fields lose focusability and the keyboard is hidden using the
	 * nickname field's window.
	 */
	private void fFocusable() {
		for (int i = 0; i < viewlist.size(); i++) {
			viewlist.get(i).setFocusable(false);
			viewlist.get(i).setFocusableInTouchMode(false);
		}
		hideIM(viewlist.get(0));
	}

	/**
	 * Enters edit mode: makes both fields focusable, focuses the nickname and asks the keyboard to
	 * appear; SHOW_IMPLICIT lets the system decline.
	 */
	private void tFocusable() {
		for (int i = 0; i < viewlist.size(); i++) {
			viewlist.get(i).setFocusable(true);
			viewlist.get(i).setFocusableInTouchMode(true);
		}
		viewlist.get(0).requestFocus();
		InputMethodManager manager = ((InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE));
		manager.showSoftInput(viewlist.get(0), InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * A view not yet attached has a null window token, in which case nothing is hidden; any
	 * exception is only logged.
	 */
	private void hideIM(View edt) {
		try {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			IBinder windowToken = edt.getWindowToken();
			if (windowToken != null) {
				im.hideSoftInputFromWindow(windowToken, 0);
			}

		} catch (Exception e) {
			Log.i("tag", "键盘异常");
		}
	}

	/**
	 * Fetches the logic instances from LogicFactory by interface when the base class initialises
	 * logics.
	 */
	@Override
	protected void initLogics() {
		super.initLogics();
		mNewPlatFormLogic = LogicFactory.getLogicByClass(INewPlatFormLogic.class);
		mUserLogic = LogicFactory
				.getLogicByClass(IUserLogic.class);
	}

	/**
	 * One listener handles both the activity's views and the chooser dialog's three text views.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;
		case R.id.ll_phead:
			// Edit mode is checked through the button text rather than flag; the two stay in step
			// because the save-button case always changes them together.
			if (save_userinfo_btn.getText().toString().equals("完成")) {
				getDialogShow();
			}
			break;
		case R.id.et_sex:
			// A new pop-up is built on every click, so it always starts from the field's current
			// text.
			if (!flag) {
				createSexWindow().showAtLocation(parent,
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
						-height);
			}
			break;
		case R.id.et_birthday:
			if (!flag) {
				createBirthdayWindow().showAtLocation(parent,
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
						0, -height);
			}

			break;
		case R.id.txpztxt:
			// The camera writes to the fixed path; the chooser closes once the camera screen is
			// launched.
			startActivityForResult(getPictureIntent(TYPE_CAMERA), TYPE_CAMERA);
			dialog.dismiss();
			break;
		case R.id.save_userinfo_btn:
			// First press enters edit mode. Second press returns to read-only, shows progress and
			// runs the upload off the main thread, because Android rejects network calls on it.
			if (flag) {
				tFocusable();
				flag = false;
				save_userinfo_btn.setText("完成");

			} else {
				fFocusable();
				flag = true;
				save_userinfo_btn.setText("编辑");
				progressDialog = showProgressDialog(R.string.dlg_wating);
				progressDialog.show();
				new Thread(new EditProfileThread()).start();
			}

			break;
		case R.id.txtptxt:
			startActivityForResult(getPictureIntent(TYPE_ALBUM), TYPE_ALBUM);
			dialog.dismiss();
			break;
		case R.id.txqxtxt:
			dialog.dismiss();
			break;

		}
	}

	/**
	 * Builds a fresh full-width chooser dialog each time, replacing the reference in dialog so the
	 * click cases dismiss the current one.
	 */
	private void getDialogShow() {
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.shezhitouxiang, null);
		dialog = new Dialog(this, R.style.Translucent_NoTitle);
		dialog.setContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		pztxt = (TextView) view.findViewById(R.id.txpztxt);
		tptxt = (TextView) view.findViewById(R.id.txtptxt);
		qxtxt = (TextView) view.findViewById(R.id.txqxtxt);
		pztxt.setOnClickListener(this);
		tptxt.setOnClickListener(this);
		qxtxt.setOnClickListener(this);

		Window windows = dialog.getWindow();
		windows.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams lp = windows.getAttributes();
		lp.x = 0;
		lp.y = getWindowManager().getDefaultDisplay().getWidth();
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.width = WindowManager.LayoutParams.FILL_PARENT;
		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(true);// 点击外部Dialog消失；
		dialog.show();
	}

	/**
	 * Sex picker a third of the screen high. Both scrolling and OK write the chosen value into
	 * et_sex, so a selection survives even when the pop-up is closed by an outside touch.
	 */
	private PopupWindow createSexWindow() {
		final PopupWindow window = new PopupWindow(this);
		View view = View.inflate(this, R.layout.sex_choose, null);
		window.setContentView(view);
		window.setBackgroundDrawable(null);
		window.setWidth(width);
		window.setHeight(height / 3);
		window.setFocusable(true);
		window.setTouchable(true);
		window.setOutsideTouchable(true);

		String sex = et_sex.getText().toString();

		// The index StringUtil.getIndex returns for the current text becomes the wheel's starting
		// item.
		select_sex = StringUtil.getIndex(sexs, sex);

		final WheelVerticalView wheelSex = (WheelVerticalView) view
				.findViewById(R.id.sex);
		// 可见行数
		wheelSex.setVisibleItems(3);
		// 间距颜色
		wheelSex.setSelectionDivider(new ColorDrawable(getResources().getColor(R.color.blue)));

		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this,
				sexs);
		adapter.setTextSize(DensityUtil.dip2px(this, 14));
		adapter.setTextTypeface(Typeface.DEFAULT);

		wheelSex.setViewAdapter(adapter);
		wheelSex.setCurrentItem(select_sex);

		wheelSex.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(AbstractWheel wheel, int oldValue,
					int newValue) {
				et_sex.setText(sexs[wheelSex.getCurrentItem()]);
			}
		});

		View ok = view.findViewById(R.id.button_ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				et_sex.setText(sexs[wheelSex.getCurrentItem()]);

				window.dismiss();
			}
		});

		return window;
	}

	/**
	 * Shared by the birthday pop-up and its listeners; only its year, month and day fields are
	 * set, and it is used to compute the length of the selected month.
	 */
	private Calendar calendar = Calendar.getInstance();
	/**
	 * Year wheel index 0 is 1950, so index = year - START_YEAR; for example 1990 maps to 40.
	 */
	private final int START_YEAR = 1950;
	/**
	 * The selection fields outlive a pop-up but are overwritten each time one opens, from the
	 * field text or today's date.
	 */
	private int selectYear = START_YEAR;
	private int selectMonth = 1;
	private int selectDay = 1;

	/**
	 * Birthday picker half the screen high, with year, month and day wheels; only OK writes the
	 * result back to et_birthday.
	 */
	private PopupWindow createBirthdayWindow() {
		final PopupWindow window = new PopupWindow(this);
		View view = View.inflate(this, R.layout.birthday_choose, null);
		window.setContentView(view);
		window.setBackgroundDrawable(null);
		window.setWidth(width);
		window.setHeight(height / 2);
		window.setFocusable(true);
		window.setTouchable(true);
		window.setOutsideTouchable(true);

		String birthday = et_birthday.getText().toString();

		// Expects "year-month-day", e.g. "1990-2-15" → 1990, 2, 15. If a part is not numeric, the
		// parts parsed before it are kept and the rest keep their previous values.
		if (birthday != null && birthday.split(SPLIT).length == 3) {
			String[] temp = birthday.split(SPLIT);
			try {

				selectYear = Integer.parseInt(temp[0]);
				selectMonth = Integer.parseInt(temp[1]);
				selectDay = Integer.parseInt(temp[2]);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			// No parsable date, so start at today; Date years count from 1900 and months from 0,
			// hence the +1900 and +1.
			Date date = new Date();
			selectYear = date.getYear() + 1900;
			selectMonth = date.getMonth() + 1;
			selectDay = date.getDate();
		}

		WheelVerticalView year = (WheelVerticalView) view
				.findViewById(R.id.year);
		// 可见行数
		year.setVisibleItems(5);
		// 间距颜色
		year.setSelectionDivider(new ColorDrawable(getResources().getColor(R.color.blue)));

		// Years run from 1950 through the current year inclusive.
		year.setViewAdapter(new NumericWheelAdapter(this, START_YEAR, Calendar
				.getInstance().get(Calendar.YEAR)));
		year.setCurrentItem(selectYear - START_YEAR);

		WheelVerticalView month = (WheelVerticalView) view
				.findViewById(R.id.month);
		month.setVisibleItems(5);
		// 间距颜色
		month.setSelectionDivider(new ColorDrawable(getResources().getColor(R.color.blue)));

		month.setViewAdapter(new NumericWheelAdapter(this, 1, 12));
		// Month wheel holds 1..12, so the index is month - 1.
		month.setCurrentItem(selectMonth - 1);

		final WheelVerticalView day = (WheelVerticalView) view
				.findViewById(R.id.day);
		day.setVisibleItems(5);
		// 间距颜色
		day.setSelectionDivider(new ColorDrawable(getResources().getColor(R.color.blue)));

		// The day is set to 1 before year and month so a lenient calendar cannot roll over; on the
		// 31st, switching to February would otherwise spill into March.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.YEAR, selectYear);
		calendar.set(Calendar.MONTH, selectMonth - 1);
		// Day wheel spans the real month length, e.g. February 2000 → 1..29.
		final NumericWheelAdapter dayAdapter = new NumericWheelAdapter(this, 1,
				calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		day.setViewAdapter(dayAdapter);
		day.setCurrentItem(selectDay - 1);

		year.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(AbstractWheel wheel, int oldValue,
					int newValue) {
				// Wheel index back to a year: index 40 → 1990.
				int year = newValue + START_YEAR;
				selectYear = year;
				calendar.set(Calendar.YEAR, year);
				updateDay(day, dayAdapter);
			}
		});

		month.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(AbstractWheel wheel, int oldValue,
					int newValue) {
				int month = newValue + 1;
				selectMonth = month;
				// Calendar.MONTH is zero-based, the same as the wheel index, so newValue is used
				// directly.
				calendar.set(Calendar.MONTH, newValue);
				updateDay(day, dayAdapter);
			}
		});

		day.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(AbstractWheel wheel, int oldValue,
					int newValue) {
				// Day index 0 is day 1.
				selectDay = newValue + 1;
			}
		});

		View ok = view.findViewById(R.id.button_ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Written without zero padding, e.g. "1990-2-5", which is the same SPLIT format
				// parsed when the pop-up reopens.
				et_birthday.setText("" + selectYear + "-" + selectMonth + "-"
						+ selectDay);
				window.dismiss();
			}
		});

		return window;
	}

	/**
	 * Clamps the day to the new month's length and resizes the adapter. For example, day 31 (index
	 * 30) then switching to April gives max 30, so the item moves to index 29, day 30.
	 */
	private void updateDay(AbstractWheel day,
			NumericWheelAdapter numericWheelAdapter) {
		int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		int select = day.getCurrentItem();
		if (select > max - 1) {
			day.setCurrentItem(max - 1);
		}
		numericWheelAdapter.setMaxValue(max);
	}

	/**
	 * ACTION_PICK for the album, image capture into the fixed path for the camera, and
	 * HeadActivity for cropping; the caller adds the crop extras.
	 */
	private Intent getPictureIntent(int type) {
		Intent intent = new Intent();
		if (type == TYPE_ALBUM) {
			intent.setAction(Intent.ACTION_PICK);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		} else if (type == TYPE_CAMERA) {
			intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
			File file = new File(path);
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(file));
		} else if (type == TYPE_CLIP) {
			intent.setClass(this, HeadActivity.class);
		}
		return intent;
	}

	/**
	 * Looks up the DATA column for the Uri; returns null when the query yields no row.
	 */
	private String getFilePathFromContentUri(Uri selectedVideoUri) {
		String[] filePathColumn = { MediaStore.Images.Media.DATA };
		Cursor c = getContentResolver().query(selectedVideoUri, filePathColumn,
				null, null, null);

		String filePath = c.moveToFirst() ? c.getString(c
				.getColumnIndex(filePathColumn[0])) : null;
		c.close();
		return filePath;
	}

	/**
	 * Chain: album → preview plus crop, camera → crop, crop → mark an image as ready and show the
	 * cropped file.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == TYPE_ALBUM) {
			// The album branch tests only for returned data, not resultCode.
			if (data != null) {
				picUri = data.getData();
				Intent intent = getPictureIntent(TYPE_CLIP);
				// 传入你想要把裁剪后图片保存的路径
				intent.putExtra(SAVE_PATH, pathSave);
				String s = getFilePathFromContentUri(picUri);
				Bitmap bitmap;
				try {
					bitmap = MediaStore.Images.Media.getBitmap(
							this.getContentResolver(), picUri);
					if (bitmap != null) {
						iv_phead.setImageBitmap(bitmap);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Cropping starts only when a file path could be resolved for the picked image.
				if (!StringUtil.isNullOrEmpty(s)) {
					// 要裁剪的图片路径
					intent.putExtra(EXTRA_PATH, s);
					startActivityForResult(intent, TYPE_CLIP);
				}

			}
		} else if (requestCode == TYPE_CAMERA) {
			if (resultCode == RESULT_OK) {
				Intent intent = getPictureIntent(TYPE_CLIP);
				// 传入你想要把裁剪后图片保存的路径
				intent.putExtra(SAVE_PATH, pathSave);
				// 要裁剪的图片路径
				intent.putExtra(EXTRA_PATH, path);
				startActivityForResult(intent, TYPE_CLIP);
			}
		} else if (requestCode == TYPE_CLIP) {
			if (resultCode == RESULT_OK) {
				// Within this class only this line sets "have", and getJsonObject attaches the
				// image file only while it is true.
				PlatformConfig.setValue("have", true);
				Bitmap bitmap = BitmapFactory.decodeFile(pathSave);
				iv_phead.setImageBitmap(bitmap);
			}

		}
	}

	private static final String SPLIT = "-";

	/**
	 * Runs the request off the main thread and posts the raw reply, or null on failure, under the
	 * message code that handleStateMessage handles.
	 */
	class EditProfileThread implements Runnable {

		@Override
		public void run() {

			String b = getJsonObject();
			sendMessage(1879048225, b);
		}

	}

	/**
	 * Dismisses progress and toasts the reply's "msg" field. A null reply or a body without "msg"
	 * falls into the catch and shows 保存失败.
	 */
	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		case 1879048225:
			dismissDialog(progressDialog);
			try {
				JSONObject json = new JSONObject((String) msg.obj);
				showToast(json.getString("msg").toString());

			} catch (Exception e) {
				Log.i("tag", "错误");
				showToast("保存失败");
			}
			break;

		}
	}

	/*
	 * 提交修改个人资料的请求（含头像），返回服务器响应内容
	 */
	public String getJsonObject() {

		// Six random characters plus the time in seconds feed the sign.
		String noncestr = StringUtil.getRandomString(6);
		String timestamp = String.valueOf(genTimeStamp());
		param = new HashMap<String, String>();
		param.put("act", "updatefansinfo");
		param.put("token", PlatformConfig.getString("token"));
		param.put("from_user2", et_niname.getText().toString().trim());
		param.put("birthday", et_birthday.getText().toString().trim());
		param.put("sex", et_sex.getText().toString().trim());
		param.put("weixin", et_weixinhao.getText().toString().trim());

		param.put("appid", "YOUR_APP_ID");
		param.put("noncestr", noncestr);
		param.put("timestamp", timestamp);

		// The sign is the MD5 of appid, noncestr, timestamp and key joined in this fixed order.
		String sigString = "appid=YOUR_APP_ID&noncestr=" + noncestr + "&timestamp="
				+ timestamp + "&key=YOUR_API_KEY";
		String mdString = MD5.getMessageDigest(sigString.getBytes());
		param.put("sign", mdString);

		URL url = null;
		HttpURLConnection urlconnection = null;
		try {
			url = new URL("http://203.0.113.10/webapi.php");
			urlconnection = (HttpURLConnection) url
					.openConnection();
			urlconnection.setReadTimeout(readTimeOut);// 读取超时：
			urlconnection.setConnectTimeout(connectTimeout);// 连接超时
			urlconnection.setDoInput(true);
			urlconnection.setDoOutput(true);
			urlconnection.setUseCaches(false);
			urlconnection.setRequestMethod("POST");
			urlconnection.setRequestProperty("Charset", CHARSET);
			urlconnection.setRequestProperty("connection", "keep-alive");
			urlconnection
					.setRequestProperty("user-agent",
							"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
			// The boundary declared here must match the one that opens every part written below.
			urlconnection.setRequestProperty("Content-Type", CONTENT_TYPE
					+ ";boundary=" + BOUNDARY);
			DataOutputStream dos = new DataOutputStream(
					urlconnection.getOutputStream());// 创建dos
			// Parts are written in HashMap iteration order, which is not fixed.
			if (param != null && param.size() > 0) {
				Iterator<String> it = param.keySet().iterator();
				while (it.hasNext()) {
					StringBuffer sb = new StringBuffer();
					String key = it.next();
					String value = param.get(key);
					sb.append(PREFIX).append(BOUNDARY).append(LINE_END)
							.append("Content-Disposition: form-data; name=\"")
							.append(key).append("\"").append(LINE_END)
							.append(LINE_END).append(value).append(LINE_END);
					Log.i(TAG, key + "##");
					dos.write(sb.toString().getBytes());// 往服务器，发出去

				}
			}

			// The file part is added only when a save path exists and a crop has succeeded.
			if (!StringUtil.isEmpty(pathSave)
					&& PlatformConfig.getBoolean("have")) {
				Log.i("tag", "h===>" + pathSave);
				File file = new File(pathSave);
				StringBuffer sb = new StringBuffer();
				sb.append(PREFIX).append(BOUNDARY).append(LINE_END);
				sb.append("Content-Disposition: form-data; name=\"");
				sb.append("uploadedfile");
				sb.append("\"; filename=" + "\"" + file.getName() + "\""
						+ LINE_END);
				sb.append("Content-Type: image/png; charset=" + CHARSET
						+ LINE_END);
				// 参数头设置完以后需要两个换行，然后才是参数内容
				sb.append(LINE_END);
				dos.write(sb.toString().getBytes());
				// Streams the file in 1024-byte chunks; the finally block closes it even when a
				// write fails.
				InputStream is = new FileInputStream(file);
				try {
					byte[] bytes = new byte[1024];
					int len = 0;
					while ((len = is.read(bytes)) != -1) {
						dos.write(bytes, 0, len);
					}
				} finally {
					is.close();
				}
				// A CRLF must follow the file bytes before the closing boundary.
				dos.write(LINE_END.getBytes());
				Log.i("tag", "chb===>" + file.getName());
			}
			byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();// 数据结束标志
			dos.write(end_data);
			dos.flush();
			dos.close();
			// 往服务器，发出去

			int res = urlconnection.getResponseCode();
			String result = null;
			// Only status 200 is read; any other status falls through to return null.
			if (res == 200) {
				Log.i(TAG, "request success");
				InputStream jsonIs = urlconnection.getInputStream();// 服务器返回的全部数据存到了inputstream对象当中
				BufferedReader br = new BufferedReader(new InputStreamReader(
						jsonIs, CHARSET));
				StringBuffer sb = new StringBuffer();
				int ch;
				// Reads the body one character at a time into the buffer.
				while ((ch = br.read()) !=-1) {
					sb.append((char) ch);
				}
				br.close();
				result = sb.toString();
				Log.i("tag", "result : " + result);
				// Returning here still runs the finally block, so the connection is always
				// disconnected.
				return result;

			} else {
				Log.i(TAG, "result : " + "不成功");
			}
		} catch (MalformedURLException e) {

			e.printStackTrace();
		} catch (ProtocolException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		} finally {
			if (urlconnection != null) {
				urlconnection.disconnect();
			}
		}

		// Reached on a non-200 status or an I/O error; the null makes handleStateMessage show the
		// failure toast.
		return null;

	}

	/**
	 * Seconds since the epoch by integer division, e.g. 1234567 ms → 1234.
	 */
	private long genTimeStamp() {
		return System.currentTimeMillis() / 1000;
	}
}
