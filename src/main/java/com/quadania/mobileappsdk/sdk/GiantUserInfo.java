/*
 * Holds the logged-in user's account id, channel, sign, token and entity as plain getter and
 * setter pairs.
 */
package com.quadania.mobileappsdk.sdk;

/**
 * 已登录用户，由 getLoginUserInfo() 交给游戏
 */
public class GiantUserInfo {

	/**
	 * Every field starts as an empty string, so a user who never logged in reads back "" rather
	 * than null; the refused-login test checks getAccid() for exactly that.
	 */
	private String accid = "";
	private String channel = "";
	private String sign = "";
	private String token = "";
	private String entity = "";

	public String getAccid() {
		return accid;
	}

	public void setAccid(String accid) {
		this.accid = accid;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getEntity() {
		return entity;
	}

	public void setEntity(String entity) {
		this.entity = entity;
	}
}
