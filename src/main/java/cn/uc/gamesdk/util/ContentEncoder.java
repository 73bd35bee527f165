/*
 * Base64 with NO_WRAP, so the output has no line breaks.
 */
package cn.uc.gamesdk.util;

import android.util.Base64;

/**
 * 把压缩后的内容编码成可传输的文本（Base64）
 */
public class ContentEncoder {

	public static byte[] encode(byte[] content) {
		return Base64.encode(content, Base64.NO_WRAP);
	}
}
