/*
 * init fills the shared GADeviceData, but only once a channel instance exists. onGAEvent fills any
 * device fields still empty. It then copies every instance field of GADeviceData into a JSON
 * object by reflection and adds the five event fields. The JSON is posted to
 * CONFIG_SDK_DATA_COLLECT with a reporting handler.
 */
package com.quadania.mobileappsdk.sdk.dm;

import android.app.Activity;
import android.content.Context;

import com.quadania.mobileappsdk.common.IZTLibBase;
import com.quadania.mobileappsdk.common.ZTAsyncHttpClient;
import com.quadania.mobileappsdk.common.ZTBaseUtils;
import com.quadania.mobileappsdk.common.ZTConsts;
import com.quadania.mobileappsdk.common.ZTGiantCommonUtils;
import com.quadania.mobileappsdk.sdk.dm.data.BaseInfoUtil;
import com.quadania.mobileappsdk.sdk.dm.data.GADeviceData;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.json.JSONObject;

/**
 * 数据采集：采集设备数据，把每个事件连同设备数据发到 CONFIG_SDK_DATA_COLLECT
 */
public class DMAgent {

	public static void init(Activity activity) {
		// 没有渠道实例时无从取渠道号，newInstance 会返回 false
		if (IZTLibBase.getInstance() != null) {
			BaseInfoUtil.initGADeviceData(activity);
		}
	}

	public static void onGAEvent(Context context, String eventCat, String eventAction, String eventLabel,
			int eventValue, boolean nonInteraction) {
		// Fills fields left empty, such as the event time, so every event carries a timestamp even
		// if init never ran.
		BaseInfoUtil.initEmptyGADeviceData(context);
		try {
			JSONObject json = new JSONObject();
			// Reflection sends any new instance field of GADeviceData automatically, under its
			// Java field name such as hardware or packageName; static fields like the singleton
			// holder are skipped.
			for (Field field : GADeviceData.class.getDeclaredFields()) {
				if (!Modifier.isStatic(field.getModifiers())) {
					field.setAccessible(true);
					json.put(field.getName(), field.get(GADeviceData.getInstance()));
				}
			}
			json.put("event_category", eventCat);
			json.put("event_action", eventAction);
			json.put("event_label", eventLabel);
			json.put("event_value", eventValue);
			json.put("non_interaction", nonInteraction);
			// A null activity is passed to the client, so this post depends only on the context
			// given to postJson.
			new ZTAsyncHttpClient(null, null).postJson(context, ZTConsts.Config.CONFIG_SDK_DATA_COLLECT,
					json.toString(), ZTBaseUtils.reportHandler("onGAEvent"));
		} catch (Exception e) {
			ZTGiantCommonUtils.ZTLog.e("onGAEvent", e.toString());
		}
	}
}
