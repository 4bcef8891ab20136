package com.lanrerix.platform.request.market.interact.data;

import com.lanrerix.client.model.AdModel;
import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

public class InteractionNewResult extends CommonResult {
    public String notice_url;
    public String brand_story_url;
    public String about_url;
    public String choujiang_url;
    public String businessinfo_url;
    public String entertainments_url;
    public String member_center_url;
    public String myOwnUrl;
    public String share_thumb;
    public String share_title;
    public String share_desc;
    public ArrayList<AdModel> adlsit;
    public ArrayList<InteractionBodyModel> toolslsit;
}
