package com.lanrerix.platform.request.balance.data;

import java.util.ArrayList;

/**
 * 充值列表中的一组
 */
public class PayListItem {
	public String title;
	public int type;
	public ArrayList<PayItem> payItemList;
}
