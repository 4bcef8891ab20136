/*
 * Changes an existing ad picture through the yupdatepicture endpoint, optionally replacing its
 * image file, and reads a code and message back into an AdInfo. The caller sets the public fields,
 * and buildParams sends them with the stored phone number. parseData then fills the result from
 * the XML reply.
 */
package com.lanrerix.platform.request.admin;

import android.util.Xml;

import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.admin.date.AdInfo;
import com.lanrerix.platform.utils.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UpdateAd extends BaseRequest<AdInfo> {

	/** 需要修改的图片id **/
	public String advertid;
	/*** 需要修改哪个位置的图片 **/
	public String iconid;
	/**** 图片文件路径，为空时不上传文件 ****/
	public String path;
	/** 入口id **/
	public int opentype;
	/*** 进入地址网址或评论ID **/
	public String openurl;
	/*** 需要替换的广告图片位置 **/
	public int position;
	/**** 图片名称 ****/
	public String iconname;
	/**** 后台登录号码 ****/
	public String adminaccount;
	/**** 后台登录密码 *****/
	public String adminpassword;

	public UpdateAd(IReturnCallback<AdInfo> returnCallback) {
		super(returnCallback);
	}

	@Override
	protected AdInfo getResultObj() {
		return new AdInfo();
	}

	@Override
	protected void buildParams() {
		// A null or empty path still registers the file part, but passes null instead of a File,
		// which matches the path field's rule that no file is uploaded in that case.
		if (StringUtil.isNullOrEmpty(path)) {
			request.addFileParam("file", null);
		} else {
			request.addFileParam("file", new File(path));
		}
		// Unlike UploadAd, this request also sends advertid and iconid, which choose the picture
		// to change.
		request.addParam("msisdn", PlatformConfig.getString("user_phoneno"));
		request.addParam("opentype", opentype);
		request.addParam("openurl", openurl);
		request.addParam("position", position);
		request.addParam("iconname", iconname);
		// adminaccount and adminpassword come from the fields, not from stored config, so the
		// caller must supply them each time.
		request.addParam("adminaccount", adminaccount);
		request.addParam("adminpassword", adminpassword);
		request.addParam("advertid", advertid);
		request.addParam("iconid", iconid);
	}

	@Override
	protected void parseData(AdInfo result, IResponseItem resposeItem) {
		Object responseObj = resposeItem.getResultData();

		// Only a String reply is parsed. code and msg are the only elements read, matched by name
		// regardless of case or nesting.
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
		return "newicallapi/api2/yupdatepicture.do";
	}
}
