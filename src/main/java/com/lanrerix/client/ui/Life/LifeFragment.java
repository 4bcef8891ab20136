/*
 * Shows a web page, whose address comes from the platform configuration key life_url, inside a
 * pull-to-refresh WebView with a progress bar. onCreateView finds the views, and each onResume
 * re-reads the address, reapplies the WebView settings and clients, loads the page and installs a
 * pull-down reload. A local broadcast with action com.lanrerix.shop.action.liuliang also re-reads
 * the address and loads it; it is registered in onActivityCreated and unregistered in
 * onDestroyView. State message 1342177308 loads again as well. The url field is shared by these
 * paths and is rewritten through Util.getshopurl on every load.
 */
package com.lanrerix.client.ui.Life;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanrerix.client.base.BaseFragment;
import com.lanrerix.client.common.Util;
import com.lanrerix.client.component.widget.Refresh.PullToRefreshBase;
import com.lanrerix.client.component.widget.Refresh.PullToRefreshWebView;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.utils.LogUtil;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

public class LifeFragment extends BaseFragment {

    /**
     * Configured page address; loadWebView replaces it with the result of Util.getshopurl, so
     * after any load it holds that returned form.
     */
    private String url;
    private ProgressBar progressBar;
    private  WebView webView;
    private String currentUrl = "";
    private String currentTitle = "";
    private String failUrl = "";
    private String failTitlel = "";
    private TextView tv_title;
    private boolean loadFailure = false;
    PullToRefreshWebView pullRefreshWebView;
    private BroadcastReceiver receiver;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lanrerix.shop.action.liuliang");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Re-reads life_url before loading because loadWebView has already overwritten url
                // with its transformed value.
                url = PlatformConfig.getString("life_url");
                loadWebView();
            }
        };
        instance.registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        // The null check and reset keep a second onDestroyView from unregistering the same
        // receiver twice; onActivityCreated registers a new one when the view is rebuilt.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lifewebview, null);
        // The WebView configured and loaded below is the one held inside this
        // PullToRefreshWebView.
        pullRefreshWebView = (PullToRefreshWebView) view.findViewById(R.id.pull_refresh_scrollview) ;
        webView = pullRefreshWebView.getRefreshableView();
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        tv_title = (TextView) view.findViewById(R.id.center);
        tv_title.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the address is re-read and the page loaded afresh each time the
        // fragment returns to the foreground; a null or empty setting skips the load.
        url=PlatformConfig.getString("life_url");
        LogUtil.e(TAG, "url="+url);
        initWebView();
        if (!StringUtil.isNullOrEmpty(url)) {
            loadWebView();
        }
        pullRefreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
            @Override
            public void onRefresh(PullToRefreshBase<WebView> refreshView) {
                // onRefreshComplete follows the reload request at once, so the pull indicator
                // closes without waiting for the page to finish loading.
                webView.reload();
                pullRefreshWebView.onRefreshComplete();
            }
        });

    }

    private void loadWebView() {
        // Transforms whatever url currently holds, stores the result back, and loads only if that
        // result is non-empty.
        url = Util.getshopurl(url);
        if (!StringUtil.isNullOrEmpty(url)) {
            webView.loadUrl(url);
        }
    }
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings websettings = webView.getSettings();
        websettings.setJavaScriptEnabled(true);
        websettings.setUseWideViewPort(true);
        websettings.setLoadWithOverviewMode(true);
        websettings.setUseWideViewPort(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.requestFocus();
        registerForContextMenu(webView);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is shown on every progress callback and hidden only at 100, so reports
                // of 40 and then 100 leave it gone once the page completes.
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
                LogUtil.i(TAG, "onProgressChanged---progress--" + newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Keeps the latest title the page reports; a load error overwrites it below.
                currentTitle = title;
            }

            @Override
            public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
                // Grants twice the requested space; a request of 5 MB raises the quota to 10 MB.
                quotaUpdater.updateQuota(requiredStorage * 2);
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                LogUtil.i(TAG, "closeProgressDialog---onReceivedError--");
                // Records the failing address and sets loadFailure; the title becomes failTitlel,
                // which starts as an empty string.
                failUrl = failingUrl;
                currentTitle = failTitlel;
                loadFailure = true;

            }

        });
    }


    @Override
    protected void handleStateMessage(Message msg) {
        super.handleStateMessage(msg);
        // Only message 1342177308 is handled here, and it loads from url as it stands, without
        // re-reading life_url; other messages go only to the base class call above.
        switch (msg.what) {
            // 刷新页面的请求
            case 1342177308:
                loadWebView();
                break;

        }
    }
}
