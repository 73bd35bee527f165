/*
 * Mutable wrapper around one JSONObject plus a public errcode that starts at -1. Each put overload
 * writes into the wrapped object, and a JSONException is printed and swallowed, so a failed put
 * leaves the object unchanged. getJson_obj hands out the live object, not a copy. After
 * setJson_obj, later puts go to the new object, and a null there makes put throw
 * NullPointerException.
 */
package com.quadania.mobileappsdk.common;

import org.json.JSONException;
import org.json.JSONObject;

public final class ZTMessage {
	private JSONObject json_obj = new JSONObject();
	public int errcode = -1;
	
	public JSONObject getJson_obj() {
		return json_obj;
	}
	
	public void put(String key, int value) {
		try {
			json_obj.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public void put(String key, String value) {
		try {
			json_obj.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public void put(String key, Object value) {
		try {
			json_obj.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void setJson_obj(JSONObject json_obj) {
		this.json_obj = json_obj;
	}
}
