/*
 * Base for one HTTP call whose reply becomes a typed result passed to a callback. exec creates a
 * fresh HttpRequest, sets its URL from the services_url setting plus getTypeURL, lets the subclass
 * add parameters in buildParams, then sends. Each response event returns through doCallBack, which
 * takes a new result from getResultObj, fills it through parseData or parseProgress and hands it
 * to the callback.
 */
package com.lanrerix.platform.request;

import com.lanrerix.platform.base.ProgressInfo;
import com.lanrerix.platform.base.data.CommonResult;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.base.TaskType;
import com.lanrerix.platform.net.http.HttpRequest;
import com.lanrerix.platform.net.request.IRequestCallBack;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.utils.LogUtil;

public abstract class BaseRequest<T extends CommonResult> {
    private static final int MAX_REQUESTCOUNT = 3;

    protected HttpRequest request;

    private int requestCount;

    protected String TAG = getClass().getSimpleName();

    protected IReturnCallback<T> callback;

    public BaseRequest(IReturnCallback<T> callback) {
        this.callback = callback;
    }

    /**
     * START delivers a null result, and every other event gets a new object from getResultObj. Any
     * exception thrown here is logged, and the callback is skipped for that event.
     */
    private void doCallBack(TaskType.ResponseEvent event, IResponseItem obj) {
        T rtClb = null;
        try {
            if (event != TaskType.ResponseEvent.START) {
                rtClb = getResultObj();
                // Only download and upload requests get a ProgressInfo, so the check below drops
                // PROGRESS events for any other request type.
                if (DataType.RequestType.DOWNLOAD == request.getRequestType() ||
                        DataType.RequestType.UPLOAD == request.getRequestType()) {
                    rtClb.progress = new ProgressInfo();
                }
            }
            if (event == TaskType.ResponseEvent.SUCCESS) {
                parseSuccess(rtClb, obj);
            } else if (event == TaskType.ResponseEvent.ERROR) {
                // nothing to parse
            } else if (event == TaskType.ResponseEvent.CANCEL) {
                // nothing to parse
            } else if (event == TaskType.ResponseEvent.PROGRESS) {
                if (rtClb.progress == null) {
                    LogUtil.d(TAG, "no progress no docallBack:" + rtClb);
                    return;
                }
                parseProgress(rtClb, obj);
            }
            callback.onReturn(event, rtClb);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "doCallBack Exception:" + e.toString());
        }
    }

    /**
     * A null response item leaves the result as getResultObj built it, and that result is still
     * delivered.
     */
    protected void parseSuccess(T result, IResponseItem obj) {
        if (obj != null) {
            parseData(result, obj);
        }
    }

    protected void parseProgress(T result, IResponseItem obj) {
        result.progress.totalSize = obj.getTotalSize();
        result.progress.completeSize = obj.getCompleteSize();
    }

    /**
     * Each call replaces request with a new HttpRequest, so cancel and the type checks in
     * doCallBack only reach the most recent one.
     */
    public final void exec() {
        requestCount++;
        request = new HttpRequest(new IRequestCallBack() {
            @Override
            public void onResponseEvent(TaskType.ResponseEvent responseType,
                                        IResponseItem obj) {
                doCallBack(responseType, obj);
            }
        });

        request.setEncode("UTF-8");
        // The URL is set before buildParams so that a subclass can replace it there, as the ad
        // requests do.
        request.setUrl(PlatformConfig.getString("services_url") + getTypeURL());
        buildParams();
        request.send();
    }

    public final void cancel() {
        if (request != null) {
            request.cancel();
        }
    }

    protected abstract String getTypeURL();

    protected abstract void buildParams();

    protected abstract void parseData(T result, IResponseItem obj);

    protected abstract T getResultObj();
}
