/*
 * Lets an admin choose an ad image from the gallery or camera for the screen slot given by the
 * "location" extra, pick an open type, enter a link and an optional name, then send it through
 * IUserLogic. initView reads the intent extras and sets the title, hint and radio button, and the
 * radio listener turns that choice into openType. onClick opens the image chooser, and
 * onActivityResult records the picked file in imgFilePath and sets imgChoosed. submit checks these
 * fields and then calls update or upload, and handleStateMessage closes the progress dialog and
 * shows the result.
 */
package com.lanrerix.client.ui.setting.admin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.utils.FileUtil;
import com.lanrerix.platform.utils.ImageUtil;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

import java.io.File;

public class AdminPicActivity extends BaseActivity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {
	private DataHander testHander;
	private TextView upload_ad_hint;
	private ImageView iv_pic;
	private EditText et_url, shop_name;
	private RadioGroup rg_open;
	private Dialog progressDialog;
	private ProgressDialog proDialog;
	private int openType;
	private IUserLogic mUserLogic;
	private String advertid, iconid, url, imgurl, adverted, shop_item;
	private int location;
	private final int TYPE_ALBUM = 1;
	private final int TYPE_CAMERA = 2;
	private String imgFilePath = null;
	private boolean imgChoosed;
	private TextView app_title_center;
	private LinearLayout show_name_title;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_admin_pic);
		initView();
	}

	private void initView() {
		iv_pic = (ImageView) findViewById(R.id.up_image);
		et_url = (EditText) findViewById(R.id.openurl);
		rg_open = (RadioGroup) findViewById(R.id.rg_open);
		findViewById(R.id.btn).setOnClickListener(this);
		iv_pic.setOnClickListener(this);
		rg_open.setOnCheckedChangeListener(this);
		findViewById(R.id.left_ll).setVisibility(View.VISIBLE);
		findViewById(R.id.left_ll).setOnClickListener(this);
		upload_ad_hint = (TextView) findViewById(R.id.upload_ad_hint);
		// location picks the title and hint text below (1 to 6 and 8). Location 7 instead shows
		// the name field, and submit refuses location 0.
		location = getIntent().getIntExtra("location", -1);
		adverted = getIntent().getStringExtra("id");
		advertid = getIntent().getStringExtra("advertid");
		iconid = getIntent().getStringExtra("iconid");
		app_title_center = (TextView) findViewById(R.id.center);
		app_title_center.setVisibility(View.VISIBLE);
		if (location == 1) {
			app_title_center.setText(getString(R.string.pic_type_logo));
			upload_ad_hint.setText(R.string.homepage_ad_hint);
		} else if (location == 2) {
			app_title_center.setText(getString(R.string.pic_txl_logo));
			upload_ad_hint.setText(R.string.contact_ad_hint);
		} else if (location == 3) {
			app_title_center.setText(getString(R.string.pic_cz_logo));
			upload_ad_hint.setText(R.string.accout_recharge_ad_hint);
		} else if (location == 4) {
			app_title_center.setText(getString(R.string.pic_hyzq_logo));
			upload_ad_hint.setText(R.string.vip_ad_hint);
		} else if (location == 5) {
			app_title_center.setText(getString(R.string.pic_more_logo));
			upload_ad_hint.setText(R.string.call_note_ad_hint);
		} else if (location == 6) {
			app_title_center.setText(getString(R.string.pic_call_logo));
			upload_ad_hint.setText(R.string.calling_ad_hint);
		} else if (location == 8) {
			app_title_center.setText(getString(R.string.pic_hyzq_app_logo));
			upload_ad_hint.setText(R.string.active_ad_hint);
		}
		imgurl = getIntent().getStringExtra("url");
		// A non-empty "url" extra means an existing ad is being edited. The old image is shown and
		// imgChoosed is set, so submit accepts it without a new pick and takes the update branch.
		if (imgurl != null && imgurl.length() > 0) {
			ImageLoaderManager.getIntance().display(this, imgurl, iv_pic);
			imgChoosed = true;
		}
		shop_name = (EditText) findViewById(R.id.shop_name);
		show_name_title = (LinearLayout) findViewById(R.id.show_name_title);

		String url1 = getIntent().getStringExtra("url1");
		et_url.setText(url1);
		int type = getIntent().getIntExtra("opentype", -1);
		// Location 7 uses open types 4 and 5, and other locations use 2 and 3. check() fires
		// onCheckedChanged, which sets openType. For example, location 3 with opentype 2 checks
		// the first button and gives openType 2, while any other value, including the
		// missing-extra -1, gives 3.
		if (location == 7) {
			show_name_title.setVisibility(View.VISIBLE);
			String name = getIntent().getStringExtra("name");
			shop_name.setText(name);
			if (type == 4) {
				rg_open.check(R.id.add_opentype_01);
			} else {
				rg_open.check(R.id.add_opentype_02);
			}
		} else {
			show_name_title.setVisibility(View.GONE);
			if (type == 2) {
				rg_open.check(R.id.add_opentype_01);
			} else {
				rg_open.check(R.id.add_opentype_02);
			}
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn:
			submit();
			break;
		case R.id.left_ll:
			finish();
			break;
		case R.id.up_image:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.ad_img_choose);
			builder.setItems(R.array.ad_img_choose,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Item 0 of the chooser array is the album, and every other item opens
							// the camera.
							if (which == 0) {
								startActivityForResult(
										getPictureIntent(TYPE_ALBUM),
										TYPE_ALBUM);
							} else {
								startActivityForResult(
										getPictureIntent(TYPE_CAMERA),
										TYPE_CAMERA);
							}

						}
					});
			builder.create().show();
			break;
		}
	}

	private Intent getPictureIntent(int type) {
		Intent intent = new Intent();
		if (type == TYPE_ALBUM) {
			intent.setAction(Intent.ACTION_PICK);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		} else if (type == TYPE_CAMERA) {
			// The camera writes to a new timestamped file in the ad cache directory. The path is
			// stored before launching so onActivityResult can load it, and mkdirs makes sure the
			// directory exists for the camera app.
			imgFilePath = ClientConfig.Path.ClientCacheAdDir
					+ System.currentTimeMillis() + "vkad.jpg";
			new File(imgFilePath).getParentFile().mkdirs();
			intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(imgFilePath)));
		}
		return intent;
	}

	/**
	 * Maps a content Uri to a file path by reading the MediaStore DATA column of the first row,
	 * and returns null when the query gives no cursor.
	 */
	private String getFilePathFromContentUri(Uri selectedVideoUri) {
		String selectedVideoPath;
		String[] filePathColumn = { MediaStore.Video.Media.DATA };
		Cursor cursor = getContentResolver().query(selectedVideoUri,
				filePathColumn, null, null, null);
		if (cursor != null) {
			cursor.moveToFirst();
			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			selectedVideoPath = cursor.getString(columnIndex);
			cursor.close();
		} else {
			selectedVideoPath = null;
		}
		return selectedVideoPath;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The album result is judged by non-null returned data, but the camera result needs
		// RESULT_OK, because imgFilePath was already set before a capture that may have been
		// cancelled.
		if (requestCode == TYPE_ALBUM) {
			if (data != null && data.getData() != null) {
				imgFilePath = getFilePathFromContentUri(data.getData());
				iv_pic.setImageBitmap(ImageUtil.getBitmap(imgFilePath));

				imgChoosed = true;
			}
		} else if (requestCode == TYPE_CAMERA && resultCode == Activity.RESULT_OK) {
			iv_pic.setImageBitmap(ImageUtil.getBitmap(imgFilePath));
			imgChoosed = true;
		}
	}

	private void submit() {
		if (!imgChoosed) {
			showToast(R.string.img_tip);
			return;
		} else {
			// Files over 507000 bytes are rejected. The check is skipped when imgFilePath is
			// empty, as when editing an ad without picking a new image.
			if (!StringUtil.isNullOrEmpty(imgFilePath)
					&& FileUtil.getFileLength(imgFilePath) > 507000L) {
				showToast(R.string.img_large_tip);
				return;
			}
		}

		// openType stays 0 until a radio button has been mapped by onCheckedChanged.
		if (location == 0 || openType == 0) {
			showToast(R.string.location_type_tip);
			return;
		}

		url = et_url.getEditableText().toString();
		shop_item = shop_name.getText().toString().trim();
		// The name is sent as an empty string when the field is blank or hidden.
		if (shop_item == null || shop_item.length() <= 0) {
			shop_item = "";
		}

		// Editing sends advertid and iconid from the intent so the server can target the existing
		// ad. A new ad sends only the location.
		if (imgurl != null && imgurl.length() > 0) {
			progressDialog = showProgressDialog(R.string.dlg_wating);
			progressDialog.show();
			mUserLogic.updateAdvertisement(imgFilePath, shop_item, url,
					ClientConfig.AdminAccount, ClientConfig.AdminPassword,
					openType, location, advertid, iconid);

		} else {

			mUserLogic.uplodAdvertisement(imgFilePath, shop_item, url,
					ClientConfig.AdminAccount, ClientConfig.AdminPassword,
					openType, location);
			progressDialog = showProgressDialog(R.string.dlg_wating);
			progressDialog.show();
		}
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		// Each of the four state codes closes the progress dialog and shows the matching upload or
		// update success or failure toast.
		switch (msg.what) {
		case 268435505:
			dismissDialog(progressDialog);
			showToast(R.string.pic_up_success);
			break;
		case 268435506:
			dismissDialog(progressDialog);
			showToast(R.string.pic_up_error);
			break;
		case 268435507:
			dismissDialog(progressDialog);
			showToast(R.string.pic_update_success);
			break;
		case 268435508:
			dismissDialog(progressDialog);
			showToast(R.string.pic_update_fail);
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// This reads the group's current selection, which equals checkedId, and maps it together
		// with location into openType.
		switch (group.getCheckedRadioButtonId()) {
		case R.id.add_opentype_01:
			if (location == 7) {
				openType = 4;
			} else {
				openType = 2;
			}
			break;
		case R.id.add_opentype_02:
			if (location == 7) {
				openType = 5;

			} else {
				openType = 3;
			}
			break;

		default:
			break;
		}
	}
}
