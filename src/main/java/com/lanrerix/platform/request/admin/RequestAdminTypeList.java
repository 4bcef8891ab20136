/*
 * Fetches the ad list for one slot type from the yadvertlist endpoint and builds an AdResult
 * holding one AdItem per item element. buildParams sends the stored phone number, the stored ad
 * version minus one, and the position field as type. parseData walks the XML events. code and msg
 * are read directly at their start tags, while item fields arrive as TEXT events matched against
 * the last start tag name.
 */
package com.lanrerix.platform.request.admin;

import android.util.Xml;

import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.ad.data.AdItem;
import com.lanrerix.platform.request.ad.data.AdResult;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 获取广告栏位
 */
public class RequestAdminTypeList extends BaseRequest<AdResult> {
	public String position;

	public RequestAdminTypeList(IReturnCallback<AdResult> returnCallback) {
		super(returnCallback);
	}

	@Override
	protected AdResult getResultObj() {
		return new AdResult();
	}

	@Override
	protected void buildParams() {
		request.addParam("msisdn", PlatformConfig.getString("user_phoneno"));
		// adsver is one less than the stored user_ads_ver, so a stored 5 sends 4.
		request.addParam("adsver", PlatformConfig.getInt("user_ads_ver") - 1);
		request.addParam("type", position);
	}

	@Override
	protected void parseData(AdResult result, IResponseItem resposeItem) {
		Object responseObj = resposeItem.getResultData();

		if (responseObj instanceof String) {
			InputStream inputStream = new ByteArrayInputStream(
					((String) responseObj).getBytes());
			XmlPullParser parser = Xml.newPullParser();
			int event;
			// key holds the name of the last start tag seen, cleared at each end tag. TEXT events are matched against it,
			// not against their own element.
			String key = null;
			AdItem t = null;
			// A fresh list is set each time a String reply is parsed, so a reply with no item
			// elements leaves it empty.
			result.adList = new ArrayList<AdItem>();
			try {
				parser.setInput(inputStream, request.getEncode());
				event = parser.getEventType();
				while (event != XmlPullParser.END_DOCUMENT) {
					switch (event) {
					case XmlPullParser.START_TAG:
						key = parser.getName();
						if ("code".equalsIgnoreCase(key)) {
							String c = parser.nextText();
							result.code = Integer.valueOf(c);
						} else if ("msg".equalsIgnoreCase(key)) {
							result.msg = parser.nextText();
						} else if ("item".equalsIgnoreCase(key)) {
							// Each item start tag creates a new AdItem in t. It is added to the
							// list only at the matching item end tag, so an item cut short by a
							// parse error is never added.
							t = new AdItem();
						}
						break;
					case XmlPullParser.END_TAG:
						// Clearing key here stops whitespace between child elements from being
						// taken as a value of the previous tag.
						key = null;
						if ("item".equalsIgnoreCase(parser.getName())) {
							result.adList.add(t);
						}
						break;
					case XmlPullParser.TEXT:
						// Example: <item><id>7</id><type>2</type></item> sets advertid to "7" and
						// type to 2, and the item end tag then appends the item.
						if ("imgurl".equalsIgnoreCase(key)) {
							t.imgurl = parser.getText();
						} else if ("id".equalsIgnoreCase(key)) {
							t.advertid = parser.getText();
						}else if ("type".equalsIgnoreCase(key)) {
							// type and opentype are parsed as integers. A non-numeric value ends
							// parsing and keeps only the items already added.
							t.type = Integer.valueOf(parser.getText());
						} else if ("opentype".equalsIgnoreCase(key)) {
							t.opentype = Integer.valueOf(parser.getText());
						} else if ("url".equalsIgnoreCase(key)) {
							t.url = parser.getText();
						} else if ("audio".equalsIgnoreCase(key)) {
							t.audio = parser.getText();
						} else if ("title".equalsIgnoreCase(key)) {
							t.title = parser.getText();
						}
						break;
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
		return "newicallapi/api2/yadvertlist.do";
	}
}
