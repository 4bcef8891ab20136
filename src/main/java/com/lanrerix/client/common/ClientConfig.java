package com.lanrerix.client.common;

import android.os.Environment;

/**
 * 客户端运行时的全局设置与文件路径
 */
public class ClientConfig {
	/** 服务器要求删除的消息id,逗号分隔(消息请求解析时写入) */
	public static String DELETEID;
	/** 管理员登录后的账号与密码 */
	public static String AdminAccount;
	public static String AdminPassword;
	/** 注册验证模式,验证完成后关闭 */
	public static boolean CLIENT_MODE_VERIFICATION = true;
	/** 生活页是否已加载 */
	public static boolean ISLOAD = false;
	/** 拨号盘广告区高度,首次测量后保存 */
	public static int KeyboardAdHeight = 0;
	/** 正在等待回拨来电 */
	public static boolean TIME_IN_CALLBACK = false;
	/** 由本应用调起系统拨号 */
	public static boolean TIME_IN_SYSCALL = false;

	/** 以"/"结尾的是文件夹,其余是文件 */
	public interface Path {
		String SDCardDir = Environment.getExternalStorageDirectory().getAbsolutePath();
		String ClientDir = SDCardDir + "/lanrerix/";
		String NoMediaPath = ClientDir + ".nomedia";
		String ClientCacheDir = ClientDir + "cache/";
		String ClientCacheImageDir = ClientCacheDir + "image/";
		String ClientCacheAdDir = ClientCacheDir + "ad/";
		String ClientDownloadDir = ClientDir + "download/";
		String UserCameraPicPath = ClientCacheDir + "camera.jpg";
		String UserClipPicPath = ClientCacheDir + "clip.jpg";
		String IDcardpositivePath = ClientCacheDir + "idcard_positive.jpg";
		String IDcardoppositePath = ClientCacheDir + "idcard_opposite.jpg";
		String businesslicensePath = ClientCacheDir + "business_license.jpg";
	}
}
