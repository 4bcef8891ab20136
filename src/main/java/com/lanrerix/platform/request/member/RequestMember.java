/*
 * Loads the signed-in user's account summary and flattens it into a MemberItem. No caller-set
 * fields are needed: buildParams sends only the stored token and the stored "wedid" value.
 * parseData reads the top-level code and msg, then reads many single strings out of the data
 * object by pipe-separated paths. Last, it converts the grade_special_right array into a list of
 * Gradinfo entries.
 */
package com.lanrerix.platform.request.member;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.distribution.data.Gradinfo;
import com.lanrerix.platform.request.member.data.MemberItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的 ----请求网络数据
 */
public class RequestMember extends  BaseRequest<MemberItem> {

    public RequestMember(IReturnCallback<MemberItem> uiDelegate) {
        super(uiDelegate);
    }

    @Override
    protected MemberItem getResultObj() {
        return new MemberItem();
    }

    @Override
    protected void buildParams() {
        request.setUrl("http://203.0.113.10/webapi.php"+getTypeURL());
        request.setDataType(DataType.JSON);//返回数据类型
        request.setBodyType(DataType.JSON);//提交数据类型
        request.setMethod(DataType.HttpMethod.GET);//提交方式GET、POST;
        request.addParam("submodule", "8834woda");
        request.addParam("token", PlatformConfig.getString("token"));
        // The request parameter is named weid, while the config key it reads is spelled wedid.
        request.addParam("weid",PlatformConfig.getString("wedid"));
    }

    @Override
    protected void parseData(MemberItem result, IResponseItem item) {
        Object objResult = item.getResultData();
        if (objResult instanceof BaseItem) {
            BaseItem baseItem = (BaseItem) objResult;

            // Each later getString path reads one key inside data, and the field takes whatever
            // BaseItem returns for it, so a missing key is not treated as an error here.
            result.code = baseItem.getInt("code");
            result.msg = baseItem.getString("msg");

            //手机
            result.phone_fee =baseItem.getString("data|phone_fee");
            //我的推荐返利
            result.recommended_fee = baseItem.getString("data|recommended_fee");
            //兑换码返利
            result.exchange_fee = baseItem.getString("data|exchange_fee");
            //分销页面 分享地址
            result.shareurl = baseItem.getString("data|shareurl");
            //用户信息
            result.from_user2 = baseItem.getString("data|from_user2");
            result.sex = baseItem.getString("data|sex");
            result.birthday = baseItem.getString("data|birthday");
            result.headimage = baseItem.getString("data|headimage");
            result.weixin = baseItem.getString("data|weixin");

            //返利设置
            //分成比率
            result.share_get = baseItem.getString("data|share_get");
            // The three commission levels each come as a title and a value pair, read in the order
            // first, second, third.
            result.commissionFirstTitle = baseItem.getString("data|commissionFirstTitle");
            result.commissionFirst = baseItem.getString("data|commissionFirst");
            result.commissionSecondTitle = baseItem.getString("data|commissionSecondTitle");
            result.commissionSecond = baseItem.getString("data|commissionSecond");
            result.commissionThirdTitle = baseItem.getString("data|commissionThirdTitle");
            result.commissionThird = baseItem.getString("data|commissionThird");
            //商家
            result.sellerSpecialRight = baseItem.getString("data|sellerSpecialRight");
            //代理
            result.agentSpecialRight = baseItem.getString("data|agentSpecialRight");

            //等级信息
            result.vip_name = baseItem.getString("data|name");
            // These lines, along with vip_name above, read the generic name, thumb and code keys
            // directly under data, not from a separate grade object.
            result.vip_pic = baseItem.getString("data|thumb");
            result.currentgrade =  baseItem.getString("data|code");

            //股东
            result.is_gudong = baseItem.getString("data|is_gudong");
            // is_gudong and gudong_balance stay strings, so no numeric parsing or rounding happens
            // here.
            result.gudong_balance = baseItem.getString("data|gudong_balance");

            // When the grade array is missing and getItems returns null, gradeList is not
            // assigned. Otherwise it is replaced by a new list in the array's order.
            List<BaseItem> list = baseItem.getItems("data|grade_special_right");
            if (list != null){
                result.gradeList = new ArrayList<Gradinfo>();
                for (BaseItem item2 : list) {
                    Gradinfo vip_info = new Gradinfo();
                    vip_info.id = item2.getString("id");
                    vip_info.code = item2.getString("code");
                    // In each grade entry, "name" maps to grade_desc and "grade_special_right"
                    // maps to vip_desc, so the field names differ from the JSON keys.
                    vip_info.grade_desc = item2.getString("name");
                    vip_info.vip_desc = item2.getString("grade_special_right");
                    result.gradeList.add(vip_info);
                }
            }
        }

    }
    /**
     * 对应API子链接
     */
    @Override
    protected String getTypeURL() {
        return "?act=myaccountinfo&";
    }
}
