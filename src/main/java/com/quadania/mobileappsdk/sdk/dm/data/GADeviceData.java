/*
 * Holds one device and event record as strings, shared through an eagerly created singleton that
 * BaseInfoUtil fills and callers read. Some fields start as "" and others as null, and the empty
 * checks in BaseInfoUtil treat both as unset.
 */
package com.quadania.mobileappsdk.sdk.dm.data;

/**
 * 设备信息类
 *
 */
public class GADeviceData {
    /**
     * Created when the class loads; the private constructor prevents other instances, so every
     * setter call writes to this one shared object.
     */
    private static GADeviceData instance = new GADeviceData();

    public static GADeviceData getInstance() {
        return instance;
    }

    /**
     * 采集点
     */

    private String hardware = "";


    private String osversion = "";

    private String imei = "";

    private String mac = "";
    /**
     * Holds the text null when the provider returns null, or "" when the lookup fails.
     */
    private String androidid;

    private String ip = "";

    /**
     * Format ABI/minFreq~maxFreq/coreCount; null until the first full init, then kept.
     */
    private String cpu;

    /**
     * Total memory in kB as decimal text, or "0" when /proc/meminfo cannot be read; set once while
     * empty.
     */
    private String memory;

    private String cellid;


    /**
     * Wi-Fi strength as "0" to "90" in steps of 10, or "0" on mobile networks.
     */
    private String bsss;

    private String lac;

    private String mcc;

    private String mnc;

    private String bssid;

    private String glversion;

    private String glrender;

    private String screenwidth;

    /**
     * Holds the same widthxheight text as screenwidth, not a height alone.
     */
    private String screenhight;

    /**
     * Network code as text: "0" none or unknown, "1" Wi-Fi, "2" to "4" for mobile generations.
     */
    private String net;

    private String ppi;

    /**
     * BaseInfoUtil never writes this field or advertisingid, so they stay null unless set
     * elsewhere.
     */
    private String badid;

    private String advertisingid;

    private String clientversion;


    /**
     * 事件采集点
     */

    private String eventtime;

    private String adid;
    private String ua;
    private String channel;
    /**
     * Compact timestamp, yyyyMMddHHmmss plus five millisecond digits, taken from the same instant
     * as eventtime.
     */
    private String unixtime;
    private String packageName;

    /**
     * Either a fixed carrier label, the raw subscriber id, or "" when none is available.
     */
    private String isp; //运营商

    public String getAdvertisingid() {
        return advertisingid;
    }

    public void setAdvertisingid(String advertisingid) {
        this.advertisingid = advertisingid;
    }

    public String getPpi() {
        return ppi;
    }

    public void setPpi(String ppi) {
        this.ppi = ppi;
    }

    public String getUa() {
        return ua;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public String getIsp() {
        return isp;
    }

    public void setIsp(String isp) {
        this.isp = isp;
    }

    public String getAdid() {
        return adid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getUnixtime() {
        return unixtime;
    }

    public void setUnixtime(String unixtime) {
        this.unixtime = unixtime;
    }

    public String getAndroidid() {
        return androidid;
    }

    public void setAndroidid(String androidid) {
        this.androidid = androidid;
    }

    public String getClientversion() {
        return clientversion;
    }

    public void setClientversion(String clientversion) {
        this.clientversion = clientversion;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getBadid() {
        return badid;
    }

    public void setBadid(String badid) {
        this.badid = badid;
    }

    /**
     * Private so getInstance is the only way to reach the record.
     */
    private GADeviceData() {
    }

    public String getHardware() {
        return hardware;
    }

    public void setHardware(String hardware) {
        this.hardware = hardware;
    }

    public String getOsversion() {
        return osversion;
    }

    public void setOsversion(String osversion) {
        this.osversion = osversion;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getCellid() {
        return cellid;
    }

    public void setCellid(String cellid) {
        this.cellid = cellid;
    }

    public String getBsss() {
        return bsss;
    }

    public void setBsss(String bsss) {
        this.bsss = bsss;
    }

    public String getLac() {
        return lac;
    }

    public void setLac(String lac) {
        this.lac = lac;
    }

    public String getMcc() {
        return mcc;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public String getMnc() {
        return mnc;
    }

    public void setMnc(String mnc) {
        this.mnc = mnc;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public String getGlversion() {
        return glversion;
    }

    public void setGlversion(String glversion) {
        this.glversion = glversion;
    }

    public String getGlrender() {
        return glrender;
    }

    public void setGlrender(String glrender) {
        this.glrender = glrender;
    }

    public String getScreenwidth() {
        return screenwidth;
    }

    public void setScreenwidth(String screenwidth) {
        this.screenwidth = screenwidth;
    }

    public String getScreenhight() {
        return screenhight;
    }

    public void setScreenhight(String screenhight) {
        this.screenhight = screenhight;
    }

    public String getNet() {
        return net;
    }

    public void setNet(String net) {
        this.net = net;
    }

    public String getMemory() {
        return memory;
    }

    public void setMemory(String memory) {
        this.memory = memory;
    }

    public String getCpu() {
        return cpu;
    }

    public void setCpu(String cpu) {
        this.cpu = cpu;
    }

    public String getEventtime() {
        return eventtime;
    }

    public void setEventtime(String eventtime) {
        this.eventtime = eventtime;
    }


    @Override
    public String toString() {
        // Falls back to Object's class-name-and-hash text, so no field values appear in logs.
        return super.toString();
    }
}
