/*
 * Resolves resource names to integer ids at runtime through Resources.getIdentifier, each method
 * fixing the resource type and using the given context's package name. Callers pass the bare name,
 * for example "main" to getLayoutId, and get 0 back when no such resource exists, so checking for
 * 0 is how a missing name is detected.
 */
package com.quadania.mobileappsdk.common;

import android.content.Context;

public class ResourceUtil {

	/**
	 * 获得资源中的id
	 */
	public static int getAnimId(Context context, String name) {
		return context.getResources().getIdentifier(name, "anim", context.getPackageName());
	}

	public static int getAttrId(Context context, String name) {
		return context.getResources().getIdentifier(name, "attr", context.getPackageName());
	}
	
	public static int getColorId(Context context, String name) {
		return context.getResources().getIdentifier(name, "color", context.getPackageName());
	}
	
	public static int getDrawableId(Context context, String name) {
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}

	public static int getId(Context context, String name) {
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}

	public static int getLayoutId(Context context, String name) {
		return context.getResources().getIdentifier(name, "layout", context.getPackageName());
	}

	public static int getRawId(Context context, String name) {
		return context.getResources().getIdentifier(name, "raw", context.getPackageName());
	}
	
	public static int getStringId(Context context, String name) {
		return context.getResources().getIdentifier(name, "string", context.getPackageName());
	}
	
	public static int getStyleId(Context context, String name) {
		return context.getResources().getIdentifier(name, "style", context.getPackageName());
	}

	/**
	 * Same lookup with type "styleable"; returns 0 when no resource of that type and name is
	 * found.
	 */
	public static int getStyleableId(Context context, String name) {
		return context.getResources().getIdentifier(name, "styleable", context.getPackageName());
	}
}
