package com.lanrerix.platform.request.distribution.data;

/**
 * 下级会员数
 */
public class MemberNum {
	public String totalcount;
	public String vipcount1;
	public String vipcount2;
	public String vipcount3;
}
