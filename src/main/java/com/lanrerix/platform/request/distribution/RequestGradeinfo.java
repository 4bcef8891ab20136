/*
 * Fetches the user's grade and distribution information from the get_gradeinfo_common action using
 * only the token from PlatformConfig, and maps it into a GradeinfoResult. parseData copies code,
 * msg, the nested gradecode code and myOwnUrl. It then builds one Gradinfo per entry under
 * data|gradeinfo, holding that entry's commission, coin, fee and goods values.
 */
package com.lanrerix.platform.request.distribution;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.distribution.data.GradeinfoResult;
import com.lanrerix.platform.request.distribution.data.Gradinfo;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Description: 获取用户的等级分销相关信息
 * </p>
 */

public class RequestGradeinfo extends BaseRequest<GradeinfoResult> {
    public RequestGradeinfo(IReturnCallback<GradeinfoResult> callback) {
        super(callback);
    }

    @Override
    protected GradeinfoResult getResultObj() {
        return new GradeinfoResult();
    }

    @Override
    protected void buildParams() {
        request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("submodule", "8834woda");
        request.addParam("token", PlatformConfig.getString("token"));
    }

    @Override
    protected String getTypeURL() {
        return "?act=get_gradeinfo_common&";
    }

    @Override
    protected void parseData(GradeinfoResult def, IResponseItem data) {
        // When the reply is not a BaseItem nothing is copied and def keeps its initial values.
        if (data.getResultData() instanceof BaseItem) {
            BaseItem dataResult = (BaseItem) data.getResultData();
            def.code = dataResult.getInt("code");
            def.msg = dataResult.getString("msg");
            // gradecode is read one level deeper than the other fields, from the code key inside
            // data|gradecode.
            def.gradecode = dataResult.getString("data|gradecode|code");
            def.myOwnUrl =dataResult.getString("data|myOwnUrl");

            List<BaseItem> gradeinfoList = dataResult.getItems("data|gradeinfo");
            // gradinfoList is created only when data|gradeinfo is present, so without it the field
            // is left as the result object had it.
            if (gradeinfoList != null) {
                def.gradinfoList = new ArrayList<Gradinfo>();
                for (BaseItem bt : gradeinfoList) {
                    Gradinfo gradinfo = new Gradinfo();
                    gradinfo.id = bt.getString("id");
                    gradinfo.code = bt.getString("code");
                    gradinfo.name = bt.getString("name");
                    gradinfo.thumb = bt.getString("thumb");
                    // The three commission levels, like every other grade value here, are kept as
                    // the strings getString returns; no numeric parsing happens in this method.
                    gradinfo.commission1 = bt.getString("commission1");
                    gradinfo.commission2 = bt.getString("commission2");
                    gradinfo.commission3 = bt.getString("commission3");

                    gradinfo.goldcoin = bt.getString("goldcoin");
                    gradinfo.invitationcoin = bt.getString("invitationcoin");
                    gradinfo.flow_num = bt.getString("flow_num");
                    gradinfo.phone_num = bt.getString("phone_num");
                    gradinfo.isbecomebusiness = bt.getString("isbecomebusiness");
                    gradinfo.desc = bt.getString("desc");
                    // every_monty_give_time is read under that exact key, spelling included, so
                    // renaming the key would stop it matching the reply.
                    gradinfo.every_monty_give_time = bt.getString("every_monty_give_time");

                    gradinfo.get_phone_fee = bt.getString("get_phone_fee");

                    gradinfo.need_pay_money = bt.getString("need_pay_money");

                    gradinfo.goodsThumb = bt.getString("goodsThumb");

                    gradinfo.goods_id = bt.getString("goods_id");
                    gradinfo.productprice = bt.getString("productprice");

                    def.gradinfoList.add(gradinfo);
                }
            }

        }
    }


}
