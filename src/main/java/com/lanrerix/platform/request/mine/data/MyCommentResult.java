package com.lanrerix.platform.request.mine.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

public class MyCommentResult extends CommonResult {
    public ArrayList<MyCommentInfo> commentList;
}
