/*
 * Sends an account, new password, card number and card password, phone and SMS code for
 * validation, then reads an XML reply. buildParams sends mobile under the msisdn key and adds two
 * constant flags set to 1. For a String result only, parseData takes code as an int and number as
 * text from matching start tags.
 */
package com.lanrerix.platform.request.user;

import android.util.Xml;

import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.user.data.UserAuthResult;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VerificationRequest extends BaseRequest<UserAuthResult> {

	public VerificationRequest(IReturnCallback<UserAuthResult> callback) {
		super(callback);
	}
	
	@Override
	protected UserAuthResult getResultObj() {
		return new UserAuthResult();
	}
	
	// 账号
	public String account;
	// 短信验证码
	public String validatecode;
	// 新密码
	public String password;
	public String cardpassword;
	public String mobile;
	public String cardnumber;
	
	@Override
	protected void buildParams() {
	    request.addParam("account", account);
	    request.addParam("msisdn", mobile);
	    request.addParam("password", password);
	    request.addParam("cardpassword", cardpassword);
	    request.addParam("cardnumber", cardnumber);
	    request.addParam("validatecode", validatecode);
	    // validate and smsvalidate are always 1, whatever the fields above hold.
	    request.addParam("validate", 1);
	    request.addParam("smsvalidate", 1); //固定值
	}

	@Override
	protected void parseData(UserAuthResult result, IResponseItem responseObj) {
		Object resultObj = responseObj.getResultData();
		if(resultObj instanceof String){
			String resultStr = (String) resultObj;
			ByteArrayInputStream bis = new ByteArrayInputStream(resultStr.getBytes());
			XmlPullParser parser = Xml.newPullParser();
			try {
				parser.setInput(bis, request.getEncode());
				int eventType = parser.getEventType();
				while(eventType!=XmlPullParser.END_DOCUMENT){
					if(eventType == XmlPullParser.START_TAG){
						String tagName = parser.getName();
						// The checks are exclusive, so a tag is read as either code or number, and
						// later matching tags overwrite earlier values.
						if("code".equalsIgnoreCase(tagName)){
							// Integer.valueOf throws NumberFormatException on non-numeric text.
							// That is caught below and stops parsing, leaving number unset if it
							// has not yet appeared.
							result.code = Integer.valueOf(parser.nextText());
						}else if("number".equalsIgnoreCase(tagName)){
							result.number = parser.nextText();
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
		return "newicallapi/api2/validate.do";
	}
}
