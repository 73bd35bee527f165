/*
 * Game fields that Params serialises: new GameParams(6001, true) gives
 * {"gameId":6001,"debug":true}, and current holds the instance the integrator set.
 */
package cn.uc.gamesdk.network.params;

/**
 * 游戏参数，由接入方设置 {@link #current}
 */
public class GameParams extends Params {

	public static GameParams current;

	@Key("gameId")
	int gameId;
	@Key("debug")
	boolean debugMode;

	public GameParams(int gameId, boolean debugMode) {
		this.gameId = gameId;
		this.debugMode = debugMode;
	}

	public int getGameId() {
		return gameId;
	}

	public boolean isDebugMode() {
		return debugMode;
	}
}
