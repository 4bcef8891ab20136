package com.lanrerix.platform.request.comment.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

/**
 * 商品的评论列表与统计
 */
public class CommentResult extends CommonResult {
	/** 全部、好评、中评、差评数 */
	public String totalcount;
	public String bestcount;
	public String midcount;
	public String badcount;
	public ArrayList<SubCommentResult> commentList;
}
