/*
 * Fills objects from JSON by reflection, using the same Params.Key names that Params.toJsonObject
 * writes. parseObject and parseList both go through fill and toFieldValue, which call each other
 * for nested Params and lists. Any failure inside fill surfaces as a JSONException.
 */
package cn.uc.gamesdk.util;

import cn.uc.gamesdk.network.params.Params;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把 JSON 填回 {@link Params.Key} 字段
 */
public class JsonMapper {

	public static <T> T parseObject(String content, Class<T> clazz) throws JSONException {
		return fill(new JSONObject(content), clazz);
	}

	public static <T> List<T> parseList(JSONArray array, Class<T> clazz) throws JSONException {
		List<T> list = new ArrayList<T>();
		for (int i = 0; i < array.length(); i++) {
			list.add(clazz.cast(toFieldValue(array.get(i), clazz)));
		}
		return list;
	}

	private static <T> T fill(JSONObject json, Class<T> clazz) throws JSONException {
		T target;
		try {
			// The target needs a no-argument constructor of any access. GameParams and
			// ClientParams have none, so mapping to them fails with a JSONException.
			Constructor<T> constructor = clazz.getDeclaredConstructor();
			constructor.setAccessible(true);
			target = constructor.newInstance();
			for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
				for (Field field : c.getDeclaredFields()) {
					Params.Key key = field.getAnnotation(Params.Key.class);
					// Absent keys and JSON null leave the field at the value the constructor gave
					// it.
					if (key == null || !json.has(key.value()) || json.isNull(key.value())) {
						continue;
					}
					// Element type for list fields: the first type argument, or String for a raw
					// List.
					Class<?> elementType = String.class;
					if (field.getGenericType() instanceof ParameterizedType) {
						elementType = (Class<?>) ((ParameterizedType) field.getGenericType())
								.getActualTypeArguments()[0];
					}
					field.setAccessible(true);
					Object value = json.get(key.value());
					if (List.class.isAssignableFrom(field.getType())) {
						field.set(target, parseList((JSONArray) value, elementType));
					} else {
						field.set(target, toFieldValue(value, field.getType()));
					}
				}
			}
		} catch (JSONException e) {
			// Rethrown as is, so a nested failure keeps its own message instead of being wrapped
			// again.
			throw e;
		} catch (Exception e) {
			throw new JSONException("cannot map to " + clazz.getName() + ": " + e);
		}
		return target;
	}

	private static Object toFieldValue(Object value, Class<?> type) throws JSONException {
		if (Params.class.isAssignableFrom(type)) {
			return fill((JSONObject) value, type);
		}
		if (type == String.class) {
			// Any JSON value becomes text, so a number 5 is stored as "5".
			return value.toString();
		}
		if (type == int.class || type == Integer.class) {
			// Number.intValue truncates, so 3.9 maps to 3.
			return ((Number) value).intValue();
		}
		if (type == long.class || type == Long.class) {
			return ((Number) value).longValue();
		}
		if (type == boolean.class || type == Boolean.class) {
			return (Boolean) value;
		}
		return value;
	}
}
