/*
 * Fetches the account's recharge history for a date range and page, sending the stored phone
 * number and password, and parses the XML reply into a RechargeHistoryResult. The public
 * startdate, enddate and page fields are read in buildParams and must be set beforehand. parseData
 * maps each item element to a RechargeItem with six text fields and reads the numeric code.
 */
package com.lanrerix.platform.request.history;

import android.util.Xml;

import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.history.data.RechargeHistoryResult;
import com.lanrerix.platform.request.history.data.RechargeItem;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetRechargeHistory extends BaseRequest<RechargeHistoryResult> {
	public String startdate;
	public String enddate;
	public int page ;
	public GetRechargeHistory(
			IReturnCallback<RechargeHistoryResult> returnCallback) {
		super(returnCallback);
	}

	@Override
	protected RechargeHistoryResult getResultObj() {
		return new RechargeHistoryResult();
	}

	@Override
	protected void buildParams() {
		request.addParam("account", PlatformConfig.getString("user_phoneno"));
		request.addParam("password", PlatformConfig.getString("user_password"));
		request.addParam("startdate",startdate);
		request.addParam("enddate", enddate);
		request.addParam("page", page);
	}

	@Override
	protected void parseData(RechargeHistoryResult data, IResponseItem rspItem) {
		Object resultObj = rspItem.getResultData();
		if(resultObj instanceof String){
			ByteArrayInputStream xml = new ByteArrayInputStream(((String)resultObj).getBytes());
			XmlPullParser pullParser = Xml.newPullParser();
			String rootName = null;
			// Unlike the call history parser, no list is created here: items are appended to the
			// RechargeList held by the result object that getResultObj supplied.
			RechargeItem item = null;
			try {
				pullParser.setInput(xml, request.getEncode());
				int eventType = pullParser.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType) {
					case XmlPullParser.END_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						// Setting rootName on each start tag and clearing it on each end tag means
						// whitespace between elements is ignored, since no field name matches
						// null.
						rootName = pullParser.getName();
						if ("code".equalsIgnoreCase(rootName)) {
							// nextText() leaves the parser on </code>, and the loop's next() then
							// steps past it; a non-integer code raises NumberFormatException.
							data.code = Integer.valueOf(pullParser.nextText());
						} else if ("item".equalsIgnoreCase(rootName)) {
							item = new RechargeItem();
						}
						break;
					case XmlPullParser.TEXT:
						if ("acctname".equalsIgnoreCase(rootName)) {
							item.acctname = pullParser.getText();
						} else if ("source".equalsIgnoreCase(rootName)) {
							item.source = pullParser.getText();
						} else if ("dest".equalsIgnoreCase(rootName)) {
							item.dest = pullParser.getText();
						} else if ("money".equalsIgnoreCase(rootName)) {
							item.money = pullParser.getText();
						} else if ("paytype".equalsIgnoreCase(rootName)) {
							item.paytype = pullParser.getText();
						} else if ("paytime".equalsIgnoreCase(rootName)) {
							item.paytime = pullParser.getText();
						}
						break;
					case XmlPullParser.END_TAG:
						rootName = null;
						if ("item".equalsIgnoreCase(pullParser.getName())) {
							data.RechargeList.add(item);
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
		return "newicallapi/api2/rechargelist.do";
	}

}
