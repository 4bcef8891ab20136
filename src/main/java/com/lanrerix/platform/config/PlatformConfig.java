/*
 * Keeps app settings in a static in-memory BaseItem that is mirrored to a private
 * SharedPreferences file, and defines the string keys that address them. init must run first: it
 * caches the context and preferences, seeds the guide-page flag, copies every persisted entry into
 * memory and creates the shared Handler. Reads go only to the in-memory copy through BaseItem's
 * typed getters. setValue and remove update memory first and then write through to preferences
 * with a synchronous commit. The public version and session fields are plain statics that setValue
 * never persists.
 */
package com.lanrerix.platform.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.utils.LogUtil;

import java.util.Map;

/**
 * 描述:配置类。key为String，value支持多种类型，根据调用的get*获取值。
 * <p/>
 * 使用范例： // 存值 PlatformConfig.setValue(USER_ID, "");<br>
 * // 取值 String userId = PlatformConfig.getString(USER_ID);<br>
 * <p/>
 */
public class PlatformConfig {
	/**
	 * Log tag passed to LogUtil when opening, loading or writing preferences fails.
	 */
	private static final String TAG = "Config";
	/**
	 * Set by init. getSharedPreferences needs it non-null to open the file, and getContext returns
	 * it as is.
	 */
	private static Context mContext;
	/**
	 * The in-memory copy that every getter reads. init fills it from preferences, and setValue
	 * updates it even when the preferences write fails.
	 */
	private static BaseItem configs = new BaseItem();
	/**
	 * Stays null until init supplies a context; hasValue and setValue both depend on it.
	 */
	private static SharedPreferences mSharedPreferences; // 缓存的SharedPreferences实例
	/**
	 * Name of the preferences file, opened with MODE_PRIVATE.
	 */
	private static final String PLATFORM_CONFIG = "platform_config";

	/**
	 * Created by init on the calling thread, so it posts to that thread's Looper; it is null until
	 * init runs.
	 */
	private static Handler hanlder;
	/**
	 * These process-wide values have no link to the preference store. They start from these
	 * initializers on each launch unless other code assigns them.
	 */
	public static String IMSI;
	public static String MU;
	public static String PLATFORM = "Android";
	public static String API_VERSION = "2.0";
	public static String CLIENT_VERSION = "1.0";
	public static String YALOEVER_VERSION = "4.0";
	public static String SESSIONID = "";

	// 区号
	public static final String QUHAO = "quhao";
	// 客户端Id
	public static final String CLIENT_MCID = "client_mcid";
	// 市场朋友圈AppId
	public static final String CLIENT_MARKET_APPID = "client_market_appid";
	// 聚合页朋友圈Id
	public static final String SCPLMCPID = "scplmcpid";
	// 用户TOKENID
	public static final String USERTOLEN = "token";
	// 会员token
	public static final String MEMBERTOKEN = "member_token";
	/**
	 * Keys only name entries. The stored type comes from the value passed to setValue, so read
	 * each key back with the getter that matches how it was written.
	 */
	public static final String ADDRESSID = "addressid";
	public static final String LIFE_URL = "life_url";
	// 商家圈的key
	public static final String BUSINESS_WEID = "business_weid";
	public static final String BUSINESS_NAME = "business_name";
	public static final String WEID = "wedid";
	// 充话费还款优惠
	public static final String MONEY_TO_PHONEFEE = "money_to_phonefee";
	// 商家营业额标识字段/购物车充值标识字段
	public static final String SHOP_TYPE = "shop_typ";
	// 余额还款/消费记录
	public static final String BUY_OR_EXCHANGE = "buy_or_exchange";
	public static final String MYBILLURL = "my_bill_url";
	// 充值服务的地址URL
	public static final String SERVICES_URL = "services_url";
	//商家的地址URL
	public static final String SERVICES_URL_SHOP = "services_url_shop";
	// 跳转的key
	public static final String CALLADS = "callads";
	// 商家热线的key
	public static final String MERCHANT_HOTLINE = "merchant_hotline";
	// 合作伙伴的key
	public static final String PARTNER = "partner";
	public static final String SELLER = "seller";
	// 支付宝签名私钥
	public static final String RSA_PRIVATE = "rsa_private";
	// 微信key
	public static final String WEIXIN = "weixin";
	// 微信登录信息
	public static final String WXLOGININFO = "wxinfo";
	public static final String DISABLE_FENXIAO = "disable_fenxiao";

	// 付款URL
	public static final String CONFIRMPAY_URL = "confirmpay_url";
	public static final String NOTIFY_URL = "notify_url";

	// 微信的KEY
	public static final String WX_APIKEY = "wxapikey";
	// 微信的ID
	public static final String WX_APPID = "wxappid";
	// QQ appid
	public static final String QQ_APPID = "qqappid";

	// 开户银行标志符
	public static final String BANKTYPE = "banktype";
	// 开户银行名字
	public static final String BANKTYPEDESN = "banktype";
	// 到期日
	public static final String EXPIRED_TIME = "expired_time";
	// 支付标记
	public static final String PAY_TYPE = "pay";
	// 订单号
	public static final String ORDERID = "orderid";
	// 结果码
	public static final String RESULTCODE = "resultcode";
	public static final String ID = "id";
	public static final String SHANGJIA_TYPE = "shangjia";

	// 用户姓名
	public static final String REALNAME = "realname";
	public static final String TEL = "tel";
	public static final String FANS_CARDID="fans_card_id";
	public static final String URL_VERSION = "version";
	// 卡ID
	public static final String CARDID = "card_id";
	
	// 商家圈的key
	public static final String BELONG_TO_WEID = "belong_to_weid";

	// 交易类型
	public static final String CHARGINA_STYLE = "charging_style";
	// 判断virtual调那种支付
	public static final String OTHER_PLATFORM = "other_platform";
	// 跳转的key
	public static final String STARTAD = "ads";
	// 获取微信的key
	public static final String USER_WEIXINKEY = "user_weixinkey";
	// 获取手机号码的key
	public static final String MOBILE = "mobile";
	// 获取姓名的key
	public static final String NINAME = "from_user2";
	// 获取头像的key
	public static final String HEADURL = "headimage";
	public static final String DIS_TYPE = "distribution";
	// 地址的KEY
	public static final String ADDRESS = "address";
	// 跳转图片的key
	public static final String HAVEPIC = "have";
	// 推荐人的key
	public static final String TUIJIAN_ID = "tuijianid";
	// 被推荐人的图片1
	public static final String PIC1 = "pic1";
	// 被推荐人的图片2
	public static final String PIC2 = "pic2";
	// 被推荐人的图片3
	public static final String PIC3 = "pic3";
	// 上次定位地址
	public static final String CURRENT_CITY = "current_city";
	// 上次定位地址
	public static final String CURRENT_AREA = "area";
	// 上次定位经度
	public static final String CURRENT_LON = "current_lon";
	// 上次定位纬度
	public static final String CURRENT_LAT = "current_lat";
	// 等级
	public static final String LEVEL="level";
	// 性别
	public static final String SEX = "sex";
	// 生日
	public static final String BIRTHDAY = "birthday";
	// 商家品牌名称
	public static final String HD_PPGS = "hd_ppgs";
	// VIP尊享价格
	public static final String HD_ZSJM = "hd_zsjm";
	// 产品展示
	public static final String HD_ZBMM = "hd_zbmm";
	// 热卖爆款
	public static final String HD_LLZZ = "hd_llzz";
	// 产品更多
	public static final String HD_MORE = "hd_more";
	//短信内容
	public static final String USER_SMS_CONTENT = "user_sms_content";
	//微信好友分享内容
	public static final String USER_WEIXIN_FRIEND_CONTENT = "user_weixin_friend_content";
	//微信分享内容
	public static final String USER_WEIXIN_CONTENT = "user_weixin_content";
	//qq
	public static final String USER_QQSHARE="user_qqshare";
	//qq标题
	public static final String USER_QQTITLE="user_qqtitle";
	//qq连接地址
	public static final String USER_QQURL="user_qqurl";
	//qq图片连接
	public static final String USER_QQIMGURL="user_qqimgurl";
	//qzone
	public static final String USER_QZONESHARE="user_qzoneshare";
	//qzone标题
	public static final String USER_QZONETITLE="user_qzonetitle";
	//qzone连接地址
	public static final String USER_QZONEURL="user_qzoneurl";
	//qzone图片连接
	public static final String USER_QZONEIMGURL="user_qzoneimgurl";
	/**
	 * FLAG_SHOW_GUIDEPAGE is the only key given a default, true, which initDefaultValue writes
	 * when the file lacks it.
	 */
	public static final String FLAG_DIAL_TONE = "flag_dial_tone";	      // 拨号音
	public static final String FLAG_HIDE_CALL_NUMBER = "flag_hide_call_number";   // 隐藏显示号码
	public static final String FLAG_CALL_DIRECT_OR_BACK = "flag_call_direct_or_back"; // 回拨、直拨
	public static final String FLAG_AUTO_ANSWER = "flag_auto_answer";	      // 自动接听
	public static final String FLAG_SYSTEM_KEYBOARD = "flag_system_keyboard";     // 系统键盘
	public static final String FLAG_SHOW_GUIDEPAGE = "flag_show_guidepage";            // 显示引导页
	public static final String FLAG_ADVANCE_CALL = "flag_advance_call";
	
	public static final String ANDROIF_APK = "android";               // 最新版本下载地址
	
	/**
	 * Same key string as URL_VERSION, so both constants address one stored entry.
	 */
	public static final String VERSION = "version";                      // 最新版本号
	public static final String ISLIANGDONGORWXALPAY = "iswxalpay";
	public static final String YON_CODE = "code";
	public static final String USER_ACCOUNT = "user_account";
	public static final String USER_ID = "userid";
	public static final String USER_PASSWORD = "user_password";
	public static final String WEIPINGTAI_KEY = "weipingtai_key";
	
	//呼叫隐藏前缀
	public static final String USER_HIDECALLPREX = "user_hidecallprex";
	//呼叫显示前缀
	public static final String USER_SHOWCALLPREX = "user_showcallprex";
	//用户网址
	public static final String USER_WWWSITE = "user_wwwsite";
	//用户电话
	public static final String USER_TEL = "user_tel";
	//新浪key
	public static final String USER_SINAWB_KEY = "user_sinawb_key";
	//新浪分享内容
	public static final String USER_SINAWB_CONTENT = "user_sinawb_content";
	//标语内容
	public static final String USER_MARQUEE = "user_marquee";
	//用户图片地址
	public static final String USER_IMAGE_URL = "user_image_url";
	//app版本号
	public static final String USER_APP_VER = "user_App_ver";
	//广告版本号
	public static final String USER_ADS_VER = "user_ads_ver";
	// ** 商城系统配置 **
	// 用户账号
	public static final String USER_PHONENO = "user_phoneno";
	
	// SIP 音频配置
	public static final String USER_SIP_IP = "user_sip_ip";
	public static final String USER_SIP_PORT = "user_sip_port";
	public static final String USER_SIP_ACCOUNT = "user_sip_account";
	public static final String USER_SIP_PASSWORD = "user_sip_password";
	public static final String USER_SHOP_TOKEN = "user_shop_token";
	public static final String USER_ALIPAYPARTNER = "user_alipaypartner";
	//支付宝key
	public static final String USER_ALIPAYRSAPRIVATE = "user_alipayrsaprivate";
	//支付宝public key
	public static final String USER_ALIPAYRSAPUBLIC = "user_alipayrsapublic";
	//支付宝seller
	public static final String USER_ALIPAYSELLER = "user_alipayseller";
	
	/**
	 * 初始化配置信息
	 * 
	 * @param context
	 */
	public static void init(Context context) {
		// Must be assigned before getSharedPreferences runs, because that call opens the file from
		// this context.
		mContext = context;
		getSharedPreferences();
		// A null context leaves preferences null. Nothing is loaded, and the store holds only
		// later in-memory writes.
		if (mSharedPreferences != null) {
			// Seeding runs before the copy loop. setValue already puts the default into memory,
			// and the loop then overwrites it with the same persisted value.
			initDefaultValue();
			try {
				// getAll returns values as they were saved, so a Double written by setValue comes
				// back here as a String.
				Map<String, ?> values = mSharedPreferences.getAll();
				for (Map.Entry<String, ?> entry : values.entrySet()) {
					configs.put(entry.getKey(), entry.getValue());
				}
			} catch (Exception e) {
				// A failure part-way through leaves configs holding only the entries copied so
				// far.
				LogUtil.e(TAG, "init error:", e);
			}
		}
		// new Handler() binds to the current thread's Looper, so init has to run on a thread that
		// has one. It is created even when preferences could not be opened.
		hanlder = new Handler();
	}

	/**
	 * Writes true through setValue only when the key is absent, so a stored false survives
	 * restarts.
	 */
	private static void initDefaultValue() {
		if (!mSharedPreferences.contains(FLAG_SHOW_GUIDEPAGE)) {
			setValue(FLAG_SHOW_GUIDEPAGE, true);
		}
	}

	/**
	 * Opens the file once and caches it. The check and the assignment run under one lock, so
	 * concurrent first calls cannot race. Returns null and logs when init has not supplied a
	 * context.
	 */
	private static synchronized SharedPreferences getSharedPreferences() {
		if (mSharedPreferences == null) {
			if (mContext != null) {
				mSharedPreferences = mContext.getSharedPreferences(PLATFORM_CONFIG, Context.MODE_PRIVATE);
			} else {
				LogUtil.e(TAG, "getSharedPreferences error:mContext is null");
			}
		}
		return mSharedPreferences;
	}

	/**
	 * Checks the preference file, not configs. It is false before init and for any value that
	 * setValue kept only in memory.
	 */
	public static boolean hasValue(String key) {
		if (mSharedPreferences != null) {
			return mSharedPreferences.contains(key);
		}

		return false;
	}

	public static Context getContext() {
		return mContext;
	}

	/**
	 * Every getter delegates to BaseItem on the in-memory copy. BaseItem decides what is returned
	 * for a missing or differently typed key.
	 */
	public static String getString(String key) {
		return configs.getString(key);
	}

	public static String getString(String key, String defaultValue) {
		return configs.getString(key, defaultValue);
	}

	public static int getInt(String key) {
		return configs.getInt(key);
	}

	public static int getInt(String key, int defaultValue) {
		return configs.getInt(key, defaultValue);
	}

	public static float getFloat(String key) {
		return configs.getFloat(key);
	}

	public static float getFloat(String key, float defaultValue) {
		return configs.getFloat(key, defaultValue);
	}

	public static double getDouble(String key) {
		return configs.getDouble(key);
	}

	public static double getDouble(String key, double defaultValue) {
		return configs.getDouble(key, defaultValue);
	}

	public static long getLong(String key) {
		return configs.getLong(key);
	}

	public static long getLong(String key, long defaultValue) {
		return configs.getLong(key, defaultValue);
	}

	public static boolean getBoolean(String key) {
		return configs.getBoolean(key);
	}

	public static boolean getBoolean(String key, boolean defaultValue) {
		return configs.getBoolean(key, defaultValue);
	}

	/**
	 * Calls setValue with null, which stores null in configs and deletes the key from preferences.
	 */
	public static void remove(String key) {

		setValue(key, null);
	}

	/**
	 * Null until init has run.
	 */
	public static final Handler getHandler() {
		return hanlder;
	}

	/**
	 * Updates memory before touching preferences, so readers see the new value even if the write
	 * fails. Double is saved as its toString text; Integer, Long, Float and Boolean use their own
	 * put calls. Any other type stays out of the editor and lives only in memory until the next
	 * init. For example, setValue(KEY, 1.5) keeps the Double 1.5 in configs but persists the
	 * String "1.5".
	 */
	public static void setValue(String key, Object value) {
		configs.put(key, value);

		try {
			// Before init, getSharedPreferences returns null and edit() throws. The catch logs the
			// error, and the value stays only in configs.
			SharedPreferences.Editor editor = getSharedPreferences().edit();

			if (value == null) {
				editor.remove(key);
			} else if (value instanceof String || value instanceof Double) {
				editor.putString(key, value.toString());
			} else if (value instanceof Integer) {
				editor.putInt(key, (Integer) value);
			} else if (value instanceof Long) {
				editor.putLong(key, (Long) value);
			} else if (value instanceof Float) {
				editor.putFloat(key, (Float) value);
			} else if (value instanceof Boolean) {
				editor.putBoolean(key, (Boolean) value);
			}

			// commit writes synchronously on the calling thread. It also runs for an unsupported
			// type, committing an edit with no changes.
			editor.commit();
		} catch (Exception e) {
			LogUtil.e(TAG, "setValue error:", e);
		}

	}

}
