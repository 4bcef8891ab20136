/*
 * Starts a call to a number for the user and returns the number the server reports for display.
 * buildParams picks the fee type from the stored charging_style setting and sends the caller's
 * token and callNumber. parseData copies code, msg and "data|showno" into a CommonResult.
 */
package com.lanrerix.platform.request.call;

import android.util.Log;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.base.data.CommonResult;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;

public class subCallback extends BaseRequest<CommonResult> {

    public String  token;
    public String  callNumber;
    public String  phone;
    public subCallback(IReturnCallback<CommonResult> callback) {
        super(callback);
    }

    @Override
    protected CommonResult getResultObj() {
        return new CommonResult();
    }

    @Override
    protected void buildParams() {
        request.setUrl("http://203.0.113.10/webapi.php"+getTypeURL());
        request.setMethod(DataType.HttpMethod.GET);
        request.setBodyType(DataType.JSON);
        request.setDataType(DataType.JSON);
        // A charging_style of 1 maps to fee_type "0". Any other value, including whatever getInt
        // yields for a missing key, maps to "1".
        if (PlatformConfig.getInt("charging_style")==1){
            request.addParam("fee_type","0");
        }else{
            request.addParam("fee_type","1");
        }
        // The token comes from this object's field rather than from PlatformConfig, so the caller
        // must set it.
        request.addParam("token",token);
        request.addParam("callnumber",callNumber);

        Log.i("tag","____-");

    }

    @Override
    protected void parseData(CommonResult result, IResponseItem ri) {
        if(ri.getResultData() instanceof  BaseItem){
            BaseItem resultItem = (BaseItem)ri.getResultData();
            result.code = resultItem.getInt("code");
            result.msg = resultItem.getString("msg");
            result.showno = resultItem.getString("data|showno");
        }
    }

    @Override
    protected String getTypeURL() {
        return "?act=call&";
    }


}
