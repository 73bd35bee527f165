/*
 * ServerFail("Timeout", 500) gives "Timeout(500)", while "Busy(3)" is returned unchanged because
 * it already ends in ")".
 */
package com.quadania.mobileappsdk.common;

public class ZTException {

	/**
	 * 给用户看的服务器错误提示，形如 "detail(status)"；已带括号结尾的文本原样返回
	 */
	public static String ServerFail(String detail, int status) {
		if (detail != null && detail.endsWith(")")) {
			return detail;
		}
		return detail + "(" + status + ")";
	}
}
