/*
 * Sends one POST body to the URL given beforehand to setUrl and wraps status, message and body in
 * an HttpResponse. Any IOException becomes an IllegalStateException naming the URL, including the
 * MalformedURLException from a null or malformed URL.
 */
package cn.uc.gamesdk.network.http;

import cn.uc.gamesdk.util.IoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 单次 POST；连接失败抛出非受检异常
 */
public class HttpClient {

	private static final int TIMEOUT = 15000;

	private String url;

	public HttpClient setUrl(String url) {
		this.url = url;
		return this;
	}

	public HttpResponse post(byte[] content) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			OutputStream out = connection.getOutputStream();
			out.write(content);
			out.close();
			int code = connection.getResponseCode();
			// Below 400 the body comes from the input stream. For 4xx and 5xx getInputStream would
			// throw, so the error stream is read instead; it may be null, which leaves the body
			// empty.
			InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
			byte[] body = new byte[0];
			if (in != null) {
				body = IoUtils.readString(in).getBytes("UTF-8");
				IoUtils.closeQuietly(in);
			}
			return new HttpResponse(code, connection.getResponseMessage(), body);
		} catch (IOException e) {
			throw new IllegalStateException("post " + url + " failed: " + e, e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
