/*
 * Sends the configured phone number and cardnum to a fixed ad-service endpoint and reads the
 * numeric code from the XML reply into the retcode of a plain CommonResult. buildParams replaces
 * the URL that exec built, so getTypeURL never forms part of the address sent.
 */
package com.lanrerix.platform.request.ad;

import android.util.Xml;

import com.lanrerix.platform.base.data.CommonResult;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ChongzhiRequestAD extends BaseRequest<CommonResult> {
    /**
     * Read by buildParams, so set it before exec; a null value is appended as the text null.
     */
    public String cardnum;

    public ChongzhiRequestAD(IReturnCallback<CommonResult> callback) {
        super(callback);
    }

    @Override
    protected CommonResult getResultObj() {
        return new CommonResult();
    }

    @Override
    protected void buildParams() {
        // The parameters are written straight into the query string rather than added through
        // addParam.
        request.setUrl("http://ads.service.example:8011/api/acctbelong.php?mcid=20000&phonenum="
                + PlatformConfig.getString("user_phoneno") + "&cardnum=" + cardnum);
    }

    @Override
    protected void parseData(CommonResult result, IResponseItem obj) {
        Object data = obj.getResultData();
        if (data instanceof String) {
            String str = (String) data;
            ByteArrayInputStream tInputStringStream = new ByteArrayInputStream(str.getBytes());
            XmlPullParser parser = Xml.newPullParser();
            // Parse failures are caught below. The callback still receives the result with
            // whatever was set before the failure, and a non-numeric code leaves retcode at its
            // default.
            try {
                parser.setInput(tInputStringStream, request.getEncode());
                int eventTyep = parser.getEventType();
                while (eventTyep != XmlPullParser.END_DOCUMENT) {
                    switch (eventTyep) {
                        case XmlPullParser.START_TAG:
                            if ("code".equalsIgnoreCase(parser.getName())) {
                                // Any element named code, in any letter case and at any depth,
                                // sets retcode, and a later one overwrites an earlier one; for
                                // <code>0</code> retcode becomes 0.
                                result.retcode = Integer.valueOf(parser.nextText());
                            }
                            break;
                        default:
                            break;
                    }
                    eventTyep = parser.next();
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
        // exec appends this to the service root, but buildParams then replaces that whole URL.
        return null;
    }
}
