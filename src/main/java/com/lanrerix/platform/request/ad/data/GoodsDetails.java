package com.lanrerix.platform.request.ad.data;

/**
 * All values are kept as the strings received, including numbers and flags. Callers parse them,
 * for example is_forsale 1 or 2, or cannot_buy 0, a positive count, or -1.
 */
public class GoodsDetails implements Cloneable {
	/**
	 * 微店的id
	 */
	public String weid;
	/**
	 * 商品id
	 */
	public String id;
	/**
	 * 商品描述
	 */
	public String description;
	/**
	 * 商品类型
	 */
	public String type;
	/**
	 * 商品标题
	 */
	public String title;
	/**
	 *  是否上架：1为上架，2为下架
	 */
	public String is_forsale;
	/**
	 * 计价规格
	 */
	public String price_desc;
	/**
	 * 售价
	 */
	public String productprice;
	/**
	 * 成本价
	 */
	public String costprice;
	/**
	 * 市场价
	 */
	public String marketprice;
	/**
	 * 库存
	 */
	public String stock;
	/**
	 * 重量
	 */
	public String weight;
	/**
	 * 最大导购佣金
	 */
	public String max_commission;
	/**
	 * 购买此商品奖励充值话费时长，单位为分钟
	 */
	public String phone_time;
	/**
	 * 此商品是否能赠送话费给用户（通用话费），1为赠送，2为不赠送
	 */
	public String use_huafei;
	/**
	 * 销量
	 */
	public String sales;
	/**
	 * 默认展示图片（小图）
	 */
	public String thumb;
	/**
	 * 改为允许购买限制，（0）代表不限制，（>0）代表填写多少件，（-1）代表无法购买
	 */
	public String cannot_buy;
	/**
	 * 退换货说明
	 */
	public String return_desc;
	/**
	 * 分享图文链接
	 */
	public String share_url;
	/**
	 * 商品信息html5链接
	 */
	public String content_url;
	/**
	 * 最大手机应用话费
	 */
	public String max_phone_fee;
	/**
	 * 最低积分
	 */
	public String credit;
	/**
	 * SKU规格
	 */
	public String goodstype;
	/**
	 * 实际支付能抵用多少钱
	 */
	public String dikouMoney;
	/**
	 * 实际需要支付的金额
	 */
	public String realpay;
	/**
	 * 规格列表
	 */
	public String specs;
}
