package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.request.market.product.data.Product;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

/**
 * 商城商品列表:缩略图、名称、售价、原价和销量。
 */
public class MarketListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Product> productList;

	public MarketListAdapter(Context context, ArrayList<Product> productList) {
		this.context = context;
		this.productList = productList;
	}

	@Override
	public int getCount() {
		return productList == null ? 0 : productList.size();
	}

	@Override
	public Object getItem(int position) {
		return productList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.market_list_item, null);
			holder.iv = (ImageView) convertView.findViewById(R.id.iv_product);
			holder.name = (TextView) convertView.findViewById(R.id.tv_product_name);
			holder.price = (TextView) convertView.findViewById(R.id.tv_sale_price);
			holder.oldprice = (TextView) convertView.findViewById(R.id.tv_original_price);
			holder.sales = (TextView) convertView.findViewById(R.id.tv_sale_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Product product = productList.get(position);
		ImageLoaderManager.getIntance().display(context, product.thumbImageUrl, holder.iv, R.drawable.u360, R.drawable.u360);
		holder.name.setText(product.name);
		holder.price.setText("￥" + product.salePrivce);
		holder.oldprice.setText("原价：￥" + product.originalPrivce);
		holder.sales.setText("已售：" + product.saleCount);
		return convertView;
	}

	private class ViewHolder {
		ImageView iv;
		TextView name;
		TextView price;
		TextView oldprice;
		TextView sales;
	}
}
