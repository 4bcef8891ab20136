/*
 * Fetches share content for one fixed category. buildParams sets up the inherited request as a
 * JSON GET to the endpoint plus this class's query suffix, and parseData copies the status code,
 * message and four share strings from the reply into the ShareItem that getResultObj creates.
 * Every parameter is a constant, so callers set nothing before the request runs.
 */
package com.lanrerix.platform.request.share;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.share.data.ShareItem;

public class RequestSharemsg extends BaseRequest<ShareItem>
{
    public RequestSharemsg(IReturnCallback<ShareItem> returnCallback)
    {
        super(returnCallback);
    }

    @Override
    protected ShareItem getResultObj()
    {
        return new ShareItem();
    }

    @Override
    protected void buildParams()
    {
        // The URL is the endpoint path with getTypeURL's suffix added, so the act value returned
        // there decides what this request asks for.
        request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("submodule", "8834woda");
        request.addParam("cate_id", "5");
    }

    @Override
    protected void parseData(ShareItem result, IResponseItem item)
    {
        // If the result data is not a BaseItem, the new ShareItem keeps its initial values and
        // nothing else is reported here.
        if (item.getResultData()instanceof BaseItem)
        {
            BaseItem base = (BaseItem) item.getResultData();
            result.code = base.getInt("code");
            result.msg = base.getString("msg");
            result.weixin = base.getString("data|weixin");
            result.weibo = base.getString("data|weibo");
            result.friends = base.getString("data|friends");
            result.message = base.getString("data|message");
        }
    }

    @Override
    protected String getTypeURL()
    {
        return "?act=share_cat&";
    }

}
