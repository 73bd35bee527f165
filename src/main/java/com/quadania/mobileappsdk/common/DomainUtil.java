/*
 * Copies address overrides from ZTUserInfo into the static String fields of ZTConsts.Config and
 * NetworkRateMeasureThread. Only values present when init runs take effect, so the config.url.
 * keys must be set first; later changes need another call to init.
 */
package com.quadania.mobileappsdk.common;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 服务器地址：{@link ZTConsts.Config} 中每个非 final 的地址都可由配置键
 * "config.url." + 字段名（如 config.url.CONFIG_V4_LOGIN_URL）替换；测网上传地址
 * {@link NetworkRateMeasureThread#DATA_COLLECT_URL} 同样由 config.url.DATA_COLLECT_URL 替换
 */
public class DomainUtil {

	public static final String KEY_PREFIX = "config.url.";

	private static final DomainUtil INSTANCE = new DomainUtil();

	public static DomainUtil getInstance() {
		return INSTANCE;
	}

	public void init() {
		for (Class<?> holder : new Class<?>[] { ZTConsts.Config.class, NetworkRateMeasureThread.class }) {
			for (Field field : holder.getDeclaredFields()) {
				int modifiers = field.getModifiers();
				// Only static, non-final String fields qualify: final ones cannot be reassigned,
				// and instance fields have no object to set.
				if (!Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers) || field.getType() != String.class) {
					continue;
				}
				String url = IZTLibBase.getUserInfo().get(KEY_PREFIX + field.getName());
				// An absent or empty value keeps the built-in address.
				if (!TextUtils.isEmpty(url)) {
					try {
						field.set(null, url);
						ZTGiantCommonUtils.ZTLog.i("DomainUtil", field.getName() + " = " + url);
					} catch (IllegalAccessException e) {
						ZTGiantCommonUtils.ZTLog.e("DomainUtil", e.toString());
					}
				}
			}
		}
	}
}
