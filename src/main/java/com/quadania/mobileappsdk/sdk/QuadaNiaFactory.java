/*
 * Builds a new QuadaNiaListener for the given version on every call, with no caching.
 */
package com.quadania.mobileappsdk.sdk;

public class QuadaNiaFactory {

	/**
	 * 版本 3 或 4 的支付服务
	 */
	public static QuadaNiaListener getInstance(int version) {
		return new QuadaNiaListener(version);
	}
}
