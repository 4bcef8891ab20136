/*
 * Shows a selectable list of SJBean entries for the user and stores the chosen one's weid in
 * PlatformConfig under "wedid" before leaving the screen. The list is fetched through
 * IUserLogic.LoadBusiness on every resume. Replies from the logic layer come back as Messages to
 * handleStateMessage, which dismisses the shared progress dialog, refills the list, or fetches it
 * again. Users can also add an entry from an inline two-field form, and delete one through a
 * confirm dialog whose accepted reply triggers a fresh fetch.
 */
package com.lanrerix.client.ui.home;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.component.widget.ClearEditText;
import com.lanrerix.client.component.widget.ScrollListView;
import com.lanrerix.client.component.widget.dialog.ConfirmDialog;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.ui.adapter.BuniessListAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.distribution.data.DistributionInfoResult;
import com.lanrerix.platform.request.setting.data.AddMerchantItem;
import com.lanrerix.platform.request.setting.data.LoadBusinessBean;
import com.lanrerix.platform.request.setting.data.SJBean;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class SJLBActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, BuniessListAdapter.OnDeleteListener {
	private Button save_userinfo_btn;
	/**
	 * Static, so it is shared by every instance; a row selection resets it from "home" back to
	 * empty, so the next opening takes the other exit path unless a caller sets it again.
	 */
	public static String from_where = "";// 来源页面，"home" 表示选择后直接返回
	private TextView center;
	private IUserLogic iUserLogic;
	private IMarketLogic iMarketLogic;
	private ScrollListView shop_sjlb_lv;
	private CheckBox rb_add;// 是否添加商家
	public String ssid = null;

	private LoadBusinessBean LoadBusinessBean;
	public static String type = "cancel";// 删除商家，取消收藏

	private BuniessListAdapter buniessListAdapter;
	/**
	 * The same list object is handed to the adapter, so it is only cleared and refilled in place,
	 * never replaced; otherwise the adapter would keep showing old rows.
	 */
	private ArrayList<SJBean> list = new ArrayList<SJBean>();
	private LinearLayout ll_addshangjia;

	private LinearLayout submit;

	private ClearEditText kahao, miyao;
	private AlertDialog adialog;

	/**
	 * Only one reference is kept; each show overwrites it, and the handler dismisses whichever
	 * dialog is current.
	 */
	private Dialog progressDialog;

	private boolean flag = true;

	@Override
	protected void initLogics() {
		super.initLogics();
		iUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);
		iMarketLogic = LogicFactory.getLogicByClass(IMarketLogic.class);
	}

	/**
	 * Only shows the waiting dialog; the fetch it waits for is sent from onResume, and the list
	 * reply or the error reply closes it.
	 */
	private void getLoadBusiness() {
		progressDialog = showProgressDialog(R.string.dlg_wating);
		progressDialog.show();
	}

	/**
	 * Sends the stored phone number and ssid, which stays null unless something sets this public
	 * field; the reply is handled by the first two cases of handleStateMessage.
	 */
	private void qhsjBusiness() {
		progressDialog = showProgressDialog(R.string.dlg_wating);
		progressDialog.show();
		iUserLogic.QHSJFunction(PlatformConfig.getString("user_phoneno"), ssid);

	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		// Each raw what code selects a reply type; the cast of msg.obj in each branch depends on
		// that pairing.
		switch (msg.what) {
		case 268435524:
			dismissDialog(progressDialog);
			showToast(R.string.sjqh_success);
			// After the dialog closes, logs in again with the phone and password kept in
			// PlatformConfig.
			iUserLogic.login(PlatformConfig.getString("user_phoneno"), PlatformConfig.getString("user_password"));
			break;

		case 268435525:
			dismissDialog(progressDialog);
			showToast(R.string.sjqh_error);
			break;

		case 268435457:

			iMarketLogic.shopLogin();

			break;
		case 268435522:
			dismissDialog(progressDialog);
			LoadBusinessBean homelunbo = (LoadBusinessBean) msg.obj;
			// setList ignores a null or empty result, so the rows already shown stay on screen.
			setList(homelunbo);
			break;

		case 268435523:
			dismissDialog(progressDialog);
			showToast(R.string.lht_sjlb_error);
			break;

		case 268435459:
			break;

		case 1342177308:
			break;

		case 268435526:
			AddMerchantItem fen = (AddMerchantItem) msg.obj;

			// Only code 1 stores the returned weid and shows info; msg is toasted for every code.
			if (fen.code == 1) {
				PlatformConfig.setValue("wedid", fen.weid);
				showToast(fen.info);
			}

			showToast(fen.msg);
			break;

		case 268443657:
			DistributionInfoResult ss = (DistributionInfoResult) msg.obj;
			if (ss.code == 1) {
				showToast(ss.msg);
				// Code 1 asks for the list again; the notify on the next line repaints the current
				// rows, and the new rows appear when the list reply reaches setList.
				iUserLogic.LoadBusiness("19", PlatformConfig.getString("token"));
				buniessListAdapter.notifyDataSetChanged();
			}

			break;

		}
	}

	/**
	 * Replaces the contents only for a non-empty result: for example, a reply with 3 beans
	 * replaces 5 shown rows, but an empty reply leaves all 5.
	 */
	private void setList(LoadBusinessBean LoadBusinessBean) {
		if (LoadBusinessBean != null && LoadBusinessBean.beans != null && LoadBusinessBean.beans.size() > 0) {
			list.clear();
			list.addAll(LoadBusinessBean.beans);
			buniessListAdapter.notifyDataSetChanged();
		}

	}

	private void init() {
		// The layout must be set before any findViewById call below, or those lookups find
		// nothing.
		setContentView(R.layout.activity_sjlb);
		getLoadBusiness();

		kahao = (ClearEditText) this.findViewById(R.id.et_kahao);
		miyao = (ClearEditText) this.findViewById(R.id.et_miyao);
		submit = (LinearLayout) this.findViewById(R.id.ll_submit);
		submit.setOnClickListener(this);

		View left_ll = this.findViewById(R.id.left_ll);
		left_ll.setVisibility(View.VISIBLE);
		left_ll.setOnClickListener(this);

		center = (TextView) this.findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		center.setText(getString(R.string.lht_sjlb));

		shop_sjlb_lv = (ScrollListView) this.findViewById(R.id.shop_sjlb_lv);

		save_userinfo_btn = (Button) this.findViewById(R.id.save_userinfo_btn);
		// Hidden from the start; if it is shown and tapped, the onClick branch checks that the
		// list is not empty before asking for confirmation.
		save_userinfo_btn.setVisibility(View.GONE);
		save_userinfo_btn.setText(getString(R.string.lht_sjqh_01));
		save_userinfo_btn.setOnClickListener(this);
		save_userinfo_btn.setTextColor(getResources().getColor(R.color.red));

		rb_add = (CheckBox) this.findViewById(R.id.rb_add);
		rb_add.setChecked(false);

		// The activity is passed in as the adapter's delete and row listener, so adapter events
		// come back to OnDeleteShangJia and OnItemListener.
		buniessListAdapter = new BuniessListAdapter(this, list, this);
		shop_sjlb_lv.setAdapter(buniessListAdapter);

		shop_sjlb_lv.setOnItemClickListener(this);

		ll_addshangjia = (LinearLayout) findViewById(R.id.ll_addshangjia);
		ll_addshangjia.setVisibility(View.GONE);

		// The checkbox alone shows or hides the add form; isNoNull unchecks it after a send, which
		// hides the form through this listener as well.
		rb_add.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					ll_addshangjia.setVisibility(View.VISIBLE);
				} else {
					ll_addshangjia.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;

		case R.id.save_userinfo_btn:
			if (list == null || list.size() == 0) {
				showToast("没有商家可切换！");
			} else {
				businessChargeHint();
			}
			break;

		case R.id.ll_submit:
			isNoNull();// 添加商家
			break;
		default:

			break;
		}
	}

	private void businessChargeHint() {
		new AlertDialog.Builder(this).setTitle("温馨提示:").setMessage("如果点击右上角的确认切换后，商家信息没有切换，请退出软件后重新打开。").setPositiveButton("切换", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Requests the shop home with "0" and the weid currently stored under "wedid".
				iMarketLogic.requestShopHome("0", PlatformConfig.getString("wedid"), "", "");
				dialog.dismiss();

			}
		}).setNegativeButton("取消", null).show();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Walks the rows that have views: it unchecks every radio button except the one at index
		// position, then stores and leaves for that row.
		for (int i = 0; i < shop_sjlb_lv.getChildCount(); i++) {
			if (i != position) { // 判断当前选择的是哪一个RadioButton
				((RadioButton) shop_sjlb_lv.getChildAt(i).findViewById(R.id.sjxz_state)).setChecked(false);
			} else {
				((RadioButton) shop_sjlb_lv.getChildAt(i).findViewById(R.id.sjxz_state)).setChecked(true);

				SJBean item = list.get(position);

				// Both values are written before finish, so they are already stored by the time
				// this screen closes.
				PlatformConfig.setValue("shangjia", "0");
				PlatformConfig.setValue("wedid", item.weid);
				// A "home" caller gets a plain finish and the flag is cleared; any other caller is
				// sent on to HomeFragment_Main.
				if (from_where.equals("home")) {
					from_where = "";
					this.finish();
				} else {
					this.finish();
					startActivity(new Intent(this, HomeFragment_Main.class));
				}
			}
		}
	}

	/**
	 * Builds its own dialog with its own local fields, which hide the members of the same names;
	 * the raw, untrimmed text is sent without an empty check.
	 */
	public void showDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Translucent_NoTitle);
		LayoutInflater inflater = LayoutInflater.from(this);
		View layout = inflater.inflate(R.layout.addshangjiadialog, null);

		builder.setView(layout);

		final ClearEditText kahao = (ClearEditText) layout.findViewById(R.id.et_kahao);
		final ClearEditText miyao = (ClearEditText) layout.findViewById(R.id.et_miyao);

		adialog = builder.create();
		adialog.show();

		TextView submit = (TextView) layout.findViewById(R.id.tv_submit);
		// 确定
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String StrKahao = kahao.getText().toString();
				String StrMiyao = miyao.getText().toString();
				iUserLogic.requestAddMerchant(StrKahao, StrMiyao);
				adialog.dismiss();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate and on each return to this screen, so the list is fetched again with
		// the stored token each time.
		iUserLogic.LoadBusiness("19", PlatformConfig.getString("token"));
	}

	/**
	 * Trims both fields and checks them in order, so the first empty field is the only one
	 * reported; the request is sent only when both have text, and then the form is hidden and the
	 * checkbox reset.
	 */
	private void isNoNull() {
		String StrKahao = kahao.getText().toString().trim();
		String StrMiyao = miyao.getText().toString().trim();

		if (StringUtil.isEmpty(StrKahao)) {
			showToast("卡号不能为空");
		} else if (StringUtil.isEmpty(StrMiyao)) {
			showToast("卡密码不能为空");
		} else {
			iUserLogic.requestAddMerchant(StrKahao, StrMiyao);
			ll_addshangjia.setVisibility(View.GONE);
			rb_add.setChecked(false);
		}

	}

	private void showDeletDialog(final String b_weid) {
		ConfirmDialog dialog = new ConfirmDialog(this, new ConfirmDialog.DialogCallBack() {

			@Override
			public void submit() {
				// The reply is handled as code 268443657, where code 1 fetches the list again.
				iUserLogic.collection("cancel", "1", b_weid);
			}

			@Override
			public void cancel() {

			}
		});
		dialog.setTip("确认删除该商家？");
		dialog.show();

	}

	@Override
	public void OnDeleteShangJia(SJBean bean) {
		String s_type = bean.weid;
		// An entry whose weid is "19" returns at once with no dialog, so it cannot be deleted from
		// here.
		if (s_type.equals("19")) {
			return;
		}
		showDeletDialog(bean.weid);
	}

	@Override
	public void OnItemListener(SJBean bean, int position) {
		for (int i = 0; i < shop_sjlb_lv.getChildCount(); i++) {
			if (i != position) { // 判断当前选择的是哪一个RadioButton
				((RadioButton) shop_sjlb_lv.getChildAt(i).findViewById(R.id.sjxz_state)).setChecked(false);
			} else {
				((RadioButton) shop_sjlb_lv.getChildAt(i).findViewById(R.id.sjxz_state)).setChecked(true);
				PlatformConfig.setValue("shangjia", "0");
				PlatformConfig.setValue("wedid", bean.weid);
				if (from_where.equals("home")) {
					from_where = "";
					this.finish();
				} else {
					this.finish();
					startActivity(new Intent(this, HomeFragment_Main.class));
				}
			}
		}

	}
}
