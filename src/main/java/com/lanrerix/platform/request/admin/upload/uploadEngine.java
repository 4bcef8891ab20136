/*
 * Sends one local file to requestURL as a multipart/form-data POST, with the setHead values and a
 * stored phone number as extra request headers, then reads the reply body. Callers construct it,
 * call setHead, call upload, then call getResponseMsg. upload keeps the connection in connect and
 * its outcome in sendStatus, and getResponseMsg reads the body only when that status is 0. Status
 * values: 0 body written, -2 socket timeout, -3 I/O failure, -5 bad URL, another error, or upload
 * not yet run.
 */
package com.lanrerix.platform.request.admin.upload;

import android.content.Context;
import android.util.Log;

import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.utils.LogUtil;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.platform.utils.ZipUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;

public class uploadEngine
{
	protected static final String ACTIVITY_TAG = "uploadEngine";
	public final static String HTTP = "http://";

	public final static String UPLOADFILE = "UPLOADFILE";
	public static final String POST = "POST";

	public final static int MAX_TIME_OUT_COUNT = 3;
	// 5s内图片上传不成功就是超时
	public final static int MAX_TIME_OUT_TIME = 5000;

	private int timeOutCount;
	/**
	 * Guard for the send loop. It is cleared once the whole body is written, and a timeout returns
	 * from upload instead, so the loop body runs once.
	 */
	private boolean timeOutFlag;
	private String requestURL;
	
	/**
	 * The same value must appear in the Content-Type header and in every delimiter: each part
	 * opens with "--" plus this value, and the body ends with "--" plus this value plus "--".
	 */
	private String boundary = "-----------------------------7da2e536604c8";
	Context context;
	// 网络上传返回状态
	private int sendStatus;
	private HttpURLConnection connect;
	private File uploadFile;
	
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
	
	public uploadEngine(Context context, String filepath,
			String requestURL)
	{
		this.context = context;
		this.requestURL = requestURL;
		timeOutFlag = true;
		timeOutCount = 0;
		// Starts at -5 so getResponseMsg returns an empty string if upload is never called.
		sendStatus = -5;
		uploadFile = new File(filepath);
	}

	public void setHead(int openType,int location,int icon,String openUrl,String iconname,String advertid,
			String adminaccount,String adminpassword)
	{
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
	
	public int upload()
	{
		try
		{
			URL url = new URL(requestURL);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			connect = conn;

			conn.setRequestMethod(POST);
			conn.setConnectTimeout(MAX_TIME_OUT_TIME);
			conn.setRequestProperty("connection", "keep-alive");
			conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
			
			//custom heads
			conn.setRequestProperty("msisdn", PlatformConfig.getString("user_phoneno"));
			conn.setRequestProperty("iconname", StringUtil.chinaToUnicode(iconname));	
			conn.setRequestProperty("opentype", String.valueOf(openType));
			conn.setRequestProperty("position", String.valueOf(location));
			
			conn.setRequestProperty("icon", String.valueOf(icon));
			conn.setRequestProperty("openurl", openUrl);
			//advertid  图片对应的广告id
			conn.setRequestProperty("advert", advertid);
			//adminaccount   管理员账号
			conn.setRequestProperty("adminaccount", adminaccount);
			//adminpassword   管理员密码
			conn.setRequestProperty("adminpassword", adminpassword);
	
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);

			// 进入一次循环，表示进行一次上传
			while (timeOutFlag)
			{
				timeOutCount++;
				try
				{
					conn.connect();
					Log.e(ACTIVITY_TAG, " connect=" + conn);
					DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
	
					// 文件部分
					if (uploadFile.getPath() != null && !uploadFile.getPath().equals(""))
					{
						// Only a non-empty path adds the file part; with an empty path the body
						// holds just the closing delimiter.
						writeFileParams(uploadFile, dos);
					}
	
	
					// 结束分隔符
					StringBuffer sb = new StringBuffer();
	
					String endline = "--" + boundary + "--" + "\r\n";
					sb.append(endline).toString();
					sb.append("\r\n").toString();
	
					dos.write(sb.toString().getBytes());
					dos.flush();
					dos.close();
	
					// 表示已经上传
					timeOutFlag = false;
				}
				// 当上传超时抛出异常
				catch (SocketTimeoutException e)
				{
					// A timeout while connecting or writing yields -2 and drops the connection, so
					// getResponseMsg then returns an empty string.
					sendStatus = -2;
					conn.disconnect();
					return sendStatus;
				}
			}
			
			// 0 records only that the body was written in full; the HTTP response code is not
			// checked here.
			sendStatus = 0;
			Log.e(ACTIVITY_TAG, "sendStatussendStatussendStatus=" + sendStatus);
		}

		catch (MalformedURLException e)
		{
			Log.e(ACTIVITY_TAG, "MalformedURLException");
			sendStatus = -5;
		}
		catch (IOException e)
		{
			Log.e(ACTIVITY_TAG, "IOException=");
			e.printStackTrace();
			sendStatus = -3;
			if (connect != null) connect.disconnect();
		}
		catch (Exception e)
		{
			Log.e(ACTIVITY_TAG, "Exception");
			sendStatus = -5;
		}
		return sendStatus;
	}
	
	/**
	 * Writes a single part named "pic". It holds header lines with the file name URL-encoded as
	 * UTF-8 (so "my photo.jpg" becomes "my+photo.jpg"), a blank line, the raw bytes in 1024-byte
	 * chunks, and a CRLF before the next delimiter. Only the file stream is closed here; os stays
	 * open for upload.
	 */
	private void writeFileParams(File values, OutputStream os)
			throws Exception
	{
	
		DataInputStream in = new DataInputStream(new FileInputStream(
				values));
		try
		{
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("--" + boundary + "\r\n")
		.append("Content-Disposition: form-data; name=\"pic\"; filename=\""
				+ URLEncoder.encode(values.getName(), "UTF-8") + "\"\r\n");

		strBuf.append("Content-Type: application/octet-stream\r\n");
		strBuf.append("\r\n");
		os.write(strBuf.toString().getBytes());

		int bytes = 0;
		byte[] bufferOut = new byte[1024];
		while ((bytes = in.read(bufferOut)) != -1)
		{
			os.write(bufferOut, 0, bytes);
		}
		os.write("\r\n".getBytes());
		}
		finally
		{
			in.close();
		}
	}
	
	/**
	 * Picks a decoder from the response headers. A gzip body is buffered whole and passed to
	 * ZipUtil.readCompressObject_java, a Content-Type of exactly "text/html; charset=gbk" is read
	 * as GBK text, and anything else is treated as UTF-8. An IOException leaves the result empty,
	 * and the connection is disconnected whenever reading was attempted.
	 */
	public String getResponseMsg()
	{
		String result = "";
		if (sendStatus == 0 && connect != null)
		{
			try
			{
				InputStream in = connect.getInputStream();
				String zip = connect.getContentEncoding();
				String charset = connect.getContentType();
				if ("gzip".equals(zip))
				{
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					byte[] b = new byte[512];
					int n;
					while ((n = in.read(b, 0, b.length)) != -1)
					{
						bos.write(b, 0, n);
					}
					byte[] contentBytes = bos.toByteArray();
					bos.close();
					in.close();
					result = new String(ZipUtil.readCompressObject_java(contentBytes));
				}
				else if (charset != null
						&& charset.equals("text/html; charset=gbk"))
				{
					BufferedReader in2 = new BufferedReader(
							new InputStreamReader(in, "GBK"));
					StringBuffer sb = new StringBuffer();
					String line = "";
					// readLine drops line endings, so a reply of "a\nb" comes back as "ab".
					while ((line = in2.readLine()) != null)
					{
						sb.append(line);
					}
					result = sb.toString();
					try
					{
						in2.close();
					}
					catch (IOException e2)
					{}
				}
				else
				{
					StringBuffer outBuffer = new StringBuffer();
					int mark = -1;
					while ((mark = in.read()) != -1)
					{
						outBuffer.append((char) mark);
					}
					in.close();
					String newContextStr = outBuffer.toString();

					// Each byte was read as one char from 0 to 255, so ISO-8859-1 gives back the
					// original bytes. For example, bytes C3 A9 become "Ã©", return to C3 A9, and
					// decode as UTF-8 to "é".
					byte[] oldByte = newContextStr.getBytes("ISO-8859-1");
					String newContent = new String(oldByte, "UTF-8");
					result = newContent;
				}

			}
			catch (IOException e1)
			{}
			finally
			{
				connect.disconnect();
			}
		}
		LogUtil.d(ACTIVITY_TAG, "getResponseMsg() result="+result);
		return result;
	}

}
