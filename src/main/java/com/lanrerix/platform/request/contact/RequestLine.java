/*
 * Builds a fixed GET request for the zhuanxian action and turns its JSON reply into a LineItem.
 * buildParams appends getTypeURL to the endpoint and adds a constant weid parameter. parseData
 * copies code, msg and the data fields into the result it is handed, then gathers the data|desc
 * entries into a list.
 */
package com.lanrerix.platform.request.contact;

import android.util.Log;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.contact.data.LineItem;

import java.util.ArrayList;
import java.util.List;

public class RequestLine extends BaseRequest<LineItem> {
    public RequestLine(IReturnCallback<LineItem> callback) {
        super(callback);
    }

    @Override
    protected LineItem getResultObj() {
        return new LineItem();
    }

    @Override
    protected void buildParams() {
        request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("weid","19");

    }

    @Override
    protected String getTypeURL() {
        return "?act=zhuanxian&";
    }

    @Override
    protected void parseData(LineItem def, IResponseItem data) {
        // A reply whose result is not a BaseItem is ignored, so def keeps whatever values it was
        // created with.
        if (data.getResultData() instanceof BaseItem) {
            BaseItem dataResult = (BaseItem) data.getResultData();
            def.code = dataResult.getInt("code");
            def.msg = dataResult.getString("msg");
            def.id = dataResult.getString("data|id");
            def.weid = dataResult.getString("data|weid");
            def.name = dataResult.getString("data|name");
            def.displayorder = dataResult.getString("data|displayorder");
            def.status = dataResult.getString("data|status");
            def.thumb = dataResult.getString("data|thumb");
            def.type = dataResult.getString("data|type");



            List<String> liststr= (List<String>)dataResult.get("data|desc");
            // liststr is always replaced with a new list, so after a BaseItem reply it is empty
            // rather than null when desc is absent; each entry is also written to the log under
            // the tag "tag".
            def.liststr=new ArrayList<String>();
            if(liststr!=null){
                for (String bt :liststr) {
                    def.liststr.add(bt);
                    Log.i("tag","===>"+bt);
                }
            }
        }
    }
}
