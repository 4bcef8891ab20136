/*
 * Offers sharing by SMS, Weibo, WeChat chat, WeChat moments, QQ and Qzone, taking texts and image
 * links from PlatformConfig values with the bundled share string as fallback. WeChat taps record a
 * pending channel number in type, which handleStateMessage reports when the share-success message
 * arrives. QQ and Qzone shares go through a Tencent instance created at the end of onCreate, are
 * posted to the main handler, and report channel 6 or 7 from their listeners; onDestroy releases
 * that instance. Weibo results come back through onNewIntent to onResponse, which reports channel
 * 3.
 */
package com.lanrerix.client.ui.membership.share;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.Util;
import com.lanrerix.client.component.qq.ThreadManager;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.utils.ActivityUtil;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

public class ShareListActivity1 extends BaseActivity implements
		View.OnClickListener, IWeiboHandler.Response {
	private SendMessageToWX.Req req;
	private IUserLogic mUserLogic;
	private TextView left;
	/**
	 * Holds the last chosen text, starting from the share_content string; each branch overwrites
	 * it only when its config value is non-empty, so an empty value keeps whatever an earlier tap
	 * left.
	 */
	private String content;

	/**
	 * Pending WeChat channel: -1 means none, 4 is chat, 5 is moments; set on tap and cleared after
	 * reporting.
	 */
	int type = -1;

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The Weibo client returns with a new intent; handing it on with this activity as callback
		// ends in onResponse.
		mUserLogic.getSinaApi().handleWeiboResponse(intent, this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_list);

		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		TextView tvTitle = (TextView) findViewById(R.id.center);
		tvTitle.setText(R.string.share_friend);
		tvTitle.setVisibility(View.VISIBLE);

		TextView tvLeft = (TextView) findViewById(R.id.left);
		tvLeft.setVisibility(View.VISIBLE);

		findViewById(R.id.sj_sms).setOnClickListener(this);
		findViewById(R.id.wb_sina).setOnClickListener(this);
		findViewById(R.id.weixin).setOnClickListener(this);
		findViewById(R.id.weixin_timeline).setOnClickListener(this);

		findViewById(R.id.qq_friend).setOnClickListener(this);
		findViewById(R.id.qq_qone).setOnClickListener(this);

		content = getString(R.string.share_content);

		// On recreation the launching intent is processed again so a pending Weibo result still
		// reaches onResponse.
		if (savedInstanceState != null) {
			mUserLogic.getSinaApi().handleWeiboResponse(getIntent(),
					ShareListActivity1.this);
		}
		// Created last; the QQ share paths check it for null before use, and onDestroy releases
		// it.
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", ShareListActivity1.this);
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		case 268435515:
				// report the pending WeChat share once
				if (type != -1) {
					mUserLogic.share(type);
					type = -1;
				}
			break;

		default:
			break;
		}
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;
		case R.id.qq_friend:

			Bundle params = new Bundle();
			// With shareType at its initial 1, title, target link and summary are sent and the
			// image goes under imageUrl; a value of 5 would send only a local image path.
			if (shareType != 5)// 图片分享时不传标题、链接和摘要
			{
				params.putString("title",
						PlatformConfig.getString("user_qqtitle")); // 分享的标题
				params.putString("targetUrl", PlatformConfig
						.getString("user_qqurl")); // 这条分享消息被好友点击后的跳转URL。
				params.putString("summary",
						PlatformConfig.getString("user_qqshare")); // 分享的消息摘要
			}
			if (shareType == 5) {
				params.putString("imageLocalUrl", PlatformConfig
						.getString("user_qqimgurl")); // 分享的图片URL
			} else {
				params.putString("imageUrl", PlatformConfig
						.getString("user_qqimgurl")); // 分享的图片URL
			}
			params.putString(shareType != 5 ? "imageUrl" : "imageLocalUrl", PlatformConfig
					.getString("user_qqimgurl")); // 分享的图片URL
			params.putString("appName",
					getString(R.string.app_name)); // 应用名称
			params.putInt("req_type", shareType); // 分享类型

			// mExtarFlag starts at 0, so neither toast shows; if both bits were set only the bit-1
			// toast would appear.
			params.putInt("cflag", mExtarFlag); //
			// 分享额外选项：
			// 1：分享时自动打开分享到QZone的对话框
			// 2：分享时隐藏分享到QZone按钮
			if ((mExtarFlag & 1) != 0) {
				showToast("在好友选择列表会自动打开分享到qzone的弹窗~~~");
			} else if ((mExtarFlag & 2) != 0) {
				showToast("在好友选择列表隐藏了qzone分享选项~~~");
			}

			// The share is posted to the main handler and its outcome arrives in qqShareListener.
			doShareToQQ(params);
			break;
		case R.id.qq_qone:
			Bundle params2 = new Bundle();
			params2.putInt("req_type", shareType); // 分享类型
			params2.putString("title", PlatformConfig
					.getString("user_qzonetitle")); // 分享的标题
			params2.putString("summary", PlatformConfig
					.getString("user_qzoneshare")); // 分享的消息摘要
			// targetUrl is left out only when shareType is 6, so with the initial 1 it is sent.
			if (shareType != 6)
				params2.putString("targetUrl",
						"http://www.qq.com"); // 这条分享消息被好友点击后的跳转URL。
			ArrayList<String> list = new ArrayList<String>();
			// The configured Qzone image link has one fixed prefix swapped for another before it
			// becomes the only entry of the image list.
			list.add(PlatformConfig.getString("user_qzoneimgurl")
					.replace("http://203.0.113.1:8888/", "http://203.0.113.2/webapi.php"));
			params2.putStringArrayList("imageUrl",
					list);
			doShareToQzone(params2);
			break;
		case R.id.sj_sms:
			if (!StringUtil.isNullOrEmpty(PlatformConfig
					.getString("user_sms_content"))) {
				content = PlatformConfig
						.getString("user_sms_content");
			}
			ActivityUtil.sendSms(this, "", content);

			// Reports channel 2 right after calling sendSms, whether or not the message is
			// actually sent.
			mUserLogic.share(2);

			break;
		case R.id.wb_sina:
			if (!StringUtil.isNullOrEmpty(PlatformConfig
					.getString("user_sinawb_content"))) {
				content = PlatformConfig
						.getString("user_sinawb_content");
			}
			// Without a Weibo key the fallback sends and reports channel 3 at once; with one, the
			// report waits for code 0 in onResponse.
			if (StringUtil.isNullOrEmpty(PlatformConfig
					.getString("user_sinawb_key"))) {
				Util.weibo(ShareListActivity1.this, 1, content);
				mUserLogic.share(3);
			} else {
				Util.sinaweibo(ShareListActivity1.this, content);
			}

			break;
		case R.id.weixin:
			// Recorded before sending so the later share-success message can report chat as
			// channel 4.
			type = 4;
			if (!StringUtil.isNullOrEmpty(PlatformConfig
					.getString("user_weixin_content"))) {
				content = PlatformConfig
						.getString("user_weixin_content");
			}
			// The request is kept in the req field and handed to Util.weixin together with the
			// chat scene.
			req = Util.getWeixinReq(ShareListActivity1.this, content);

			Util.weixin(ShareListActivity1.this, SendMessageToWX.Req.WXSceneSession, req);

			break;
		case R.id.weixin_timeline:
			// Moments use channel 5 and their own config text, otherwise the same steps as chat.
			type = 5;
			if (!StringUtil.isNullOrEmpty(PlatformConfig
					.getString("user_weixin_friend_content"))) {
				content = PlatformConfig
						.getString("user_weixin_friend_content");
			}
			req = Util.getWeixinReq(ShareListActivity1.this, content);
			Util.weixin(ShareListActivity1.this, SendMessageToWX.Req.WXSceneTimeline, req);

			break;
		default:
			break;
		}
	}

	/**
	 * Read by the QQ and Qzone branches; no code here changes them after these initial values.
	 */
	private int shareType = 1;
	private int mExtarFlag = 0x00;

	private void doShareToQzone(final Bundle params) {
		// Posting to the main handler defers the Tencent call; nothing happens if tencent is still
		// null.
		ThreadManager.getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				if (null != tencent) {
					tencent.shareToQzone(ShareListActivity1.this, params,
							qZoneShareListener);
				}
			}
		});

	}

	/**
	 * Same posting and null check as doShareToQzone, with qqShareListener receiving the outcome.
	 */
	private void doShareToQQ(final Bundle params) {

		ThreadManager.getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				if (null != tencent) {
					tencent.shareToQQ(ShareListActivity1.this, params,
							qqShareListener);
				}
			}
		});
	}

	/**
	 * Qzone outcome: completion reports channel 7, while cancel and error only show a toast.
	 */
	IUiListener qZoneShareListener = new IUiListener() {
		@Override
		public void onCancel() {
			showToast("取消分享！");
		}

		@Override
		public void onError(UiError e) {
			showToast("分享失败！ ");
		}

		@Override
		public void onComplete(Object response) {
			showToast("分享成功！");
			mUserLogic.share(7);
		}
	};
	/**
	 * QQ outcome: completion reports channel 6; the cancel toast is suppressed when shareType is
	 * 5.
	 */
	IUiListener qqShareListener = new IUiListener() {
		@Override
		public void onCancel() {
			if (shareType != 5)
				showToast("取消分享！ ");
		}

		@Override
		public void onComplete(Object response) {
			showToast("分享成功！ ");
			mUserLogic.share(6);
		}

		@Override
		public void onError(UiError e) {
			showToast("分享失败！ ");
		}
	};
	/**
	 * Stays null until the last step of onCreate.
	 */
	Tencent tencent = null;

	@Override
	public void onResponse(BaseResponse baseResp) {

		// Code 0 reports channel 3 with a success toast, codes 1 and 2 share one error toast, and
		// other codes are ignored.
		switch (baseResp.errCode) {
		case 0:
			mUserLogic.share(3);
			showToast(R.string.sina_share_success);
			// success
			break;
		case 1:
			showToast(R.string.sina_share_error);
			// cancel
			break;
		case 2:
			showToast(R.string.sina_share_error);
			// failure
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the Tencent instance's resources only if onCreate got far enough to create it.
		if (null != tencent)
			tencent.releaseResource();
	}

}
