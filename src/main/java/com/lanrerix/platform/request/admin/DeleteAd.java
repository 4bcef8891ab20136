/*
 * Asks the ydeletepicture endpoint to remove one ad picture and reads the result code and message
 * back into an AdInfo. The caller fills advertid, iconid and position before buildParams sends
 * them with the stored client_mcid. parseData then fills the AdInfo from the XML reply.
 */
package com.lanrerix.platform.request.admin;

import android.util.Xml;

import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.admin.date.AdInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DeleteAd extends BaseRequest<AdInfo> {
	
	/**删除时被返回的ID和POSITION*/
	/**商家id**/
	public String advertid;
	/**广告id**/
	public String iconid;
	/**0 1 2 3 开始，不是1 2 3 4**/
	public int position;

	public DeleteAd(IReturnCallback<AdInfo> returnCallback) {
		super(returnCallback);
	}

	@Override
	protected AdInfo getResultObj() {
		return new AdInfo();
	}

	@Override
	protected void buildParams() {
		request.addParam("mcid", PlatformConfig.getString("client_mcid"));
		request.addParam("advertid", advertid);
		request.addParam("iconid", iconid);
		// position is sent as an int and is zero-based, so the first slot is 0.
		request.addParam("position", position);
	}

	@Override
	protected void parseData(AdInfo result, IResponseItem resposeItem) {
		Object responseObj = resposeItem.getResultData();

		// A non-String reply is skipped, leaving the AdInfo as created.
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
						// Only code and msg are read, matched by name regardless of case. A
						// non-numeric code raises NumberFormatException, which is caught below and
						// ends parsing, so a msg that comes after it stays unread.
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
		return "newicallapi/api2/ydeletepicture.do";
	}
}
