package com.lanrerix.client.common;

/**
 * Constant codes grouped by purpose. Values are unique only within one interface, and some
 * interfaces use String codes instead of int.
 */
public class Types {
	
	public interface YONCODETYPE {
		String CODE0 = "0";//0分享 类型
		String CODE1 = "1";//1美食 类型
	}
	public interface ProductType {
		int like = 1;//我的喜欢
	}
	public interface MsgType {//消息种类
		int EXPENSE = 2;//消费记录
		int YOUHUI = 7;//优惠卷
		int HUODONG = 12;//活动
		int SYSTEM = 6;//系统
		int KEFU = 13;//客服消息
		int HELP = 4;//帮助
		int ABOUT = 5;//关于
	}
	
	public interface PayType {
		int CHINA_MOBILE = 1;//中国移动
		int CHINA_UNICOM = 2;//中国联通
		int OWN_KARD = 3;//本公司卡
		int CHINA_TELECOM = 4;//中国电信
		int ALIPAY = 6;//支付宝
	}
	
	/**
	 * Util.callNumber reads these codes from config "flag_call_direct_or_back". It turns
	 * intelligent_call into call on Wi-Fi and into callback on any other network.
	 */
	public interface CallType {
		int call = 2;//非智能双向
		int callback = 1;//全程双向
		int intelligent_call = 3;//智能双向
	}
	
	public interface ChargingType {
		int mouthly = 1;//包年
		int timer = 2;//计时
	}
	
	public interface ShopType {
		String common = "0";//一般
		String exchange = "1";//兑换
	}
	public interface BuyOrExchange {
		String buy = "home";//购买
		String exchange = "exchange";//兑换
	}
	/**配送类型*/
	public interface Distribution{
		/**快递*/
		String express = "1";
		/**自取*/
		String since = "2";
	}
	/**
	 * Codes overlap: SHOPHOMEAD and LOGO are both 1. INTERACTION and CALLAD are Strings, so the ad
	 * slot decides which meaning applies.
	 */
	public interface AdType {
		int SIPCALL = 7;//SIP广告
		int CALLWAIT = 6;//业务提示
		int KEYBOARD = 5;//键盘背景
		int MEMBER = 4;//会员服务
		int CHONGZHI = 3;//停车充值
		int CONTACT = 2;//联系专员
		int LOGO = 1;//logo
		
		int HUDONG=8;//互动广告
		
		
		int APP = 100;//APP
		
		String INTERACTION = "1";//投票 签到广告
		String CALLAD = "2";//插播广告

		int SHOPHOMEAD = 1;//商城首页广告
		int SHOPCATE = 201;//商城分类广告
		
		int SHOPFULI= 202;//商城福利广告
		int SHOPBUY = 203;//公共广告
		int SHOPCOUPON = 204;//商城优惠券广告
		int SHOPPRIVILEGE = 205;//商城会员特权广告
		int SHOPSCORE = 206;//商城积分广告
		
		int SHOPMEFULI = 207;//我的福利
		int SHOPMEBUY= 208;//我的购物
		int SHOPMECOUPON= 209;//我的优惠券
		int SHOPMELIKETITLE= 210;//我的收藏
	}
	
}
