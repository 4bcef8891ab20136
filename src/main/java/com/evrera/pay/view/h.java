/*
 * A WebViewClient that logs page start, finish and load errors, forwards start and error events
 * with the page to c's helpers, and intercepts navigation to the H5 payment return address that
 * com.evrera.pay.util.b.b() supplies. When a requested URL contains that address, its retCode
 * query parameter picks the result code: "0000" stays "0000", and any other value, including a
 * missing one, becomes "0400". Both branches pop the page, build the result map and intent through
 * c's helpers, and return true so the WebView does not load the return URL.
 */
package com.evrera.pay.view;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evrera.pay.code.DicConstants;
import com.evrera.pay.util.UmfLog;

import java.util.Map;

public final class h extends WebViewClient {
    /**
     * Page this client reports to. It is set once by the constructor and used by every callback
     * except onPageFinished.
     */
    private c    page;

    protected h(c page) {
        super();
        this.page = page;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        UmfLog.i(c.a_5, "[onPageFinished]:浏览器信息 == " + url);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        UmfLog.i(c.a_5, "[onPageStarted]:浏览器信息" + url);
        c.access$4300(page);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        UmfLog.i(c.a_5,
                "[onReceivedError]:浏览器信息 ==  " + description + "失败信息" + failingUrl);
        c.access$4000(page, errorCode, description);
    }

    /**
     * 说明： 拦截H5支付结果回跳地址，按retCode返回支付结果
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {

        // The return address is fetched on every navigation. An empty value turns interception
        // off, so every URL goes to the default handling.
        String h5PayRetUrl =com.evrera.pay.util.b.b();
        UmfLog.debug(c.a_5,"shouldOverrideUrlLoading url:" + url);
        UmfLog.debug(c.a_5,"h5PayRetUrl                 :"+ h5PayRetUrl);
        // This is a substring test, so the return address followed by its own query string still
        // matches.
        if(!TextUtils.isEmpty(h5PayRetUrl) && url.contains(h5PayRetUrl)){
            Uri uri = Uri.parse(url);
            String retcode = uri.getQueryParameter("retCode");
            UmfLog.debug(c.a_5,"shouldOverrideUrlLoading H5PayRetUrl retcode:"+ retcode);
            // The comparison is exact: a null retCode or any other code, such as "0001", falls to
            // the else branch and is reported as "0400".
            if ("0000".equals(retcode)) {
                page.popPage();
                String key = page.c;
                Map result = c.access$3900(page, "0000");
                c.access$4100(page, DicConstants.getIntentForCode(key, "0000", result));
            }else{
                page.popPage();
                String key = page.c;
                Map result = c.access$3900(page, "0400");
                c.access$4100(page, DicConstants.getIntentForCode(key, "0400", result));
            }
            // Returning true tells the WebView the URL was handled here, so the return page itself
            // is never loaded.
            return true;
        }else{
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
