/*
 * Gathers device, network, SIM, screen, CPU, memory and app details into the shared GADeviceData
 * singleton, and builds an app-specific id string. initGADeviceData is the full fill: it calls
 * each private probe in turn, and each probe catches its own failures so one missing value does
 * not stop the rest. initEmptyGADeviceData is a lighter pass that refreshes only the SIM, MAC, ad
 * id, channel and timestamps. The memory, user agent and CPU fields are computed only while empty,
 * so they act as a cache across calls. getAppunid uses baseString and reverseString to encode and
 * scramble its id.
 */
package com.quadania.mobileappsdk.sdk.dm.data;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Build.VERSION;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.quadania.mobileappsdk.common.IZTLibBase;
import com.quadania.mobileappsdk.common.ZTGiantCommonUtils;
import com.quadania.mobileappsdk.common.ZTSharedPrefs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.regex.Pattern;

/**
 * 获取手机设备的一些参数
 */
public class BaseInfoUtil {

	/**
	 * Shared by both init methods for the unixtime field; the five S letters pad milliseconds to
	 * five digits, so 123 ms prints as 00123.
	 */
	private static DateFormat formatter;
	private static DateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Digit alphabet for baseString; its 36 characters limit the radix to 36, since a larger
	 * remainder would index past the end.
	 */
	private static final String baseDigits = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	static {
		formatter = new SimpleDateFormat("yyyyMMddHHmmssSSSSS");
	}

	/**
	 * 将int转换成指定进制
	 * 
	 * @param number
	 * @param system
	 * @return
	 */
	public static String baseString(int number, int system) {
		// Recursion emits the high digits first: 100 in base 32 gives baseString(3) + '4', then ""
		// + '3', so "34". An input of 0 returns an empty string rather than "0", and a negative
		// int gives a negative remainder and charAt throws.
		if (number == 0) return "";
		return baseString(number / system, system) + baseDigits.charAt(number % system);
	}

	/**
	 * 将BigInteger转换成指定进制
	 * 
	 * @param number
	 * @param system
	 * @return
	 */
	public static String baseString(BigInteger number, int system) {
		// Same digit recursion as the int overload; mod always yields 0..system-1, so each digit
		// index stays in range. Example: 100 in base 32 gives "34".
		if (number.signum() == 0) return "";
		BigInteger bigSystem = BigInteger.valueOf(system);
		return baseString(number.divide(bigSystem), system) + baseDigits.charAt(number.mod(bigSystem).shortValue());
	}

	/**
	 * 获得Android_ID
	 * 
	 * @param con
	 * @return
	 */
	private static String getAndroidId(Context con) {
		String android_id = null;
		try {
			// Appending "" turns a null lookup into the text "null" instead of returning null.
			android_id = android.provider.Settings.Secure.getString(con.getContentResolver(), Secure.ANDROID_ID) + "";
		} catch (Exception e) {
			android_id = "";
		}
		return android_id;
	}

	public static String getAppunid(String app, String imei, String mac) {
		String macorimei = "7abb1499522e";
		String head = "27abb1499522e";
		String result = "";
		// Runs outside the try, so a non-numeric app string throws NumberFormatException to the
		// caller instead of reaching the fallback.
		String appname = baseString(new BigInteger(app), 32);
		try {
			// A MAC wins over the IMEI: a non-empty mac gives head "2" plus the mac without
			// colons. Otherwise a non-empty IMEI that differs from the fifteen-zero literal gives
			// "3" plus the IMEI. If neither applies, the default head stays.
			if (TextUtils.isEmpty(mac)) {
				if (!TextUtils.isEmpty(imei) && !"000000000000000".equals(imei)) {
					head = "3" + imei;
				}
			} else {
				macorimei = mac.replaceAll(":", "");
				head = "2" + macorimei;
			}
			String headTemp = head + appname;
			String resultTemp = reverseString(headTemp);

			// After reversal, characters 4 to 14 move to the front ahead of characters 0 to 3. For
			// ABCDEFGHIJKLMNOPQ this gives EFGHIJKLMNO + ABCD + PQ. Strings of 15 characters or
			// fewer are left as reversed.
			if (resultTemp.length() > 15) {
				result = resultTemp.substring(4, 15) + resultTemp.substring(0, 4) + resultTemp.substring(15);
			} else {
				result = resultTemp;
			}

		} catch (Exception e) {
			// The fallback always uses the "2" prefix with macorimei, which still holds its
			// default unless the colon strip already ran.
			String appid = "2" + macorimei + appname;
			String appidTemp = reverseString(appid);
			if (appidTemp.length() > 15) {
				result = appidTemp.substring(4, 15) + appidTemp.substring(0, 4) + appidTemp.substring(15);
			} else {
				result = appidTemp;
			}

		}
		return result;
	}

	/**
	 * 获取应用的版本号信息
	 * 
	 * @param context
	 * @return
	 */
	private static String getClientversion(Context context) {
		PackageInfo info = null;
		try {
			PackageManager pm = context.getPackageManager();
			info = pm.getPackageInfo(context.getPackageName(), 0);
			// Returns the manifest versionName, which may be null; any lookup failure yields "".
			return info.versionName;
		} catch (Exception e) {
			ZTGiantCommonUtils.ZTLog.d("获取版本号信息异常");
			return "";
		}

	}

	/**
	 * 获取当前的网络类型 (int 0:none; 1:wifi; 2:2g; 3:3g; 4:4g)
	 * 
	 * @param con
	 * @return
	 */
	private static int getCurrentNetType(Context con) {
		// Result codes: 0 none or unknown, 1 Wi-Fi, 2/3/4 for mobile generations. Connected types
		// other than Wi-Fi and mobile keep 0.
		int type = 0;
		try {
			// 获取手机的连接服务管理器，这里是连接管理器类
			ConnectivityManager conManager = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
			if (networkInfo == null || !networkInfo.isConnected()) {
				return 0;
			}
			if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				type = 1;
			} else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				String subtypeName = networkInfo.getSubtypeName();

				ZTGiantCommonUtils.ZTLog.d("Network getSubtypeName : " + subtypeName);

				int networkType = networkInfo.getSubtype();
				switch (networkType) {
					// 2G 网络
					case TelephonyManager.NETWORK_TYPE_GPRS:
					case TelephonyManager.NETWORK_TYPE_EDGE:
					case TelephonyManager.NETWORK_TYPE_CDMA:
					case TelephonyManager.NETWORK_TYPE_1xRTT:
					case TelephonyManager.NETWORK_TYPE_IDEN:
						type = 2;
						break;
					// 3G 网络
					case TelephonyManager.NETWORK_TYPE_UMTS:
					case TelephonyManager.NETWORK_TYPE_EVDO_0:
					case TelephonyManager.NETWORK_TYPE_EVDO_A:
					case TelephonyManager.NETWORK_TYPE_HSDPA:
					case TelephonyManager.NETWORK_TYPE_HSUPA:
					case TelephonyManager.NETWORK_TYPE_HSPA:
					case TelephonyManager.NETWORK_TYPE_EVDO_B:
					case TelephonyManager.NETWORK_TYPE_EHRPD:
					case TelephonyManager.NETWORK_TYPE_HSPAP:
						type = 3;
						break;
					// 4G
					case TelephonyManager.NETWORK_TYPE_LTE:
						type = 4;
						break;
				// TD-SCDMA
					default:
						// Both branches give 3, so every mobile subtype not listed above counts as
						// 3G. A null subtype name throws here, and the catch returns 0.
						if (subtypeName.equalsIgnoreCase("TD-SCDMA") ||
								subtypeName.equalsIgnoreCase("WCDMA") ||
								subtypeName.equalsIgnoreCase("CDMA2000")) {
							type = 3;
						} else {
							// 未识别的子类型同样按3G处理
							type = 3;
						}
						break;
				}
			}
		} catch (Exception e) {
			ZTGiantCommonUtils.ZTLog.d("getCurrentNetType()方法异常");
			return 0;
		}
		return type;
	}

	/**
	 * 获得本机ip地址
	 * 
	 * @return
	 */
	private static String getLocalIpAddress() {
		try {
			// Scans interfaces and their addresses in enumeration order and returns the first IPv4
			// address that is not loopback. IPv6-only devices get "". A null enumeration throws
			// and the catch also gives "".
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
						.hasMoreElements(); ) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						if (inetAddress instanceof Inet4Address) {
							return inetAddress.getHostAddress();
						}
					}
				}
			}

		} catch (Exception e) {
			ZTGiantCommonUtils.ZTLog.d("getLocalIpAddress()方法异常");
			return "";
		}
		return "";
	}

	// 轮循所有的网卡，取wlan0的硬件地址
	@SuppressLint("NewApi")
	private static String getMacAddr() {
		String strMacAddr = null;
		try {
			// 获取所有设备ni即wlan0, lo , eth0, ......
			Enumeration<NetworkInterface> all = NetworkInterface.getNetworkInterfaces();
			while (all.hasMoreElements()) {
				NetworkInterface nif = all.nextElement();

				// Interfaces without a hardware address are skipped. Each byte prints as two
				// uppercase hex digits, and %02X treats a negative byte as unsigned, so -1 gives
				// FF. The trailing colon is then removed, giving for example 0A:1B:FF.
				byte[] macAddr = nif.getHardwareAddress();
				if (macAddr == null || macAddr.length == 0) {
					continue;
				}
				StringBuilder buf = new StringBuilder();
				for (byte b : macAddr) {
					buf.append(String.format("%02X:", b));
				}
				if (buf.length() > 0) {
					buf.deleteCharAt(buf.length() - 1);
				}
				String macText = buf.toString();
				// Only the wlan0 address is kept, so the method returns null when no wlan0 exists
				// and "" when enumeration fails.
				if (nif.getName().equals("wlan0")) {
					strMacAddr = macText;
				}
			}

		} catch (SocketException e) {
			e.printStackTrace();
			return "";
		}
		return strMacAddr;
	}

	/**
	 * 得到CPU的最大频率
	 * 
	 * @return
	 */
	private static String getMaxCpuFreq() {
		String result = "";
		ProcessBuilder cmd;
		try {
			String[] args =
					{ "/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq" };
			cmd = new ProcessBuilder(args);
			Process process = cmd.start();
			try {
				InputStream in = process.getInputStream();
				// Each read appends the whole 24-byte buffer, not just the bytes read. The final
				// trim drops the newline and the NUL padding, since trim removes every char up to
				// space.
				byte[] re = new byte[24];
				while (in.read(re) != -1) {
					result = result + new String(re);
				}
				in.close();
			} finally {
				process.destroy();
			}
		} catch (IOException ex) {
			result = "";
		}
		return result.trim();
	}

	/**
	 * 得到CPU的最小频率
	 * 
	 * @return
	 */
	private static String getMinCpuFreq() {
		String result = "";
		ProcessBuilder cmd;
		try {
			String[] args =
					{ "/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq" };
			cmd = new ProcessBuilder(args);
			Process process = cmd.start();
			try {
				InputStream in = process.getInputStream();
				// Same chunked read as getMaxCpuFreq, reading the minimum-frequency file for cpu0.
				byte[] re = new byte[24];
				while (in.read(re) != -1) {
					result = result + new String(re);
				}
				in.close();
			} finally {
				process.destroy();
			}
		} catch (IOException ex) {
			result = "";
		}
		return result.trim();
	}

	/**
	 * Gets the number of cores available in this device, across all processors.
	 * Requires: Ability to peruse the filesystem at "/sys/devices/system/cpu"
	 * 
	 * @return The number of cores, or 1 if failed to get result
	 */
	private static int getNumCores() {
		// Private Class to display only CPU devices in the directory listing
		class CpuFilter implements FileFilter {

			/**
			 * Matches only cpu plus one digit, so cpu10 and above, and entries like cpufreq, are
			 * not counted.
			 */
			@Override
			public boolean accept(File pathname) {

				// Check if filename is "cpu", followed by a single digit
				// number
				if (Pattern.matches("cpu[0-9]", pathname.getName())) { return true; }
				return false;
			}
		}

		try {
			// Get directory containing CPU info
			File dir = new File("/sys/devices/system/cpu/");
			// Filter to only list the devices we care about
			File[] files = dir.listFiles(new CpuFilter());
			// Return the number of cores (virtual CPU devices)
			ZTGiantCommonUtils.ZTLog.i("cpu", "CPU Count: " + files.length);
			// listFiles returns null if the directory cannot be read; the resulting exception is
			// caught and the method reports 1.
			return files.length;
		} catch (Exception e) {
			ZTGiantCommonUtils.ZTLog.i("cpu", "CPU Count: Failed.");
			return 1;
		}
	}

	/**
	 * 获取系统总内存
	 * 
	 * @param
	 * @return 系统内存大小/KB
	 */
	private static long getTotalMemory() {
		String path = "/proc/meminfo";// 系统内存信息文件
		String line = "";
		String memTotal = "";// 系统总内存
		String[] mem;
		try {
			BufferedReader reader = new BufferedReader(new FileReader(path), 8192);
			while ((line = reader.readLine()) != null) {
				if (line.contains("MemTotal")) {
					// A line like "MemTotal:  1234 kB" yields "1234 kB", and the split on spaces
					// below keeps "1234". The value is in kB.
					memTotal = line.split(":")[1].trim();
				}
			}
			reader.close();
			mem = memTotal.split(" ");
			memTotal = mem[0].trim();
			ZTGiantCommonUtils.ZTLog.d("memTotal: " + memTotal);
		} catch (IOException e) {
			ZTGiantCommonUtils.ZTLog.d("IOException: " + e.getMessage());
			return 0;
		}

		// Runs outside the try: with no MemTotal line memTotal stays "", and parseLong throws to
		// the caller.
		return Long.parseLong(memTotal);
	}

	/**
	 * 获取基站ID和网络相关参数
	 * 
	 * @param con
	 */
	private static void initCellLocationParams(Context con, GADeviceData data) {
		try {
			if (con == null) { return; }
			ConnectivityManager cm = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm == null) { return; }
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info == null) { return; }
			String cellid = "", mnc = "", mcc = "", bssid = "", lac = "", bsss = "0";

			if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
				TelephonyManager telephonyManager = (TelephonyManager) con.getSystemService(Context.TELEPHONY_SERVICE);
				String networkOperator = telephonyManager.getNetworkOperator();
				// The operator string's first three digits are the MCC and the rest the MNC. A
				// string shorter than three characters throws, and the catch leaves all fields
				// unset.
				mcc = networkOperator.substring(0, 3);
				mnc = networkOperator.substring(3);
				int phoneType = telephonyManager.getPhoneType();
				// CDMA cells report a base station id and network id, which fill the cellid and
				// lac slots. Every other phone type is cast to a GSM location, and a mismatched
				// cast is swallowed by the catch.
				if (phoneType == TelephonyManager.PHONE_TYPE_CDMA) {
					CdmaCellLocation cdmaLocation = (CdmaCellLocation) telephonyManager.getCellLocation();
					cellid = cdmaLocation.getBaseStationId() + "";
					lac = cdmaLocation.getNetworkId() + "";
				} else {
					GsmCellLocation gsmLocation = (GsmCellLocation) telephonyManager.getCellLocation();
					cellid = gsmLocation.getCid() + "";
					lac = gsmLocation.getLac() + "";
				}
				data.setCellid(cellid);
				data.setMnc(mnc);
				data.setMcc(mcc);
				data.setLac(lac);
				data.setBsss(bsss);
			} else if (ConnectivityManager.TYPE_WIFI == info.getType()) {
				WifiManager wifiManager = (WifiManager) con.getSystemService(Context.WIFI_SERVICE);
				if (wifiManager == null) { return; }
				// 获取连接信息，无论是否连接wifi
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				if (wifiInfo == null) { return; }
				// 获得BSSID
				bssid = wifiInfo.getBSSID();
				// The BSSID is stored before the null check, so a null BSSID overwrites any
				// earlier value, while strength is left as it was.
				data.setBssid(bssid);

				if (wifiInfo == null || bssid == null) { return; }
				// 获得wifi信号强度
				int dbm = wifiInfo.getRssi();
				// With 10 levels the result is 0..9, so bsss ends up 0..90 in steps of 10; level 7
				// gives "70". The clamps never change a value in that range.
				int level = WifiManager.calculateSignalLevel(dbm, 10);
				if (level > 10) {
					level = 10;
				}
				if (level < 0) {
					level = 0;
				}
				bsss = level * 10 + "";
				data.setBsss(bsss);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void initEmptyGADeviceData(Context con) {
		// Leaves screen, cell, GL, memory, IP, network, CPU and UA fields untouched.
		GADeviceData data_ = GADeviceData.getInstance();

		// isp , imei
		initSIMParams(con, data_);
		// mac
		data_.setMac(getMacAddr());
		//adid
		data_.setAdid(IZTLibBase.getUserInfo().get("config.ad_id"));
		// channel
		data_.setChannel(String.valueOf(IZTLibBase.getInstance().getPlatform()));
		// eventtime and unixtime
		try {
			Calendar cal = Calendar.getInstance();
			Date date = cal.getTime();
			// Both strings come from one Date, so eventtime and unixtime describe the same
			// instant.
			String eventtime = mDateFormat.format(date);
			String unixtime = formatter.format(date);
			data_.setEventtime(eventtime);
			data_.setUnixtime(unixtime);
		} catch (Exception e) {
		}
	}

	/**
	 * 初始化一些参数
	 * 
	 * @param con
	 */
	public static void initGADeviceData(Context con) {
		GADeviceData data_ = GADeviceData.getInstance();
		// packageName
		data_.setPackageName(con.getPackageName());
		// Clientversion
		data_.setClientversion(getClientversion(con));
		// Osversion
		data_.setOsversion(VERSION.RELEASE);
		// hardware
		data_.setHardware(Build.MODEL);
		// screenParams
		initScreenParams(con, data_);
		// isp , imei
		initSIMParams(con, data_);
		// cell params
		initCellLocationParams(con, data_);
		// GLParams
		initGLParams(con, data_);
		// mac
		data_.setMac(getMacAddr());
		// memory
		if (TextUtils.isEmpty(data_.getMemory())) {
			long mem = getTotalMemory();
			data_.setMemory(mem + "");
		}
		// ip
		data_.setIp(getLocalIpAddress());
		// net
		data_.setNet(getCurrentNetType(con) + "");
		// androidid
		data_.setAndroidid(getAndroidId(con));

		//adid
		data_.setAdid(IZTLibBase.getUserInfo().get("config.ad_id"));
		// channel
		data_.setChannel(String.valueOf(IZTLibBase.getInstance().getPlatform()));
		// ua
		if (TextUtils.isEmpty(data_.getUa())) {
			initUAParams(con, data_);
		}
		// cpu
		if (TextUtils.isEmpty(data_.getCpu())) {
			// Produces ABI/min~max/cores, for example arm64-v8a/300000~2000000/8.
			data_.setCpu(Build.CPU_ABI + "/" + getMinCpuFreq() + "~" + getMaxCpuFreq() + "/" + getNumCores());
		}
		// eventtime and unixtime
		try {
			Calendar cal = Calendar.getInstance();
			Date date = cal.getTime();
			String eventtime = mDateFormat.format(date);
			String unixtime = formatter.format(date);
			data_.setEventtime(eventtime);
			data_.setUnixtime(unixtime);
		} catch (Exception e) {
		}
	}

	/**
	 * 获取gl相关参数
	 * 
	 * @param con
	 */
	private static void initGLParams(Context con, GADeviceData data) {
		try {
			final ActivityManager activityManager = (ActivityManager) con.getSystemService(Context.ACTIVITY_SERVICE);
			final ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
			// glrender holds the ConfigurationInfo text. glversion holds reqGlEsVersion as a
			// decimal, where the high 16 bits are major and the low bits minor, so 3.0 is stored
			// as 196608.
			data.setGlrender(configurationInfo.toString());
			data.setGlversion(configurationInfo.reqGlEsVersion + "");
		} catch (Exception e) {
			ZTGiantCommonUtils.ZTLog.d("获取operGl信息异常");
		}
	}

	/**
	 * 获取sim卡相关参数
	 * 
	 * @param con
	 */
	private static void initSIMParams(Context con, GADeviceData data) {
		try {
			TelephonyManager telephonyManager = (TelephonyManager) con.getSystemService(Context.TELEPHONY_SERVICE);
			if (telephonyManager == null) { return; }
			String isp = "";
			String operator = telephonyManager.getSubscriberId();
			if (!TextUtils.isEmpty(operator)) {
				// Known subscriber-id prefixes map to fixed carrier labels; any other non-empty id
				// is stored raw as isp, and an empty id stores "".
				if (operator.startsWith("46000") || operator.startsWith("46002") || operator.startsWith("46007")) {
					isp = "中国移动";
				} else if (operator.startsWith("46001") || operator.startsWith("46006")) {
					isp = "中国联通";
				} else if (operator.startsWith("46003") || operator.startsWith("46005")) {
					isp = "中国电信";
				} else {
					isp = operator;
				}
			}
			data.setIsp(isp);
			String imei = telephonyManager.getDeviceId();
			// A null device id leaves the earlier imei value in place rather than clearing it.
			if (imei == null) { return; }
			data.setImei(imei);
		} catch (Exception e) {
			ZTGiantCommonUtils.ZTLog.d("获取TelephonyManager信息异常");
		}
	}

	/**
	 * 获取屏幕相关参数
	 * 
	 * @param con
	 */
	private static void initScreenParams(Context con, GADeviceData data) {
		try {
			DisplayMetrics dm = new DisplayMetrics();
			WindowManager windowMgr = (WindowManager) con.getSystemService(Context.WINDOW_SERVICE);
			windowMgr.getDefaultDisplay().getMetrics(dm);
			// Both screenwidth and screenhight receive the same combined text, for example
			// 1080x1920.
			String s = String.valueOf(dm.widthPixels) + "x" + String.valueOf(dm.heightPixels);// 确保转化为String类型
			data.setScreenwidth(s);
			data.setScreenhight(s);
			data.setPpi(String.valueOf(dm.densityDpi));
		} catch (Exception e) {
			ZTGiantCommonUtils.ZTLog.d("获取屏幕相关参数异常");
		}
	}

	/**
	 * 获取ua属性参数
	 * 
	 * @param con
	 */
	private static void initUAParams(Context con, GADeviceData data) {
		try {
			// Reads the stored user agent under the dm_useragent key; any failure leaves ua
			// unchanged.
			String ua = ZTSharedPrefs.getString(con, "dm_useragent");
			data.setUa(ua);
		} catch (Exception e) {
			ZTGiantCommonUtils.ZTLog.d("获取ua异常");
		}
	}

	public static  String reverseString(String source) {
		// Reverses by splitting in halves and joining the reversed right half before the reversed
		// left. For abcd: reverse(cd) + reverse(ab) = dc + ba = dcba. A null source throws.
		int len = source.length();
		if(len<=1){
			return source;
		}
		String left=source.substring(0, len/2);
		String right=source.substring(len/2, len);


		return reverseString(right)+reverseString(left);
	}
}
