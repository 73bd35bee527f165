/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, returning Base64 text
 * through ZTBase64Utils. The two-argument Encrypt builds a 16-character IV from two random
 * characters plus a fixed suffix and puts it in front of the Base64 ciphertext; Decrypt spots that
 * suffix at offset 2 and splits the IV back off, otherwise using a fixed 16-character default IV.
 * Failures become a null return rather than an exception, except in the three-argument Encrypt,
 * which throws.
 */
package com.quadania.mobileappsdk.common;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ZTAESUtil {

	//AES加密
	public static String Encrypt(String sSrc, String sKey) {
		try {
			// Two random characters plus the 14-character suffix give the 16 bytes a CBC IV needs
			// for AES.
			String iv = getRandomString(2);
			iv += "@example-crypt";
			// The random IV leads the text, so that Decrypt can read it back
			String encrypted = Encrypt(sSrc, sKey, iv);
			return encrypted == null ? null : iv + encrypted;
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("AES加密异常......");
			return null;
		}
	}
	
	//AES加密
	public static String Encrypt(String sSrc, String sKey, String iv) throws Exception {
		if (sKey == null) {
			System.out.print("Key为空null");
			return null;
		}
		// The key string's bytes are the raw key, so they must come to 16, 24 or 32 bytes or
		// cipher.init throws.
		SecretKeySpec skeySpec = new SecretKeySpec(sKey.getBytes(), "AES");

		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding"); // "算法/模式/补码方式"
		IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes());
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);

		byte[] encrypted = cipher.doFinal(sSrc.getBytes());
		return ZTBase64Utils.encode(encrypted);
	}

	//AES解密

	public static String Decrypt(String sSrc, String sKey) throws Exception {
		try {
			// 判断Key是否正确
			if (sKey == null) {
				System.out.print("Key为空null");
				return null;
			}

			SecretKeySpec skeySpec = new SecretKeySpec(sKey.getBytes("UTF-8"), "AES");
			String iv = "0102030405060708";
			// A text from Encrypt(sSrc, sKey) carries its own IV in front
			if (sSrc.startsWith("@example-crypt", 2)) {
				iv = sSrc.substring(0, 16);
				sSrc = sSrc.substring(16);
			}

			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, skeySpec,
					new IvParameterSpec(iv.getBytes()));
			// A wrong key or IV usually fails padding removal in doFinal and ends in the null
			// return below.
			byte[] original = cipher.doFinal(ZTBase64Utils.decode(sSrc));
			return new String(original);

		} catch (Exception e) {
			System.out.println(e.toString());
			return null;
		}
	}
	

	/**
	 * 随机字符串
	 */
	public static String getRandomString(int length){
		  // length表示生成字符串的长度  
		    String base = "abcdefghijklmnopqrstuvwxyz0123456789";     
		    Random random = new Random();     
		    StringBuffer sb = new StringBuffer();     
		    // Each character is drawn uniformly from the 36 letters and digits in base.
		    for (int i = 0; i < length; i++) {     
		        int number = random.nextInt(base.length());     
		        sb.append(base.charAt(number));     
		    }     
		    return sb.toString();  	
	}
	
	
	/**
	 * 初始化AES的密钥
	 */
	public static String getAutoCreateAESKey(int keySize)
			throws NoSuchAlgorithmException, IOException {
		KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
		// keySize must be one AES accepts, such as 128, 192 or 256; the result is the Base64 form
		// of the raw key bytes.
		keyGenerator.init(keySize);
		SecretKey key = keyGenerator.generateKey();
		byte[] rawKey = key.getEncoded();
		return ZTBase64Utils.encode(rawKey);
	}

}
