package com.lanrerix.platform.request.registershop.data;

public class BCategoryDetail {
    public String id;
    public String categoryname;
    public String parent_id;
}
