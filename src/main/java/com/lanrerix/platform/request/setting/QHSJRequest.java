/*
 * Sends a phone number and ssid to the switchbusiness endpoint and reads an XML reply for its code
 * and msg. buildParams adds only the two parameters, leaving address and format to BaseRequest's
 * defaults, and parseData walks the string body with a pull parser. Parse and I/O errors are
 * printed and swallowed, so the result keeps whatever was read up to that point.
 */
package com.lanrerix.platform.request.setting;

import android.util.Xml;

import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.setting.data.QHSJBean;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class QHSJRequest extends BaseRequest<QHSJBean> {
	
	/**
	 * Sent as msisdn; read in buildParams, so set it before sending.
	 */
	public String phone;
	public String ssid;

	public QHSJRequest(IReturnCallback<QHSJBean> callback) {
		super(callback);
	}

	@Override
	protected QHSJBean getResultObj() {
		return new QHSJBean();
	}

	@Override
	protected void buildParams() {
		request.addParam("msisdn", phone);
		request.addParam("ssid", ssid);
	}

	@Override
	protected void parseData(QHSJBean result, IResponseItem response) {
		Object object = response.getResultData();
		if(object instanceof String) {
			// getBytes() uses the platform default charset while setInput declares
			// request.getEncode(); the two must agree for non-ASCII text to decode correctly.
			ByteArrayInputStream inStream = new ByteArrayInputStream(((String) object).getBytes());
			XmlPullParser xmlParser = Xml.newPullParser();
			try {
				xmlParser.setInput(inStream, request.getEncode());
				int evtType = xmlParser.getEventType();
				while (evtType != XmlPullParser.END_DOCUMENT) {
					switch (evtType) {
					case XmlPullParser.START_TAG:
						String tag = xmlParser.getName();
						// Tag names are compared without case, so Code or CODE also match;
						// nextText() consumes the element's text and leaves the parser on its end
						// tag.
						if("code".equalsIgnoreCase(tag)) {
							String code = xmlParser.nextText();
							// An empty code element leaves result.code untouched instead of
							// reaching Integer.valueOf.
							if(code != null && code.length() > 0) {
								result.code = Integer.valueOf(code);
							}
						}  else if("msg".equalsIgnoreCase(tag)) {
							result.msg = xmlParser.nextText();
						} 
						break;
					}
					evtType = xmlParser.next();
				}
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected String getTypeURL() {
		return "newicallapi/api2/switchbusiness.do";
	}
	
}
