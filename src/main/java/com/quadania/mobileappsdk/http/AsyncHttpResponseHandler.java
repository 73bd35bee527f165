/*
 * Each handler adds itself to a static set when constructed and removes itself in onFinish, so a
 * handler no caller keeps stays reachable until its request ends; otherwise it behaves as the
 * loopj handler does.
 */
package com.quadania.mobileappsdk.http;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class AsyncHttpResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	/**
	 * The client's Handler holds its response handler only weakly, so a handler the caller does not
	 * keep could be collected before its answer is delivered: each stays here until it has finished.
	 */
	private static final Set<AsyncHttpResponseHandler> RUNNING = Collections
			.synchronizedSet(new HashSet<AsyncHttpResponseHandler>());

	public AsyncHttpResponseHandler() {
		RUNNING.add(this);
	}

	@Override
	public void onFinish() {
		RUNNING.remove(this);
	}
}
