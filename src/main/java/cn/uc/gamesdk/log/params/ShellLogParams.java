/*
 * Builds the body of a shell log entry. The Params constructor snapshots device and build details
 * into DeviceParams, merges the given params' JSON fields over them, then packs and encodes the
 * resulting JSON string into content. The String constructor takes content as given. contentType,
 * logType and content carry @Key names, with logType defaulting to 64 and changeable through
 * setLogType.
 */
package cn.uc.gamesdk.log.params;

import android.os.Build;
import android.util.Log;

import cn.uc.gamesdk.AppEnv;
import cn.uc.gamesdk.SdkInfo;
import cn.uc.gamesdk.log.Logger;
import cn.uc.gamesdk.network.params.GameParams;
import cn.uc.gamesdk.network.params.Params;
import cn.uc.gamesdk.util.ContentEncoder;
import cn.uc.gamesdk.util.ContentPacker;
import cn.uc.gamesdk.util.DeviceInfo;

import com.ta.utdid2.device.UTUtdid;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 壳日志参数
 */
public class ShellLogParams extends Params {
	private static final String TAG = ShellLogParams.class.getSimpleName();
	public static final int FLAG_ONE = 1;
	public static final int FLAG_TWO = 2;
	public static final int FLAG_FOUR = 4;
	public static final int FLAG_EIGHT = 8;
	public static final int FLAG_SIXTEEN = 16;
	public static final int FLAG_THIRTY_TWO = 32;
	public static final int FLAG_SIXTY_FOUR = 64;

	@Key("contentType")
	int contentType = 1;
	@Key("logType")
	int logType = FLAG_SIXTY_FOUR;
	@Key("content")
	String content;

	/**
	 * Set only by the Params constructor; both stay null when the String constructor is used.
	 */
	DeviceParams deviceInfo;
	Params params;

	/**
	 * 构造方法
	 * 
	 * @param params
	 */
	public ShellLogParams(Params params) {
		super();
		this.deviceInfo = new DeviceParams();
		this.params = params;
		// Order matters: the JSON text becomes bytes in the platform default charset, goes through
		// ContentPacker and then ContentEncoder, and the encoded bytes are turned back into a
		// String.
		this.content = new String(ContentEncoder.encode(ContentPacker.pack(buildContent(deviceInfo, this.params)
				.getBytes())));
	}

	public ShellLogParams(String content) {
		this.content = content;
	}

	/**
	 * 构建壳日志消息内容
	 * 
	 * 
	 * @param deviceInfo
	 * @param params
	 * @return
	 */
	private String buildContent(DeviceParams deviceInfo, Params params) {
		JSONObject contentObject = deviceInfo.toJsonObject();
		if (params != null) {
			JSONObject parObject = params.toJsonObject();
			Iterator<String> keys = parObject.keys();
			StringBuffer loginfo = new StringBuffer();
			while (keys.hasNext()) {
				String key = keys.next();
				try {
					Object value = parObject.get(key);
					// Keys from params overwrite device keys of the same name, because
					// JSONObject.put replaces an existing value.
					contentObject.put(key, value);
					loginfo.append(key + "=");
					if (value != null) {
						loginfo.append(value.toString());
					}
					// Each pair ends with a single quote, so keys a=1 and b=2 build a=1'b=2'
					// before the trailing quote is trimmed below.
					loginfo.append("'");
				} catch (JSONException e) {
					// A key that fails to read is logged and skipped, and the remaining keys still
					// merge.
					Logger.logError(TAG, "buildContent", "JSON转换异常", e);
				}
			}
			// The merged key list reaches the system log only in debug mode; GameParams.current
			// must be set both here and in DeviceParams.
			if (GameParams.current.isDebugMode()) {
				if(loginfo.length()>0){
					loginfo.deleteCharAt(loginfo.length()-1);
				}
				Log.i("shellstat", loginfo.toString());
			}
		}
		return contentObject.toString();
	}

	public String getContent() {
		return content;
	}

	/**
	 * 设置日志类型
	 * 
	 * @param logType
	 */
	public void setLogType(int logType) {
		this.logType = logType;
	}

	public int getLogType() {
		return logType;
	}

	/**
	 * Snapshot of device identifiers, build info, SDK version, game id and creation time, all
	 * taken once in the constructor.
	 */
	private static class DeviceParams extends Params {

		@Key("imei")
		final String imei;
		@Key("imsi")
		final String imsi;
		@Key("mac")
		final String mac;
		@Key("model")
		final String model;
		@Key("brand")
		final String brand;
		@Key("device")
		final String device;
		@Key("os")
		final String os = "android";
		@Key("utdid")
		final String utdid;
		@Key("sdkVer")
		final String sdkVer;

		@Key("gameId")
		final int gameId;
		@Key("androidId")
		final String androidId;
		@Key("installId")
		final String installId;
		@Key("tm")
		String time;
		@Key("api")
		final int apiLevel;

		/**
		 * One formatter per instance, giving tm millisecond precision in the default time zone.
		 */
		private SimpleDateFormat df = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss.SSS");

		/**
		 * Field initializers, including df, run before this body, so df is ready when time is
		 * formatted below.
		 */
		DeviceParams() {
			imei = DeviceInfo.getImei();
			imsi = DeviceInfo.getImsi();
			mac = DeviceInfo.getMac();
			model = Build.MODEL;
			brand = Build.BRAND;
			device = Build.MANUFACTURER;
			utdid = getUtdid();
			sdkVer = SdkInfo.getVersion();
			gameId = GameParams.current.getGameId();
			androidId = DeviceInfo.getAndroidId();
			installId = DeviceInfo.getInstallId();
			time = df.format(Calendar.getInstance().getTime());
			apiLevel = Build.VERSION.SDK_INT;
		}

		private String getUtdid() {
			return UTUtdid.instance(AppEnv.getContext()).getValue();
		}
	}
}
