/*
 * Fetches the full detail of one good and unpacks the nested JSON reply into a
 * GoodsDetailsRequest. The reply carries base fields, pictures, senders, spec groups with their
 * items, priced options and comments. The good and seller are chosen through the static goodsid
 * and sale_weid, and the login token comes from config. parseData walks "data" in a fixed
 * sequence, and each list that may be missing is handled in one of two ways. Some lists are always
 * created, possibly empty. Others are created only when present, which leaves them null.
 */
package com.lanrerix.platform.request.market.goods;

import android.util.Log;

import com.lanrerix.client.model.GoodsDetailsOptions;
import com.lanrerix.client.model.GoodsDetailsSpecs;
import com.lanrerix.client.model.GoodsDetalisSpecsList;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.ad.data.GoodsDetails;
import com.lanrerix.platform.request.chatting.data.ClientInfo;
import com.lanrerix.platform.request.comment.data.SubCommentResult;
import com.lanrerix.platform.request.market.goods.data.GoodsDetailsRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：商品详情
 */
public class RequestGoodsDetails extends BaseRequest<GoodsDetailsRequest> {

    public RequestGoodsDetails(IReturnCallback<GoodsDetailsRequest> callback) {
        super(callback);
    }

    /**
     * Static, so the value is shared by every instance and stays set until overwritten; two
     * requests built at once would both use the last value assigned.
     */
    public static String goodsid;

    public static String sale_weid;

    @Override
    protected GoodsDetailsRequest getResultObj() {
        return new GoodsDetailsRequest();
    }

    @Override
    protected void buildParams() {
        request.setUrl("http://203.0.113.10/webapi.php" + this.getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("submodule", "8834woda");
        request.addParam("id", goodsid);
        request.addParam("sale_weid", sale_weid);
        // Sends the token held in config under "token".
        request.addParam("token", PlatformConfig.getString("token"));

    }

    @Override
    protected void parseData(GoodsDetailsRequest result, IResponseItem item) {
        if (item.getResultData() instanceof BaseItem) {
            BaseItem responseData = (BaseItem)item.getResultData();
            result.code = responseData.getInt("code");
            result.msg = responseData.getString("msg");

            // Shop and payment fields are read by "|" paths into the nested data and payinfo
            // objects.
            result.shopname = responseData.getString("data|shopname");
            result.address = responseData.getString("data|address");
            result.phone = responseData.getString("data|phone");
            result.wechat_name = responseData.getString("data|payinfo|wechat_name");
            result.user_huafei = responseData.getString("data|payinfo|user_huafei");
            
            // gDetailsList is always created, and it holds at most one GoodsDetails built from the
            // data object itself.
            result.gDetailsList = new ArrayList<GoodsDetails>();
            // The cast throws ClassCastException if "data" is present but not a BaseItem; a null
            // passes the cast and skips the block.
            BaseItem goodsdetails = (BaseItem)responseData.get("data");

            if (goodsdetails != null) {
                GoodsDetails gd = new GoodsDetails();
                gd.id = goodsdetails.getString("id");
                gd.weid = goodsdetails.getString("weid");
                gd.title = goodsdetails.getString("title");
                gd.marketprice = goodsdetails.getString("marketprice");
                gd.productprice = goodsdetails.getString("productprice");
                gd.costprice = goodsdetails.getString("costprice");
                gd.description = goodsdetails.getString("description");
                gd.content_url = goodsdetails.getString("content_url");
                gd.sales = goodsdetails.getString("sales");
                gd.credit = goodsdetails.getString("credit");
                gd.share_url = goodsdetails.getString("share_url");
                gd.max_commission = goodsdetails.getString("max_commission");
                gd.max_phone_fee = goodsdetails.getString("max_phone_fee");
                gd.dikouMoney = goodsdetails.getString("dikouMoney");
                gd.phone_time = goodsdetails.getString("phone_time");
                gd.type = goodsdetails.getString("type");
                gd.is_forsale = goodsdetails.getString("is_forsale");
                gd.use_huafei = goodsdetails.getString("use_huafei");
                result.gDetailsList.add(gd);
            }

            result.picstr = new ArrayList<String>();
            // Unchecked cast: a non-string element only fails with ClassCastException when the
            // loop reads it as a String.
            List<String> picstr = (List<String>)responseData.get("data|piclist");
            if (picstr != null) {
                for (String str : picstr) {
                    result.picstr.add(str);
                }
            }

            List<BaseItem> sender = responseData.getItems("data|sender");
            if (sender != null) {
                // ClientInfolist is created only when "data|sender" exists, so it is null
                // otherwise.
                result.ClientInfolist = new ArrayList<ClientInfo>();
                for (BaseItem sen : sender) {
                    ClientInfo ci = new ClientInfo();
                    ci.sender = sen.getString("sender");
                    ci.sender_name = sen.getString("sender_name");
                    result.ClientInfolist.add(ci);

                }
            }
            // specslist is always non-null. Each spec's specsLists is also always non-null, so a
            // spec without "items" ends up with an empty inner list.
            List<BaseItem> specs = responseData.getItems("data|specs");
            result.specslist = new ArrayList<GoodsDetailsSpecs>();
            if (specs != null) {
                for (BaseItem spec : specs) {
                    GoodsDetailsSpecs gs = new GoodsDetailsSpecs();
                    gs.id = spec.getString("id");
                    gs.title = spec.getString("title");
                    gs.thumb = spec.getString("thumb");
                    List<BaseItem> items = spec.getItems("items");
                    gs.specsLists = new ArrayList<GoodsDetalisSpecsList>();
                    if (items != null) {
                        for (BaseItem item1 : items) {
                            GoodsDetalisSpecsList gsl = new GoodsDetalisSpecsList();
                            gsl.id = item1.getString("id");
                            gsl.title = item1.getString("title");
                            gsl.thumb = item1.getString("thumb");
                            gs.specsLists.add(gsl);
                            // Logs every spec item title at info level under "tag".
                            Log.i("tag", gsl.title+"====c");
                        }
                    }
                    result.specslist.add(gs);
                }
            }
            List<BaseItem> options = responseData.getItems("data|options");
            if (options != null) {
                // optionslist is null when "data|options" is missing. Each option's specs value is
                // kept as the raw string from the reply.
                result.optionslist = new ArrayList<GoodsDetailsOptions>();
                for (BaseItem option : options) {
                    GoodsDetailsOptions go = new GoodsDetailsOptions();
                    go.id = option.getString("id");
                    go.title = option.getString("title");
                    go.thumb = option.getString("thumb");
                    go.marketprice = option.getString("marketprice");
                    go.productprice = option.getString("productprice");
                    go.costprice = option.getString("costprice");
                    go.stock = option.getString("stock");
                    go.weight = option.getString("weight");
                    go.specs = option.getString("specs");
                    result.optionslist.add(go);
                }
            }

            // Both the comment count and the average rank are kept as strings.
            result.comment_count = responseData.getString("data|comment|count");
            result.comment_rank_avg = responseData.getString("data|comment|comment_rank_avg");

            List<BaseItem> listcomment = responseData.getItems("data|comment|list");
            if (listcomment != null) {
                // Commentlist is null when there are no comments. Each SubCommentResult still gets
                // a non-null pictureList, which may be empty.
                result.Commentlist = new ArrayList<SubCommentResult>();
                for (BaseItem comment : listcomment) {
                    SubCommentResult scr = new SubCommentResult();
                    scr.mobile = comment.getString("mobile");
                    scr.headimage = comment.getString("headimage");
                    scr.add_time = comment.getString("add_time");
                    scr.content = comment.getString("content");
                    scr.comment_rank = comment.getString("comment_rank");
                    scr.optionname = comment.getString("optionname");
                    scr.reply_content = comment.getString("reply_content");
                    scr.reply_time = comment.getString("reply_time");
                    scr.pictureList = new ArrayList<String>();
                    // Same unchecked list cast as piclist; a bad element fails only when it is
                    // read in the loop.
                    List<String> pricture = (List<String>)comment.get("picture");
                    if (pricture != null) {
                        for (String str : pricture) {
                            scr.pictureList.add(str);
                        }
                    }
                    result.Commentlist.add(scr);

                }
            }
        }

    }

    @Override
    protected String getTypeURL() {
        // Selects the "goods_detail" action on the endpoint.
        return "?act=goods_detail&";
    }

}
