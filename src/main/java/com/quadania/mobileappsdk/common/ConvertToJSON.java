/*
 * Builds a JSON array of arrays from a table, where a null row becomes an empty array: {{"a","b"},
 * null} gives [["a","b"],[]].
 */
package com.quadania.mobileappsdk.common;

import org.json.JSONArray;

public class ConvertToJSON {

	/**
	 * 每行一个 JSON 数组，行可以为空
	 */
	public static String array2json(String[][] rows) {
		JSONArray array = new JSONArray();
		for (String[] row : rows) {
			JSONArray line = new JSONArray();
			if (row != null) {
				for (String cell : row) {
					line.put(cell);
				}
			}
			array.put(line);
		}
		return array.toString();
	}
}
