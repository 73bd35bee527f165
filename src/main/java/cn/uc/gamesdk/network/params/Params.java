/*
 * Base class whose toJsonObject uses reflection to turn every @Key field, private or inherited,
 * into a JSON entry, recursing through nested Params and lists. JsonMapper reads the same
 * annotations to map JSON back into fields.
 */
package cn.uc.gamesdk.network.params;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 参数基类：带 {@link Key} 的字段（含父类的）即 JSON 的键
 */
public abstract class Params {

	/**
	 * RUNTIME retention is required because both toJsonObject and JsonMapper look the annotation
	 * up by reflection.
	 */
	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.FIELD)
	public @interface Key {
		String value();
	}

	/**
	 * Nested Params become objects and lists become arrays; null fields are left out.
	 */
	public JSONObject toJsonObject() {
		JSONObject json = new JSONObject();
		// Subclass fields are visited before superclass ones, so when both use the same key the
		// superclass value overwrites the subclass one.
		for (Class<?> c = getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				Key key = field.getAnnotation(Key.class);
				if (key == null) {
					continue;
				}
				try {
					field.setAccessible(true);
					Object value = toJsonValue(field.get(this));
					if (value != null) {
						json.put(key.value(), value);
					}
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				} catch (JSONException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		return json;
	}

	private static Object toJsonValue(Object value) {
		if (value instanceof Params) {
			return ((Params) value).toJsonObject();
		}
		if (value instanceof List) {
			JSONArray array = new JSONArray();
			for (Object item : (List<?>) value) {
				array.put(toJsonValue(item));
			}
			return array;
		}
		return value;
	}
}
