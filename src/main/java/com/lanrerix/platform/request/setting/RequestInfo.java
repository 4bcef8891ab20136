/*
 * Fetches a message from the message endpoint, sending a type and the version the caller already
 * has, and parses the XML reply into code, title, version, content and datetime. parseData scans
 * start tags with a pull parser and takes each matched tag's text, skipping unmatched tags. XML
 * and I/O errors are printed and stop parsing, leaving fields read so far in place.
 */
package com.lanrerix.platform.request.setting;

import android.util.Xml;

import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.setting.data.InfoResult;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RequestInfo extends BaseRequest<InfoResult> {

	public int type;
	public String version;

	public RequestInfo(IReturnCallback<InfoResult> callback) {
		super(callback);
	}

	@Override
	protected InfoResult getResultObj() {
		return new InfoResult();
	}

	@Override
	protected void buildParams() {
		// type is an int and is passed to addParam as such.
		request.addParam("type", type);
		// The field is version but the parameter name is msgversion, and the reply reports it
		// under msg_version.
		request.addParam("msgversion", version);
	}

	@Override
	protected void parseData(InfoResult result, IResponseItem response) {
		Object obj = response.getResultData();
		if (obj instanceof String) {
			InputStream inputStream = new ByteArrayInputStream(
					((String) obj).getBytes());
			XmlPullParser xmlParser = Xml.newPullParser();
			try {
				xmlParser.setInput(inputStream, request.getEncode());
				int evtType = xmlParser.getEventType();
				while (evtType != XmlPullParser.END_DOCUMENT) {
					switch (evtType) {
					case XmlPullParser.START_TAG:
						String tag = xmlParser.getName();
						if ("code".equalsIgnoreCase(tag)) {
							// There is no empty check here: empty or non-numeric text makes
							// Integer.valueOf throw NumberFormatException, which neither catch
							// clause handles.
							result.code = Integer.valueOf(xmlParser.nextText());
						} else if ("title".equalsIgnoreCase(tag)) {
							result.title = xmlParser.nextText();
						} else if ("msg_version".equalsIgnoreCase(tag)) {
							result.version = xmlParser.nextText();
						} else if ("content".equalsIgnoreCase(tag)) {
							result.content = xmlParser.nextText();
						} else if ("datetime".equalsIgnoreCase(tag)) {
							// datetime is kept as the raw string from the reply.
							result.datetime = xmlParser.nextText();
						} 
						break;
					}
					// After nextText() the parser already sits on the end tag, so next() moves on
					// from there without rereading the element.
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
		return "newicallapi/api2/message.do";
	}

}
