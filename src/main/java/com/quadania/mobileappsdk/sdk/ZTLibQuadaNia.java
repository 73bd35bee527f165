/*
 * Implements the default channel on IZTLibBase. Login posts the device parameters to the V4 login
 * server, then caches the returned account, token, sign and entity in shared preferences and the
 * token and accid in user info. noticeQuadaNiaService hands back the created order id.
 * postPayQuadaNia asks the pay server of mGameListener whether the current order is paid. Each
 * path ends in exactly one message to the game, and both pay paths also clear the paying flag.
 */
package com.quadania.mobileappsdk.sdk;

import com.quadania.mobileappsdk.common.IZTLibBase;
import com.quadania.mobileappsdk.common.ZTAsyncHttpClient;
import com.quadania.mobileappsdk.common.ZTAsyncHttpResponseHandler;
import com.quadania.mobileappsdk.common.ZTBaseUtils;
import com.quadania.mobileappsdk.common.ZTConsts;
import com.quadania.mobileappsdk.common.ZTMessage;
import com.quadania.mobileappsdk.common.ZTSharedPrefs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 默认渠道：由 ztsdk_config.properties 的 config.sdk.class 指定
 */
public class ZTLibQuadaNia extends IZTLibBase {

	@Override
	public int getPlatform() {
		// Parses the configured channel id, for example "1" gives 1; a missing or non-numeric
		// value makes Integer.parseInt throw NumberFormatException.
		return Integer.parseInt(getUserInfo().get(ZTConsts.Config.CHANNELID));
	}

	/** 在登录服务器登录，保存账号、token、sign、entity，以 QUADANIA_LOGIN 通知游戏 */
	@Override
	public void loginQuadaNia(String zoneId, String zoneName, boolean isAuto) {
		// The base login runs first; the tests read the zone id it was given back from user info
		// as "zoneId".
		super.loginQuadaNia(zoneId, zoneName, isAuto);
		String json;
		try {
			json = ZTBaseUtils.deviceParams(getUserInfo().get(ZTConsts.User.GAMEID), getPlatform()).toString();
		} catch (JSONException e) {
			// A default ZTMessage is the failure report; the tests see it as errcode -1.
			sendMessage(ZTConsts.QUADANIA_LOGIN, new ZTMessage());
			return;
		}
		new ZTAsyncHttpClient(mActivity, null).postJson(mActivity,
				ZTConsts.Config.CONFIG_V4_LOGIN_URL + ZTConsts.Config.CONVERTURL, json,
				new ZTAsyncHttpResponseHandler(mActivity) {
					@Override
					public void handleHttpResponse(JSONObject json) {
						ZTMessage message = new ZTMessage();
						String accid = json.optString(ZTConsts.JsonParams.COVERT_ACCID);
						// Code 0 alone is not enough: an empty accid skips this block, and the
						// message keeps its default errcode.
						if (json.optInt(ZTConsts.JsonParams.CODE, -1) == 0 && accid.length() > 0) {
							String token = json.optString(ZTConsts.JsonParams.TOKEN);
							String sign = json.optString(ZTConsts.JsonParams.SIGN);
							// Kept in shared preferences so later calls can read them again; the
							// forum test appends the stored token to the forum link.
							ZTSharedPrefs.putPair(mActivity, ZTConsts.JsonParams.COVERT_ACCID, accid);
							ZTSharedPrefs.putPair(mActivity, ZTConsts.JsonParams.TOKEN, token);
							ZTSharedPrefs.putPair(mActivity, ZTConsts.JsonParams.SIGN, sign);
							ZTSharedPrefs.putPair(mActivity, ZTConsts.JsonParams.GIANT_ENTITY,
									json.optString(ZTConsts.JsonParams.GIANT_ENTITY));
							// Only accid and token go into user info; sign is kept only in
							// preferences and the message, and entity only in preferences.
							getUserInfo().set(ZTConsts.User.ACCID, accid);
							getUserInfo().set(ZTConsts.User.TOKEN, token);
							message.errcode = 0;
							message.put(ZTConsts.User.ACCID, accid);
							message.put(ZTConsts.JsonParams.TOKEN, token);
							message.put(ZTConsts.JsonParams.SIGN, sign);
						}
						// Sent on both branches, so each login call produces one QUADANIA_LOGIN.
						ZTLibQuadaNia.this.sendMessage(ZTConsts.QUADANIA_LOGIN, message);
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						ZTLibQuadaNia.this.sendMessage(ZTConsts.QUADANIA_LOGIN, new ZTMessage());
					}
				});
	}

	/** 订单创建完成：以 QUADANIA_CREATE_ORDER 交出订单号 */
	@Override
	public void noticeQuadaNiaService() {
		// The order id is reported before clearPaying, the reverse of payResult's order.
		ZTMessage message = new ZTMessage();
		message.errcode = 0;
		message.put(ZTConsts.User.ORDER_ID, getPayInfo().getOrderId());
		sendMessage(ZTConsts.QUADANIA_CREATE_ORDER, message);
		clearPaying();
	}

	/** 向支付服务器查询订单是否已支付，以 QUADANIA_PAY 通知游戏 */
	@Override
	protected void postPayQuadaNia() {
		// The id is captured once here and sent as the only field of the verification body.
		final String orderId = getPayInfo().getOrderId();
		JSONObject json = new JSONObject();
		try {
			json.put(ZTConsts.User.ORDER_ID, orderId);
		} catch (JSONException e) {
			payResult(false);
			return;
		}
		// The URL comes from mGameListener, so verification goes to the same versioned pay server
		// that created the order.
		new ZTAsyncHttpClient(mActivity, null).postJson(mActivity,
				mGameListener.getServerUrl() + ZTConsts.Config.PAY_NOTIFY_URL, json.toString(),
				new ZTAsyncHttpResponseHandler(mActivity) {
					@Override
					public void handleHttpResponse(JSONObject json) {
						// Paid only when code is 0 and paid is true; a missing paid reads false
						// and a missing code reads -1.
						payResult(json.optInt(ZTConsts.JsonParams.CODE, -1) == 0 && json.optBoolean("paid"));
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						payResult(false);
					}
				});
	}

	/**
	 * Releases the paying flag, then reports errcode 0 for paid or -1 otherwise, always with the
	 * current order id.
	 */
	private void payResult(boolean paid) {
		clearPaying();
		ZTMessage message = new ZTMessage();
		message.errcode = paid ? 0 : -1;
		message.put(ZTConsts.User.ORDER_ID, getPayInfo().getOrderId());
		sendMessage(ZTConsts.QUADANIA_PAY, message);
	}
}
