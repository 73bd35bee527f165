/*
 * Immutable result of HttpClient.post that only its own package can build. isSuccess accepts only
 * 2xx, so a 304 or any redirect code counts as failure.
 */
package cn.uc.gamesdk.network.http;

public class HttpResponse {

	private final int code;
	private final String message;
	private final byte[] body;

	HttpResponse(int code, String message, byte[] body) {
		this.code = code;
		this.message = message;
		this.body = body;
	}

	public boolean isSuccess() {
		return code >= 200 && code < 300;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public byte[] getBody() {
		return body;
	}
}
