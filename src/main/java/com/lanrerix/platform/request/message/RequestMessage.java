/*
 * Requests the message list for the phone number stored under user_phoneno and parses the XML
 * reply with a pull parser. parseData handles events in document order. START_DOCUMENT creates the
 * list, an "item" start tag opens a MessageItem, and text events fill its fields based on the most
 * recent start tag name. The matching end tag appends the item. Any XML, number or IO exception is
 * caught outside the loop, so parsing stops but items already appended stay in result.list.
 */
package com.lanrerix.platform.request.message;

import android.util.Xml;

import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.message.data.MessageItem;
import com.lanrerix.platform.request.message.data.MessageResult;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RequestMessage extends
		BaseRequest<MessageResult> {

	public RequestMessage(IReturnCallback<MessageResult> uiDelegate) {
		super(uiDelegate);
	}

	@Override
	protected MessageResult getResultObj() {
		return new MessageResult();
	}

	@Override
	protected void buildParams() {
		// Unlike the JSON requests in this package, this sets no URL, method or data type. The
		// only parameter added is the stored phone number.
		request.addParam("msisdn", PlatformConfig.getString("user_phoneno"));
	}

	@Override
	protected void parseData(MessageResult result, IResponseItem item) {
		Object objResult = item.getResultData();
		if (objResult instanceof String) {
			ByteArrayInputStream isSteam = new ByteArrayInputStream(((String) objResult).getBytes());
			XmlPullParser xmlPull = Xml.newPullParser();
			try {
				xmlPull.setInput(isSteam, request.getEncode());
				MessageItem messageitem = null;
				int eventType = xmlPull.getEventType();
				// nameTag holds the name of the last start tag and is cleared at every end tag.
				// Whitespace text between a closing tag and the next opening tag therefore matches
				// no field.
				String nameTag = null;
				while(eventType!=XmlPullParser.END_DOCUMENT){
					switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						// The list is created at START_DOCUMENT, so it exists and stays empty when
						// the reply contains no item elements.
						result.list = new ArrayList<MessageItem>();
						break;
					case XmlPullParser.START_TAG:
						nameTag = xmlPull.getName();
						// Tag names are compared ignoring case, so "ITEM" and "Item" open an entry
						// too.
						if("item".equalsIgnoreCase(nameTag)){
							messageitem = new MessageItem();
						}
						break;
					case XmlPullParser.END_TAG:
						if("item".equalsIgnoreCase(xmlPull.getName())){
							// The item is appended only at its end tag and then reset, so text
							// after it cannot alter an entry already in the list.
							result.list.add(messageitem);
							messageitem = null;
						}
						nameTag = null;
						break;
					case XmlPullParser.TEXT:
						if ("id".equalsIgnoreCase(nameTag)){
							System.out.println("msgid----" + xmlPull.getText());
							// id and type are trimmed and parsed as integers. For example, "<id> 7
							// </id>" gives 7, but "abc" throws NumberFormatException, which ends
							// the whole parse. The id text is also printed to standard output.
							messageitem.id = Integer.parseInt(xmlPull.getText().trim());
						}else if("title".equalsIgnoreCase(nameTag)){
							messageitem.title = xmlPull.getText();
						}else if("content".equalsIgnoreCase(nameTag)){
							messageitem.content = xmlPull.getText();
						}else if("msgversion".equalsIgnoreCase(nameTag)){
							messageitem.version = xmlPull.getText();
						}else if("datetime".equalsIgnoreCase(nameTag)){
							messageitem.date = xmlPull.getText();
						}else if("type".equalsIgnoreCase(nameTag)){
							messageitem.type = Integer.valueOf(xmlPull.getText().trim());
						}else if("instroduction".equalsIgnoreCase(nameTag)){
							messageitem.instroduction = xmlPull.getText();
						}else if("icon".equalsIgnoreCase(nameTag)) {
							messageitem.icon = xmlPull.getText();
						}else if("img".equalsIgnoreCase(nameTag)) {
							messageitem.img = xmlPull.getText();
						}else if("url".equalsIgnoreCase(nameTag)) {
							messageitem.url = xmlPull.getText();
						}else if("deleteid".equalsIgnoreCase(nameTag)){
							// deleteid is written to the static ClientConfig.DELETEID rather than
							// to the current item. It is shared app-wide, and a later deleteid in
							// the same reply overwrites an earlier one.
							ClientConfig.DELETEID = xmlPull.getText();
						}
						break;
					default:
						break;
				}
					// next() advances to the following event, and the loop ends at END_DOCUMENT.
					eventType=xmlPull.next();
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
		return "newicallapi/api2/messagesx.do";
	}
}
