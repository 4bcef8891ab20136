/*
 * Carries part of a GoodsDetails product as public strings: id, title, thumbnail, three prices,
 * stock, weight and specs. They are either filled one by one after the empty constructor, which
 * leaves every field null, or copied in one step from a GoodsDetails.
 */
package com.lanrerix.client.model;

import com.lanrerix.platform.request.ad.data.GoodsDetails;

/**
 * 用于与众筹交连的商品信息  参数拷贝原则:
 * 凡是GoodsDetails中有的, 在GoodsDetailsOptions中同样定义
 */
public class GoodsDetailsOptions {
    /**
     * 网点商品ID
     */
    public String id;
    /**
     * 商品标题
     */
    public String title;
    /**
     * 商品缩略图
     */
    public String thumb;
    /**
     * 原价
     */
    public String marketprice;
    /**
     * 现价
     */
    public String productprice;
    /**
     * 进货价
     */
    public String costprice;
    /**
     * 库存
     */
    public String stock;
    /**
     * 商品重量
     */
    public String weight;
    /**
     * 规格
     */
    public String specs;

    public GoodsDetailsOptions() {
    }

    /**
     * 用GoodsDetails去定义
     *
     * @param goodsDetails
     */
    public GoodsDetailsOptions(GoodsDetails goodsDetails) {
        // Copies the nine references straight across; a null goodsDetails throws
        // NullPointerException at this first read.
        id = goodsDetails.id;
        title = goodsDetails.title;
        thumb = goodsDetails.thumb;
        marketprice = goodsDetails.marketprice;
        productprice = goodsDetails.productprice;
        costprice = goodsDetails.costprice;
        stock = goodsDetails.stock;
        weight = goodsDetails.weight;
        specs = goodsDetails.specs;
    }
}
