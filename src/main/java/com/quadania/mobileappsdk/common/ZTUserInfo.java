/*
 * Synchronized string map shared by SDK code for config and user state, such as the config.url.
 * overrides that DomainUtil reads. putAll copies every property name, defaults included, and
 * overwrites existing keys.
 */
package com.quadania.mobileappsdk.common;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 配置与用户状态的字符串表；set(key, null) 之后 get(key) 为 null
 */
public final class ZTUserInfo {

	private final Map<String, String> values = new HashMap<String, String>();

	private ZTUserInfo() {
	}

	public synchronized String get(String key) {
		return values.get(key);
	}

	public synchronized void set(String key, String value) {
		if (value == null) {
			values.remove(key);
		} else {
			values.put(key, value);
		}
	}

	public synchronized void putAll(Properties props) {
		for (String name : props.stringPropertyNames()) {
			values.put(name, props.getProperty(name));
		}
	}
}
