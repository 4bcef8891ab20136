/*
 * Shows the ad entries of one slot, chosen by the integer "location" extra, and lets the admin
 * add, edit or delete them. init reads the slot, sets a matching title and asks mUserLogic for the
 * list while a progress dialog is shown. Results arrive later as state messages in
 * handleStateMessage, which builds an AdDataAdapter and wires its AdCallback. A delete stores the
 * chosen row in deleteAd or deleteApp, and the delete-success message either removes it from
 * adsList or asks iSettingLogic to reload. init calls mUserLogic, so initLogics must already have
 * set it when super.onCreate returns.
 */
package com.lanrerix.client.ui.setting.admin;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.logic.i.ISettingLogic;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.ad.data.AdItem;
import com.lanrerix.platform.request.ad.data.AdResult;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

/**
 * @category 首页广告列表
 */
public class ADHomeListActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout back;

	private TextView center;
	private Button add;
	private AdDataAdapter adapter;
	private IUserLogic mUserLogic;
	/**
	 * Slot number from the launching intent, and it is passed on unchanged when adding. It is -1
	 * when the extra is absent, and then no title is set and no list request is sent.
	 */
	private int location;
	private AdResult result = new AdResult();
	private Dialog progressDialog;
	private ISettingLogic iSettingLogic;
	private ListView ad_list_item;// 列表

	/**
	 * The adapter built on list success holds this same list, so removing deleteAd here and
	 * calling notifyDataSetChanged updates the rows shown.
	 */
	ArrayList<AdItem> adsList = new ArrayList<AdItem>();

	private void init() {

		this.setContentView(R.layout.ad_list_ui);
		back = (LinearLayout) this.findViewById(R.id.left_ll);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);

		center = (TextView) this.findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		location = getIntent().getIntExtra("location", -1);

		// Shown before the request so it covers the wait; the list-result and failure branches of
		// handleStateMessage dismiss it.
		progressDialog = showProgressDialog(R.string.dlg_wating);
		progressDialog.show();

		// Each known slot picks its own title but sends the same request, with the slot as a
		// decimal string; for example location 3 is sent as "3".
		if (location == 1) {
			center.setText(getString(R.string.pic_type_logo));
			mUserLogic.RequestTypeList(location + "");
		} else if (location == 2) {
			center.setText(getString(R.string.pic_txl_logo));
			mUserLogic.RequestTypeList(location + "");
		} else if (location == 3) {
			center.setText(getString(R.string.pic_cz_logo));
			mUserLogic.RequestTypeList(location + "");
		} else if (location == 4) {
			center.setText(getString(R.string.pic_hyzq_logo));
			mUserLogic.RequestTypeList(location + "");
		} else if (location == 5) {
			center.setText(getString(R.string.pic_more_logo));
			mUserLogic.RequestTypeList(location + "");
		} else if (location == 6) {
			center.setText(getString(R.string.pic_call_logo));
			mUserLogic.RequestTypeList(location + "");
		} else if (location == 8) {
			mUserLogic.RequestTypeList(location + "");
			center.setText(getString(R.string.pic_hyzq_app_logo));
		}
		add = (Button) this.findViewById(R.id.save_userinfo_btn);
		add.setVisibility(View.VISIBLE);
		add.setText(getString(R.string.pic_add_ad));
		add.setOnClickListener(this);
		ad_list_item = (ListView) this.findViewById(R.id.ad_list_item);

	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		init();

	}

	/**
	 * The add button opens AdminPicActivity with the current location, so a new entry goes into
	 * the slot being viewed.
	 */
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.left_ll:
			this.finish();
			break;
		case R.id.save_userinfo_btn:
			Intent intent = new Intent(this, AdminPicActivity.class);
			intent.putExtra("location", location);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	/**
	 * Backs the adapter for the app-list message; it keeps its previous contents when that message
	 * has no AdResult payload.
	 */
	ArrayList<AdItem> appList = new ArrayList<AdItem>();

	/**
	 * Dispatches logic results by msg.what. The two list branches replace the adapter and its
	 * callback, and the delete branches close the dialog and update the pending-delete state.
	 */
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		// 获取列表成功
		case 268435493:
			dismissDialog(progressDialog);
			// This local shadows the field of the same name; only the message payload is used
			// here.
			AdResult result = (AdResult) msg.obj;
			if (result != null) {
				// With a null adList the old adapter stays bound, though the dialog has already
				// been dismissed above.
				if (result.adList != null) {
					showToast(result.msg);
					adsList = result.adList;
					adapter = new AdDataAdapter(ADHomeListActivity.this, adsList);
					ad_list_item.setAdapter(adapter);

					adapter.setCallback(new AdDataAdapter.AdCallback() {

						@Override
						public void onIntent(Intent intent, AdItem item) {
							startActivity(intent);

						}

						@Override
						public void onDel(int type, String val, String iconid, AdItem item, boolean isLogo) {

							// The new dialog replaces the reference, so the delete result later
							// dismisses this one and not the list dialog.
							progressDialog = showProgressDialog(R.string.dlg_wating);
							progressDialog.show();

							// type is sent as a decimal string. The adapter passes 7 with an icon
							// id for logo rows, and the item's own type with its advert id for
							// image rows.
							mUserLogic.deleteAdvertisement(type + "", val, iconid);
							// 记录是否是logo
							if (isLogo)
								deleteApp = item;
							else
								deleteAd = item;
						}
					});
				}
			}
			break;
		// 获取列表失败
		case 268435494:
			dismissDialog(progressDialog);
			if (msg.obj != null) {
				AdResult failResult = (AdResult) msg.obj;
				showToast(failResult.msg);
			}
			break;

		// 删除失败
		case 268435510:
			dismissDialog(progressDialog);
			showToast(R.string.delete_error);
			break;
		// 删除成功
		case 268435509:
			dismissDialog(progressDialog);
			showToast(R.string.delete_success);

			// Ad rows are removed from the local list at once. Logo rows are not edited here; they
			// are refreshed through iSettingLogic below.
			if (deleteAd != null) {
				adsList.remove(deleteAd);
				deleteAd = null;
				adapter.notifyDataSetChanged();
			}
			if (deleteApp != null) {
				iSettingLogic.requestAd();
				deleteApp = null;
			}

			break;
		// 获取应用列表
		case 1073741827:
			if (msg.obj != null && msg.obj instanceof AdResult) {
				AdResult result1 = (AdResult) msg.obj;
				appList = result1.adList;
			}

			// The adapter is rebuilt even when the payload was missing, so the list shows whatever
			// appList held before.
			adapter = new AdDataAdapter(ADHomeListActivity.this, appList);
			adapter.setCallback(new AdDataAdapter.AdCallback() {
				@Override
				public void onIntent(Intent intent, AdItem item) {
					startActivity(intent);
				}

				@Override
				public void onDel(int type, String val, String iconid, AdItem item, boolean isLogo) {

					progressDialog = showProgressDialog(R.string.dlg_wating);
					progressDialog.show();

					mUserLogic.deleteAdvertisement(type + "", val, iconid);
					// 记录是否是logo
					if (isLogo)
						deleteApp = item;
					else
						deleteAd = item;

				}
			});

			ad_list_item.setAdapter(adapter);
			dismissDialog(progressDialog);
			break;
		default:
			break;
		}

	}

	@Override
	protected void initLogics() {
		super.initLogics();
		mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);
		iSettingLogic = LogicFactory.getLogicByClass(ISettingLogic.class);
	}

	/**
	 * Pending deletion targets, set by onDel according to isLogo and cleared when the
	 * delete-success message is handled.
	 */
	AdItem deleteAd;
	AdItem deleteApp;

}
