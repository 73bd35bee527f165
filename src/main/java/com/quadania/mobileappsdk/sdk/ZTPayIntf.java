/*
 * Callbacks around order creation: payStart comes first, then payEnd with a result code.
 */
package com.quadania.mobileappsdk.sdk;

/**
 * 支付过程的通知：payEnd(0) 表示下单成功
 */
public interface ZTPayIntf {
	void payStart();

	void payEnd(int code);
}
