/*
 * Represents one spec choice with an id, a title, a thumbnail and a list of GoodsDetalisSpecsList
 * entries.
 */
package com.lanrerix.client.model;

import com.lanrerix.platform.request.ad.data.GoodsDetails;

import java.util.ArrayList;

/**
 * 规格选择
 */
public class GoodsDetailsSpecs {
    /**
     * id
     */
    public String id;
    /**
     * 规格名
     */
    public String title;
    /**
     * 规格图片
     */
    public String thumb;

    public ArrayList<GoodsDetalisSpecsList> specsLists;

    public GoodsDetailsSpecs() {
        super();
    }

    /**
     * 将部分数据转移给GoodsDetailsSpecs
     *
     * @param goodsDetails
     */
    public GoodsDetailsSpecs(GoodsDetails goodsDetails) {
        // Only id, title and thumb are taken from goodsDetails; specsLists stays null until it is
        // assigned.
        id = goodsDetails.id;
        title = goodsDetails.title;
        thumb = goodsDetails.thumb;
    }
}
