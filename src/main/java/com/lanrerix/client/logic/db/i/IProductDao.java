package com.lanrerix.client.logic.db.i;

import com.lanrerix.platform.request.market.product.data.Product;

import java.util.ArrayList;

/**
 * 商品本地存储
 */
public interface IProductDao {
	void insert(ArrayList<Product> productModels);
	ArrayList<Product> getProductList(int type);
}
