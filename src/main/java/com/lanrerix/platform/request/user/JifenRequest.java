/*
 * Sends the stored account and phone number from PlatformConfig, then reads an XML reply,
 * delivered as a string, for its code and msg elements. parseData walks the pull-parser events and
 * fills the UserAuthResult from any matching start tags.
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
 * 积分兑换协议请求类
 * 
 */
public class JifenRequest extends BaseRequest<UserAuthResult> {

	public JifenRequest(IReturnCallback<UserAuthResult> cb) {
		super(cb);
	}

	@Override
	protected UserAuthResult getResultObj() {
		return new UserAuthResult();
	}

	@Override
	protected void buildParams() {
		// TODO 添加参数
		request.addParam("account", PlatformConfig.getString("user_account"));
		request.addParam("msisdn", PlatformConfig.getString("user_phoneno"));
	}

	@Override
	protected void parseData(UserAuthResult item, IResponseItem httpResultItem) {
		// TODO 数据解析方法
		Object resultObj = httpResultItem.getResultData();
		if (resultObj instanceof String) {
			// The reply string is turned back into bytes and fed to the pull parser with the
			// request's encoding.
			InputStream in = new ByteArrayInputStream(((String) resultObj)
					.getBytes());
			XmlPullParser pullParser = Xml.newPullParser();
			try {
				pullParser.setInput(in, request.getEncode());
				// 得到当前的事件
				int event = pullParser.getEventType();
				// 如果没有,取到了结尾,则一直循环
				while (event != XmlPullParser.END_DOCUMENT) {
					switch (event) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						// 当前标签的名字
						String tag = pullParser.getName();
						// Tag names match case-insensitively and at any depth. nextText reads the
						// element text and moves to its end tag, so next() continues after it. For
						// <r><code>0</code><msg>ok</msg></r> the result gets code 0 and msg ok,
						// and a repeated tag overwrites the earlier value.
						if ("code".equalsIgnoreCase(tag)) {
							item.code = Integer.valueOf(pullParser.nextText());
						}
						if ("msg".equalsIgnoreCase(tag)) {
							item.msg = pullParser.nextText();
						}
						break;
					case XmlPullParser.END_TAG:
						break;
					}
					// 取下一个标签的类型
					event = pullParser.next();
				}
			} catch (XmlPullParserException e) {
				// A parse error, a non-integer code such as empty text, or an I/O failure ends the
				// loop. Fields read before that keep their values; the rest stay at their
				// defaults.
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
		// TODO 数据的URI
		return "newicallapi/api2/exchangeintegral.do";
	}

}
