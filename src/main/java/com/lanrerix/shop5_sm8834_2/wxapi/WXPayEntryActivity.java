package com.lanrerix.shop5_sm8834_2.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.platform.config.PlatformConfig;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调:微信支付完成后由微信打开,提示支付结果后关闭。
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
	/** 发起支付的业务(如"buy"购物),由发起支付的界面在sendReq前设置 */
	public static String TYPE = "";
	private IWXAPI api;

	/** 调起微信支付,微信未安装或调起失败时返回false */
	public static boolean pay(Context context, String appid, String partnerId, String prepayId,
			String nonceStr, String sign, String type) {
		IWXAPI wx = WXAPIFactory.createWXAPI(context, appid);
		wx.registerApp(appid);
		PayReq req = new PayReq();
		req.appId = appid;
		req.partnerId = partnerId;
		req.prepayId = prepayId;
		req.nonceStr = nonceStr;
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		req.packageValue = "Sign=WXPay";
		req.sign = sign;
		TYPE = type;
		return wx.isWXAppInstalled() && wx.sendReq(req);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, PlatformConfig.getString("wxappid"));
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			// 0成功,-2用户取消,其余失败
			String text = resp.errCode == 0 ? "支付成功" : resp.errCode == -2 ? "支付已取消" : "支付失败";
			Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
			TYPE = "";
		}
		finish();
	}
}
