/*
 * Carries a WaParams event that adds a lost-time value, serialized under the "losttime" key.
 */
package cn.uc.gamesdk.log.params;

public class LostTimeParams extends WaParams {
	
	@Key("losttime")
	long lostTime;

	public LostTimeParams() {
		
	}
	
	public LostTimeParams(String evCt, String evAc, long lostTime) {
		super(evCt, evAc);
		this.lostTime = lostTime;
	}

	public void setLostTime(long lostTime) {
		this.lostTime = lostTime;
	}
}
