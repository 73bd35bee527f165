/*
 * Reports the fixed version string of the cn.uc.gamesdk classes.
 */
package cn.uc.gamesdk;

public class SdkInfo {

	private static final String VERSION = "1.0.0";

	public static String getVersion() {
		return VERSION;
	}
}
