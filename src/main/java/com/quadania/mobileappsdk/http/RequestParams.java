/*
 * Subclasses the loopj RequestParams with nothing added.
 */
package com.quadania.mobileappsdk.http;

public class RequestParams extends com.loopj.android.http.RequestParams {
}
