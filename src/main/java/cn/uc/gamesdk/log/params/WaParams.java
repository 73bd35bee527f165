package cn.uc.gamesdk.log.params;

import cn.uc.gamesdk.network.params.Params;

/**
 * Event log parameters. Only category and action need setting, because lt defaults to "ev" and ct
 * to "ctGeneral".
 */
public class WaParams extends Params {

	/**
	 * 日志类型
	 */
	@Key("lt")
	public String lt = "ev";
	
	/**
	 * 事件类别
	 */
	@Key("ev_ct")
	public String evCt;
	
	/**
	 * 事件动作
	 */
	@Key("ev_ac")
	public String evAc;
	
	/**
	 * 内容类型
	 */
	@Key("ct")
	public String ct = "ctGeneral";
		
	public WaParams() {
		
	}
	
	/**
	 * 构造事件参数
	 * @param evCt
	 * @param evAc
	 */
	public WaParams(String evCt, String evAc) {
		this.evCt = evCt;
		this.evAc = evAc;
	}
	
	/**
	 * 设置内容类型
	 * @param ct
	 */
	public void setCt(String ct) {
		this.ct = ct;
	}
	
	/**
	 * 设置事件动作
	 * @param evAc
	 */
	public void setEvAc(String evAc) {
		this.evAc = evAc;
	}
	
	/**
	 * 设置事件类别
	 * @param evCt
	 */
	public void setEvCt(String evCt) {
		this.evCt = evCt;
	}
	
	
}
