/*
 * Shows a paged, pull-to-refresh list of promotable shops and lets the user share a chosen entry
 * through WeChat, QQ, QQ Zone or Weibo. List pages are requested through mUserLogic from onStart
 * and the refresh listener, and the results come back through handleStateMessage into initdata. A
 * row tap reaches promotershare through the adapter callback. It copies the entry's share data
 * into the share_* fields, starts PicShowTask to download the thumbnail, and opens the share
 * dialog, first asking for confirmation when is_promote_user is "0". Successful QQ and QQ Zone
 * shares call requestBePromoter with share_weid, and that result also returns through
 * handleStateMessage.
 */
package com.lanrerix.client.ui.membership;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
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
import com.lanrerix.client.component.widget.dialog.ConfirmDialog;
import com.lanrerix.client.component.widget.pullableview.PullToRefreshLayout;
import com.lanrerix.client.component.widget.pullableview.PullableListView;
import com.lanrerix.client.component.wx.Utils;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.ui.adapter.PromoterAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.exchange.data.BePromoterResult;
import com.lanrerix.platform.request.exchange.data.PromoterDetail;
import com.lanrerix.platform.request.exchange.data.PromoterResult;
import com.lanrerix.platform.utils.ActivityUtil;
import com.lanrerix.platform.utils.FileUtil;
import com.lanrerix.platform.utils.ImageUtil;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;
import com.lanrerix.shop5_sm8834_2.wxapi.WXEntryActivity;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商家推广
 * 
 */
public class PromoterActivity extends BaseActivity implements
		PromoterAdapter.promoter, View.OnClickListener, IWeiboHandler.Response {
	private PullToRefreshLayout refresh_promoterlist;
	private Dialog progressDialog;
	private IUserLogic mUserLogic;
	private PullableListView lv_promoter;
	/**
	 * Next page number to request. Pull-down refresh resets it to 1, and handleStateMessage
	 * increments it after each successful list result.
	 */
	private int page = 1;
	/**
	 * Initial list handed to the adapter. When page 1 arrives, initdata replaces adapter.list with
	 * the received list, so this field is then no longer the list on screen.
	 */
	private ArrayList<PromoterDetail> promoterlist = new ArrayList<PromoterDetail>();
	private PromoterAdapter adapter;
	private IWXAPI api;
	private static final int THUMB_SIZE = 100;
	/**
	 * Directory from FileUtil.createFile under the name yypic. PicShowTask writes goodspic.png
	 * into it, and ShareMessage reads yypic/goodspic.png from external storage.
	 */
	private File file;
	Tencent tencent = null;
	/**
	 * Sent as req_type to QQ and QQ Zone. The values 5 and 6 change which keys the share bundles
	 * get.
	 */
	private int shareType = 1;
	/**
	 * Sent as cflag with QQ shares; bit 1 or bit 2 set makes the QQ branch show a toast first.
	 */
	private int mExtarFlag = 0x00;
	/* 定义分享内容 */
	private String share_url = "";
	/**
	 * Only a starting value; promotershare overwrites it with the selected entry's title before
	 * any share dialog opens.
	 */
	private String share_title = "来自好友" + PlatformConfig.getString("user_phoneno")
			+ " 的分享";
	private String share_desc;
	private String share_thumb;
	/**
	 * Weid of the entry being shared, sent with requestBePromoter after a successful share.
	 */
	private String share_weid = "";

	@Override
	public void onStart() {
		super.onStart();
		mUserLogic.requestPromoter(PlatformConfig.getString("wedid"),
				String.valueOf(page));
	}

	/**
	 * The WeChat API and Tencent instance are created here, before any share. The adapter gets
	 * this activity as its promoter callback, so row taps arrive in promotershare.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this,
				PlatformConfig.getString("wxappid"));
		api.registerApp(PlatformConfig.getString("wxappid"));
		tencent = Tencent.createInstance(PlatformConfig.getString("qqappid"),
				this);
		setContentView(R.layout.promoteractivity);
		file = FileUtil.createFile(this, "yypic");
		View left_ll = findViewById(R.id.left_ll);
		left_ll.setVisibility(View.VISIBLE);
		left_ll.setOnClickListener(this);
		TextView tv_title = (TextView) findViewById(R.id.center);
		tv_title.setText("商家推广");
		tv_title.setVisibility(View.VISIBLE);
		refresh_promoterlist = (PullToRefreshLayout) findViewById(R.id.refresh_promoterlist);
		lv_promoter = (PullableListView) findViewById(R.id.lv_promoter);
		adapter = new PromoterAdapter(this, promoterlist, this);
		lv_promoter.setAdapter(adapter);
		initRefreshLoader();
	}

	protected void initLogics() {
		super.initLogics();
		mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		// This message carries a PromoterResult. On code 1 with a null list, the list is left as
		// it is but page still advances.
		case 268435584:

			PromoterResult promoterresult = (PromoterResult) msg.obj;
			if (promoterresult.code == 1) {
				if (promoterresult.promoterList != null) {
					initdata(promoterresult.promoterList);
				}

			} else {
				showToast(promoterresult.msg);
			}
			// Advances only when code is 1, so a failed page is asked for again on the next load-more.
			if (promoterresult.code == 1)
				page++;
			break;

		// This message carries a BePromoterResult. On code 1 it shows a toast, then a
		// ConfirmDialog with the server's info text whose callbacks do nothing.
		case 268435586:
			final BePromoterResult beresult = (BePromoterResult) msg.obj;
			if (beresult.code == 1) {
				showToast("分享成功！");
				ConfirmDialog Dialog = new ConfirmDialog(PromoterActivity.this,
						new ConfirmDialog.DialogCallBack() {

							@Override
							public void submit() {

							}

							@Override
							public void cancel() {

							}
						});
				Dialog.setSureTip("确定");
				Dialog.setTip(beresult.info);
				Dialog.show();
			} else {
				showToast(beresult.msg);
			}

			break;
		case 268435588:
			// Asks for promoter status for the weid stored by the last promotershare call, the
			// same request the QQ listeners send.
			mUserLogic.requestBePromoter(share_weid);
			break;
		}
	}

	/**
	 * Runs before page is incremented, so page == 1 means the first page. Trace: refresh sets page
	 * 1, the result replaces the list and page becomes 2; load-more asks for page 2, the result is
	 * appended and page becomes 3.
	 */
	private void initdata(ArrayList<PromoterDetail> promoterdetail) {
		if (page == 1) {
			adapter.list = promoterdetail;
		} else {
			adapter.list.addAll(promoterdetail);
		}
		adapter.notifyDataSetChanged();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;

		default:
			break;
		}

	}

	/**
	 * 刷新，加载更多
	 */
	private void initRefreshLoader() {
		refresh_promoterlist
				.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

					public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
						// Reset before the request so that the response replaces the list rather
						// than appending to it.
						page = 1;
						mUserLogic.requestPromoter(
								PlatformConfig.getString("wedid"),
								String.valueOf(page));
						// 下拉刷新操作
						new Handler() {
							@Override
							public void handleMessage(Message msg) {
								// 千万别忘了告诉控件刷新完毕了哦！
								pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
							}
						}.sendEmptyMessageDelayed(0, 1000);
					}

					@Override
					public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
						// Requests the current page without changing it, because
						// handleStateMessage increments page when the response succeeds.
						mUserLogic.requestPromoter(
								PlatformConfig.getString("wedid"),
								String.valueOf(page));

						// 加载操作
						new Handler() {
							@Override
							public void handleMessage(Message msg) {
								// 千万别忘了告诉控件加载完毕了哦！
								pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
							}
						}.sendEmptyMessageDelayed(0, 1000);
					}
				});

	}

	/**
	 * Downloads the image at the URL given to the constructor and saves it as goodspic.png in
	 * file; the execute arguments are not read. Decoding happens on the background thread and
	 * saving happens in onPostExecute on the UI thread.
	 */
	class PicShowTask extends AsyncTask<String, Void, Bitmap> {
		Context context;
		String url;

		public PicShowTask(Context context, String url) {
			this.context = context;
			this.url = url;
		}

		protected Bitmap doInBackground(String... params) {
			Bitmap bitmap = null;
			try {
				URL picurl = new URL(url);
				// 获得连接
				HttpURLConnection conn = (HttpURLConnection) picurl
						.openConnection();
				conn.setDoInput(true);// 设置可读取，就是接收。
				conn.connect();// 连接，上面对urlConn的配置必须要在connect之前完成。

				InputStream is = conn.getInputStream();// 使用输入流接受路径中获得的字节数据。使用这个方法要在链接前先setDoInput(true);
				// 解码图片
				bitmap = BitmapFactory.decodeStream(is);
				is.close();
			} catch (Exception e) {
				Log.i("tag", "网络连接或服务器异常");
			}
			return bitmap;

		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			super.onPostExecute(bitmap);
			// Overwrites goodspic.png on each share. The bitmap is null when the download failed.
			ImageUtil.savaBitmap(file, "goodspic.png", bitmap);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

	}

	/**
	 * 分享
	 */
	@SuppressWarnings({ "deprecation" })
	private void ShowShareDialog() {
		// imageId and items are parallel arrays, so they must keep the same length and order. An
		// item's index is the position that onItemClick switches on: 0 WeChat friend, 1 Moments, 2
		// QQ, 3 QQ Zone, 4 Weibo.
		int[] imageId = new int[] {
				R.drawable.share_wechat,// 微信好友
				R.drawable.share_wechatmoments,// 朋友圈
				R.drawable.qq,// QQ
				R.drawable.qqone,// 空间
				R.drawable.share_sinaweibo,// 微博
		};
		String[] items = new String[] { "微信好友", "朋友圈", "QQ", "QQ空间", "微博",
		};
		List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < imageId.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("pic", imageId[i]);
			map.put("str", items[i]);
			dataList.add(map);
		}
		View view = getLayoutInflater().inflate(
				R.layout.sharedialog, null);
		final Dialog dialog = new Dialog(this, R.style.Translucent_NoTitle);
		dialog.setContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		GridView gv_share = (GridView) view.findViewById(R.id.gv_share);
		TextView tv_quxiao = (TextView) view.findViewById(R.id.tv_quxiao);
		SimpleAdapter adapter = new SimpleAdapter(PromoterActivity.this,
				dataList, R.layout.home_grid, new String[] { "pic", "str" },
				new int[] { R.id.grid_iv, R.id.grid_tv });

		gv_share.setAdapter(adapter);
		gv_share.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				switch (position) {
				// 微信好友分享
				case 0:
					// 点击微信好友图标后处理的消息。
					ShareMessage(false);
					dialog.dismiss();
					break;
				case 1:
					// 点击朋友圈图标后处理的消息。
					ShareMessage(true);
					dialog.dismiss();
					break;
				case 2:

					Bundle qqBundle = new Bundle();
					// 纯图片分享(类型5)不带标题、链接和摘要
					if (shareType != 5) {
						qqBundle.putString("title", share_title);
						qqBundle.putString("targetUrl", share_url);
						qqBundle.putString("summary", share_desc);
					}
					String imageUrl = share_thumb;
					if (shareType == 5) {
						qqBundle.putString("imageLocalUrl",
								imageUrl);
					} else {
						qqBundle.putString("imageUrl",
								imageUrl);
					}
					qqBundle.putString("appName",
							getString(R.string.app_name));// 必填
					qqBundle.putInt("req_type", shareType);
					qqBundle.putInt("cflag", mExtarFlag);

					if ((1 & mExtarFlag) != 0) {
						showToast("在好友选择列表会自动打开分享到qzone的弹窗~~~");
					} else if ((2 & mExtarFlag) != 0) {
						showToast("在好友选择列表隐藏了qzone分享选项~~~");
					}
					doShareToQQ(qqBundle);
					break;

				case 3:

					Bundle qzoneBundle = new Bundle();
					qzoneBundle.putInt("req_type",
							shareType);
					qzoneBundle
							.putString("title", share_title);
					qzoneBundle.putString("summary",
							share_desc);
					// The link is left out only for shareType 6; the thumbnail always goes in as a
					// one-element list.
					if (shareType != 6) {
						qzoneBundle.putString("targetUrl",
								share_url);
					}
					ArrayList<String> imageUrls1 = new ArrayList<String>();
					imageUrls1.add(share_thumb);
					qzoneBundle.putStringArrayList(
							"imageUrl", imageUrls1);
					doShareToQzone(qzoneBundle);
					break;

				// 微博
				case 4:
					// Uses the Sina Weibo path when a user_sinawb_key is configured, otherwise the
					// other Weibo helper. Neither branch calls requestBePromoter here.
					if (!StringUtil.isNullOrEmpty(PlatformConfig
							.getString("user_sinawb_key"))) {
						Util.sinaweibo(PromoterActivity.this, share_title);
					} else {
						Util.weibo(PromoterActivity.this, 1, share_title);
					}
					break;
				case 5:
					ActivityUtil.sendSms(PromoterActivity.this, "",
							share_title);
					break;

				default:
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
		final Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		// Puts the dialog at the bottom of the screen by setting y to the display height, and
		// stretches it to full width.
		wl.x = 0;
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * 微信分享
	 * 
	 * @param mTargetScene
	 *            分享方式
	 */
	private void ShareMessage(boolean mTargetScene) {
		// Moments (mTargetScene true) uses share_desc as both title and description, while a
		// friend chat uses share_title as the title.
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = share_url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		if (mTargetScene) {
			msg.title = share_desc;
			msg.description = share_desc;
		} else {
			msg.title = share_title;
			msg.description = share_desc;
		}
		// Uses yypic/goodspic.png on external storage as the thumbnail when it exists and
		// decodes; otherwise the message is sent without a thumbnail.
		Bitmap thumb = BitmapFactory.decodeFile(Environment
				.getExternalStorageDirectory() + "/yypic/goodspic.png");
		if (thumb != null) {
			Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE,
					THUMB_SIZE, true);
			// createScaledBitmap may return the same object when the source is already 100x100.
			// Recycling only when they differ keeps the bitmap that is about to be encoded.
			if (thumbBmp != thumb)
				thumb.recycle();
			msg.thumbData = Utils.bmpToByteArray(thumbBmp, true);
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene = mTargetScene ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
		// Stored in a static field of WXEntryActivity, next to the WXEntryActivity.share_weid set
		// in promotershare.
		WXEntryActivity.platMsg = "promoter";
	}

	/**
	 * Appends the current time in milliseconds to the type, e.g. "webpage" followed by the digits;
	 * a null type gives only the digits.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/************************************** QQ空间分享 ************************************/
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
			mUserLogic.requestBePromoter(share_weid);
		}

	};

	/**
	 * QQ空间分享入口函数
	 * */
	private void doShareToQzone(final Bundle params) {
		// QZone分享要在主线程做
		ThreadManager.getMainHandler().post(new Runnable() {

			@Override
			public void run() {
				if (null != tencent) {
					tencent.shareToQzone(PromoterActivity.this, params,
							qZoneShareListener);
				}
			}
		});
	}

	/************************************** QQ分享 ************************************/
	IUiListener qqShareListener = new IUiListener() {
		@Override
		public void onCancel() {
			// No cancel toast for image-only shares (shareType 5).
			if (shareType != 5) {
				showToast("取消分享！ ");
			}
		}

		@Override
		public void onComplete(Object response) {
			showToast("分享QQ好友成功！ ");
			mUserLogic.requestBePromoter(share_weid);
		}

		@Override
		public void onError(UiError e) {
			showToast("分享失败！ ");
		}
	};

	/** QQ分享入口函数 */
	private void doShareToQQ(final Bundle params) {
		// QQ分享要在主线程做
		ThreadManager.getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				if (null != tencent) {
					tencent.shareToQQ(PromoterActivity.this, params,
							qqShareListener);
				}
			}
		});
	}
	
	/************************************** 新浪分享 ************************************/

	@Override
	public void onResponse(BaseResponse baseResp) {
		// errCode 0 shows success, 1 and 2 both show the error string, and any other code shows
		// nothing.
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
	
	@Override
	public void promotershare(int num) {
		// num indexes adapter.list, which holds the rows currently shown. Every share field is
		// overwritten here, so later dialog choices share this entry.
		PromoterDetail promoterdetail = adapter.list.get(num);
		share_url = promoterdetail.share_url;
		share_desc = promoterdetail.share_desc;
		share_title = promoterdetail.share_title;
		share_thumb = promoterdetail.share_thumb;
		new PicShowTask(PromoterActivity.this, share_thumb).execute();
		WXEntryActivity.share_weid = promoterdetail.weid;
		// The weid is kept both here and in WXEntryActivity, so the QQ and WeChat paths see the
		// same entry.
		share_weid = promoterdetail.weid;
		// "0" asks for confirmation first, showing give_phone_fee and the shop name; any other
		// value opens the share dialog directly.
		if (promoterdetail.is_promote_user.equals("0")) {
			ConfirmDialog Dialog = new ConfirmDialog(PromoterActivity.this,
					new ConfirmDialog.DialogCallBack() {

						@Override
						public void submit() {
							// 点击分享
							ShowShareDialog();
						}

						@Override
						public void cancel() {

						}
					});
			Dialog.setSureTip("确定");
			Dialog.setTip("此次推广,分享成功后您将获得" + promoterdetail.give_phone_fee
					+ "币,您新发展的下级将自动关注" + promoterdetail.name + ",您自己开店后才能解除推广关系。");
			Dialog.show();
		} else {
			// 点击分享
			ShowShareDialog();
		}
	}
}
