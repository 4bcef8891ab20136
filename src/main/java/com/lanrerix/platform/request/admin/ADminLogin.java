package com.lanrerix.platform.request.admin;

import android.util.Xml;

import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.admin.date.AdminInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ADminLogin extends BaseRequest<AdminInfo> {
	/**
	 * Both fields must be assigned before buildParams runs, since it reads them as they are at
	 * that moment.
	 */
	public String account;
	public String password;

	public ADminLogin(IReturnCallback<AdminInfo> returnCallback) {
		super(returnCallback);
	}

	@Override
	protected AdminInfo getResultObj() {
		return new AdminInfo();
	}

	@Override
	protected void buildParams() {
		System.out.println("devlog---" + account);
		request.addParam("account", account);
		// msisdn comes from the stored config key user_phoneno, not from a field of this class.
		request.addParam("msisdn", PlatformConfig.getString("user_phoneno"));
		request.addParam("password", password);
	}

	public static String utf8ToUnicode(String inStr) {
		char[] myBuffer = inStr.toCharArray();
		StringBuffer sb = new StringBuffer();
		Character.UnicodeBlock ub;
		for (int i = 0; i < inStr.length(); i++) {
			ub = Character.UnicodeBlock.of(myBuffer[i]);
			if (ub == Character.UnicodeBlock.BASIC_LATIN) {
				// 英文及数字等
				sb.append(myBuffer[i]);
			} else if (ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
				// 全角半角字符
				int j = (int) myBuffer[i] - 65248;
				sb.append((char) j);
			} else {
				// 汉字
				short s = (short) myBuffer[i];
				// Masking with 0xFFFF undoes the sign extension from the short cast, so chars
				// above 0x7FFF still print as exactly four hex digits.
				String hexS = String.format("%04x", s & 0xFFFF);
				String unicode = "\\u" + hexS;
				sb.append(unicode.toLowerCase());
			}
		}
		return sb.toString();
	}

	@Override
	protected void parseData(AdminInfo result, IResponseItem resposeItem) {
		// Only a String reply is parsed; any other result data leaves the AdminInfo as
		// getResultObj created it.
		Object responseObj = resposeItem.getResultData();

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
						// Tags are matched by name alone, ignoring case and nesting, and a later
						// tag with the same name overwrites an earlier one. nextText reads the
						// element's text and leaves the parser on its end tag.
						if ("code".equalsIgnoreCase(key)) {
							String c = parser.nextText();
							result.code = Integer.valueOf(c);
						} else if ("msg".equalsIgnoreCase(key)) {
							result.msg = parser.nextText();
						} else if ("number".equalsIgnoreCase(key)) {
							// The reply's number element fills result.account.
							result.account = parser.nextText();
						} else if ("password".equalsIgnoreCase(key)) {
							result.password = parser.nextText();
						} else if ("validatecode".equalsIgnoreCase(key)) {
							result.validatecode = parser.nextText();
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
		return "newicallapi/api2/ybusinesslogin.do";
	}
}
