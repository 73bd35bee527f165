/*
 * Adds PATCH to the library client. It builds an HttpPatch and hands it to the inherited
 * sendRequest with the client's own HttpClient and HttpContext, so PATCH shares their connections
 * and settings with the other methods.
 */
package com.quadania.mobileappsdk.http;

import android.content.Context;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpPatch;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 异步 HTTP 客户端（android-async-http 1.4.4），补上 PATCH 请求
 */
public class AsyncHttpClient extends com.loopj.android.http.AsyncHttpClient {

	public void patch(Context context, String url, Header[] headers, HttpEntity entity, String contentType,
			AsyncHttpResponseHandler responseHandler) {
		HttpPatch request = new HttpPatch(url);
		request.setEntity(entity);
		// Headers are set only when given; setHeaders replaces any already on the request.
		if (headers != null) {
			request.setHeaders(headers);
		}
		sendRequest((DefaultHttpClient) getHttpClient(), getHttpContext(), request, contentType,
				responseHandler, context);
	}
}
