/*
 * Fetches the current member's profile from the act=member endpoint with op=display, using only
 * the stored token. parseData copies code and msg and then reads flat fields from data plus share
 * fields from a nested data|share object into MineResult. No caller-set fields are needed before
 * sending.
 */
package com.lanrerix.platform.datarequest.mine;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.datarequest.mine.data.MineResult;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;

public class RequestMineinfo extends BaseRequest<MineResult> {
    public RequestMineinfo(IReturnCallback<MineResult> callback) {
        super(callback);
    }

    @Override
    protected MineResult getResultObj() {
        return new MineResult();
    }

    @Override
    protected void buildParams() {
        request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);

        request.addParam("submodule", "8834woda");
        // No user id is sent, so the server has to work out the member from the token alone.
        request.addParam("op", "display");
        request.addParam("token", PlatformConfig.getString("token"));
    }

    @Override
    protected void parseData(MineResult data, IResponseItem item) {
        if (item.getResultData() instanceof BaseItem) {
            BaseItem obj = (BaseItem) item.getResultData();
            data.code = obj.getInt("code");
            data.msg = obj.getString("msg");
            data.name = obj.getString("data|name");
            data.username = obj.getString("data|username");
            data.money = obj.getString("data|money");
            data.money_balance = obj.getString("data|money_balance");
            data.chat_time_balance = obj.getString("data|chat_time_balance");
            data.thumb = obj.getString("data|thumb");
            // The four share values come from a second level of nesting, data then share, each
            // read with its own full path.
            data.share_url = obj.getString("data|share|url");
            data.share_thumb = obj.getString("data|share|thumb");
            data.share_title = obj.getString("data|share|title");
            data.share_desc = obj.getString("data|share|desc");
        }
    }

    @Override
    protected String getTypeURL() {
        return "?act=member&";
    }
}
