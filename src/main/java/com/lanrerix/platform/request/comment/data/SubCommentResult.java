package com.lanrerix.platform.request.comment.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

/**
 * 一条评论
 */
public class SubCommentResult extends CommonResult {
	public String mobile;
	public String headimage;
	public String add_time;
	public String content;
	/** 评分 */
	public String comment_rank;
	/** 规格名 */
	public String optionname;
	/** 商家回复 */
	public String reply_content;
	public String reply_time;
	/** 评论图片 */
	public ArrayList<String> pictureList;
}
