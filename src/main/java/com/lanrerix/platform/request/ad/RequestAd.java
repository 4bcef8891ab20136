/*
 * Fetches the ad list for the configured phone number and app version and turns the XML reply into
 * an AdResult. buildParams adds the two parameters to the URL that exec built from the service
 * root and getTypeURL. parseData walks the document once with a pull parser. It reads code, msg
 * and appver straight into the result. Each item element starts a new AdItem, which is filled from
 * its child elements' text and appended when the item closes. A non-empty audio value is kept on
 * the result rather than on the item.
 */
package com.lanrerix.platform.request.ad;

import android.util.Xml;

import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.ad.data.AdItem;
import com.lanrerix.platform.request.ad.data.AdResult;
import com.lanrerix.platform.utils.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 调用广告接口
 */
public class RequestAd extends BaseRequest<AdResult> {
    public String version;

    public RequestAd(IReturnCallback<AdResult> callback) {
        super(callback);
    }

    @Override
    protected AdResult getResultObj() {
        return new AdResult();
    }

    @Override
    protected void buildParams() {
        request.addParam("msisdn", PlatformConfig.getString("user_phoneno"));
        // 0 is passed as the fallback when getInt finds no configured app version.
        request.addParam("appver", PlatformConfig.getInt("user_App_ver", 0));
    }

    @Override
    protected void parseData(AdResult result, IResponseItem obj) {
        Object data = obj.getResultData();
        if (data instanceof String) {
            String str = (String) data;
            // 进行解析
            ByteArrayInputStream tInputStringStream = new ByteArrayInputStream(str.getBytes());
            XmlPullParser parser = Xml.newPullParser();
            // The list is created before parsing starts, so a failed or partial parse still yields
            // a list, possibly empty, that holds only items whose end tag was reached.
            result.adList = new ArrayList<AdItem>();
            AdItem curItem = null;

            try {
                parser.setInput(tInputStringStream, request.getEncode());
                // Holds the most recent start tag until the next end tag. TEXT events are matched
                // against it rather than against the element they sit in.
                String tagName = null;
                int eventTyep = parser.getEventType();
                while (eventTyep != XmlPullParser.END_DOCUMENT) {
                    switch (eventTyep) {
                        case XmlPullParser.START_TAG:
                            tagName = parser.getName();
                            if ("item".equalsIgnoreCase(tagName)) {
                                // A new AdItem is created at each item start tag, and the TEXT
                                // case below fills in its fields.
                                curItem = new AdItem();
                            }
                            if ("code".equalsIgnoreCase(tagName)) {
                                // nextText consumes the text and leaves the parser on the closing
                                // tag, which parser.next() then steps past, so these end tags
                                // never reach the END_TAG case; for <code>1</code> code becomes 1.
                                result.code = Integer.valueOf(parser.nextText());
                            } else if ("msg".equalsIgnoreCase(tagName)) {
                                result.msg = parser.nextText();
                            } else if ("appver".equalsIgnoreCase(tagName)) {
                                result.appver = parser.nextText();
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            // Clearing tagName stops whitespace text between elements from being
                            // written into the field of the element that just closed.
                            tagName = null;
                            if ("item".equalsIgnoreCase(parser.getName())) {
                                // An item joins adList only when its end tag is seen.
                                result.adList.add(curItem);
                            }
                            break;
                        case XmlPullParser.TEXT:
                            // Text is matched case-insensitively on the last start tag name; for
                            // <opentype>2</opentype> opentype becomes 2.
                            if ("id".equalsIgnoreCase(tagName)) {
                                curItem.id = parser.getText();
                            } else if ("mcid".equalsIgnoreCase(tagName)) {
                                // The mcid element is stored in iconid.
                                curItem.iconid = parser.getText();
                            } else if ("title".equalsIgnoreCase(tagName)) {
                                curItem.title = parser.getText();
                            } else if ("detail".equalsIgnoreCase(tagName)) {
                                curItem.detail = parser.getText();
                            } else if ("detailurl".equalsIgnoreCase(tagName)) {
                                curItem.detailurl = parser.getText();
                            } else if ("icon".equalsIgnoreCase(tagName)) {
                                curItem.icon = parser.getText();
                            } else if ("opentype".equalsIgnoreCase(tagName)) {
                                // A non-numeric value throws NumberFormatException, which ends
                                // parsing; items already closed stay in adList.
                                curItem.opentype = Integer.valueOf(parser.getText());
                            } else if ("url".equalsIgnoreCase(tagName)) {
                                curItem.url = parser.getText();
                            } else if ("imgurl".equalsIgnoreCase(tagName)) {
                                curItem.imgurl = parser.getText();
                            } else if ("stype".equalsIgnoreCase(tagName)) {
                                curItem.stype = Integer.valueOf(parser.getText());
                            } else if ("atype".equalsIgnoreCase(tagName)) {
                                curItem.atype = Integer.valueOf(parser.getText());
                            } else if ("score".equalsIgnoreCase(tagName)) {
                                curItem.score = Double.valueOf(parser.getText());
                            } else if ("unit".equalsIgnoreCase(tagName)) {
                                curItem.unit = Double.valueOf(parser.getText());
                            } else if ("audio".equalsIgnoreCase(tagName)) {
                                String tt = parser.getText();
                                // Empty audio text does not clear an earlier value, so the last
                                // non-empty audio in the document is kept.
                                if (!StringUtil.isNullOrEmpty(tt)) {
                                    result.audio = tt;
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    eventTyep = parser.next();
                }

            } catch (XmlPullParserException e) {
                // Parse errors are only printed, and the callback still gets the partly filled
                // result.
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
        // This is a relative path that exec prefixes with the services_url setting.
        return "newicallapi/api2/yadverticon.do";
    }
}
