/*
 * Offers sharing by SMS, Weibo, WeChat chat and WeChat moments, using texts requested through the
 * user logic. onCreate registers the WeChat API, shows a waiting dialog and calls sharemsg; when
 * the share-text message arrives, handleStateMessage dismisses the dialog and stores one text per
 * channel, and onClick sends the matching text. Until that message arrives the four text fields
 * are null, so an early tap sends null text. Weibo results come back through onNewIntent or a
 * restored intent to handleWeiboResponse with this activity as callback, ending in onResponse, and
 * shares are reported with mUserLogic.share and a channel number.
 */
package com.lanrerix.client.ui.membership.share;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.Util;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.share.data.ShareItem;
import com.lanrerix.platform.utils.ActivityUtil;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

public class ShareListActivity extends BaseActivity implements
		View.OnClickListener, IWeiboHandler.Response {
	private IWXAPI api;
	private SendMessageToWX.Req req;
	private IUserLogic mUserLogic;
	private Dialog progressDialog;
	/**
	 * Per-channel share texts, set only by the share-text message; null until it arrives.
	 */
	private String weixinstr, weibostr, friendsstr,messagestr;
	private String content=""; 
	int type = -1;

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The Weibo client returns here with a new intent; handing it on with this activity as
		// callback leads to onResponse.
		mUserLogic.getSinaApi().handleWeiboResponse(intent, this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_list);

		// The API is created and registered once here; onClick reuses it for both WeChat scenes.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		api.registerApp("YOUR_WX_APP_ID");
		// The dialog goes up before the share texts are requested and is dismissed only by the
		// share-text message, not by the share-success one.
		progressDialog = showProgressDialog(R.string.dlg_wating);
		progressDialog.show();
		mUserLogic.sharemsg();
		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		TextView tvTitle = (TextView) findViewById(R.id.center);
		tvTitle.setText(R.string.share_friend);
		tvTitle.setVisibility(View.VISIBLE);
		findViewById(R.id.sj_sms).setOnClickListener(this);
		findViewById(R.id.wb_sina).setOnClickListener(this);
		findViewById(R.id.weixin).setOnClickListener(this);
		findViewById(R.id.weixin_timeline).setOnClickListener(this);

		content = getString(R.string.share_content);
		findViewById(R.id.weixin).setVisibility(View.VISIBLE);
		findViewById(R.id.weixin_timeline).setVisibility(View.VISIBLE);

		
		// After recreation the launching intent is processed again so a Weibo response it carries
		// still reaches onResponse.
		if (savedInstanceState != null) {
			mUserLogic.getSinaApi()
					.handleWeiboResponse(getIntent(), ShareListActivity.this);
		}
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		case 268435515:
			// Only a toast; this case leaves the dialog alone.
			showToast("分享成功");
			break;
		case 268435532:
			// share texts loaded
			dismissDialog(progressDialog);
			// Assumes a non-null ShareItem; weixin feeds WeChat chat, weibo feeds Weibo, friends
			// feeds moments and message feeds SMS.
			ShareItem mShareItem = (ShareItem) msg.obj;
			weixinstr = mShareItem.weixin;
			weibostr = mShareItem.weibo;
			friendsstr = mShareItem.friends;
			messagestr = mShareItem.message;
			Log.i("tag", weixinstr+"/"+weibostr+"/"+friendsstr+"/"+messagestr+"/");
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
		case R.id.sj_sms:
			if (!StringUtil.isNullOrEmpty(PlatformConfig
					.getString("user_sms_content"))) {
				content = PlatformConfig
						.getString("user_sms_content");
			}
			// SMS sends the server message text and reports channel 2 right away, without waiting
			// to learn whether the user sent it.
			ActivityUtil.sendSms(this, "", messagestr);
			mUserLogic.share(2);
			break;
		case R.id.wb_sina:
			if (!StringUtil.isNullOrEmpty(PlatformConfig
					.getString("user_sinawb_content"))) {
				content = PlatformConfig
						.getString("user_sinawb_content");
			}
			// With no Weibo key configured the fallback path runs and channel 3 is reported at
			// once; with a key, reporting waits for code 0 in onResponse.
			if (StringUtil.isNullOrEmpty(PlatformConfig
					.getString("user_sinawb_key"))) {
				Util.weibo(ShareListActivity.this, 1, weibostr);
				mUserLogic.share(3);
			} else {
				Util.sinaweibo(ShareListActivity.this, weibostr);
			}
			break;
		case R.id.weixin:
			WXTextObject textObj = new WXTextObject();
			// The chat text is used both as the text object and as the message description.
			textObj.text = weixinstr;

			// 用WXTextObject对象初始化一个WXMediaMessage对象
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = textObj;
			msg.description = weixinstr;

			// 构造一个Req
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// Built as "text" followed by the current milliseconds, so two taps in the same
			// millisecond get the same value.
			req.transaction = buildTransaction("text"); // transaction字段用于唯一标识一个请求
			req.message = msg;
			req.scene = SendMessageToWX.Req.WXSceneSession;

			// 调用api接口发送数据到微信
			api.sendReq(req);
			break;
		case R.id.weixin_timeline:
			// Same steps as the chat case but with the moments text and the timeline scene;
			// neither WeChat case reports a share itself.
			WXTextObject textObj2 = new WXTextObject();
			textObj2.text = friendsstr;

			// 用WXTextObject对象初始化一个WXMediaMessage对象
			WXMediaMessage msg2 = new WXMediaMessage();
			msg2.mediaObject = textObj2;
			msg2.description = friendsstr;

			// 构造一个Req
			SendMessageToWX.Req req2 = new SendMessageToWX.Req();
			req2.transaction = buildTransaction("text"); // transaction字段用于唯一标识一个请求
			req2.message = msg2;
			req2.scene = SendMessageToWX.Req.WXSceneTimeline;

			// 调用api接口发送数据到微信
			api.sendReq(req2);
			break;
		default:
			break;
		}
	}

	@Override
	public void onResponse(BaseResponse baseResp) {

		// Code 0 reports channel 3 and shows success; codes 1 and 2 show the same error toast and
		// report nothing; other codes are ignored.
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

	private String buildTransaction(final String type) {
		// A null type yields the bare millisecond count; otherwise the type is prefixed, giving
		// "text" plus the current milliseconds for both WeChat requests.
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

}
