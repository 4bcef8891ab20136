package com.lanrerix.platform.utils.encrypt;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES加密(ECB/PKCS5Padding,密钥取前8字节),结果为大写十六进制,可直接放进网址
 */
public class DESCipher {

	public static String encrypt(String data, String key) throws Exception {
		DESKeySpec spec = new DESKeySpec(key.getBytes("UTF-8"));
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(spec));
		StringBuilder sb = new StringBuilder();
		for (byte b : cipher.doFinal(data.getBytes("UTF-8"))) {
			sb.append(String.format("%02X", b & 0xff));
		}
		return sb.toString();
	}
}
