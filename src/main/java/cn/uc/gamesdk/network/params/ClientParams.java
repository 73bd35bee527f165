/*
 * Client fields that Params serialises, e.g. new ClientParams("1.0") gives
 * {"ve":"1.0","os":"android"}.
 */
package cn.uc.gamesdk.network.params;

/**
 * 客户端参数，由接入方设置 {@link #current}
 */
public class ClientParams extends Params {

	public static ClientParams current;

	@Key("ve")
	String version;
	@Key("os")
	String os = "android";

	public ClientParams(String version) {
		this.version = version;
	}
}
