/*
 * Shows the user's referral screen: member and recharge counts for three levels, a referral link,
 * a rotating ad pager, and a dialog for sharing the link. onStart requests the recommend data
 * through the logic object that initLogics sets. The result arrives as a state message in
 * handleStateMessage, which fills the views and the share fields and starts PicShowTask. That task
 * downloads the thumbnail and saves it as goodspic.png, which ShareMessage later decodes for the
 * WeChat thumbnail. The share dialog sends the same title, description, link and thumbnail to
 * WeChat, QQ, Qzone, Weibo or SMS, and the SDK listeners and the Weibo response handler report
 * each outcome with a toast.
 */
package com.lanrerix.client.ui.distribution;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipboardManager;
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
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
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
import com.lanrerix.client.component.callback.PagerCallback;
import com.lanrerix.client.component.qq.ThreadManager;
import com.lanrerix.client.component.widget.TipViewPager;
import com.lanrerix.client.component.wx.Utils;
import com.lanrerix.client.logic.i.INewPlatFormLogic;
import com.lanrerix.client.model.AdModel;
import com.lanrerix.client.ui.adapter.KeyboardAdapterNew;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.member.data.RecommendItem;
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

/**
 * title：我的推荐
 */
public class RecommendActivity extends BaseActivity implements
        View.OnClickListener, IWeiboHandler.Response {
    /**
     * The pager adapter is built on this same list object, and showadlist refills it in place, so
     * the field must not be reassigned or the adapter would keep showing the old list.
     */
    private ArrayList<AdModel> adList = new ArrayList<AdModel>();
    private TextView tv_aclass, tv_bclass, tv_cclass, tv_chongzhi_aclass,
            tv_chongzhi_bclass, tv_chongzhi_cclass, tv_details, tv_sharetxt,
            tv_copy, tv_share,tv_tuijianren;
    /**
     * The directory PicShowTask saves the downloaded share thumbnail into; it is created in
     * initViews, before any download can start.
     */
    private File file;
    private ImageView daial_ad;
    private TipViewPager keyboard_viewpager;
    private INewPlatFormLogic mNewPlatFormLogic;
    private KeyboardAdapterNew adPagerAdapter;
    private SendAuth.Req req;
    private IWXAPI api;
    private static final String WEIXIN_STATE = "login_state";
    private static final String WEIXIN_SCOPE = "snsapi_userinfo";
    private static final int THUMB_SIZE = 100;// 微信分享缩略图大小
    Tencent tencent = null;
    /**
     * Passed to QQ and Qzone as req_type. Nothing in this class reassigns it, so it stays 1: the
     * QQ branches for 5 and the Qzone branch for 6 are not taken, and the QQ cancel toast is
     * always shown.
     */
    private int shareType = 1;
    /**
     * Bit flags sent to QQ as cflag; bit 1 and bit 2 each select a toast in the QQ share case. It
     * stays 0 here, so neither toast appears.
     */
    private int mExtarFlag = 0;
    /**
     * Built once, when the activity object is created, from the stored phone number; the title
     * from the recommend response replaces it.
     */
    private String share_title = "来自好友" + PlatformConfig.getString("user_phoneno")+ " 的分享";// 标题
    private String share_desc;// 描述
    /**
     * Empty until the recommend data arrives, so before then the copy and open-link taps do
     * nothing.
     */
    private String share_url = "";// 链接url
    private String share_thumb;// 缩略图url 可以是网络地址也可以是本地地址

    /**
     * The WeChat API is registered and the QQ instance created here because ShareMessage,
     * doShareToQQ and doShareToQzone all use these fields later.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recommendactivity);
        api = WXAPIFactory.createWXAPI(this,PlatformConfig.getString("wxappid"));
        api.registerApp(PlatformConfig.getString("wxappid"));
        tencent=Tencent.createInstance(PlatformConfig.getString("qqappid"),
                this);
        initViews();
    }

    /**
     * Wires the title bar back button and the click targets used by onClick, and binds the ad
     * pager to the still-empty adList.
     */
    private void initViews() {
        View left = findViewById(R.id.left_ll);
        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(this);
        TextView centerText = (TextView) findViewById(R.id.center);
        centerText.setText("我的推荐");
        centerText.setVisibility(View.VISIBLE);
        file = FileUtil.createFile(this,
                "yypic");
        tv_aclass= (TextView) findViewById(R.id.tv_aclass);
        tv_bclass= (TextView) findViewById(R.id.tv_bclass);
        tv_cclass= (TextView) findViewById(R.id.tv_cclass);
        tv_chongzhi_aclass= (TextView) findViewById(R.id.tv_chongzhi_aclass);
        tv_chongzhi_bclass= (TextView) findViewById(R.id.tv_chongzhi_bclass);
        tv_chongzhi_cclass= (TextView) findViewById(R.id.tv_chongzhi_cclass);
        tv_sharetxt= (TextView) findViewById(R.id.tv_sharetxt);
        tv_sharetxt.setOnClickListener(this);
        daial_ad= (ImageView) findViewById(R.id.daial_ad);
        tv_copy= (TextView) findViewById(R.id.tv_copy);
        tv_share= (TextView) findViewById(R.id.tv_share);
        tv_details= (TextView) findViewById(R.id.tv_details);
        tv_tuijianren= (TextView) findViewById(R.id.tv_tuijianren);
        tv_details.setOnClickListener(this);
        tv_copy.setOnClickListener(this);
        tv_share.setOnClickListener(this);
        keyboard_viewpager = (TipViewPager) findViewById(R.id.keyboard_viewpager);
        adPagerAdapter = new KeyboardAdapterNew(this, adList);
        // The pager's tap callback is empty, so tapping an ad does nothing.
        adPagerAdapter.setListener(new PagerCallback() {
            @Override
            public void onClick(int tag) {

            }
        });
        keyboard_viewpager.setAdapter(adPagerAdapter);

    }
    /**
     * Runs on every onStart, so returning to the screen fetches fresh counts; the answer comes
     * back as a message to handleStateMessage. mNewPlatFormLogic must already be set by initLogics
     * at this point.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mNewPlatFormLogic.requestRecommend();
    }
    @Override
    protected void handleStateMessage(Message message) {
        super.handleStateMessage(message);
        switch (message.what) {
            case 805306369:// 广告轮播下一页
                // The guard avoids a modulo by zero when there are no ads. Example: with 3 pages
                // and page 2 showing, (2 + 1) % 3 = 0, so the pager wraps back to the first page.
                if (adPagerAdapter.getCount() > 0) {
                    int nextItem = (keyboard_viewpager.getViewPager()
                            .getCurrentItem() + 1) % adPagerAdapter.getCount();
                    keyboard_viewpager.getViewPager().setCurrentItem(nextItem,true);
                }
                break;
            case 1879048217:// 推荐数据请求成功
                // message.obj is cast without a check, and each count field is set directly as
                // text.
                RecommendItem item = (RecommendItem) message.obj;
                Log.i("tag",item.membercount1+item.membercount2+item.membercount3+item.rechargecount1+item.rechargecount2+item.rechargecount3);
                tv_aclass.setText(item.membercount1);
                tv_bclass.setText(item.membercount2);
                tv_cclass.setText(item.membercount3);
                tv_tuijianren.setText(item.info);
                tv_chongzhi_aclass.setText(item.rechargecount1);
                tv_chongzhi_bclass.setText(item.rechargecount2);
                tv_chongzhi_cclass.setText(item.rechargecount3);
                // The link and the share texts come from the response, so a share made before this
                // message arrives uses the initial title and an empty link.
                tv_sharetxt.setText(item.url);
                share_url=item.url;
                share_title=item.title;
                share_desc=item.desc;
                share_thumb=item.thumb;
                // Downloads the thumbnail in the background; until it has been saved, ShareMessage
                // finds no file and sends the WeChat message without a thumbnail.
                new PicShowTask(RecommendActivity.this, item.thumb).execute();
                // A null ad list leaves the pager as it was; an empty list makes showadlist switch
                // to the static image.
                if(item.adList!=null)
                    showadlist(item.adList);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initLogics() {
        super.initLogics();
        mNewPlatFormLogic = LogicFactory.getLogicByClass(INewPlatFormLogic.class);
    }

    /**
     * Replaces the pager's contents in place, shows either the pager or the fallback call_ad image
     * depending on whether any ads remain, and then notifies the adapter so the pager redraws.
     */
    public void showadlist(ArrayList<AdModel> list) {
        adList.clear();
        adList.addAll(list);
        if (adList.isEmpty()) {
            keyboard_viewpager.setVisibility(View.GONE);
            daial_ad.setVisibility(View.VISIBLE);
            daial_ad.setBackgroundResource(R.drawable.call_ad);
        } else {
            keyboard_viewpager.setVisibility(View.VISIBLE);
            daial_ad.setVisibility(View.GONE);
        }
        adPagerAdapter.notifyDataSetChanged();
    }
    @SuppressLint("NewApi")
    public static void copy(String content, Context context) {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(content.trim());
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_ll:
                finish();
                break;
            case R.id.tv_details:;
                // Before the details screen opens, the static id is reset to empty and the current
                // user's id is stored under the tuijianid config key.
                MyAccomplishments.id="";
                PlatformConfig.setValue("tuijianid", PlatformConfig.getString("userid"));
                startActivity(new Intent(this,MyAccomplishments.class));
                break;
            case R.id.tv_copy:
                if (!StringUtil.isEmpty(share_url)) {
                    copy(share_url, this);
                    showToast("已复制");
                }
                break;
            case R.id.tv_share:
                ShowShareDialog();
                break;
            case R.id.tv_sharetxt:
                if (!StringUtil.isNullOrEmpty(share_url)) {
                    Util.openByWebView(this, share_url, "我的链接");
                }
                break;
        }
    }
    /**
     * Builds the six share targets from two parallel arrays. An item's grid position equals its
     * index in these arrays, and the click switch below dispatches on that position, so reordering
     * the arrays means reordering the cases as well.
     */
    private void ShowShareDialog() {
        int pic[] = {R.drawable.share_wechat, R.drawable.share_wechatmoments, R.drawable.qq, R.drawable.qqone, R.drawable.share_sinaweibo, R.drawable.share_shortmessage};
        String str[] = {"微信好友", "朋友圈", "QQ", "QQ空间", "微博", "短信"};
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < pic.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("pic", pic[i]);
            map.put("str", str[i]);
            list.add(map);
        }
        View contentView = getLayoutInflater().inflate(R.layout.sharedialog, null);
        final Dialog dialog = new Dialog(this, R.style.Translucent_NoTitle);
        dialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        GridView gv_order = (GridView) contentView.findViewById(R.id.gv_share);
        TextView tv_quxiao = (TextView) contentView.findViewById(R.id.tv_quxiao);
        // SimpleAdapter maps each map's "pic" to grid_iv and its "str" to grid_tv in the home_grid
        // layout.
        SimpleAdapter adapter = new SimpleAdapter(this, list, R.layout.home_grid, new String[]{"pic", "str"}, new int[]{R.id.grid_iv, R.id.grid_tv});
        gv_order.setAdapter(adapter);
        gv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int item, long arg3) {
                // The position follows the str array: 0 WeChat friend, 1 Moments, 2 QQ, 3 Qzone, 4
                // Weibo, 5 SMS. Only the two WeChat cases dismiss the dialog here.
                switch (item) {
                    case 0:
                        ShareMessage(false);
                        dialog.dismiss();
                        break;
                    case 1:
                        ShareMessage(true);
                        dialog.dismiss();
                        break;
                    case 2:
                        // With shareType 1, this case fills the title, link, summary and imageUrl
                        // keys.
                        Bundle params = new Bundle();
                        // 5 为纯图片分享，不带标题、链接和摘要
                        if (shareType != 5) {
                            params.putString("title", share_title);// 可选
                            params.putString("targetUrl",share_url);
                            params.putString("summary",share_desc);// 可选
                        }
                        if (shareType == 5) {
                            params.putString("imageLocalUrl", share_thumb);// 可选
                        } else {
                            params.putString("imageUrl", share_thumb);// 可选
                        }
                        params.putString((shareType == 5) ? "imageLocalUrl" : "imageUrl", share_thumb);
                        params.putString("appName",getString(R.string.app_name));// 选填.
                        params.putInt("req_type",shareType);
                        params.putInt("cflag",mExtarFlag);// 如果要分享到qzone,需要额外加上QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN
                        // Bit 1 is tested before bit 2, so if both are set only the first toast
                        // appears.
                        if ((1 & mExtarFlag) != 0) {
                            showToast("在好友选择列表会自动打开分享到qzone的弹窗~~~");
                        } else if ((mExtarFlag & 2) != 0) {
                            showToast("在好友选择列表隐藏了qzone分享选项~~~");
                        }
                        doShareToQQ(params);
                        break;
                    case 3:
                        Bundle params2 = new Bundle();
                        // The Qzone bundle carries the thumbnail as a one-element list under
                        // imageUrl, and it adds the link because shareType is not 6.
                        params2.putInt("req_type",shareType);
                        params2.putString("title",share_title);// 标题
                        params2.putString("summary",share_desc);// 摘要
                        if (shareType != 6) {
                            params2.putString("targetUrl",share_url);
                        }
                        // 上传图片资源地址
                        ArrayList<String> imageUrls = new ArrayList<String>();
                        imageUrls.add(share_thumb);
                        params2.putStringArrayList("imageUrl", imageUrls);
                        doShareToQzone(params2);
                        break;
                    case 4:
                        // When no user_sinawb_key is configured, the share goes through
                        // Util.weibo; otherwise it goes through Util.sinaweibo. Both receive only
                        // the title.
                        if (StringUtil.isNullOrEmpty(PlatformConfig.getString("user_sinawb_key"))) {
                            Util.weibo(RecommendActivity.this, 1, share_title);
                        } else {
                            Util.sinaweibo(RecommendActivity.this, share_title);
                        }
                        break;
                    case 5:
                        // Only share_title is passed as content, so this call includes no link.
                        ActivityUtil.sendSms(RecommendActivity.this, "", share_title);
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
        // Before showing, the window gets the slide animation, full width, wrap-content height, x
        // of 0 and y equal to the display height, and it can be closed by touching outside.
        Window view = dialog.getWindow();
        view.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = view.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
    /**
     * Sends the link to WeChat as a webpage message. For Moments (isTimelineCb true) both the
     * title and the description are set to share_desc; for a friend chat they are share_title and
     * share_desc.
     */
    private void ShareMessage(boolean isTimelineCb) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = share_url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        if (isTimelineCb) {msg.title = msg.description = share_desc;} else {
            msg.title = share_title;
            msg.description = share_desc;
        }
        // Reads the file PicShowTask saves as goodspic.png, from a yypic folder at the root of
        // external storage.
        Bitmap thumb= BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/yypic/goodspic.png");
        // 缩略图可能未下载成功
        if (thumb != null) {
            // Scaled to THUMB_SIZE on both sides, so 100 by 100 whatever the source size. The
            // original is recycled once a separate copy exists, since only the scaled bitmap is kept.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
            if (thumbBmp != thumb) {
                thumb.recycle();
            }
            msg.thumbData = Utils.bmpToByteArray(thumbBmp, true);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The tag is "webpage" followed by the current millisecond count, so requests built in
        // different milliseconds get different tags.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // Moments when isTimelineCb is true, a friend chat otherwise.
        req.scene = isTimelineCb ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
    /**
     * With a null type the tag is only the millisecond count.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }
	/**
	 * Posts the call to the main handler so the SDK runs on the main thread; if the QQ instance is
	 * null, the post does nothing.
	 */
	private void doShareToQzone(final Bundle params) {
		ThreadManager.getMainHandler().post(new Runnable() {
			public void run() {
				if (null != tencent)
					tencent.shareToQzone(RecommendActivity.this, params,
							qZoneShareListener);
			}
		});
	}
	/**
	 * Same posting pattern as doShareToQzone; results go to qqShareListener.
	 */
	private void doShareToQQ(final Bundle params) {
		ThreadManager.getMainHandler().post(new Runnable() {
			public void run() {
				if (null != tencent)
					tencent.shareToQQ(RecommendActivity.this, params,
							qqShareListener);
			}
		});
	}
    /**
     * Receives the Qzone share result and shows one toast for cancel, error or success.
     */
    IUiListener qZoneShareListener  = new IUiListener() {
		@Override
		public void onCancel() {
			showToast("取消分享！");
		}

		@Override
		public void onError(UiError uiError) {
			showToast("分享失败！ ");
		}

		@Override
		public void onComplete(Object o) {
			showToast("分享成功！");
		}
	};

    /**
     * Receives the QQ share result; the cancel toast is suppressed only for the image-only type 5.
     */
    IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            if(shareType!= 5){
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

    /**
     * Downloads the image from the URL given to the constructor; the execute arguments are
     * ignored. onPostExecute then writes the result into the activity's file directory as
     * goodspic.png, the name ShareMessage reads back.
     */
    class PicShowTask extends AsyncTask<String, Void, Bitmap> {
        Context context;
        String url;
        public PicShowTask(Context context, String url) {
            super();
            this.context = context;
            this.url = url;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // Any exception, whether from the network, the stream or the decoding, is logged, and
            // the task returns null; onPostExecute still hands that null to savaBitmap.
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url)
                        .openConnection();
                conn.setDoInput(true);
                conn.connect();
                InputStream input = conn.getInputStream();
                // decodeStream reads the whole response body; the stream is closed only when this
                // line does not throw.
                Bitmap bitmap = BitmapFactory.decodeStream(input);
                input.close();
                return bitmap;
            } catch (Exception e) {
                Log.i("tag",
                        "网络连接或服务器异常");
                return null;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // Runs on the UI thread after the download, so the file exists only once this line has
            // finished.
            ImageUtil.savaBitmap(RecommendActivity.this.file,
                    "goodspic.png", result);
        }
    }
    /**
     * Handles the Weibo share result: code 0 shows the success string, and codes 1 and 2 both show
     * the error string. Any other code shows nothing.
     */
    @Override
    public void onResponse(BaseResponse baseResponse) {
        switch (baseResponse.errCode) {
            case 0:// 成功
                showToast(R.string.sina_share_success);
                break;
            case 1:// 取消
                showToast(R.string.sina_share_error);
                break;
            case 2:// 失败
                showToast(R.string.sina_share_error);
                break;
        }
    }
}
