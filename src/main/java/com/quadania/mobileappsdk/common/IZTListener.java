/*
 * Single callback through which the SDK reports each finished operation to the game.
 */
package com.quadania.mobileappsdk.common;

import org.json.JSONObject;

/**
 * 游戏实现的回调：what 取自 {@link ZTConsts}，errcode 为 0 表示成功
 */
public interface IZTListener {
	void onFinished(int what, int errcode, JSONObject json);
}
