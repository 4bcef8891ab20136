/*
 * Builds fixed demo lists for screens out of parallel static arrays of drawable resource ids and
 * texts. Each getter creates a new list on every call, with one model per entry of its picture
 * array. It reads the text arrays at the same index, so each text array must be at least as long
 * as its picture array or the loop throws ArrayIndexOutOfBoundsException.
 */
package com.lanrerix.platform.base.simulateddata;

import com.lanrerix.client.model.ExchangeGoodsModel;
import com.lanrerix.client.model.HomeCategoryModel;
import com.lanrerix.client.model.LineModel;
import com.lanrerix.client.model.MallGoodsModel;
import com.lanrerix.client.model.MallModel;
import com.lanrerix.client.model.ShoppingCartGroup;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

public class Simulated {
	// 首页分类
	private static int[] picture = {
			R.drawable.home_notice,
			R.drawable.home_brandstory,
			R.drawable.home_attractinvestment,
			R.drawable.hone_service};
	private static String[] dataStrings={"公告通知","品牌故事"," 招商加盟","便民服务"};
	/**
	 * Pairs picture[i] with dataStrings[i], giving four category models in array order.
	 */
	public static ArrayList<HomeCategoryModel> getdata() {
		ArrayList<HomeCategoryModel> list = new ArrayList<HomeCategoryModel>();
		for (int i = 0; i < picture.length; i++) {
			HomeCategoryModel model = new HomeCategoryModel();
			model.name = dataStrings[i];
			model.resid = picture[i];
			list.add(model);
		}
		return list;
	}
	
	//首页第二块
	private static int[] picture1 = {};
	//商城管理
	private static int[] mall_pic = {
			R.drawable.mall_all,
			R.drawable.mall_meishi,
			R.drawable.mall_shumachangping,
			R.drawable.mall_fushixiangbao,
			R.drawable.mall_wenju,
			R.drawable.mall_muyin,
			R.drawable.mall_shenghuoyongpin,
			R.drawable.mall_meironghzhuang
	};
	private static String[] mall_str = {
		"全部","美食","数码产品","服饰箱包","文具","母婴产品","生活用品","美容美妆"	
	};
	/**
	 * Gives eight entries, from mall_pic[0] with mall_str[0] to mall_pic[7] with mall_str[7].
	 */
	public static ArrayList<MallModel> getMallData(){
		ArrayList<MallModel> list = new ArrayList<MallModel>();
		for (int i = 0; i < mall_pic.length; i++) {
			MallModel model = new MallModel();
			model.setName(mall_str[i]);
			model.setResid(mall_pic[i]);
			list.add(model);
		}
		return list;
	}
	//精彩推荐
	private static int[] mall_goods = {
		R.drawable.call_ad,R.drawable.call_ad,R.drawable.call_ad
	};
	private static String[] goodsstr = {
		"居然之家时尚沙发007","居然之家时尚沙发007","居然之家时尚沙发007"
	};
	private static String[] goodsprice = {
		"1999","1999","1999"
	};
	private static String[] goodsprice1 = {
		"1555","1555","1555"
	};
	/**
	 * Each goods model takes its name, image, price and VIP price from index i of four arrays that
	 * each have three entries.
	 */
	public static ArrayList<MallGoodsModel> getGoodsData(){
		ArrayList<MallGoodsModel> list = new ArrayList<MallGoodsModel>();
		for (int i = 0; i < mall_goods.length; i++) {
			MallGoodsModel model = new MallGoodsModel();
			model.setGoodsname(goodsstr[i]);
			model.setResid(mall_goods[i]);
			model.setPrice(goodsprice[i]);
			model.setVipprice(goodsprice1[i]);
			list.add(model);
		}
		return list;
	}
	
	//购物车模拟数据
	private static String[] shopcart_name = {"韩衣都社官方旗舰店","韩衣都社官方旗舰店","韩衣都社官方旗舰店"};
	private static String[] shopcart_goods = {"商品1","商品2","商品3"};
	private static Double[] shopcart_jiage = {199.0,199.0,199.0};
	private static int[] shopcart_pic = {
		R.drawable.call_ad,R.drawable.call_ad,R.drawable.call_ad
	};
	/**
	 * The loop body is empty, so this always returns an empty list however long shopcart_name is.
	 */
	public static ArrayList<ShoppingCartGroup> getShopCartData(){
		ArrayList<ShoppingCartGroup> list = new ArrayList<ShoppingCartGroup>();
		for (int i = 0; i < shopcart_name.length; i++) {
		}
		return list;
	}
		
	//兑换商品模拟数据
	private static int[] exchange_goods = {
		R.drawable.call_ad,R.drawable.call_ad,R.drawable.call_ad,R.drawable.shafa
	};
	private static String[] egoodsstr = {
		"居然之家时尚沙发007","居然之家时尚沙发007","居然之家时尚沙发007","居然之家时尚沙发007"
	};
	private static String[] egoodsprice = {
		"兑换价：100","兑换价：99","兑换价：89","兑换价：100"	
	};
	/**
	 * Gives four models whose price field holds display text with a label prefix rather than a
	 * number.
	 */
	public static ArrayList<ExchangeGoodsModel> getExchangeGoodsData(){
		ArrayList<ExchangeGoodsModel> list = new ArrayList<ExchangeGoodsModel>();
		for (int i = 0; i < exchange_goods.length; i++) {
			ExchangeGoodsModel model = new ExchangeGoodsModel();
			model.setResid(exchange_goods[i]);
			model.setGoodsname(egoodsstr[i]);
			model.setPrice(egoodsprice[i]);
			list.add(model);
		}
		return list;
	}
	
	//上线模拟数据
	private static int[] goonline_pic = {
	R.drawable.sale_mingpinghui,R.drawable.sale_shenghuojia,R.drawable.sale_shishang
	};
	/**
	 * Each model's id is its position, so the three entries get ids 0, 1 and 2.
	 */
	public static ArrayList<LineModel> getLineData(){
		ArrayList<LineModel> list = new ArrayList<LineModel>();
		for (int i = 0; i < goonline_pic.length; i++) {
			LineModel model = new LineModel();
			model.setResid(goonline_pic[i]);
			model.setId(i);
			list.add(model);
		}
		return list;
	}
}
