/*
 * Static helpers that send SDK requests through ZTAsyncHttpClient to addresses read from
 * ZTConsts.Config at call time, so DomainUtil overrides apply to calls made after DomainUtil.init.
 * The report calls, startup and saveZoneId, only log through reportHandler. The queries either
 * hand the reply to a caller's ZTNetCallBack as a Bundle, or send a ZTMessage with a QUADANIA_
 * code through IZTLibBase.sendMessage. joinQQGroup depends on the key that isHasJoinQQGroup stores
 * in ZTUserInfo.
 */
package com.quadania.mobileappsdk.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;

import com.quadania.mobileappsdk.http.AsyncHttpResponseHandler;
import com.quadania.mobileappsdk.http.RequestParams;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK 的公共服务：启动日志、区服、QQ群、外挂检测、论坛
 */
public class ZTBaseUtils {

	private static final String TAG = "ZTBaseUtils";
	// QQ群、外挂列表、论坛都在 CONFIG_SDK_MZTGAME 上
	private static final String QQ_GROUP_URL = "/game/qq-group";
	private static final String WAIGUA_URL = "/game/waigua";
	private static final String BBS_THREAD_URL = "/bbs/thread";
	/**
	 * ZTUserInfo key through which isHasJoinQQGroup hands the group key to joinQQGroup.
	 */
	private static final String QQ_GROUP_KEY = "qq_group_key";
	/**
	 * Prefix of the join link; the stored group key is appended to it unencoded.
	 */
	private static final String QQ_JOIN_LINK = "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D";

	/**
	 * 登录、启动、下单共用的游戏与设备参数
	 */
	public static JSONObject deviceParams(String gameId, int platform) throws JSONException {
		// Values come from ZTDeviceInfo, which reads GADeviceData, so ZTDeviceUtil.initDeviceInfo
		// must have run first. The platform is sent as text, e.g. 3 becomes "3".
		JSONObject json = new JSONObject();
		json.put(ZTConsts.HTTPParams.GAMEID, gameId);
		json.put("channel_id", String.valueOf(platform));
		json.put(ZTConsts.HTTPParams.IMEI, ZTDeviceInfo.getInstance().getDeviceId());
		json.put(ZTConsts.HTTPParams.MAC, ZTDeviceInfo.getInstance().getAppMac());
		json.put(ZTConsts.HTTPParams.IP, ZTDeviceInfo.getInstance().getAppIp());
		json.put(ZTConsts.HTTPParams.OSTYPE, "android");
		json.put(ZTConsts.HTTPParams.MOBILE_TYPE, ZTDeviceInfo.getInstance().getDeviceModel());
		return json;
	}

	/**
	 * 只记日志的上报回调
	 */
	public static AsyncHttpResponseHandler reportHandler(final String tag) {
		// Nothing is passed back to the game, and the tag only labels the log lines, so callers
		// never learn that a report failed.
		return new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				ZTGiantCommonUtils.ZTLog.i(tag, "上报成功 " + statusCode + ": " + content);
			}

			@Override
			public void onFailure(Throwable error, String content) {
				ZTGiantCommonUtils.ZTLog.e(tag, "上报失败: " + error + " " + content);
			}
		};
	}

	/**
	 * Query-string form of the game id and channel, shared by the group and cheat lookups.
	 */
	private static RequestParams gameQuery(String gameId, int platform) {
		RequestParams params = new RequestParams();
		params.put(ZTConsts.User.GAMEID, gameId);
		params.put("channel_id", String.valueOf(platform));
		return params;
	}

	/** 启动日志 */
	public static void startup(String gameId, Activity activity) throws JSONException {
		// The channel comes from IZTLibBase's current platform, and the time is in epoch
		// milliseconds; a JSONException while building goes to the caller.
		JSONObject json = deviceParams(gameId, IZTLibBase.getInstance().getPlatform());
		json.put("time", System.currentTimeMillis());
		// Sent to the GAME_STARTUP path under CONFIG_V4_LOGIN_URL.
		new ZTAsyncHttpClient(activity, null).postJson(activity,
				ZTConsts.Config.CONFIG_V4_LOGIN_URL + ZTConsts.Config.GAME_STARTUP, json.toString(), reportHandler("startup"));
	}

	/** 记录区服 */
	public static void saveZoneId(Activity activity, String gameId, String zoneId, String zoneName) {
		try {
			JSONObject json = new JSONObject();
			json.put(ZTConsts.User.GAMEID, gameId);
			json.put("zone_id", zoneId);
			json.put("zone_name", zoneName);
			new ZTAsyncHttpClient(activity, null).postJson(activity, ZTConsts.Config.ZONEID_URL, json.toString(),
					reportHandler("saveZoneId"));
		} catch (JSONException e) {
			// Errors here are only logged and no result is returned, so the caller learns nothing
			// of the outcome.
			ZTGiantCommonUtils.ZTLog.e("saveZoneId", e.toString());
		}
	}

	/** 查询区服记录，应答的每个键放入 Bundle 交给回调 */
	public static void getZoneIdforServices(Activity activity, String gameId, String zoneId,
			final IZTLibBase.ZTNetCallBack callBack) {
		RequestParams params = new RequestParams();
		params.put(ZTConsts.User.GAMEID, gameId);
		params.put("zone_id", zoneId);
		new ZTAsyncHttpClient(activity, null).get(ZTConsts.Config.ZONEID_URL, params,
				new ZTAsyncHttpResponseHandler(activity) {
					@Override
					public void handleHttpResponse(JSONObject json) {
						// Each top-level key is copied as a string via optString, so a nested
						// object arrives as its JSON text.
						Bundle bundle = new Bundle();
						Iterator<String> keys = json.keys();
						while (keys.hasNext()) {
							String key = keys.next();
							bundle.putString(key, json.optString(key));
						}
						callBack.callBack(bundle);
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						// The game gets a Bundle on failure too, with CODE "-1" and msg holding
						// the reply text or, if there is none, the error. ExampleGame relies on
						// this callback to go on to logout.
						Bundle bundle = new Bundle();
						bundle.putString(ZTConsts.JsonParams.CODE, "-1");
						bundle.putString("msg", content == null ? String.valueOf(error) : content);
						callBack.callBack(bundle);
					}
				});
	}

	/** 查询游戏的QQ群，结果以 QUADANIA_QQGROUP 通知游戏 */
	public static void isHasJoinQQGroup(String gameId, int platform) {
		new ZTAsyncHttpClient(null, null).get(ZTConsts.Config.CONFIG_SDK_MZTGAME + QQ_GROUP_URL, gameQuery(gameId, platform),
				new ZTAsyncHttpResponseHandler(null) {
					@Override
					public void handleHttpResponse(JSONObject json) {
						ZTMessage message = new ZTMessage();
						String key = json.optString("key");
						// A missing CODE reads as -1, so only an explicit 0 together with a
						// non-empty key stores the key and marks the message successful.
						if (json.optInt(ZTConsts.JsonParams.CODE, -1) == 0 && key.length() > 0) {
							IZTLibBase.getUserInfo().set(QQ_GROUP_KEY, key);
							message.errcode = 0;
							message.put("key", key);
						}
						IZTLibBase.getInstance().sendMessage(ZTConsts.QUADANIA_QQGROUP, message);
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						// A fresh ZTMessage is sent so the game still hears back under
						// QUADANIA_QQGROUP.
						IZTLibBase.getInstance().sendMessage(ZTConsts.QUADANIA_QQGROUP, new ZTMessage());
					}
				});
	}

	/** 用手Q的加群链接加入 isHasJoinQQGroup 查到的群 */
	public static void joinQQGroup(Activity activity) {
		// Reads the key that isHasJoinQQGroup stored, so that query must have succeeded first.
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(QQ_JOIN_LINK + IZTLibBase.getUserInfo().get(QQ_GROUP_KEY)));
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// When no app can handle the link, a toast is shown instead of crashing.
			ZTGiantCommonUtils.ZTToast.showShort(activity, "未安装手Q或安装的版本不支持");
		}
	}

	/** 外挂检测：服务器的外挂包名与本机已装的包对照，以 QUADANIA_WAIGUA 通知游戏 */
	public static void isHasWaiGua(final Activity activity, String gameId, int pId) {
		new ZTAsyncHttpClient(activity, null).get(ZTConsts.Config.CONFIG_SDK_MZTGAME + WAIGUA_URL, gameQuery(gameId, pId),
				new ZTAsyncHttpResponseHandler(activity) {
					@Override
					public void handleHttpResponse(JSONObject json) throws JSONException {
						// The installed packages are read again on every reply and put in a
						// HashSet so each lookup is constant time.
						Set<String> installed = new HashSet<String>();
						for (PackageInfo info : activity.getPackageManager().getInstalledPackages(0)) {
							installed.add(info.packageName);
						}
						// getJSONArray throws JSONException when "packages" is missing, and
						// handleHttpResponse passes it on.
						JSONArray cheats = json.getJSONArray("packages");
						JSONArray found = new JSONArray();
						// Reports the intersection: a server list ["p.one", "p.two"] with only
						// p.two installed gives has_waigua true and packages ["p.two"].
						for (int i = 0; i < cheats.length(); i++) {
							if (installed.contains(cheats.getString(i))) {
								found.put(cheats.getString(i));
							}
						}
						ZTMessage message = new ZTMessage();
						message.errcode = 0;
						message.put("has_waigua", found.length() > 0);
						message.put("packages", found);
						IZTLibBase.getInstance().sendMessage(ZTConsts.QUADANIA_WAIGUA, message);
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						IZTLibBase.getInstance().sendMessage(ZTConsts.QUADANIA_WAIGUA, new ZTMessage());
					}
				});
	}

	/** 在浏览器打开游戏论坛的帖子，已登录时带上 token */
	public static void openBBSZTGame(Activity activity, String gameId, String tid, boolean logined) {
		// Game id and thread id are URL-encoded so any characters in them keep the query intact.
		String url = ZTConsts.Config.CONFIG_SDK_MZTGAME + BBS_THREAD_URL + "?game_id=" + Uri.encode(gameId)
				+ "&tid=" + Uri.encode(tid);
		if (logined) {
			// ZTSharedPrefs returns "" for a missing token, so the parameter is then sent empty.
			url += "&token=" + Uri.encode(ZTSharedPrefs.getString(activity, ZTConsts.JsonParams.TOKEN));
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// NEW_TASK lets the browser open in a task of its own.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			ZTGiantCommonUtils.ZTToast.showShort(activity, "未找到浏览器");
		}
	}
}
