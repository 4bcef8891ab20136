/*
 * Adds a new ad picture through the yuploadpicture endpoint and reads the reply's code and message
 * into an AdInfo. The caller sets path and the other public fields. buildParams attaches the file
 * and the form fields with the stored phone number, and parseData fills the result.
 */
package com.lanrerix.platform.request.admin;

import android.util.Xml;

import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.admin.date.AdInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UploadAd extends BaseRequest<AdInfo> {

	/**** 图片文件路径 ****/
	public String path;
	/** 入口id **/
	public int opentype;
	/*** 进入地址网址或评论ID **/
	public String openurl;
	/*** 上传那个位置 **/
	public int position;
	/**** 图片名称 ****/
	public String iconname;
	/**** 后台登录号码 ****/
	public String adminaccount;
	/**** 后台登录密码 *****/
	public String adminpassword;

	public UploadAd(IReturnCallback<AdInfo> returnCallback) {
		super(returnCallback);
	}

	@Override
	protected AdInfo getResultObj() {
		return new AdInfo();
	}

	@Override
	protected void buildParams() {
		// Unlike UpdateAd, there is no empty-path branch and no advertid or iconid, because the
		// picture is new and position alone names its slot.
		request.addFileParam("file", new File(path));
		request.addParam("msisdn", PlatformConfig.getString("user_phoneno"));
		request.addParam("opentype", opentype);
		request.addParam("openurl", openurl);
		request.addParam("position", position);
		request.addParam("iconname", iconname);
		request.addParam("adminaccount", adminaccount);
		request.addParam("adminpassword", adminpassword);
	}

	@Override
	protected void parseData(AdInfo result, IResponseItem resposeItem) {
		Object responseObj = resposeItem.getResultData();

		// A non-String reply leaves the AdInfo as created. Otherwise each code and msg start tag
		// is read with nextText, which leaves the parser on the end tag before next() moves on.
		if (responseObj instanceof String) {
			InputStream inputStream = new ByteArrayInputStream(
					((String) responseObj).getBytes());
			XmlPullParser parser = Xml.newPullParser();
			int event;
			String key;
			try {
				parser.setInput(inputStream, request.getEncode());
				event = parser.getEventType();
				while (event != XmlPullParser.END_DOCUMENT) {
					if (event == XmlPullParser.START_TAG) {
						key = parser.getName();
						if ("code".equalsIgnoreCase(key)) {
							String c = parser.nextText();
							result.code = Integer.valueOf(c);
						} else if ("msg".equalsIgnoreCase(key)) {
							result.msg = parser.nextText();
						}
					}
					event = parser.next();
				}
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	protected String getTypeURL() {
		return "newicallapi/api2/yuploadpicture.do";
	}
}
