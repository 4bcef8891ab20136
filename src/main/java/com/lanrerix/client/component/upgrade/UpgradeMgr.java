/*
 * Downloads an APK through the system DownloadManager and reports progress, errors and the
 * finished file name to one IUpgradeListener. startDownload enqueues the request and registers a
 * ContentObserver on the downloads content URI. Each change makes the observer read the bytes and
 * status of mDownloadId and post them to a handler. The handler calls the listener and unregisters
 * the observer once the download fails or succeeds. The status queries all read the same
 * mDownloadId, which cancelDownload resets to -1.
 */
package com.lanrerix.client.component.upgrade;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

import java.io.File;
import java.lang.ref.WeakReference;

public class UpgradeMgr {
    private static final String TAG         = "UpgradeMgr";
    private static UpgradeMgr   mInstance   = null;
    private DownloadManager     mDownloadManager;
    private DownloadManagerPro  mDownloadManagerPro;
    private Context             mContext;
    private DownloadChangeObserver mDownloadChangeObserver;
    private DownloadChangeHandler  mDownloadChangeHandler;
    /**
     * -1 marks that no download has been enqueued or that the last one was cancelled.
     */
    private long                mDownloadId = -1;
    private IUpgradeListener    mUpgradeListener    = null;

    public interface ErrorCode {
        int ERROR_OTHER             = 0;
        int ERROR_SDCARD            = 1;
        int ERROR_HTTP              = 2;
        int ERROR_NET               = 3;
        int ERROR_CANCELED          = 4;
        int ERROR_FILE_MD5_DISMATCH = 5;
        int ERROR_FILE_SIZE_DISMATCH= 6;
        int ERROR_FILE_DELETED      = 7;
        int ERROR_FILE_SIZE_INVALID = 8;
        int ERROR_SDCARD_SPACE      = 9;
    }

    /**
     * Being static with a weak reference, the handler's queued messages do not keep the manager
     * reachable. A cleared reference simply drops the message.
     */
    private static class DownloadChangeHandler extends Handler {
    	private WeakReference<UpgradeMgr> ref;
    	public DownloadChangeHandler(UpgradeMgr ins){
    		ref = new WeakReference<UpgradeMgr>(ins);
    	}
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            
            
            UpgradeMgr ins = ref.get();
            if(ins != null){
                // The status arrives boxed in obj, and arg1 and arg2 carry the first two values
                // from getBytesAndStatus unchanged.
                int status = (Integer)msg.obj;
                IUpgradeListener listener = ins.mUpgradeListener;
                switch(status){
                    case DownloadManager.STATUS_FAILED:
                        // Failure and success both end the download, so observing stops there and
                        // no later change reaches the listener.
                        ins.mContext.getContentResolver().unregisterContentObserver(ins.mDownloadChangeObserver);
                        if(listener != null){
                            listener.onError(ins.mDownloadManagerPro.getErrorCode(ins.mDownloadId), null);
                        }
                        break;
                    // Paused and pending states are not reported to the listener.
                    case DownloadManager.STATUS_PAUSED:
                    case DownloadManager.STATUS_PENDING:
                        break;
                    case DownloadManager.STATUS_RUNNING:
                        if(listener != null){
                            listener.onProcess(msg.arg1, msg.arg2);
                        }
                        break;
                    case DownloadManager.STATUS_SUCCESSFUL:
                        ins.mContext.getContentResolver().unregisterContentObserver(ins.mDownloadChangeObserver);
                        if(listener != null){
                            listener.onResult(ins.mDownloadManagerPro.getFileName(ins.mDownloadId), false);
                        }
                        break;
                }
            }
        }
        
    }
    

    private class DownloadChangeObserver extends ContentObserver {
        public DownloadChangeObserver(Handler handler) {
            super(handler);
        }

        /**
         * 当所监听的Uri发生改变时，就会回调此方法
         * @param selfChange 此值意义不大, 一般情况下该回调值false
         */
        @Override
        public void onChange(boolean selfChange) {
            // Because the observer was built with the handler, onChange runs on that handler's
            // looper. It only queries and posts, and leaves the listener calls to handleMessage.
            int [] bytesAndStatus = mDownloadManagerPro.getBytesAndStatus(mDownloadId);
            mDownloadChangeHandler.sendMessage(mDownloadChangeHandler.obtainMessage(
                    0, bytesAndStatus[0], bytesAndStatus[1], Integer.valueOf(bytesAndStatus[2])));
        }
    }
    
    private UpgradeMgr(Context context){
        mContext = context;
        mDownloadManager = (DownloadManager)mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        mDownloadManagerPro = new DownloadManagerPro(mDownloadManager);
        // The handler is created before the observer because the observer's constructor needs it.
        mDownloadChangeHandler = new DownloadChangeHandler(this);
        mDownloadChangeObserver = new DownloadChangeObserver(mDownloadChangeHandler);
    }
    
    /**
     * Only the context passed on the first call is kept, and contexts given on later calls are
     * ignored.
     */
    public synchronized static UpgradeMgr getInstance(Context context){
        if(mInstance == null){
            mInstance = new UpgradeMgr(context);
        }
        return mInstance;
    }
    
    /**
     * @param url 文件下载地址
     * @param title 通知栏显示标题
     */
    @SuppressLint("NewApi")
	public boolean startDownload(String url, String title, IUpgradeListener listener){
        // An empty or null url returns false before the listener is replaced.
        if(StringUtil.isNullOrEmpty(url)){
            return false;
        }
        mUpgradeListener = listener;
        DownloadManager.Request request = null;
        try {
            // The Request constructor throws for URIs that are not http or https. That leaves
            // request null, and the method returns false.
            request = new DownloadManager.Request(Uri.parse(url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(request != null){
            //设置通知栏显示类型
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
            //设置通知栏标题
            if(StringUtil.isNullOrEmpty(title)){
                request.setTitle(mContext.getString(R.string.app_name));
            }else{
                request.setTitle(title);
            }
            //设置文件保存的路径和名字
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, mContext.getString(R.string.app_name) + ".apk");
            request.allowScanningByMediaScanner();//可以被系统扫描到
            //手机在漫游时是否允许下载
            request.setAllowedOverRoaming(false);
            //设置文件的类型
            request.setMimeType("application/vnd.android.package-archive");
            
            // The observer is registered with descendants included, so a change to any download
            // triggers onChange, which still reads only this id.
            mDownloadId = mDownloadManager.enqueue(request);
            mContext.getContentResolver().registerContentObserver(DownloadManagerPro.CONTENT_URI, true, mDownloadChangeObserver);
            return true;
        }
        return false;
    }
    
    public void cancelDownload(){
        try {
            mDownloadManager.remove(mDownloadId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Exceptions from remove and from unregistering are swallowed, so cancelDownload can run
        // again after a cancel or a finished download without throwing.
        mDownloadId = -1;
        try {
            mContext.getContentResolver().unregisterContentObserver(mDownloadChangeObserver);
        } catch (Exception e) {
        }
    }
    
    public boolean isExisted(){
        return false;
    }
    
    public boolean isDownloading(){
        return (mDownloadManagerPro.getStatusById(mDownloadId) == DownloadManager.STATUS_RUNNING);
    }
    
    public boolean isPending(){
        return (mDownloadManagerPro.getStatusById(mDownloadId) == DownloadManager.STATUS_PENDING);
    }
    
    /**
     * A download counts as completed only when its status is successful and the file named by
     * getFileName still exists. A deleted file gives false.
     */
    public boolean isCompleted(){
        return (mDownloadManagerPro.getStatusById(mDownloadId) == DownloadManager.STATUS_SUCCESSFUL)
                && (new File(mDownloadManagerPro.getFileName(mDownloadId)).exists());
    }
    
    public String getFileName(){
        return mDownloadManagerPro.getFileName(mDownloadId);
    }
    
    public String getUri(){
        return mDownloadManagerPro.getUri(mDownloadId);
    }
}
