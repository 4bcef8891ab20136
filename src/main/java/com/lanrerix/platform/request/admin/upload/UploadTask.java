/*
 * Runs an uploadEngine file upload on a background thread and hands the server's reply to the
 * RequestTaskInterface observer. The constructor only stores values. doInBackground builds the
 * engine, applies those values through setHead, uploads and reads the reply, and onPostExecute
 * passes that text on.
 */
package com.lanrerix.platform.request.admin.upload;

import android.content.Context;
import android.os.AsyncTask;

/**
 * 后台上传图片,视频等
 * 
 */
public class UploadTask extends AsyncTask<String, Integer, String>
{
	Context context;
	
	RequestTaskInterface taskObserver;
	String requestURL;
	String filepath;
	private String appid;
	private String postContent;
	private String iAdminAccount;
	private String iAdminPassword;
	
	private int openType;
	private int icon;
	private String openUrl;
	private String advertid;
	private String iconname;
	private String adminaccount;
	private String adminpassword;
	private int location;
	
	/**
	 * filepath and requestURL feed the uploadEngine constructor; the other eight values go to
	 * setHead in the same order.
	 */
	public UploadTask(Context context, RequestTaskInterface taskObserver,
			String filepath, String requestURL,int openType,
			int location,int icon,String openUrl,String iconname,String advertid,
			String adminaccount,String adminpassword)
	{
		this.context = context;
		this.taskObserver = taskObserver;
		this.filepath = filepath;
		this.requestURL = requestURL;
		
		this.openType=openType;
		this.location=location;
		this.openUrl=openUrl;
		this.advertid=advertid;
		this.iconname=iconname;
		this.adminaccount=adminaccount;
		this.adminpassword=adminpassword;
		
		this.icon=icon;
	}
	
	public void setAdmin(String adminaccount, String adminpassword)
	{
		iAdminAccount = adminaccount;
		iAdminPassword = adminpassword;
	}
	
	/**
	 * The execute arguments are ignored. setHead must come before upload, which copies its fields
	 * into request headers; the result is empty unless upload ended with status 0.
	 */
	@Override
	protected String doInBackground(String... params)
	{
		String result = "";
	
		uploadEngine upload = new uploadEngine(context, filepath,
				requestURL);
		upload.setHead(openType, location,icon,openUrl,iconname,advertid,adminaccount,adminpassword);
		upload.upload();
		result = upload.getResponseMsg();
		return result;
	}
	
	@Override
	protected void onPostExecute(String result)
	{
		taskObserver.postExecute(result);
	}
}
