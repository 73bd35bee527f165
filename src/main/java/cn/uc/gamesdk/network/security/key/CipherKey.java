/*
 * Wraps the raw key bytes; getBytes returns the same array it was given.
 */
package cn.uc.gamesdk.network.security.key;

/**
 * 一次请求用的 AES 密钥
 */
public class CipherKey {

	private final byte[] key;

	public CipherKey(byte[] key) {
		this.key = key;
	}

	public byte[] getBytes() {
		return key;
	}
}
