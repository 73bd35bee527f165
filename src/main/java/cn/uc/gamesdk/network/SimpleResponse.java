/*
 * Holds a gateway reply made of a state with code and message, an id and a data string, either
 * parsed from the decrypted JSON or created locally by makeResponse for failures.
 */
package cn.uc.gamesdk.network;

import cn.uc.gamesdk.network.params.Params;

/**
 * 简化后的返回结果
 */
public class SimpleResponse extends Params {

	public static class ResponseStatus extends Params {
		@Key("code")
		int code;
		@Key("msg")
		String message = "";
	}

	/**
	 * 正常标识
	 */
	public static final int CODE_SUCCESS = 1;

	public static final int CODE_TEN = 10;

	public static final int CODE_NINETY_NINE = 99;
	
	public static final int CODE_NINE_HUNDRED_NINETY_NINE = 999;
	
	/**
	 * 加解密失败
	 */
	public static final int CODE_CIPHER_FAILED = -999;
	
	/**
	 * 请求出错
	 */
	public static final int CODE_REQUEST_FAILED = -9999;
	
	@Key("state")
	ResponseStatus state;

	@Key("id")
	long id;

	@Key("data")
	String data = "";

	/**
	 * Local responses carry only a status; id stays 0 and data stays empty.
	 */
	public static SimpleResponse makeResponse(int code, String message) {
		SimpleResponse response = new SimpleResponse();
		response.state = new ResponseStatus();
		response.state.code = code;
		response.state.message = message;
		return response;
	}

	/**
	 * 获取返回状态码
	 * 
	 * @return
	 */
	public int getCode() {
		// getCode and isSucc read state, which makeResponse always sets; a parsed reply gets it
		// from the "state" key.
		return this.state.code;
	}

	/**
	 * 获取数据段
	 * 
	 * @return
	 */
	public String getData() {
		return this.data;
	}

	/**
	 * 标识是否调用正常
	 * 
	 * @return
	 */
	public boolean isSucc() {
		return CODE_SUCCESS==this.state.code;
	}

	@Override
	public String toString() {
		return this.toJsonObject().toString();
	}
}
