/*
 * Fetches one page of a product's reviews together with the per-rating counts. The caller sets
 * goodsid, page and level, which buildParams sends along with the stored token and a fixed op of
 * "alldisplay". parseData copies the counts and maps each entry of "data|commentlist" to a
 * SubCommentResult holding its text, rating, reply and picture strings.
 */
package com.lanrerix.platform.request.comment;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.comment.data.CommentResult;
import com.lanrerix.platform.request.comment.data.SubCommentResult;

import java.util.ArrayList;
import java.util.List;

public class RequestAllComment extends BaseRequest<CommentResult> {
    public String  goodsid;
    public String page;
    public String level;//评价类别

    public RequestAllComment(IReturnCallback<CommentResult> callback) {
        super(callback);
    }

    @Override
    protected CommentResult getResultObj() {
        return new CommentResult();
    }

    @Override
    protected void buildParams() {
        request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("submodule", "8834woda");

       // The token is read from PlatformConfig each time the params are built, so the value stored
       // at that moment is the one sent.
       request.addParam("token", PlatformConfig.getString("token"));
        // op "alldisplay" is fixed here, while RequestSubComment uses the same act with a
        // caller-chosen op.
        request.addParam("op","alldisplay");
        request.addParam("type","1");
        request.addParam("page",page);
        request.addParam("goodsid",goodsid);
        request.addParam("level",level);

    }

    @Override
    protected void parseData(CommentResult result, IResponseItem ri) {
        if (ri.getResultData() instanceof BaseItem) {
            BaseItem resultItem = (BaseItem) ri.getResultData();
            result.code = resultItem.getInt("code");
            result.msg = resultItem.getString("msg");
            // The four counts stay strings, and nothing here checks that best, mid and bad add up
            // to the total.
            result.totalcount=resultItem.getString("data|totalcount");
            result.bestcount=resultItem.getString("data|bestcount");
            result.midcount=resultItem.getString("data|midcount");
            result.badcount=resultItem.getString("data|badcount");
            // commentList is created only when the list is present, so a missing list leaves it
            // unassigned here.
            List<BaseItem> items = resultItem.getItems("data|commentlist");
           if (items != null) {
                result.commentList = new ArrayList<>();
                for (BaseItem item : items) {
                    SubCommentResult temp=new SubCommentResult();
                    temp.mobile=item.getString("mobile");
                    temp.headimage=item.getString("headimage");
                    temp.add_time=item.getString("add_time");
                    temp.content=item.getString("content");
                    temp.comment_rank=item.getString("comment_rank");
                    temp.optionname=item.getString("optionname");
                    temp.reply_content=item.getString("reply_content");
                    temp.reply_time=item.getString("reply_time");
                    // pictureList is created for every comment before the picture key is read, so
                    // it is empty rather than null when an entry has no pictures.
                    temp.pictureList=new ArrayList<>();
                    // item.get returns an untyped value that is cast to List<String>, and the loop
                    // copies its strings into the comment's own list.
                    List<String> temp1=(List<String>)item.get("picture");
                    if (temp1!=null){
                        for (String temps:temp1){
                            temp.pictureList.add(temps);
                        }
                    }
                    result.commentList.add(temp);
                }
            }
        }
    }

    @Override
    protected String getTypeURL() {
        return "?act=order_comment&";
    }
}
