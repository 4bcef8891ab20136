/*
 * Reports a share action of a given int type for the account and phone number stored in
 * PlatformConfig, then reads an XML reply. parseData parses only when the result data is a String.
 * It scans every start tag and takes code and msg, ignoring case, into a UserAuthResult.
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

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UserShareRequest extends BaseRequest<UserAuthResult> {

	public UserShareRequest(IReturnCallback<UserAuthResult> callback) {
		super(callback);
	}

	@Override
	protected UserAuthResult getResultObj() {
		return new UserAuthResult();
	}
	
	public int type;
	
	@Override
	protected void buildParams() {
	    request.addParam("account", PlatformConfig.getString("user_account"));
	    request.addParam("msisdn", PlatformConfig.getString("user_phoneno"));
	    // type is a primitive int, so a field left unset is sent as 0.
	    request.addParam("type", type);
	}

	@Override
	protected void parseData(UserAuthResult result, IResponseItem responseObj) {
		Object resultObj = responseObj.getResultData();
		if(resultObj instanceof String){
			String resultStr = (String) resultObj;
			// The reply text is turned back into bytes and fed to the pull parser with the
			// request's own encoding.
			ByteArrayInputStream bis = new ByteArrayInputStream(resultStr.getBytes());
			XmlPullParser parser = Xml.newPullParser();
			try {
				parser.setInput(bis, request.getEncode());
				int eventType = parser.getEventType();
				while(eventType!=XmlPullParser.END_DOCUMENT){
					if(eventType == XmlPullParser.START_TAG){
						String tagName = parser.getName();
						if("code".equalsIgnoreCase(tagName)){
							// nextText consumes the element text and stops at its end tag, so the
							// following parser.next moves on to the next event.
							result.code = Integer.valueOf(parser.nextText());
						}
						if("msg".equalsIgnoreCase(tagName)){
							result.msg = parser.nextText();
						}
					}
					eventType = parser.next();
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
		return "newicallapi/api2/share.do";
	}

}
