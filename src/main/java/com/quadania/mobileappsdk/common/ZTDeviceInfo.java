/*
 * Singleton facade over GADeviceData. Every getter reads it at call time, so results reflect the
 * last ZTDeviceUtil.initDeviceInfo and nothing is cached here.
 */
package com.quadania.mobileappsdk.common;

import com.quadania.mobileappsdk.sdk.dm.data.GADeviceData;

/**
 * 设备信息，读自 {@link ZTDeviceUtil#initDeviceInfo} 采集的 {@link GADeviceData}
 */
public class ZTDeviceInfo {

	private static final ZTDeviceInfo INSTANCE = new ZTDeviceInfo();

	public static ZTDeviceInfo getInstance() {
		return INSTANCE;
	}

	public String getDeviceModel() {
		return GADeviceData.getInstance().getHardware();
	}

	public String getDeviceId() {
		return GADeviceData.getInstance().getImei();
	}

	public String getAppIp() {
		return GADeviceData.getInstance().getIp();
	}

	public String getAppMac() {
		return GADeviceData.getInstance().getMac();
	}

	public String getOsVersion() {
		return GADeviceData.getInstance().getOsversion();
	}
}
