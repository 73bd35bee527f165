/*
 * Passes the allowed content types straight to the loopj binary response handler.
 */
package com.quadania.mobileappsdk.http;

public class BinaryHttpResponseHandler extends com.loopj.android.http.BinaryHttpResponseHandler {

	public BinaryHttpResponseHandler(String[] allowedContentTypes) {
		super(allowedContentTypes);
	}
}
