/*
 * Reads device identifiers through the Context in AppEnv, so AppEnv.setApplication must run first.
 * getImei, getImsi and getMac log any exception at debug level and return "" for it, and also
 * return "" for a null value. getAndroidId only maps null to "" and lets exceptions through.
 * getInstallId keeps a random UUID in the ucgamesdk preferences file, so it stays the same across
 * restarts until the app's data is cleared.
 */
package cn.uc.gamesdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import cn.uc.gamesdk.AppEnv;
import cn.uc.gamesdk.log.Logger;

import java.util.UUID;

/**
 * 设备信息；系统拒绝时返回 ""
 */
public class DeviceInfo {

	private static final String TAG = "DeviceInfo";
	private static final String PREFS = "ucgamesdk";
	private static final String INSTALL_ID = "installId";

	public static String getImei() {
		try {
			return valueOf(telephony().getDeviceId());
		} catch (Exception e) {
			Logger.log(TAG, "getImei", "", e);
			return "";
		}
	}

	public static String getImsi() {
		try {
			return valueOf(telephony().getSubscriberId());
		} catch (Exception e) {
			Logger.log(TAG, "getImsi", "", e);
			return "";
		}
	}

	public static String getMac() {
		try {
			WifiManager wifi = (WifiManager) AppEnv.getContext().getSystemService(Context.WIFI_SERVICE);
			return valueOf(wifi.getConnectionInfo().getMacAddress());
		} catch (Exception e) {
			Logger.log(TAG, "getMac", "", e);
			return "";
		}
	}

	public static String getAndroidId() {
		return valueOf(Settings.Secure.getString(AppEnv.getContext().getContentResolver(),
				Settings.Secure.ANDROID_ID));
	}

	/**
	 * 首次调用时生成并保存，之后不变
	 */
	public static synchronized String getInstallId() {
		SharedPreferences prefs = AppEnv.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String id = prefs.getString(INSTALL_ID, null);
		// synchronized so two first calls cannot each generate and store a different id; commit
		// writes synchronously before the id is returned.
		if (id == null) {
			id = UUID.randomUUID().toString();
			prefs.edit().putString(INSTALL_ID, id).commit();
		}
		return id;
	}

	private static TelephonyManager telephony() {
		return (TelephonyManager) AppEnv.getContext().getSystemService(Context.TELEPHONY_SERVICE);
	}

	private static String valueOf(String value) {
		return value == null ? "" : value;
	}
}
