package com.lanrerix.client.ui.distribution;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

/**
 * 我的推广二维码：显示静态 shopurl（调用方在打开前设置）的链接并打开该页面，可复制链接。
 */
public class CodeActivty extends BaseActivity implements View.OnClickListener {
	public static String shopurl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.distribution_code);
		View title = findViewById(R.id.left_ll);
		title.setVisibility(View.VISIBLE);
		title.setOnClickListener(this);
		TextView centerview = (TextView) findViewById(R.id.center);
		centerview.setText("我的二维码");
		centerview.setVisibility(View.VISIBLE);
		findViewById(R.id.btn_copy).setOnClickListener(this);
		if (StringUtil.isEmpty(shopurl)) {
			showToast("暂无推广链接");
			return;
		}
		((TextView) findViewById(R.id.tv_url)).setText(shopurl);
		WebView wv = (WebView) findViewById(R.id.wv_code);
		wv.setWebViewClient(new WebViewClient());
		wv.loadUrl(shopurl);
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.left_ll) {
			finish();
		} else if (i == R.id.btn_copy && !StringUtil.isEmpty(shopurl)) {
			((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setText(shopurl.trim());
			showToast("已复制");
		}
	}
}
