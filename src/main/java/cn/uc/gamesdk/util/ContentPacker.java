/*
 * Gzips a byte array in memory. The stream is closed before toByteArray because closing writes the
 * gzip trailer, and the output is incomplete without it.
 */
package cn.uc.gamesdk.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/**
 * 日志内容压缩（gzip）
 */
public class ContentPacker {

	public static byte[] pack(byte[] content) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			GZIPOutputStream gzip = new GZIPOutputStream(out);
			gzip.write(content);
			gzip.close();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}
}
