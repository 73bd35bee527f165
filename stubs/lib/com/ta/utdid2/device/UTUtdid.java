/*
 * Stand-in for the third-party device-id library com.ta.utdid2 (UTUtdid), which no registry here
 * serves. Only what the SDK calls: instance(Context).getValue(), a device id made once and kept in
 * the app's preferences.
 */
package com.ta.utdid2.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UTUtdid {

	private static UTUtdid instance;

	private final SharedPreferences prefs;

	private UTUtdid(Context context) {
		prefs = context.getSharedPreferences("utdid", Context.MODE_PRIVATE);
	}

	public static synchronized UTUtdid instance(Context context) {
		if (instance == null) {
			instance = new UTUtdid(context.getApplicationContext());
		}
		return instance;
	}

	public synchronized String getValue() {
		String value = prefs.getString("utdid", null);
		if (value == null) {
			value = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("utdid", value).commit();
		}
		return value;
	}
}
