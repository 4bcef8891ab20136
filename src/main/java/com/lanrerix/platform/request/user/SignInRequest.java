/*
 * Sends a sign-in with the stored account and phone number, then parses an XML string reply for
 * code and msg into a UserAuthResult. The parsing follows JifenRequest step for step; only the
 * endpoint path differs.
 */
package com.lanrerix.platform.request.user;

import android.util.Xml;

import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.user.data.UserAuthResult;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 签到协议请求类
 * 
 */
public class SignInRequest extends BaseRequest<UserAuthResult> {

	public SignInRequest(IReturnCallback<UserAuthResult> cb) {
		super(cb);
	}

	@Override
	protected UserAuthResult getResultObj() {
		return new UserAuthResult();
	}

	@Override
	protected void buildParams() {
		// Both values are read from PlatformConfig when the params are built; nothing is taken
		// from the caller.
		request.addParam("account", PlatformConfig.getString("user_account"));
		request.addParam("msisdn", PlatformConfig.getString("user_phoneno"));
	}

	@Override
	protected void parseData(UserAuthResult item, IResponseItem data) {
		Object resultObj = data.getResultData();
		if (resultObj instanceof String) {
			InputStream in = new ByteArrayInputStream(((String) resultObj).getBytes());
			XmlPullParser pullParser = Xml.newPullParser();
			try {
				pullParser.setInput(in, request.getEncode());
				int event = pullParser.getEventType();
				while (event != XmlPullParser.END_DOCUMENT) {
					switch (event) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						String tag = pullParser.getName();
						if ("code".equalsIgnoreCase(tag)) {
							// A non-integer code, for example the text abc, throws
							// NumberFormatException and stops the walk, so a msg element after it
							// is never read.
							item.code = Integer.valueOf(pullParser.nextText());
						}
						if ("msg".equalsIgnoreCase(tag)) {
							item.msg = pullParser.nextText();
						}
						break;
					case XmlPullParser.END_TAG:
						break;
					}
					// Calling next() after nextText continues past the element just read. A
					// repeated code or msg tag overwrites the earlier value.
					event = pullParser.next();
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
		return "newicallapi/api2/singin.do";
	}

}
