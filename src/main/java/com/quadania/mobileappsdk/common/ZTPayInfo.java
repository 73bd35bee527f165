package com.quadania.mobileappsdk.common;

import org.json.JSONObject;

/**
 * Plain holder with no validation. Most strings start empty, but zoneId, productId, productName,
 * orderId, extra, token and jsonExtra start null, so readers must allow for null there.
 */
public final class ZTPayInfo
{
  private String channelId = "";
  private String osType = "";
  private String deviceType = "";
  private String deviceUdid = "";
  private String osVersion = "";
  private String openid = "";
  private String serverName = "";
  private String zoneId;
  private String productId;
  private String productName;
  /**
   * Nothing here relates amount to exchangeRatio. Both setters accept any int, including zero or
   * negative values.
   */
  private int amount;
  /**
   * Defaults to 1 when never set.
   */
  private int exchangeRatio = 1;
  private String charName = "";
  private String orderId;
  private String account = "";
  private String extra;
  private String adapter = "";
  private String gameId = "";
  private JSONObject jsonExtra;
  private String token = null;
  
  /**
   * Default label, kept unless setMoneyName is called.
   */
  private String moneyName = "钻石";
  /**
   * Read with getIsMonthCard and written with setMonthCard; defaults to false.
   */
  private boolean isMonthCard;
  
  public String getAccount()
  {
    return this.account;
  }
  
  public String getAdapter()
  {
    return this.adapter;
  }
  
  public int getAmount()
  {
    return this.amount;
  }
  
  public String getChannelId()
  {
    return this.channelId;
  }
  
  public String getCharName()
  {
    return this.charName;
  }
  
  public String getDeviceType()
  {
    return this.deviceType;
  }
  
  public String getDeviceUdid()
  {
    return this.deviceUdid;
  }
  
  public int getExchangeRatio()
  {
    return this.exchangeRatio;
  }
  
  public String getExtra()
  {
    return this.extra;
  }
  
  public String getGameId()
  {
    return this.gameId;
  }
  
  public boolean getIsMonthCard(){
	  return this.isMonthCard;
  }
  
  public JSONObject getJsonExtra()
  {
    return this.jsonExtra;
  }
  
  public String getMoneyName() {
	return moneyName;
}
  
  public String getOpenid()
  {
    return this.openid;
  }
  
  public String getOrderId()
  {
    return this.orderId;
  }
  
  public String getOsType()
  {
    return this.osType;
  }
  
  public String getOsVersion()
  {
    return this.osVersion;
  }
  
  public String getProductId()
  {
    return this.productId;
  }
  
  public String getProductName()
  {
    return this.productName;
  }
  
  public String getServerName()
  {
    return this.serverName;
  }
  
  public String getToken()
  {
    return this.token;
  }
  
  public String getZoneId()
  {
    return this.zoneId;
  }
  
  public void setAccount(String paramString)
  {
    this.account = paramString;
  }
  
  public void setAdapter(String paramString)
  {
    this.adapter = paramString;
  }
  
  public void setAmount(int paramInt)
  {
    this.amount = paramInt;
  }
  
  public void setChannelId(String paramString)
  {
    this.channelId = paramString;
  }
  
  public void setCharName(String paramString)
  {
    this.charName = paramString;
  }
  
  public void setDeviceType(String paramString)
  {
    this.deviceType = paramString;
  }
  
  public void setDeviceUdid(String paramString)
  {
    this.deviceUdid = paramString;
  }
  
  public void setExchangeRatio(int paramInt)
  {
    this.exchangeRatio = paramInt;
  }
  
  public void setExtra(String paramString)
  {
    this.extra = paramString;
  }
  
  public void setGameId(String paramString)
  {
    this.gameId = paramString;
  }
  
  /**
   * Stored by reference, so later edits to the passed object are visible through getJsonExtra.
   */
  public void setJsonExtra(JSONObject paramJSONObject)
  {
    this.jsonExtra = paramJSONObject;
  }
  
  public void setMoneyName(String moneyName) {
	this.moneyName = moneyName;
 }
  
  public void setMonthCard(boolean paramboolean){
	  this.isMonthCard = paramboolean;
  }
  
  public void setOpenid(String paramString)
  {
    this.openid = paramString;
  }
  
  public void setOrderId(String paramString)
  {
    this.orderId = paramString;
  }
  
  public void setOsType(String paramString)
  {
    this.osType = paramString;
  }
  
  public void setOsVersion(String paramString)
  {
    this.osVersion = paramString;
  }
  
  public void setProductId(String paramString)
  {
    this.productId = paramString;
  }
  
  public void setProductName(String paramString)
  {
    this.productName = paramString;
  }
  
  public void setServerName(String paramString)
  {
    this.serverName = paramString;
  }
  
  public void setToken(String paramString)
  {
    this.token = paramString;
  }
  
  public void setZoneId(String paramString)
  {
    this.zoneId = paramString;
  }
}
