/*
 * Creates a payment order on the server for one version. payQuadaNia packs the ZTPayInfo into a
 * JSON body and posts it to the version's create-order URL joined with GEN_ORDER_URL. A reply with
 * code 0 and a non-empty order id is stored on the info, and intf.payEnd(0) is called. Every
 * failure goes through failed: a JSON error, a refused reply or an HTTP failure. failed logs the
 * reason, clears the library's paying flag and reports QUADANIA_PAY with a default ZTMessage.
 */
package com.quadania.mobileappsdk.sdk;

import android.app.Activity;

import com.quadania.mobileappsdk.common.IZTLibBase;
import com.quadania.mobileappsdk.common.ZTAsyncHttpClient;
import com.quadania.mobileappsdk.common.ZTAsyncHttpResponseHandler;
import com.quadania.mobileappsdk.common.ZTConsts;
import com.quadania.mobileappsdk.common.ZTGiantCommonUtils;
import com.quadania.mobileappsdk.common.ZTMessage;
import com.quadania.mobileappsdk.common.ZTPayInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 某一版本（3 或 4）的支付服务：在该版本的支付服务器上创建订单
 */
public class QuadaNiaListener {

	private final int version;

	QuadaNiaListener(int version) {
		this.version = version;
	}

	public String getServerUrl() {
		// Only 3 selects the V3 URL; any other value, 4 included, uses the V4 URL.
		return version == 3 ? ZTConsts.Config.CONFIG_V3_CREATE_ORDER_URL : ZTConsts.Config.CONFIG_V4_CREATE_ORDER_URL;
	}

	/**
	 * 下单成功时写入订单号并 payEnd(0)；失败时释放支付标志并以 QUADANIA_PAY、errcode -1 通知游戏
	 */
	public void payQuadaNia(Activity activity, final ZTPayInfo info, final IZTLibBase lib, final ZTPayIntf intf) {
		// payStart runs before the body is built, so a JSONException ends with payStart called and
		// payEnd never called.
		intf.payStart();
		JSONObject json = new JSONObject();
		try {
			json.put(ZTConsts.HTTPParams.GAMEID, info.getGameId());
			json.put("channel_id", info.getChannelId());
			json.put("zone_id", info.getZoneId());
			json.put("server_name", info.getServerName());
			json.put("openid", info.getOpenid());
			json.put(ZTConsts.HTTPParams.ACCOUNT, info.getAccount());
			json.put("char_name", info.getCharName());
			json.put("product_id", info.getProductId());
			json.put("product_name", info.getProductName());
			json.put("amount", info.getAmount());
			json.put("extra", info.getExtra());
		} catch (JSONException e) {
			failed(lib, e.toString());
			return;
		}
		new ZTAsyncHttpClient(activity, null).postJson(activity, getServerUrl() + ZTConsts.Config.GEN_ORDER_URL,
				json.toString(), new ZTAsyncHttpResponseHandler(activity) {
					@Override
					public void handleHttpResponse(JSONObject json) {
						String orderId = json.optString(ZTConsts.User.ORDER_ID);
						// Both checks must hold: code 0 with an empty or absent order_id still
						// fails, and a missing code reads as -1.
						if (json.optInt(ZTConsts.JsonParams.CODE, -1) == 0 && orderId.length() > 0) {
							info.setOrderId(orderId);
							intf.payEnd(0);
						} else {
							failed(lib, json.toString());
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						// The base handler's failure handling runs first; failed then releases the
						// paying flag and tells the game.
						super.onFailure(error, content);
						failed(lib, content);
					}
				});
	}

	/**
	 * The paying flag is cleared before the message goes out, so a game that starts another
	 * payment when it receives the report is not refused as still paying.
	 */
	private void failed(IZTLibBase lib, String reason) {
		ZTGiantCommonUtils.ZTLog.e("payQuadaNia", "创建订单失败: " + reason);
		lib.clearPaying();
		lib.sendMessage(ZTConsts.QUADANIA_PAY, new ZTMessage());
	}
}
