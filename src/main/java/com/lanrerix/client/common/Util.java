/*
 * Static helpers for sharing text to Weibo and WeChat, placing calls, opening ads and links, and
 * mapping type codes to string resources. Share helpers first check through ActivityUtil that the
 * target app is installed, then pass a built request to an SDK API taken from the IUserLogic that
 * LogicFactory supplies. A WeChat request is built by getWeixinReq and then sent by weixin, which
 * sets its scene. Call helpers store the contact in PassValueUtil under "call_contact" before
 * starting SipCallActivity, so that value is the state they share.
 */
package com.lanrerix.client.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.CallLog;

import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.lanrerix.client.component.WebActivity;
import com.lanrerix.client.component.plugin.sina.AccessTokenKeeper;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.model.AdModel;
import com.lanrerix.client.model.ContactModel;
import com.lanrerix.client.ui.call.SipCallActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.market.interact.data.InteractionBodyModel;
import com.lanrerix.platform.utils.ActivityUtil;
import com.lanrerix.platform.utils.ImageUtil;
import com.lanrerix.platform.utils.NetworkUtil;
import com.lanrerix.platform.utils.PassValueUtil;
import com.lanrerix.platform.utils.PhoneUtil;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

public class Util {
	/**
	 * Package names passed to ActivityUtil.isPkgInstalled and Intent.setPackage, so a share intent
	 * goes only to that app.
	 */
	private static final String PACKAGE_WB_SINA = "com.sina.weibo";//新浪微博包名
	private static final String PACKAGE_WB_TENCENT = "com.tencent.WBlog";//腾讯微博包名
	
	private static final String PACKAGE_WEIXIN = "com.tencent.mm";//微信包名
	
	/**
	 * 客户端回调地址
	 */
	private static final String SINA_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";

	/**
	 * 新浪微博授权请求范围
	 */
	private static final String SINA_SCOPE = 
		"email,"+
		"direct_messages_read,"+
		"direct_messages_write,"+
		"friendships_groups_read,"+
		"friendships_groups_write,"+
		"statuses_to_me_read,"+
		"follow_app_official_microblog,"+			
		"invitation_write";

	/**
	 * 内置Web组件打开链接
	 * 
	 * @param url
	 */
	public static void openByWebView(Context context,String url, String title) {
		Intent intent = new Intent(context, WebActivity.class);
		intent.putExtra("data_url", url);
		intent.putExtra("data_title", title);
		// FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as the
		// application context, which Android otherwise rejects.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 微博分享
	 * @param type 1,新浪,2腾讯
	 */
	public static boolean weibo(Context context,int type, String text) {
		Intent weiboIntent = new Intent(Intent.ACTION_SEND);
		String weiboApp = PACKAGE_WB_SINA;
		// Only type 2 selects Tencent Weibo; every other value, not just 1, falls back to Sina.
		if (type ==2 ){

			weiboApp = PACKAGE_WB_TENCENT;

		}
		// If the app is missing, no activity is started and false is returned.
		if (ActivityUtil.isPkgInstalled(context, weiboApp)) {
			weiboIntent.setPackage(weiboApp);
			weiboIntent.setType("text/plain");
			weiboIntent.putExtra(Intent.EXTRA_TEXT, text);
			context.startActivity(weiboIntent);
		} else {
			return false;
		}

		return true;
	}
	
	/**
	 * 新浪微博分享
	 * @param activity
	 * @param text
	 * @return
	 */
	public static boolean sinaweibo(final Activity activity,String text){

		IWeiboShareAPI api = LogicFactory.getLogicByClass(IUserLogic.class).getSinaApi();
		WeiboMessage weiboMessage = new WeiboMessage();

		TextObject textObject = new TextObject();
		textObject.text = text;

		weiboMessage.mediaObject = textObject;
		
		SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
		// The current millisecond time is used as the transaction id for this request.
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.message = weiboMessage;

		AuthInfo authInfo = new AuthInfo(activity, PlatformConfig.getString("user_sinawb_key"),
				SINA_REDIRECT_URL, SINA_SCOPE);
			
		// With no stored token an empty string is sent, and the SDK is given authInfo so it can
		// run authorisation itself.
		Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(activity.getApplicationContext());
		String token = "";
		if (accessToken != null) {
			token = accessToken.getToken();
		}
		return api.sendRequest(activity, request, authInfo, token, new WeiboAuthListener() {

			@Override
			public void onWeiboException(WeiboException e) {
			}

			@Override
			public void onComplete(Bundle bundle) {
				// A successful authorisation is saved with AccessTokenKeeper, so later shares can
				// read it at the token step above.
				Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
				AccessTokenKeeper.writeAccessToken(activity.getApplicationContext(), newToken);
			}

			@Override
			public void onCancel() {
			}
		});
		
		
	}
	
	/**
	 * 微信分享
	 * @param type 0:分享至微信，1：分享至朋友圈
	 * @param req
	 * @return
	 */
	public static boolean weixin(Context context,int type,SendMessageToWX.Req req){
		// True means only that WeChat is installed: a null req still returns true while sending
		// nothing.
		if (ActivityUtil.isPkgInstalled(context, PACKAGE_WEIXIN)){
			if(req != null){
				//表示发送给朋友圈  WXSceneTimeline  表示发送给朋友  WXSceneSession
			    req.scene = type == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
			    //调用api接口发送数据到微信
			    LogicFactory.getLogicByClass(IUserLogic.class).getWxApi().sendReq(req);
			}
			return true;
		}
		return false;
	}
	
	public static SendMessageToWX.Req getWeixinReq(Context context,String text){
		// A null text is replaced by a fixed literal so the WeChat objects are never built from
		// null.
		if (text == null) {
			text = "aaa";
		}
		//初始化一个WXTextObject对象
		WXTextObject textObj = new WXTextObject(text);
		//用WXTextObject对象初始化一个WXMediaMessage对象
		WXMediaMessage msg = new WXMediaMessage(textObj);
		msg.description = text;
	    SendMessageToWX.Req req = new SendMessageToWX.Req();
	    req.transaction = buildTransaction("wx");
	    req.message = msg;
	    // The scene set here is overwritten by weixin before sending.
	    req.scene = SendMessageToWX.Req.WXSceneSession;
	 
	    return req;
	}
	
	private static SendMessageToWX.Req getWeixinReq(Context context,String title, String desc, Bitmap img
			,String url){
        //设置分享Bitmap图片
        Bitmap bmp = img;
        // With no image given, the app launcher icon is used as the thumbnail source.
        if (bmp == null) {
            Resources res = context.getResources();
            bmp = BitmapFactory.decodeResource(res, R.drawable.ic_launcher);
        }
      //这里调用createScaledBitmap减小图片大小
        Bitmap thumb =  Bitmap.createScaledBitmap(bmp, 150, 150, true);
		//设置分享链接
		String appUrl = StringUtil.isNullOrEmpty(url) ? PlatformConfig.getString("user_wwwsite") : url;
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = appUrl;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = desc;
		//把缩略图bmp图片转为需要的byte
		msg.thumbData = ImageUtil.bmpToByteArray(thumb, true);
	
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("wx");
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneSession;
		
		return req;
	}
	
	
	
	
	/**
	 * Builds a transaction id by joining the type and the current millisecond time, e.g. "wx"
	 * followed by those digits; a null type gives the digits alone.
	 */
	private static String buildTransaction(final String type) {
		String text = null;
		if(type == null){
			text = String.valueOf(System.currentTimeMillis());
		}else {
			text = type + System.currentTimeMillis();
		}
		return text;
	 }
	

	
	
	
	/**
	 * 拨打电话
	 * @param context
	 * @param model
	 * @return true,直拔或回拔都有网可行
	 */
	public static boolean callNumber(Context context,ContactModel model){
		if (model == null){
			return false;
		}
		// An empty callNo falls back to the first number in the phone list, which is written back
		// to the model so later steps and SipCallActivity see it.
		String call_number = model.getCallNo();
		if(StringUtil.isNullOrEmpty(call_number)){
			if (model.getPhoneList() != null && model.getPhoneList().size() > 0){
				call_number = model.getPhoneList().get(0).number;
				model.setCallNo(call_number);
			}
		}
		if(StringUtil.isNullOrEmpty(call_number)){
			return false;
		}
		String formateNumber = PhoneUtil.removeSimplePrefix(call_number);
		// System numbers and the configured "user_tel" number are dialled directly by the phone,
		// skipping the network path.
		if( PhoneUtil.isSystemPhoneCall(formateNumber) || formateNumber.equals(PlatformConfig.getString("user_tel"))){
			ActivityUtil.sendCall(context,formateNumber);
			return true;
		}
		if (PhoneUtil.isTelNumber(formateNumber)){
			if (NetworkUtil.checkNetwork(context)){
				// Mode 3, intelligent, becomes 2 (direct call) on Wi-Fi and 1 (callback) on any
				// other network; modes 1 and 2 are kept as configured.
				int callType = PlatformConfig.getInt("flag_call_direct_or_back");
				if (callType == Types.CallType.intelligent_call){
					if (NetworkUtil.getNetworkType(context) == ConnectivityManager.TYPE_WIFI){
						callType = Types.CallType.call;
					}else {
						callType = Types.CallType.callback;
					}
				}
				// Fixed-line numbers get the configured "quhao" prefix on the model's callNo;
				// formateNumber itself is left unchanged.
				if (PhoneUtil.isfixphone(formateNumber)){
					model.setCallNo(PlatformConfig.getString("quhao")+ formateNumber);
				}
				// The contact must be stored before SipCallActivity starts. The sip flag is set
				// only for mode 2, so callback mode leaves "call_is_sipcall" unset.
				PassValueUtil.putValue("call_contact", model);
				if (callType == Types.CallType.call){
					PassValueUtil.putValue("call_is_sipcall", true);
				}
				Intent intent = new Intent(context,SipCallActivity.class);
				context.startActivity(intent);
				return true;
			}
			if (!StringUtil.isNullOrEmpty("")){
				ActivityUtil.sendCall(context, "");
				return true;
			}
		}
		return false;
	}
	/**
	 * Stores the contact and opens SipCallActivity with no number checks and no sip flag.
	 */
	public static void callNumberBack(Context context,ContactModel model){
		PassValueUtil.putValue("call_contact", model);
		Intent intent = new Intent(context,SipCallActivity.class);// 拨号
		context.startActivity(intent);
	}

	
	
	public static void onAdClick(Context context,AdModel model) {
		// A null model or an empty url does nothing. Opentype 2 opens the in-app web view; any
		// other value opens the system browser.
		if (model != null && !StringUtil.isNullOrEmpty(model.url)) {
			if(model.opentype == 2){
				Util.openByWebView(context,model.url, model.title);
			}else {
				ActivityUtil.openUrlBySystem(context,model.url);
			}
		}
	}

	
	
	
	
	/**
	 * body must not be null. Its intent, if set, takes priority over url, and when both are empty
	 * nothing happens.
	 */
	public static void onAppClick(Context context,InteractionBodyModel body ){
		if (body.intent != null) {
			context.startActivity(body.intent);
		}else if(!StringUtil.isNullOrEmpty(body.url)){
			openByWebView(context,body.url, body.title);
		}
	}
	
	/**
	 * 截取第一个"{"到最后一个"}"之间的内容，失败时返回空串
	 */
	public static String removeUtf8_BOM(String text)
	{
	  String result = "";
	  try
	  {
	    // For "xx{a}yy", start is 2 and end is 4, so substring(2, 5) gives "{a}".
	    int start = text.indexOf("{");
	    int end = text.lastIndexOf("}");
	    result = text.substring(start, end + 1);
	  }
	  catch (Exception e)
	  {
	    // A missing "{" (start -1), a "}" before the first "{", or a null text throws here, and ""
	    // is returned.
	    e.printStackTrace();
	    result = "";
	  }
	  return result;
	}
	
	
	 
	 
	 
	
	public static String[] concat(String[] first,String[] second)
    {
     // For lengths 2 and 3 the result has length 5, and second is copied from index 2. A null
     // array throws.
     String[] result=new String[first.length+second.length];
     System.arraycopy(first,0,result,0,first.length);
     System.arraycopy(second,0,result,first.length,second.length);
     return result;
    }
	/**
	 * Returns the url unchanged.
	 */
	public static String getshopurl(String url){
		return url;
	}
	
	public static int getNumberTypeRes(int type){
		switch (type) {
		case 2: // 手机
			return R.string.number_mobile;
		case 3: // 工作
			return R.string.number_work;
		// Type 17 maps to the same mobile label as type 2; any unknown type maps to the "other"
		// label.
		case 17: // 工作手机
			return R.string.number_mobile;
		case 1: // 住宅
			return R.string.number_home;
		default:
			return R.string.number_other;
		}
	}
	public static int getCallLogTypeRes(int type){
		switch (type) {
		case CallLog.Calls.INCOMING_TYPE:
			return R.string.call_income;
		case CallLog.Calls.MISSED_TYPE:
			return R.string.call_missed;
		// Every type other than incoming and missed, outgoing included, maps to the outgoing
		// label.
		default:
			return R.string.call_outgoing;
		}
	}
	
}
