package com.lanrerix.client.model;

/**
 * Plain data holder. Every field, including prices, counts and the 1/0 flags, is kept as a String.
 * Fields stay null until assigned, so callers must check before parsing.
 */
public class ActivityAreaModel {
    /** rid */
	public String id;

    /** 标题 */
	public String title;

    /** 缩略图 */
	public String thumb;

    /** 市场价 */
	public String marketprice;

    /** 会员价 */
	public String privateprice;

    /** 月销量 */
	public String sales;

    /** 热度 */
	public String viewcount;

    /** 分享数 */
	public String recount;

    /** 是否支持积分抵扣，1支持，0为不支持 */
	public String isdiscount;

    /** 支持最大积分额 */
	public String max_commission;

	public String max_phone_fee;

    /** 是否支持话费 = 1 表示支持使用话费，0 为不支持 */
	public String use_huafei;

    /** 是否新商家 = 1 为新商家，0 为老商家 */
	public String isnew;

    /** 网点类型=1 表示商家在活动区域，0 表示所有商家 */
	public String shop_type;

	public String description;
    
    public String total;
    
    public String weid;
    
    /**可用的积分抵扣数据*/
    public String dikouMoney;
    
    /**相应商品的评分*/
    public String comment_rank_avg;
    
	/** 可用的当前积分*/
	public String credit;
}
