/*
 * Parses a recharge-type list, delivered as an XML string, into a PaylistResult. Each paylist
 * element becomes a PayListItem holding its item elements as PayItems, alongside the overall code
 * and tip. Parsing is event driven: the last start-tag name plus the currently open paylist and
 * item decide where each text value is stored. buildParams adds nothing, and getTypeURL gives a
 * relative path.
 */
package com.lanrerix.platform.request.balance;

import android.util.Xml;

import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.balance.data.PayItem;
import com.lanrerix.platform.request.balance.data.PayListItem;
import com.lanrerix.platform.request.balance.data.PaylistResult;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 获取充值类型列表
 * 
 */
public class ChongzhiList extends BaseRequest<PaylistResult> {

	public ChongzhiList(IReturnCallback<PaylistResult> callback) {
		super(callback);
	}

	@Override
	protected PaylistResult getResultObj() {
		return new PaylistResult();
	}

	@Override
	protected void parseData(PaylistResult result, IResponseItem response) {
		Object object = response.getResultData();
		if (object instanceof String) {
			String content = (String) object;
			ByteArrayInputStream inputStream = new ByteArrayInputStream(
					content.getBytes());
			XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
			PayListItem payListItem = null;// 当前对象
			PayItem payItem = null;
			// Replaced before parsing starts, so after a failed parse the list holds only the
			// paylists closed before the error.
			result.array = new ArrayList<PayListItem>();

			// Cleared at every end tag so whitespace text between elements is not stored under the
			// previous element's name.
			String nodeName = null;

			try {
				parser.setInput(inputStream, request.getEncode());
				int eventType = parser.getEventType();

				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType) {
					case XmlPullParser.START_DOCUMENT:

						break;
					case XmlPullParser.START_TAG:
						nodeName = parser.getName();
						if ("code".equalsIgnoreCase(nodeName)) {
							// nextText consumes the text and the closing tag; a non-numeric code
							// throws NumberFormatException, which ends parsing.
							result.code = Integer.valueOf(parser.nextText());
						}
						if ("paylist".equalsIgnoreCase(nodeName)) {
							payListItem = new PayListItem();
							payListItem.payItemList = new ArrayList<PayItem>();
						} else if ("item".equalsIgnoreCase(nodeName)) {
							payItem = new PayItem();
						}

						break;
					case XmlPullParser.END_TAG:
						nodeName = parser.getName();
						if ("item".equalsIgnoreCase(nodeName)) {
							payListItem.payItemList.add(payItem);
							payItem = null;
						} else if ("paylist".equalsIgnoreCase(nodeName)) {
							result.array.add(payListItem);
							payListItem = null;
						}
						nodeName = null;

						break;
					case XmlPullParser.TEXT:
						// title and type go to the open item if there is one, otherwise to the
						// paylist. For
						// <paylist><title>A</title><item><title>B</title></item></paylist> the
						// list is titled A and the item B.
						if ("title".equalsIgnoreCase(nodeName)) {
							if (payItem != null) {
								payItem.title = parser.getText();
							} else {
								payListItem.title = parser.getText();
							}
						} else if ("type".equalsIgnoreCase(nodeName)) {
							int i = Integer.valueOf(parser.getText());
							if (payItem != null) {
								payItem.itemType = i;
							} else {
								payListItem.type = i;
							}
						} else if ("money".equalsIgnoreCase(nodeName)) {
							payItem.money = parser.getText();
						} else if ("destmoney".equalsIgnoreCase(nodeName)) {
							payItem.destmoney = parser.getText();
						} else if ("url".equalsIgnoreCase(nodeName)) {
							payItem.url = parser.getText();
						} else if ("tip".equalsIgnoreCase(nodeName)) {
							result.tip = parser.getText();
						}
						break;
					}
					// next() moves to the following event; the loop stops at END_DOCUMENT or when
					// one of the exceptions below ends it.
					eventType = parser.next();
				}

			} catch (XmlPullParserException e1) {
				e1.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void buildParams() {

	}

	@Override
	protected String getTypeURL() {
		return "newicallapi/api2/paylist.do";
	}

}
