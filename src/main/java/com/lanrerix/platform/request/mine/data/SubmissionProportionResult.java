/*
 * Carries only the code and msg that RequestSubmissionProportion reads back after an edit.
 */
package com.lanrerix.platform.request.mine.data;

import com.lanrerix.platform.request.comment.data.CommentResult;

/**
 * Description: 提交消费比例结果
 */
public class SubmissionProportionResult extends CommentResult{
    public int code;
    public String msg;
}
