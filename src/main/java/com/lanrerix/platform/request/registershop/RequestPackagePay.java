/*
 * Asks the server to start payment for a chosen package and collects the payment parameters it
 * returns. Callers set packageid and paytypeid, then BaseRequest calls buildParams, which sends
 * them with the stored token and account id under the apply_wechat action with op=pay. parseData
 * copies code, msg and a flat set of fields found under data into the result, covering both the
 * ali_-prefixed values and the prepay, nonce and signing values.
 */
package com.lanrerix.platform.request.registershop;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.registershop.data.PackagePayResult;

public class RequestPackagePay extends BaseRequest<PackagePayResult > {

    /**
     * Package to pay for; it is read in buildParams, so assign it before the request is sent.
     */
    public String packageid;
    /**
     * Payment type selector sent as paytypeid; like packageid it must be set beforehand.
     */
    public String paytypeid;

    public RequestPackagePay(IReturnCallback<PackagePayResult > callback) {
        super(callback);
    }

    @Override
    protected PackagePayResult  getResultObj() {
        return new PackagePayResult();
    }

    @Override
    protected void buildParams() {
        request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
        request.setDataType(DataType.JSON);//设置接受服务器返回类型为json对象
        request.setBodyType(DataType.JSON);//设置取结果集的key的类型为json对象类型
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("submodule", "8834woda");
        request.addParam("token", PlatformConfig.getString("token"));
        // The same act value is shared with the review and step-1 requests; op=pay is what selects
        // the payment operation here.
        request.addParam("op", "pay");
        // The sent name is weid while the config key is wedid; keep the two spellings as written.
        request.addParam("weid", PlatformConfig.getString("wedid"));
        request.addParam("packageid", packageid);
        request.addParam("paytypeid", paytypeid);
    }

    @Override
    protected String getTypeURL() {
        return "?act=apply_wechat&";
    }

    @Override
    protected void parseData(PackagePayResult result, IResponseItem response) {
        if (response.getResultData() instanceof BaseItem) {
            BaseItem resultItem = (BaseItem) response.getResultData();
            result.code = resultItem.getInt("code");
            result.msg= resultItem.getString("msg");
            // Each remaining field is read from the same response object with a data| prefixed
            // key; a field absent from the response gets whatever getString yields for a missing
            // key.
            result.title = resultItem.getString("data|title");
            result.desc = resultItem.getString("data|desc");
            result.price = resultItem.getString("data|price");
            result.ali_partner = resultItem.getString("data|ali_partner");
            result.ali_seller_id = resultItem.getString("data|ali_seller_id");
            result.ali_private_key =resultItem.getString("data|ali_private_key");
            result.ali_notify_url =resultItem.getString("data|ali_notify_url");
            result.out_trade_no =resultItem.getString("data|out_trade_no");
            result.appid =resultItem.getString("data|appid");
            result.mch_id  = resultItem.getString("data|mch_id");
            result.nonce_str  = resultItem.getString("data|nonce_str");
            result.prepay_id = resultItem.getString("data|prepay_id");
            result.result_code = resultItem.getString("data|result_code");
            result.return_code = resultItem.getString("data|return_code");
            result.return_msg = resultItem.getString("data|return_msg");
            result.sign = resultItem.getString("data|sign");
            result.trade_type = resultItem.getString("data|trade_type");
            result.appsecret = resultItem.getString("data|appsecret");
            result.key =resultItem.getString("data|key");
        }
    }
}
