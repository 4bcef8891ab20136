/*
 * Fetches the signed-in account's call history for a date range and page, sending the stored phone
 * number and password with the query, and turns the XML reply into a CallHistoryResult.
 * buildParams reads the public startdate, enddate and page fields, so they must be set first.
 * parseData then walks the reply with a pull parser, filling code and one CallItem per item
 * element.
 */
package com.lanrerix.platform.request.history;

import android.util.Xml;

import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.history.data.CallHistoryResult;
import com.lanrerix.platform.request.history.data.CallItem;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetCallHistory extends BaseRequest<CallHistoryResult>{
	public String startdate;
	public String enddate;
	public int page ;
	public GetCallHistory(IReturnCallback<CallHistoryResult> returnCallback) {
		super(returnCallback);
	}

	@Override
	protected CallHistoryResult getResultObj() {
		return new CallHistoryResult();
	}

	@Override
	protected void buildParams() {
		// Account and password are read from PlatformConfig each time buildParams runs, so the
		// values current at that moment are the ones sent.
		request.addParam("account", PlatformConfig.getString("user_phoneno"));
		request.addParam("password", PlatformConfig.getString("user_password"));
		request.addParam("startdate",startdate);
		request.addParam("enddate", enddate);
		request.addParam("page", page);
	}

	@Override
	protected void parseData(CallHistoryResult data, IResponseItem rspItem) {
		Object resultObj = rspItem.getResultData();
		if(resultObj instanceof String){
			ByteArrayInputStream xml = new ByteArrayInputStream(((String)resultObj).getBytes());
			XmlPullParser pullParser = Xml.newPullParser();
			String rootName = null;
			CallItem item = null;
			// A fresh list is set before parsing starts, so even when parsing fails callList is
			// non-null and holds whatever items were completed before the failure.
			data.callList = new ArrayList<CallItem>();
			try {
				pullParser.setInput(xml, request.getEncode());
				int eventType = pullParser.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType) {
					case XmlPullParser.END_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						// rootName remembers the innermost open tag so TEXT events can be routed
						// to a field; e.g. <item><cost>0.5</cost></item> creates a CallItem,
						// stores "0.5" in cost, then appends the item at </item>.
						rootName = pullParser.getName();
						if ("code".equalsIgnoreCase(rootName)) {
							// nextText() consumes the text and moves to </code>, so that end tag
							// never reaches the END_TAG case; a non-numeric value throws
							// NumberFormatException and ends parsing.
							data.code = Integer.valueOf(pullParser.nextText());
						} else if ("item".equalsIgnoreCase(rootName)) {
							item = new CallItem();
						}
						break;
					case XmlPullParser.TEXT:
						if ("callednum".equalsIgnoreCase(rootName)) {
							item.callednum = pullParser.getText();
						} else if ("starttime".equalsIgnoreCase(rootName)) {
							item.starttime = pullParser.getText();
						} else if ("billsec".equalsIgnoreCase(rootName)) {
							item.billsec = pullParser.getText();
						} else if ("cost".equalsIgnoreCase(rootName)) {
							item.cost = pullParser.getText();
						}
						break;
					case XmlPullParser.END_TAG:
						rootName = null;
						if ("item".equalsIgnoreCase(pullParser.getName())) {
							data.callList.add(item);
						}
						break;
					}
					eventType = pullParser.next();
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
		return "newicallapi/api2/callhistory.do";
	}

}
