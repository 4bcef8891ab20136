package com.lanrerix.platform.request.member.data;

import com.lanrerix.platform.base.data.CommonResult;
import com.lanrerix.platform.request.distribution.data.Gradinfo;

import java.util.ArrayList;

public class MemberItem extends CommonResult {
    public String phone_fee;
    public String recommended_fee;
    public String exchange_fee;
    public String shareurl;
    public String from_user2;
    public String sex;
    public String birthday;
    public String headimage;
    public String weixin;
    public String share_get;
    public String commissionFirstTitle;
    public String commissionFirst;
    public String commissionSecondTitle;
    public String commissionSecond;
    public String commissionThirdTitle;
    public String commissionThird;
    public String sellerSpecialRight;
    public String agentSpecialRight;
    public String vip_name;
    public String vip_pic;
    public String currentgrade;
    public String is_gudong;
    public String gudong_balance;
    public ArrayList<Gradinfo> gradeList;
}
