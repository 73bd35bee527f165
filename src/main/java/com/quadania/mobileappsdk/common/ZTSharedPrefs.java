/*
 * Reads and writes one private preferences file. putPair commits synchronously, so the value is
 * stored before it returns and a following getString sees it.
 */
package com.quadania.mobileappsdk.common;

import android.content.Context;

/**
 * SDK 的偏好设置文件；没有的键读作 ""
 */
public class ZTSharedPrefs {

	private static final String NAME = "ztsdk_prefs";

	public static String getString(Context context, String key) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void putPair(Context context, String key, String value) {
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
