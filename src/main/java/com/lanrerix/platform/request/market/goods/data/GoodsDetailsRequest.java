/*
 * Holds the parsed goods-detail reply as public fields. It covers the status code and message, the
 * detail records, the spec option and spec lists, the comments with their count and average
 * rating, the shop name and phone, the client list and the carousel image paths. It has no
 * behaviour of its own; whatever parses the reply fills the fields.
 */
package com.lanrerix.platform.request.market.goods.data;

import com.lanrerix.client.model.GoodsDetailsOptions;
import com.lanrerix.client.model.GoodsDetailsSpecs;
import com.lanrerix.platform.base.data.CommonResult;
import com.lanrerix.platform.request.ad.data.GoodsDetails;
import com.lanrerix.platform.request.chatting.data.ClientInfo;
import com.lanrerix.platform.request.comment.data.SubCommentResult;

import java.util.ArrayList;

/**
 * 商品详情
 */
public class GoodsDetailsRequest extends CommonResult {
	public String address;
	public int code;
	public ArrayList<GoodsDetails> gDetailsList; // 商品详情具体信息
	public ArrayList<GoodsDetailsOptions> optionslist; // 规格属性集合
	public ArrayList<GoodsDetailsSpecs> specslist; // 规格选项集合

	// 评论列表
	public ArrayList<SubCommentResult> Commentlist;
	public String comment_count;
	public String phone;
	public String shopname;
	public String comment_rank_avg; // 评论的平均数
	public String msg;

	// 客户端列表
	public ArrayList<ClientInfo> ClientInfolist;
	// 详情轮播图片地址集合
	public ArrayList<String> picstr = null;
	public String wechat_name;
	// 充话费比例
	public String user_huafei;
}
