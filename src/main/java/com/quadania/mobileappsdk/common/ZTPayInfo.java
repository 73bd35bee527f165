/*
 * Plain mutable holder for one payment request: channel, device and OS details, the player's
 * account and character, server and zone, product, amount, order id and extra data. Setters store
 * values as given with no validation, and getters return the stored references. A caller therefore
 * reads back exactly what was set, including null. Defaults differ by field, as noted at each
 * group, so a new instance is not uniformly empty.
 */
package com.quadania.mobileappsdk.common;

import org.json.JSONObject;

public final class ZTPayInfo
{
  /**
   * These string fields start as "" so their getters return non-null until a caller sets null.
   */
  private String channelId = "";
  private String osType = "";
  private String deviceType = "";
  private String deviceUdid = "";
  private String osVersion = "";
  private String openid = "";
  private String serverName = "";
  /**
   * zoneId, productId, productName, orderId and extra have no initializer, so they stay null until
   * set.
   */
  private String zoneId;
  private String productId;
  private String productName;
  /**
   * Stored as given; zero and negative values are accepted.
   */
  private int amount;
  /**
   * Defaults to 1; the setter accepts any int, including 0.
   */
  private int exchangeRatio = 1;
  private String charName = "";
  private String orderId;
  private String account = "";
  private String extra;
  private String adapter = "";
  private String gameId = "";
  /**
   * Kept separately from the extra string; setting one does not change the other.
   */
  private JSONObject jsonExtra;
  private String token = null;
  
  /**
   * Default currency label until setMoneyName replaces it.
   */
  private String moneyName = "钻石";
  /**
   * Defaults to false; the accessors are named getIsMonthCard and setMonthCard, not isMonthCard.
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
    // Returns the stored JSONObject itself, so changes made through it show in this instance.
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
  
  public void setAccount(String account)
  {
    this.account = account;
  }
  
  public void setAdapter(String adapter)
  {
    this.adapter = adapter;
  }
  
  public void setAmount(int amount)
  {
    this.amount = amount;
  }
  
  public void setChannelId(String channelId)
  {
    this.channelId = channelId;
  }
  
  public void setCharName(String charName)
  {
    this.charName = charName;
  }
  
  public void setDeviceType(String deviceType)
  {
    this.deviceType = deviceType;
  }
  
  public void setDeviceUdid(String deviceUdid)
  {
    this.deviceUdid = deviceUdid;
  }
  
  public void setExchangeRatio(int exchangeRatio)
  {
    this.exchangeRatio = exchangeRatio;
  }
  
  public void setExtra(String extra)
  {
    this.extra = extra;
  }
  
  public void setGameId(String gameId)
  {
    this.gameId = gameId;
  }
  
  public void setJsonExtra(JSONObject jsonExtra)
  {
    this.jsonExtra = jsonExtra;
  }
  
  public void setMoneyName(String moneyName) {
	this.moneyName = moneyName;
 }
  
  public void setMonthCard(boolean isMonthCard){
	  this.isMonthCard = isMonthCard;
  }
  
  public void setOpenid(String openid)
  {
    this.openid = openid;
  }
  
  public void setOrderId(String orderId)
  {
    this.orderId = orderId;
  }
  
  public void setOsType(String osType)
  {
    this.osType = osType;
  }
  
  public void setOsVersion(String osVersion)
  {
    this.osVersion = osVersion;
  }
  
  public void setProductId(String productId)
  {
    this.productId = productId;
  }
  
  public void setProductName(String productName)
  {
    this.productName = productName;
  }
  
  public void setServerName(String serverName)
  {
    this.serverName = serverName;
  }
  
  public void setToken(String token)
  {
    // Token starts null and stays null until set here.
    this.token = token;
  }
  
  public void setZoneId(String zoneId)
  {
    this.zoneId = zoneId;
  }
}
