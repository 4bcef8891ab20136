package com.lanrerix.platform.request.member.data;

public class AccomplishmentsList {
    public String id;
    public String moblie;
    public String expired_time;
    public String lastrechargetime;
    public String membercount;
    public String rechargecount;
    public int num;
}
