package com.lanrerix.client.logic.db.i;

import com.lanrerix.platform.request.market.product.data.Product;

import java.util.ArrayList;

/**
 * 商品本地存储
 */
public interface IProductDao {
	/** product表的全部列 */
	String[] ALL_COLUMNS = { "_id", "type", "productid", "title", "detail", "detailurl", "icon",
			"priceoriginal", "pricesale", "pricervip", "brandname", "salecount", "recommentcount", "viewcount" };

	void insert(ArrayList<Product> productModels);
	ArrayList<Product> getProductList(int type);
}
