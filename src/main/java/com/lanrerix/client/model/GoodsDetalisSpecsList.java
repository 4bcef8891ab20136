/*
 * Holds one spec option's id, title and thumbnail, either set directly or taken from a
 * GoodsDetails.
 */
package com.lanrerix.client.model;

import com.lanrerix.platform.request.ad.data.GoodsDetails;

public class GoodsDetalisSpecsList {
    /**
     * id
     */
    public String id;
    /**
     * 规格名
     */
    public String title;

    public GoodsDetalisSpecsList() {
    }

    public GoodsDetalisSpecsList(GoodsDetails goodsDetails) {
        // A null goodsDetails throws NullPointerException at this first read.
        id = goodsDetails.id;
        title = goodsDetails.title;
        thumb = goodsDetails.thumb;
    }

    /**
     * 缩略图
     */
    public String thumb;
}
