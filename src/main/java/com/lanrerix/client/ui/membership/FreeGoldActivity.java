/*
 * Runs the free-coin screen. Each time the activity starts, it requests the "detail" record and
 * shows a waiting dialog. handleStateMessage then fills the daily and monthly sign-in tiles and
 * the share fields from the SigninfoResult it receives. Tapping a sign-in tile stores "day" or
 * "month" in type and sends "post" or "month_post"; type later decides which tile shows a non-"1"
 * info text. Each successful result also starts PicShowTask, which downloads the thumbnail and
 * saves it as goodspic.png. The share dialog maps grid positions to WeChat, QQ, Qzone, Weibo and
 * SMS, and SDK listeners turn outcomes into toasts.
 */
package com.lanrerix.client.ui.membership;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.Util;
import com.lanrerix.client.component.qq.ThreadManager;
import com.lanrerix.client.component.wx.Utils;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.freegold.data.SigninfoResult;
import com.lanrerix.platform.utils.ActivityUtil;
import com.lanrerix.platform.utils.FileUtil;
import com.lanrerix.platform.utils.ImageUtil;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 免费金币
 */
public class FreeGoldActivity extends BaseActivity implements View.OnClickListener, IWeiboHandler.Response{
	
	/**
	 * Tile backgrounds switch between the freegold_bg_on and freegold_bg_off drawables to show
	 * whether signing is open.
	 */
	private RelativeLayout          rl_sign_day,rl_sign_moon,rl_slyder,rl_share;
	private IUserLogic              mUserLogic;
	private Dialog                  progressDialog;
	private TextView                tv_sign_day,tv_signday_coin,tv_sign_moon,tv_signmoon_coin;
	/**
	 * type is null until a sign-in tile is tapped, so neither fallback branch in
	 * handleStateMessage runs before that.
	 */
	private String                  type,choujiang_url;
	private String                  info,day_type,day_signDays,day_signstr,
									month_type,month_signDays,month_signstr;
	
	/**
	 * The title starts from the stored phone number; all four fields are replaced by each
	 * successful detail result, and share_desc and share_thumb stay null until then.
	 */
	private String                 share_url="",share_title="来自好友" + PlatformConfig.getString("user_phoneno") + " 的分享",share_desc,share_thumb;  //分享url,标题,描述,缩略图
	/**
	 * Folder created in onCreate and handed to ImageUtil.savaBitmap by PicShowTask.
	 */
	private File				   file;
	Tencent                        tencent = null;						//分享
	private IWXAPI 			       api;									//微信分享
	/**
	 * Sent as req_type to QQ and Qzone; with its value of 1, the QQ bundle takes the
	 * title/targetUrl/summary/imageUrl path.
	 */
	private int                    shareType = 1;
	/**
	 * Sent as cflag; bit 0x01 or 0x02 only adds a hint toast, and at 0 neither toast appears.
	 */
	private int                    mExtarFlag = 0x00;					//自身扩充标识  QQ分享
	
	/**
	 * Edge length in pixels of the square WeChat thumbnail.
	 */
	private static final int 	         THUMB_SIZE=100;
	@Override
	public void onStart(){
		super.onStart();
		progressDialog = showProgressDialog(R.string.dlg_wating);
		progressDialog.show();
		mUserLogic.freegold("detail");
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, PlatformConfig.getString("wxappid")); //微信分享
		api.registerApp(PlatformConfig.getString("wxappid"));
		tencent=Tencent.createInstance(PlatformConfig.getString("qqappid"), this);
		setContentView(R.layout.activity_free_gold);
		file=FileUtil.createFile(this, "yypic");
		View leftView = findViewById( R.id.left_ll);
		leftView.setVisibility(View.VISIBLE);
		leftView.setOnClickListener( this);
		TextView tv_center = (TextView) findViewById(R.id.center);
		tv_center.setText(R.string.sign_jinbi);
		tv_center.setVisibility(View.VISIBLE);
		
		rl_sign_day=(RelativeLayout) findViewById(R.id.rl_sign_day);
		rl_sign_moon=(RelativeLayout) findViewById(R.id.rl_sign_moon);
		rl_slyder=(RelativeLayout) findViewById(R.id.rl_slyder);
		rl_share=(RelativeLayout) findViewById(R.id.rl_share);
		
		rl_sign_day.setOnClickListener(this);
		rl_sign_moon.setOnClickListener(this);
		rl_slyder.setOnClickListener(this);
		rl_share.setOnClickListener(this);
		
		tv_sign_day=(TextView) findViewById(R.id.tv_sign_day);
		tv_signday_coin=(TextView) findViewById(R.id.tv_signday_coin);
		tv_sign_moon=(TextView) findViewById(R.id.tv_sign_moon);
		tv_signmoon_coin=(TextView) findViewById(R.id.tv_signmoon_coin);
	}
	/**
	 * Supplies mUserLogic, which onStart and onClick use for every request.
	 */
	protected void initLogics() {
		super.initLogics();
		mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);
	}
	@Override
	protected void handleStateMessage(android.os.Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		case 268435556:// 签到信息
			SigninfoResult mSigninfoResult=(SigninfoResult) msg.obj;
			if(mSigninfoResult.code==1){
				choujiang_url=mSigninfoResult.choujiang_url;
				share_title=mSigninfoResult.title;//分享标题
				share_desc=mSigninfoResult.desc;//分享描述
				share_url=mSigninfoResult.url;//分享链接
				share_thumb=mSigninfoResult.thumb;//分享图片
				
				// The thumbnail is fetched off the UI thread, so the saved goodspic.png appears
				// only after this download finishes.
				new PicShowTask(FreeGoldActivity.this, mSigninfoResult.thumb).execute();
				info=mSigninfoResult.info;
				if (info.equals("1")) {//签到信息获取正常
					day_type=mSigninfoResult.day_type;//日签到信息
					day_signDays=mSigninfoResult.day_signDays;
					day_signstr=mSigninfoResult.day_signstr;
					month_type=mSigninfoResult.month_type;//月签到信息
					month_signDays=mSigninfoResult.month_signDays;
					month_signstr=mSigninfoResult.month_signstr;
					tv_signday_coin.setText(day_signstr);
					tv_signmoon_coin.setText(month_signstr);
					// Only the exact string "0" turns a tile on; for example, day_signDays "3"
					// shows the off background.
					if(day_signDays.equals("0")){//可以日签到
						rl_sign_day.setBackgroundResource(R.drawable.freegold_bg_on);
					}else{//不可日签到
						rl_sign_day.setBackgroundResource(R.drawable.freegold_bg_off);
					}
					if(month_signDays.equals("0")){//可以月签到
						rl_sign_moon.setBackgroundResource(R.drawable.freegold_bg_on);
					}else{//不可签到
						rl_sign_moon.setBackgroundResource(R.drawable.freegold_bg_off);
					}
				}else {
					// When info is not "1", it is treated as message text and shown on the tile of
					// the last tapped type, e.g. after tapping the month tile it lands in
					// tv_signmoon_coin.
					if("day".equals(type)){
						rl_sign_day.setBackgroundResource(R.drawable.freegold_bg_off);
						tv_signday_coin.setText(info);
						showToast(info);
					}else if("month".equals(type)){
						rl_sign_moon.setBackgroundResource(R.drawable.freegold_bg_off);
						tv_signmoon_coin.setText(info);
						showToast(info);
					}
				}
			}else {
				// A result code other than 1 only shows the server message and leaves the tiles
				// unchanged.
				showToast(mSigninfoResult.msg);
			}
			dismissDialog(progressDialog);
			break;
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;
		case R.id.rl_sign_day:
			// type is set before the request so the result handler knows which tile a failure text
			// belongs to.
			type="day";
			mUserLogic.freegold("post");
			break;
		case R.id.rl_sign_moon:
			type="month";
			mUserLogic.freegold("month_post");
			break;
		case R.id.rl_slyder:
			Intent intent_promoter = new Intent(FreeGoldActivity.this,PromoterActivity.class);
			startActivity(intent_promoter);
			break;
		case R.id.rl_share://分享
			ShowShareDialog();
			break;

		default:
			break;
		}

	}
	
	/*
	 * 分享图文列表数据
	 */
	private void ShowShareDialog() {
		int[] imagedata = { R.drawable.share_wechat,R.drawable.share_wechatmoments,R.drawable.qq,R.drawable.qqone,R.drawable.share_sinaweibo, R.drawable.share_shortmessage};
		String[] data = { "微信好友", "朋友圈", "QQ", "QQ空间", "微博", "短信"};
		List< Map<String, Object>> mData = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < imagedata.length; i++) {
			Map< String, Object> map = new HashMap<String, Object>();
			map.put("pic", imagedata[i]);
			map.put("str", data[i]);
			mData.add(map);
		}
		 View imageTextEntryForm = getLayoutInflater().inflate(R.layout.sharedialog,null);

		// The dialog is final so the item and cancel listeners can dismiss it.
		final Dialog dlg = new Dialog(this,R.style.Translucent_NoTitle);// 定义一个提示
		dlg.setContentView(imageTextEntryForm, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));		

		GridView gv_share = (GridView) imageTextEntryForm.findViewById(R.id.gv_share);
		TextView tv_quxiao = (TextView) imageTextEntryForm.findViewById(R.id.tv_quxiao);

		SimpleAdapter adapter = new SimpleAdapter(this, mData, R.layout.home_grid,new String[] { "pic", "str" }, new int[] { R.id.grid_iv, R.id.grid_tv });
		gv_share.setAdapter(adapter);
		
		gv_share.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
				switch (position) {
					case 0:					
						// false sends to a WeChat chat and true to Moments, as chosen in
						// ShareMessage.
						ShareMessage(false);
						dlg.dismiss();
						break;
					case 1:
						ShareMessage(true);
						dlg.dismiss();
						break;
					case 2: //qq分享
						Bundle params = new Bundle();
						// With shareType 1, the title, targetUrl and summary are all added to the
						// QQ bundle.
						if (shareType!= 5) {							
							params.putString("title", share_title);// 标题
							params.putString("targetUrl", share_url);// 目标Url
							params.putString("summary", share_desc);//摘要
	
						}
						if (shareType == 5) {
							params.putString("imageLocalUrl", share_thumb);
						}else {
						     params.putString("imageUrl", share_thumb);
						}
						params.putString(shareType != 5 ? "imageUrl" : "imageLocalUrl", share_thumb);
						params.putString("appName", getString(R.string.app_name));// 应用名称
						params.putInt("req_type", shareType);
						params.putInt("cflag", mExtarFlag);
				        // Flags are tested as bits: 0x01 is checked first, so a value of 0x03
				        // shows only the first hint.
				        if ((0x01 & mExtarFlag) != 0) {
				            showToast("在好友选择列表会自动打开分享到qzone的弹窗~~~");
				        } else if ((mExtarFlag & 0x02) != 0) {
				        	showToast("在好友选择列表隐藏了qzone分享选项~~~");
				        }
						doShareToQQ(params);
	
						break;
					case 3://qzone分享						
						Bundle params1 = new Bundle();
						params1.putInt("req_type", shareType);
						params1.putString("title", share_title);// 标题
						params1.putString("summary", share_desc);// 摘要
						// targetUrl is left out only for type 6; with type 1 it is always sent.
						if (shareType != 6) {
						   params1.putString("targetUrl", share_url);//目标Url
						}
						ArrayList<String> imageUrls = new ArrayList<String>();
						imageUrls.add(share_thumb);
						// Qzone expects a list of image URLs; here it holds the single thumbnail
						// URL.
						params1.putStringArrayList("imageUrl", imageUrls);
						doShareToQzone(params1);
						break;
					case 4 :// 微博
						// Without a configured key, the share goes through Util.weibo with
						// argument 1; otherwise through Util.sinaweibo.
						if(StringUtil.isNullOrEmpty(PlatformConfig.getString("user_sinawb_key"))){
							Util.weibo(FreeGoldActivity.this, 1, share_title);
						}else{
							Util.sinaweibo( FreeGoldActivity.this, share_title);
						}
						break;
					case 5:// 短信
						// The SMS body is the title followed directly by the URL, with no
						// separator, and the recipient is an empty string.
						ActivityUtil.sendSms(FreeGoldActivity.this, "", share_title+share_url);
						break;
					default:
						break;
				}
			}
		});
		
		tv_quxiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});

		// The window is made full width and content height, and the change is applied through
		// onWindowAttributesChanged before show.
		Window window = dlg.getWindow(); 
		WindowManager.LayoutParams lp=	window.getAttributes();
		// 设置显示动画 
		window.setWindowAnimations(R.style.main_menu_animstyle); 
		lp.x = 0; 
		lp.y = this.getWindowManager().getDefaultDisplay().getHeight(); 
		 lp.width=ViewGroup.LayoutParams.MATCH_PARENT;
		 lp.height=ViewGroup.LayoutParams.WRAP_CONTENT;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true);
		dlg.show();
		
	}
	/*
	 * 微信分享
	 */
	private void ShareMessage(boolean WeiXinShareType) {
		
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = share_url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		if (WeiXinShareType) {
			msg.title =share_desc;
			msg.description = share_desc;
		}else if (!WeiXinShareType) {
			msg.title = share_title;
			msg.description = share_desc;
		}
		
		 Bitmap bmp = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()+"/yypic/goodspic.png");
		 if (bmp != null) {
			 Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
			 // createScaledBitmap can return the same instance when the size already matches, so
			 // the source is recycled only when a separate copy was made.
			 if (thumbBmp != bmp)
				 bmp.recycle();
			 msg.thumbData = Utils.bmpToByteArray(thumbBmp, true);
		 }
		 SendMessageToWX.Req req = new SendMessageToWX.Req();
		 req.transaction = buildTransaction("webpage");
		 req.message = msg;
		 req.scene = WeiXinShareType ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		 api.sendReq(req);	 
	}
	
	/**
	 * Tags a request with its type plus the current milliseconds, e.g. "webpage" and 1234567890123
	 * give "webpage1234567890123"; a null type gives just the milliseconds.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
	
	/*
	 * QZone分享
	 */
	private void doShareToQzone(final Bundle params) {
          ThreadManager.getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				if (null != tencent) {
					tencent.shareToQzone(FreeGoldActivity.this, params, qZoneShareListener);
				}
			}
		});
	}
	
	/**
	 * Maps Qzone outcomes to cancel, failure and success toasts.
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

		}
	};
	
	/*
	 * qq分享
	 */
	private void  doShareToQQ(final Bundle params) {
		ThreadManager.getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				// QQ分享要在主线程做
				 if (null != tencent) {
					tencent.shareToQQ(FreeGoldActivity.this, params, qqShareListener);
				 }
			}
		});
		
	}
	
	IUiListener qqShareListener = new IUiListener() {
		@Override
		public void onCancel() {
			// The cancel toast is suppressed only when shareType is 5.
			if (shareType != 5) {
				showToast("取消分享！ ");
			}
		}
		@Override
		public void onComplete(Object response) {
			showToast("分享成功！ ");
		}
		@Override
		public void onError(UiError e) {
	        showToast("分享失败！ ");	
		}
	};
	/*
	 * 新浪微博分享回调
	 */
		@Override
		public void onResponse(BaseResponse baseResp) {
			switch (baseResp.errCode) {
			case 0:
				showToast(R.string.sina_share_success);
				break;
			case 1:
				showToast(R.string.sina_share_error);
				break;
			case 2:
					showToast(R.string.sina_share_error);
				break;
			}
		}
		
		/**
		 * Downloads the image at the URL given to the constructor; execute() arguments are not
		 * read. The download runs on a background thread, and onPostExecute saves the result on
		 * the UI thread.
		 */
		class PicShowTask extends AsyncTask<String, Void, Bitmap>{
			
			Context context;
			String url;
			
			public PicShowTask(Context context,String url) {
				this.context=context;
				this.url=url;
			}

			@Override
			protected Bitmap doInBackground(String... params) {
				Bitmap bitmap = null;
				HttpURLConnection conn = null;
				InputStream is = null;
				try {
					URL url_ = new URL(url);
					conn = (HttpURLConnection) url_.openConnection();
					conn.setDoInput(true);
					conn.connect();
					is = conn.getInputStream();
					bitmap = BitmapFactory.decodeStream(is);
					is.close();
				} catch (Exception e) {
					Log.i("tag", "网络连接或服务器异常");
				} finally {
					// The finally block closes the stream and disconnects on both the success and
					// failure paths.
					if (is != null) {
						try {
							is.close();
						} catch (Exception ignored) {
						}
					}
					if (conn != null) {
						conn.disconnect();
					}
				}
				return bitmap;
			}
			
			@Override
			protected void onPostExecute(Bitmap result){
				super.onPostExecute(result);
				// The result is written as goodspic.png into file even when it is null.
				ImageUtil.savaBitmap(file, "goodspic.png", result);
			}
			
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
							
			}
			
		}
	
}
