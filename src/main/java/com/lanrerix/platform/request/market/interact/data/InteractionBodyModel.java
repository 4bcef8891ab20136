package com.lanrerix.platform.request.market.interact.data;

import android.content.Intent;

public class InteractionBodyModel {
    public String title;
    public String thumb;
    public String id;
    public String linkurl;
    public String displayorder;
    public String url;
    public String type;
    public Intent intent;
}
