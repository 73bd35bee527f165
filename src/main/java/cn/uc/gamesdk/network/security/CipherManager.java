/*
 * Encrypts a request with a per-request AES key from createKey and decrypts the reply with that
 * same key, so callers must keep the CipherKey between encrypt and decrypt.
 */
package cn.uc.gamesdk.network.security;

import android.util.Base64;

import cn.uc.gamesdk.network.security.key.CipherKey;

import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求加解密：每次请求一把新的 AES 密钥。
 * <p>
 * 请求体为 Base64(密钥 16 字节 + IV 16 字节 + AES/CBC/PKCS5 密文)，服务端据此解密；
 * 应答体为 Base64(IV 16 字节 + 用同一密钥加密的密文)。失败均抛出 {@link SecurityException}。
 * </p>
 */
public class CipherManager {

	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	private static final int BLOCK = 16;
	private static final CipherManager INSTANCE = new CipherManager();

	/**
	 * One SecureRandom produces both keys and IVs for every caller of the shared instance.
	 */
	private final SecureRandom random = new SecureRandom();

	public static CipherManager getInstance() {
		return INSTANCE;
	}

	public CipherKey createKey() {
		byte[] key = new byte[BLOCK];
		random.nextBytes(key);
		return new CipherKey(key);
	}

	public byte[] encrypt(byte[] content, CipherKey key) {
		byte[] iv = new byte[BLOCK];
		random.nextBytes(iv);
		byte[] encrypted = crypt(Cipher.ENCRYPT_MODE, key, iv, content);
		// Worked size: 20 bytes of content pad to 32 bytes of ciphertext, giving 16 + 16 + 32 = 64
		// bytes, which Base64 turns into 88 characters.
		byte[] body = new byte[2 * BLOCK + encrypted.length];
		System.arraycopy(key.getBytes(), 0, body, 0, BLOCK);
		System.arraycopy(iv, 0, body, BLOCK, BLOCK);
		System.arraycopy(encrypted, 0, body, 2 * BLOCK, encrypted.length);
		return Base64.encode(body, Base64.NO_WRAP);
	}

	public byte[] decrypt(byte[] content, CipherKey key) {
		byte[] body;
		try {
			body = Base64.decode(content, Base64.NO_WRAP);
		} catch (IllegalArgumentException e) {
			throw new SecurityException("reply is not encrypted", e);
		}
		// A body of 16 bytes or fewer holds at most the IV and no ciphertext block.
		if (body.length <= BLOCK) {
			throw new SecurityException("reply too short");
		}
		return crypt(Cipher.DECRYPT_MODE, key, Arrays.copyOf(body, BLOCK),
				Arrays.copyOfRange(body, BLOCK, body.length));
	}

	private byte[] crypt(int mode, CipherKey key, byte[] iv, byte[] content) {
		try {
			// A new Cipher per call lets the singleton serve several threads, since no Cipher
			// object is ever shared between calls.
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(mode, new SecretKeySpec(key.getBytes(), "AES"), new IvParameterSpec(iv));
			return cipher.doFinal(content);
		} catch (Exception e) {
			throw new SecurityException("AES failed", e);
		}
	}
}
