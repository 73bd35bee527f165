/*
 * initDeviceInfo fills GADeviceData through BaseInfoUtil for ZTDeviceInfo to read. netIsAvailable
 * is false when there is no connectivity service or no active network, and also while the network
 * is still connecting.
 */
package com.quadania.mobileappsdk.common;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quadania.mobileappsdk.sdk.dm.data.BaseInfoUtil;

public class ZTDeviceUtil {

	public static void initDeviceInfo(Activity activity) {
		BaseInfoUtil.initGADeviceData(activity);
	}

	public static boolean netIsAvailable(Activity activity) {
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
