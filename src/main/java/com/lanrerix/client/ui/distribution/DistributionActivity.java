/*
 * Shows the distributor page. It asks the user logic for grade info in onCreate and again on every
 * resume. The reply arrives as a state message, which sets the share URL and current grade, shows
 * the matching grade's image and name, and refills the grade pager. Clicks open the QR code,
 * member, cash, account and upgrade screens, and the cash screen stays closed while the grade is
 * "0". Sharing builds a webpage message with a 100x100 launcher-icon thumbnail and sends it
 * through the WeChat API, which is registered in onCreate, to a chat or to moments.
 */
package com.lanrerix.client.ui.distribution;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.component.widget.TipViewPager;
import com.lanrerix.client.component.wx.Utils;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.ui.adapter.GradeInfoAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.request.distribution.data.GradeinfoResult;
import com.lanrerix.platform.request.distribution.data.Gradinfo;
import com.lanrerix.platform.utils.FileUtil;
import com.lanrerix.shop5_sm8834_2.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DistributionActivity extends BaseActivity implements View.OnClickListener {

	private TipViewPager vip_viewpager;
	/**
	 * The adapter holds this same list object, so initdata changes it in place instead of
	 * replacing it.
	 */
	public ArrayList<Gradinfo> gradinfoLists = new ArrayList<Gradinfo>();
	private GradeInfoAdapter gradeinfoadapter;
	private IUserLogic mUserLogic;
	private IWXAPI api;
	/**
	 * Side length in pixels of the square share thumbnail, so the icon is scaled to 100x100.
	 */
	private final static int THUMB_SIZE = 100;
	private File file;
	/**
	 * Built once when the activity instance is created, so it uses the phone number stored in
	 * config at that moment; a later change is not picked up until a new instance.
	 */
	private String sharetitle = "来自好友" + PlatformConfig.getString("user_phoneno") + " 的分享";
	/**
	 * Starts at "0", which onClick treats as having no cash privilege, so cash stays locked until
	 * a successful grade reply sets another code.
	 */
	private String currentgrade = "0", myOwnUrl;
	private String share_url;
	private ImageView distributionhead;
	private TextView name;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_distribution);
		// The API must be created and registered here because ShareMessage sends through this
		// field.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.registerApp("YOUR_WECHAT_APP_ID");
		file = FileUtil.createFile(this, "yypic");

		View left_ll = findViewById(R.id.left_ll);
		left_ll.setVisibility(View.VISIBLE);
		left_ll.setOnClickListener(this);
		TextView center = (TextView) findViewById(R.id.center);
		center.setText(R.string.distribution);
		center.setVisibility(View.VISIBLE);
		distributionhead = (ImageView) findViewById(R.id.distributionhead);
		name = (TextView) findViewById(R.id.name);
		findViewById(R.id.iv_qrcode).setOnClickListener(this);
		findViewById(R.id.rl_distribution_share).setOnClickListener(this);
		findViewById(R.id.rl_distribution_member).setOnClickListener(this);
		findViewById(R.id.rl_distribution_cash).setOnClickListener(this);
		findViewById(R.id.rl_distribution_account).setOnClickListener(this);
		findViewById(R.id.upgrade).setOnClickListener(this);
		vip_viewpager = (TipViewPager) findViewById(R.id.vip_viewpager);
		gradeinfoadapter = new GradeInfoAdapter(this, gradinfoLists);
		vip_viewpager.setAdapter(gradeinfoadapter);
		// The result comes back later through handleStateMessage. On first launch onResume also
		// runs, so two requests go out.
		mUserLogic.gradeinfo();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return, for example back from the upgrade screen, so the grade and the
		// cash lock reflect any change.
		mUserLogic.gradeinfo();
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		// onCreate and onResume both call gradeinfo on this field, so it has to be set before they
		// run.
		mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		case 268435540:
			GradeinfoResult result = (GradeinfoResult) msg.obj;
			// Only code 1 counts as success; every other reply just shows its message.
			if (result != null && result.code == 1) {
				myOwnUrl = result.myOwnUrl;
				share_url = result.myOwnUrl;
				currentgrade = result.gradecode;
				// Copies the grade into a static field of DistributorMember, shared state that
				// outlives this activity.
				DistributorMember.currentgrade = result.gradecode;
				if (result.gradinfoList != null)
				for (Gradinfo info : result.gradinfoList) {
					if (info.code.equals(result.gradecode)) {
						ImageLoaderManager.getIntance().display(this, info.thumb, distributionhead, R.drawable.u360,R.drawable.u360);
						name.setText(info.name);
					}
				}
				if (result.gradinfoList != null)
					initdata(result.gradinfoList);
			} else {
				showToast(result.msg);
			}
			break;
		}
	}

	private void initdata(ArrayList<Gradinfo> dataList) {
		// Clear-then-addAll keeps the list object the adapter holds, and the pager is then told to
		// redraw.
		gradinfoLists.clear();
		gradinfoLists.addAll(dataList);
		vip_viewpager.notifyDataSetChanged();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;
		case R.id.iv_qrcode:
			// The URL is passed through a static field before the screen starts. It is null until
			// the first successful reply.
			CodeActivty.shopurl = myOwnUrl;
			startActivity(new Intent(this, CodeActivty.class));
			break;
		case R.id.rl_distribution_share:
			ShowShareDialog();
			break;
		case R.id.rl_distribution_member:
			startActivity(new Intent(this, DistributorMember.class));
			break;
		case R.id.rl_distribution_cash:
			// Grade "0" shows a toast and returns, so the cash screen never opens for it.
			if (currentgrade.equals("0")) {
				showToast("等级不够，请升级开通该特权");
				return;
			}
			startActivity(new Intent(this, DistributorCash.class));
			break;
		case R.id.rl_distribution_account:
			startActivity(new Intent(this, DistributorAccount.class));
			break;
		case R.id.upgrade:
			startActivity(new Intent(this, BeDistributor.class));
			break;
		}
	}

	private void ShowShareDialog() {
		// The two arrays are parallel: index 0 is the chat item and index 1 the moments item,
		// matching the positions handled in onItemClick.
		int[] imageid = new int[] { R.drawable.share_wechat, R.drawable.share_wechatmoments };
		String[] str = new String[] { "微信好友", "朋友圈" };
		ArrayList<Map<String, Object>> mylist = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < imageid.length; i++) {
			Map<String, Object> item = new HashMap<String, Object>();
			// The keys "pic" and "str" must match the from-array given to SimpleAdapter, which
			// maps them onto grid_iv and grid_tv.
			item.put("pic", imageid[i]);
			item.put("str", str[i]);
			mylist.add(item);
		}
		LayoutInflater inflater = this.getLayoutInflater();
		View layout = inflater.inflate(R.layout.sharedialog, null);
		final Dialog dialog = new Dialog(this, R.style.Translucent_NoTitle);
		dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		GridView gv_share = (GridView) layout.findViewById(R.id.gv_share);
		TextView tv_quxiao = (TextView) layout.findViewById(R.id.tv_quxiao);
		SimpleAdapter simpleAdapter = new SimpleAdapter(this, mylist, R.layout.home_grid, new String[] { "pic", "str" },
				new int[] { R.id.grid_iv, R.id.grid_tv });
		gv_share.setAdapter(simpleAdapter);

		gv_share.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 shares to a chat (false) and position 1 to moments (true); any other
				// position does nothing and leaves the dialog open.
				switch (position) {
				case 0:
					ShareMessage(false);
					dialog.dismiss();
					break;
				case 1:
					ShareMessage(true);
					dialog.dismiss();
					break;

				}
			}
		});
		tv_quxiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// Setting y to the display height pushes the dialog to the bottom edge, full width, before
		// it is shown.
		wl.y = getWindowManager().getDefaultDisplay().getHeight();

		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

	}

	private void ShareMessage(boolean isTimelineCb) {
		WXWebpageObject webpage = new WXWebpageObject();
		// share_url is null until a successful grade reply.
		webpage.webpageUrl = share_url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = sharetitle;
		msg.description = sharetitle;
		Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
		// The launcher icon is scaled to THUMB_SIZE on both sides with filtering, and the
		// full-size bitmap is recycled because only the scaled copy is used.
		Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
		thumb.recycle();
		msg.thumbData = Utils.bmpToByteArray(thumbBmp, true);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene = isTimelineCb ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
	}

	private String buildTransaction(final String type) {
		// Gives a per-send id: "webpage" plus the current milliseconds, e.g. "webpage" with 123456
		// gives "webpage123456". A null type yields the milliseconds alone.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

}
