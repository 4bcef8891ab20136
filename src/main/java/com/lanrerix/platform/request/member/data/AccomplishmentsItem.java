package com.lanrerix.platform.request.member.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

public class AccomplishmentsItem extends CommonResult {
    public ArrayList<AccomplishmentsList> list;
}
