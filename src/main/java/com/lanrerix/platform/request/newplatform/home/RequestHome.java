/*
 * Loads the home screen data: notice text, version and download info, start ads, carousel ads and
 * the article list. buildParams sends the stored weid as a GET to webapi.php, with the act taken
 * from the type field. parseData copies the scalar fields, then builds a HomeAdModel for each ad
 * and a HomeArticlesModel for each article.
 */
package com.lanrerix.platform.request.newplatform.home;

import android.util.Log;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.newplatform.home.data.HomeAdModel;
import com.lanrerix.platform.request.newplatform.home.data.HomeArticlesModel;
import com.lanrerix.platform.request.newplatform.home.data.RequestHomeItem;

import java.util.ArrayList;
import java.util.List;

public class RequestHome extends BaseRequest<RequestHomeItem> {

    public RequestHome(IReturnCallback<RequestHomeItem> callback) {
        super(callback);
    }

    @Override
    protected RequestHomeItem getResultObj() {
        return new RequestHomeItem();
    }

    @Override
    protected void buildParams() {
        // getTypeURL builds the act from type, so type must be set first; a null type yields
        // '?act=null&'.
        request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("submodule", "8834woda");
        // The weid value is read from PlatformConfig under the key 'wedid' as spelled, so only a
        // value stored under that exact key is sent.
        request.addParam("weid", PlatformConfig.getString("wedid"));

    }

    @Override
    protected void parseData(RequestHomeItem result, IResponseItem response) {
        if (response.getResultData() instanceof BaseItem) {
            BaseItem data = (BaseItem) response.getResultData();
            result.code = data.getInt("code");
            result.msg = data.getString("msg");
            result.index_notice = data.getString("data|index_notice");
            result.new_version = data.getString("data|new_version");
            result.down_address = data.getString("data|down_address");
            result.android = data.getString("data|android");
            result.startads = data.getString("data|startads");
            //轮播广告
            List<BaseItem> items = data.getItems("data|ads");
            // The ad list is created only when data|ads is present, so when there are no ads
            // homead is not assigned here and callers must allow for that.
            if (items != null) {
                result.homead = new ArrayList<HomeAdModel>();
                for (BaseItem item : items) {
                    HomeAdModel model = new HomeAdModel();
                    model.id = item.getString("id");
                    model.weid = item.getString("weid");
                    model.title = item.getString("title");
                    model.url = item.getString("url");
                    model.thumb = item.getString("thumb");
                    model.displayorder = item.getString("displayorder");
                    model.type = item.getString("type");
                    model.open_type = item.getString("open_type");
                    model.stype = item.getString("stype");
                    model.stt = item.getString("stt");
                    model.platform = item.getString("platform");
                    result.homead.add(model);
                }
            }
            //中间文章
            List<BaseItem> article = data.getItems("data|articles");
            // Same rule as the ads: homearticleslist is assigned only when data|articles is
            // present.
            if (article != null) {
                result.homearticleslist = new ArrayList<HomeArticlesModel>();
                for (BaseItem art : article) {
                    HomeArticlesModel model = new HomeArticlesModel();
                    model.id = art.getString("id");
                    model.weid = art.getString("weid");
                    model.title = art.getString("title");
                    model.thumb = art.getString("thumb");
                    model.linkurl = art.getString("linkurl");
                    model.url = art.getString("url");
                    result.homearticleslist.add(model);
                    // Logs each article title at info level under the tag 'tag', once per article.
                    Log.i("tag", "===>>>" + model.title);
                }

            }
        }

    }

    @Override
    protected String getTypeURL() {
        // For example, type 'index' gives '?act=index&', which is appended to the webapi.php
        // address.
        return "?act=" + type + "&";
    }

    /**
     * Selects the act; unlike the other requests here, the action is chosen by the caller rather
     * than fixed.
     */
    public String type;

}
