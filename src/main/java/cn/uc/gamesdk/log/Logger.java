/*
 * Thin wrappers over android.util.Log that prefix the message as "method: msg", at debug level for
 * log and error level for logError.
 */
package cn.uc.gamesdk.log;

import android.util.Log;

public class Logger {

	public static void log(String tag, String method, String msg) {
		Log.d(tag, method + ": " + msg);
	}

	public static void log(String tag, String method, String msg, Throwable e) {
		Log.d(tag, method + ": " + msg, e);
	}

	public static void logError(String tag, String method, String msg, Throwable e) {
		Log.e(tag, method + ": " + msg, e);
	}
}
