/*
 * Sends one encrypted JSON POST to a routed gateway service and maps the outcome to a
 * SimpleResponse. build fixes the service name. post wraps the params in RequestContent with game
 * and client context and encrypts it with a freshly created key. send then posts it to a URL made
 * from the route table's base, the service name and a query from RequestMeta. The same key
 * decrypts the reply, which is parsed into SimpleResponse, while transport and cipher failures
 * become locally made error responses.
 */
package cn.uc.gamesdk.network;

import android.text.TextUtils;

import cn.uc.gamesdk.log.Logger;
import cn.uc.gamesdk.network.http.HttpClient;
import cn.uc.gamesdk.network.http.HttpResponse;
import cn.uc.gamesdk.network.params.ClientParams;
import cn.uc.gamesdk.network.params.GameParams;
import cn.uc.gamesdk.network.params.Params;
import cn.uc.gamesdk.network.route.RouteLoader;
import cn.uc.gamesdk.network.route.RouteTable;
import cn.uc.gamesdk.network.security.CipherManager;
import cn.uc.gamesdk.network.security.key.CipherKey;
import cn.uc.gamesdk.util.JsonMapper;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 简单请求
 */
public class SimpleRequest {

	private static final String TAG = "SimpleRequest";

	private RouteTable routeTable;
	private HttpClient transport;
	private CipherManager cipher;
	private String serviceName;

	private SimpleRequest(String serviceName) {
		this.serviceName = serviceName;
		this.routeTable = RouteLoader.getInstance();
		this.transport = new HttpClient();
		this.cipher = CipherManager.getInstance();
	}

	/**
	 * Throws IllegalArgumentException when the URL is empty, which happens only for an empty
	 * service name because the route table falls back to a default base; post turns this into
	 * CODE_REQUEST_FAILED.
	 */
	private HttpResponse send(byte[] content) {
		String url = buildUrl();
		if (!TextUtils.isEmpty(url)) {
			Logger.log(TAG, "post", "url=" + url);
			return transport
					.setUrl(url).post(content);
		} else {
			throw new IllegalArgumentException("post url is empty");
		}
	}

	/**
	 * 构建URL
	 * 
	 * @return
	 */
	private String buildUrl() {
		String base = resolveBaseUrl();
		String url = base;
		if (!TextUtils.isEmpty(base)) {
			String query = buildQuery();
			char queryMark = '?';
			if (!base.endsWith("/")) {
				base += "/";
			}
			url = base + serviceName;
			// The meta query starts with '?' unless the URL already holds one, in which case it is
			// joined with '&'. Example: base B and service s.a give
			// B/s.a?ver=0&df=adat&os=android, with key order following JSONObject iteration.
			if (url.lastIndexOf(queryMark) != -1) {
				queryMark = '&';
			}
			url += (queryMark + query);
		}
		return url;
	}

	private String serialize(Params params) {
		return new RequestContent(params).toJsonObject().toString();
	}

	/**
	 * 根据服务名解析URL前缀
	 * 
	 * @return
	 */
	private String resolveBaseUrl() {
		String url = "";
		if (!TextUtils.isEmpty(serviceName)) {
			url = routeTable.resolveUrl(serviceName);
		}
		return url;
	}

	/**
	 * 构建访问服务
	 * 
	 * @param service
	 * @return
	 */
	public static SimpleRequest build(String service) {
		return new SimpleRequest(service);
	}

	/**
	 * 构建查询字符串
	 * 
	 * @return
	 */
	private String buildQuery() {
		return new RequestMeta().toString();
	}

	/**
	 * 发送POST请求
	 * 
	 * @param params
	 * @return
	 */
	public SimpleResponse post(Params params) {
		SimpleResponse response;
		String requestContent = serialize(params);
		Logger.log(TAG, "post", "requset=" + requestContent);
		// A new key per call; the reply must be decrypted with this same key.
		CipherKey key = cipher.createKey();
		try {
			byte[] encrypted = cipher.encrypt(requestContent.getBytes(), key);
			Logger.log(TAG, "post", "request=" + new String(encrypted));
			HttpResponse httpResponse = send(encrypted);
			// A non-success HTTP status skips decryption and reports the HTTP code and message
			// instead.
			if (httpResponse.isSuccess()) {
				byte[] decrypted = cipher.decrypt(httpResponse.getBody(), key);
				String responseContent = new String(decrypted);
				Logger.log(TAG, "post", "response=" + responseContent);
				response = JsonMapper.parseObject(responseContent,
						SimpleResponse.class);
			} else {
				response = SimpleResponse.makeResponse(
						httpResponse.getCode(), httpResponse.getMessage());
			}
		} catch (SecurityException e) {
			// SecurityException is caught before the general handler, so cipher failures map to
			// CODE_CIPHER_FAILED; anything else, such as an empty URL or a parse error, maps to
			// CODE_REQUEST_FAILED.
			Logger.log(TAG, "post", "加解密失败", e);
			response = SimpleResponse.makeResponse(
					SimpleResponse.CODE_CIPHER_FAILED, "加解密失败");
		} catch (Exception e) {
			Logger.log(TAG, "post", "发送请求失败", e);
			response = SimpleResponse
					.makeResponse(
							SimpleResponse.CODE_REQUEST_FAILED,
							"请求失败:" + e.getMessage());
		}
		return response;
	}

	/**
	 * Request envelope: the outer service name, the current time in milliseconds as id, the
	 * current game and client params, and the caller's params as data.
	 */
	private class RequestContent extends Params {
		@Key("service")
		String service;
		@Key("id")
		long timestamp;
		@Key("data")
		Params data;
		@Key("game")
		GameParams game;
		@Key("client")
		ClientParams client;

		RequestContent(Params data) {
			timestamp = System.currentTimeMillis();
			service = serviceName;
			game = GameParams.current;
			client = ClientParams.current;
			this.data = data;
		}
	}

	private class RequestMeta extends Params {
		@Key("ver")
		int version = 0;

		@Key("df")
		String dataFormat = "adat";

		@Key("os")
		String os = "android";

		/**
		 * Joins fields as key=value pairs separated by '&', without URL encoding; the values are
		 * fixed literals, so no escaping is needed.
		 */
		@Override
		public String toString() {
			JSONObject jobj = toJsonObject();
			Iterator<String> keys = jobj.keys();
			StringBuilder builder = new StringBuilder();
			while (keys.hasNext()) {
				if(builder.length()>0){
					builder.append("&");
				}
				String key = keys.next();
				try {
					Object value = jobj.get(key);
					builder.append(key).append("=").append(value);
				} catch (JSONException e) {
					Logger.log(TAG, "toString", "JSON转换异常", e);
				}
			}
			return builder.toString();
		}
	}
}
