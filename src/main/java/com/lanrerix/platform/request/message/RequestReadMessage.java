/*
 * Reports one message as viewed and reads back a code and message from an XML reply. The caller
 * sets viewId and type, and buildParams sends them with the stored phone number. parseData scans
 * start tags and takes the text of the code and msg elements into a ReadMessage from getResultObj.
 */
package com.lanrerix.platform.request.message;

import android.util.Xml;

import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RequestReadMessage extends
BaseRequest<ReadMessage> {

	/**
	 * Both fields are ints passed straight to addParam, so an unset field is sent as 0.
	 */
	public int viewId;
	public int type;
	
	public RequestReadMessage(IReturnCallback<ReadMessage> uiDelegate) {
		super(uiDelegate);
	}

	@Override
	protected ReadMessage getResultObj() {
		return new ReadMessage();
	}

	@Override
	protected void buildParams() {
		request.addParam("msisdn", PlatformConfig.getString("user_phoneno"));
		request.addParam("viewid", viewId);
		request.addParam("type", type);
	}

	@Override
	protected void parseData(ReadMessage result, IResponseItem item) {
		Object objResult = item.getResultData();
		if (objResult instanceof String) {
			ByteArrayInputStream isSteam = new ByteArrayInputStream(((String) objResult).getBytes());
			XmlPullParser xmlPull = Xml.newPullParser();
			try {
				xmlPull.setInput(isSteam, request.getEncode());
				int eventType = xmlPull.getEventType();
				while(eventType!=XmlPullParser.END_DOCUMENT){
					switch (eventType) {
					case XmlPullParser.START_TAG:
						String nameTag = xmlPull.getName();
						if("code".equalsIgnoreCase(nameTag)){
							// nextText returns the element's text and leaves the parser on its end
							// tag; the next() at the bottom of the loop then moves past it.
							String textVaue = xmlPull.nextText();
							// A non-numeric code throws NumberFormatException, which the empty
							// handler below swallows, and the loop ends. For example, with
							// "<code>ok</code><msg>x</msg>", neither code nor msg is set.
							result.code = Integer.parseInt(textVaue);
						}else if("msg".equalsIgnoreCase(nameTag)){
							String textVaue = xmlPull.nextText();
							result.msg = textVaue;
						}
						break;
					default:
						break;
				}
					eventType=xmlPull.next();
				}
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected String getTypeURL() {
		return "newicallapi/api2/viewnotice.do";
	}
}
