/*
 * Calls the order_comment action with a caller-chosen op for one goods item of an order, and reads
 * back the stored content, rating and pictures. goodsid, orderid, comment and comment_rank are
 * sent with the op and the token stored in PlatformConfig. parseData fills the same
 * SubCommentResult type that RequestAllComment builds for each list entry.
 */
package com.lanrerix.platform.request.comment;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.comment.data.SubCommentResult;

import java.util.ArrayList;
import java.util.List;

public class RequestSubComment extends BaseRequest<SubCommentResult>{
   public String  goodsid;
    public String comment;
    public String orderid;
    public String comment_rank;
    /**
     * The op sent for the order_comment act. Nothing here restricts its value; it only tells this
     * request apart from RequestAllComment's fixed "alldisplay".
     */
    public String op;
    public RequestSubComment(IReturnCallback<SubCommentResult> callback) {
        super(callback);
    }

    @Override
    protected SubCommentResult getResultObj() {
        return new SubCommentResult();
    }

    @Override
    protected void buildParams() {
        request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("submodule", "8834woda");
        request.addParam("token", PlatformConfig.getString("token"));
        request.addParam("op",op);
        // type is fixed at "1", the same value RequestAllComment sends.
        request.addParam("type","1");
        request.addParam("orderid",orderid);
        request.addParam("goodsid",goodsid);
        request.addParam("comment",comment);
        request.addParam("comment_rank",comment_rank);
    }

    @Override
    protected void parseData(SubCommentResult result, IResponseItem ri) {
        if (ri.getResultData() instanceof BaseItem) {
            BaseItem resultItem = (BaseItem) ri.getResultData();
            result.code = resultItem.getInt("code");
            result.msg = resultItem.getString("msg");
            result.content=resultItem.getString("data|content");
            result.comment_rank=resultItem.getString("data|comment_rank");
            // pictureList is created before the picture key is read. After a BaseItem reply it is
            // therefore never null, and it is empty when "data|picture" is missing.
            result.pictureList=new ArrayList<>();
            List<String> items=(List<String>)resultItem.get("data|picture");
            if (items!=null){
                for (String temp:items){
                    result.pictureList.add(temp);
                }
            }
        }
    }

    @Override
    protected String getTypeURL() {
        return "?act=order_comment&";
    }


}
