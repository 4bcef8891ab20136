package com.lanrerix.shop5_sm8834_2.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.base.MessageCenter;
import com.lanrerix.platform.config.PlatformConfig;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享的回调:分享完成后由微信打开,提示结果(成功时发268435515给分享界面)后关闭。
 * 推广员界面(PromoterActivity)发起的分享成功后,申请成为该商家的推广员。
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
	/** 发起分享的界面,"promoter"为推广员界面 */
	public static String platMsg = "";
	/** 推广员界面分享的商家weid */
	public static String share_weid = "";
	private IWXAPI api;
	private IUserLogic mUserLogic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, PlatformConfig.getString("wxappid"));
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				showToast("分享成功");
				MessageCenter.getInstance().sendEmptyMessage(268435515);
				if ("promoter".equals(platMsg)) {
					mUserLogic.requestBePromoter(share_weid);
				}
			} else {
				showToast("分享失败");
			}
			platMsg = "";
		}
		finish();
	}
}
