/*
 * Measures network quality on a worker thread and reports it to a collection endpoint. run first
 * pings each host in pingUrlList one after another through the system ping binary, storing one row
 * per host in pingResult, then starts an asynchronous timed download for each URL in
 * downloadUrlList. Each download callback writes a url/time row into downloadResult under a lock
 * on this thread object, and the last one to finish triggers the upload; with no download URLs,
 * run posts the upload message to mHandler right after pinging. The upload sends both result
 * tables as JSON together with device id and network class.
 */
package com.quadania.mobileappsdk.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.quadania.mobileappsdk.http.AsyncHttpClient;
import com.quadania.mobileappsdk.http.AsyncHttpResponseHandler;
import com.quadania.mobileappsdk.http.BinaryHttpResponseHandler;
import com.quadania.mobileappsdk.http.RequestParams;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkRateMeasureThread extends Thread {
	
	private static final String TAG = "NetworkRateMeasureThread";
	
	/**
	 * Network classes sent as ntype; 0 is sent instead when nothing is connected or the connection
	 * is neither WIFI nor MOBILE.
	 */
	private static final int NETWORK_CLASS_UNKNOWN = 5;
	private static final int NETWORK_WIFI = 1;
	private static final int NETWORK_CLASS_2_G = 2;
	private static final int NETWORK_CLASS_3_G = 3;
	private static final int NETWORK_CLASS_4_G = 4;
	
	/**
	 * Message code that mHandler handles by building and posting the upload.
	 */
	private static final int NETWORK_UPLOAD_DATA = 100;
	
	private Context mContext;
	private String[] pingUrlList;
	private String[] downloadUrlList;
	/**
	 * One row per ping URL, in list order; a failed ping leaves an empty array in its slot.
	 */
	private String[][] pingResult;
	/**
	 * One [url, milliseconds] row per download URL, filled in completion order rather than list
	 * order.
	 */
	private String[][] downloadResult;
	static String DATA_COLLECT_URL = "http://stat.example/sdk/net-detect";
	private static final String GAME_RUN_COUNT_WITH_RATIO = "network_speed_collect_count";
	/**
	 * Number of downloads finished in the current round; guarded by the lock on this thread object
	 * and reset to 0 once all have reported.
	 */
	private int downloadCount = 0;
	
	public NetworkRateMeasureThread(Context context, String[] pingUrlList, String[] downloadUrlList){
		super("InternetMeasureThread");
		// Holding the application context keeps the thread from referencing a caller's Activity
		// for its whole run.
		mContext = context.getApplicationContext();
		this.pingUrlList = pingUrlList;
		this.downloadUrlList = downloadUrlList;
		if(this.pingUrlList != null){
			// Five columns match the row executePing returns when ping succeeds.
			this.pingResult = new String[this.pingUrlList.length][5];
		}else{
			this.pingResult = null;
		}
		if(this.downloadUrlList != null){
			this.downloadResult = new String[this.downloadUrlList.length][2];
		}else{
			this.downloadResult = null;
		}
		
	}
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs this object, so
	 * the constructor must run on a thread with a Looper, normally the main thread; messages sent
	 * from run are handled there.
	 */
	Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			
			case NETWORK_UPLOAD_DATA:
				// Upload form: game id from shared preferences, device id, the network class from
				// getNetworkType, and the JSON results under data.
				RequestParams params = new RequestParams();
				params.put("game_id", ZTSharedPrefs.getString(mContext, "game_id"));
				params.put("udid",getDeviceId()); 
				params.put("ntype", String.valueOf(getNetworkType()));
				params.put("otype", "1");
				
				JSONObject retObj = new JSONObject();
				try {
					 // The p and d keys appear only when the matching URL list was given; a
					 // JSONException still uploads whatever was added before it.
					 if(pingUrlList != null) {
							retObj.put("p", new JSONArray(ConvertToJSON.array2json(pingResult)));
	                } 
					 if(downloadUrlList != null){
						 retObj.put("d", new JSONArray(ConvertToJSON.array2json(downloadResult)));
					 } 
				 	
				} catch (JSONException e) {
					e.printStackTrace();
				}
				params.put("data", retObj.toString());
				Log.d(TAG, "NETWORK_UPLOAD_DATA: "+retObj.toString());
				AsyncHttpClient client = new AsyncHttpClient();
				// The upload result is only logged; a failed upload is dropped without retry.
				client.post(DATA_COLLECT_URL, params, new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {
					}
					
					@Override
					public void onSuccess(int statusCode, String content) {
						Log.v(TAG, "onSuccess: " + statusCode);
						if(statusCode == 200){
							Log.v(TAG, "Success of Upload.");
						}
					}
					
				});
				break;
			}
		}
    	
    };
    
    private void executeDownload(String url){
    	AsyncHttpClient client = new AsyncHttpClient();
    	// Captured before the request is issued, so the measured time covers everything from
    	// issuing the request to the callback.
    	final long startTime = System.currentTimeMillis();
    	client.get(url, new BinaryHttpResponseHandler(new String[] { 
			"image/jpeg", "image/png", "text/plain"
		}) {

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				Log.v(TAG, "download failed.");
				// Routing failure into onSuccess with status -1 sends failures through the same
				// counting path as successes.
				onSuccess(-1, (byte[]) null);
			}

			@Override
			public void onSuccess(int statusCode, byte[] binaryData) {
				super.onSuccess(statusCode, binaryData);
				
				long endTime = System.currentTimeMillis();
				// A failed download is counted too, with a time of -1, so that the upload still goes
				long downloadTime = 200 == statusCode ? endTime - startTime : -1;
				Log.v(TAG, "executeDownload, downloadTime: " + downloadTime);
				// The lock serializes the shared counter and array writes across callbacks;
				// without it two completions could claim the same slot.
				synchronized (NetworkRateMeasureThread.this) {
					downloadResult[downloadCount] = new String[] { 
							url,
							String.valueOf(downloadTime) 
						};
					downloadCount++;
					// Example: with three URLs, the third completion, whichever URL it is, brings
					// the count to 3, resets it and calls the upload handler directly on this
					// callback's thread rather than through the message queue.
					if(downloadCount == downloadUrlList.length){
						downloadCount = 0;
						Message message = new Message();
						message.what = NETWORK_UPLOAD_DATA;
						mHandler.handleMessage(message);
					}
				}
			}

		});
    }
    
    private String[] executePing(String url) {

        String[] results = new String[5];
        Pattern pattern;
        // Matches ping's summary: group 1 is the loss such as 10%, groups 2 to 5 the
        // min/avg/max/mdev numbers after the equals sign; output lines are joined without
        // separators below, so the pattern runs over one long string.
        pattern=Pattern.compile(".*?(\\d+%)\\spacket\\sloss.*?=\\s([^\\/]*)\\/([^\\/]*)\\/([^\\/]*)\\/(.*?)\\sms", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);
        // Ten echo requests per host, and run pings hosts one after another.
        String cmdPingTimes = String.valueOf(10);
        String host = url == null ? "" : url.trim();
        // Empty or dash-leading hosts are rejected so ping cannot read the value as an option;
        // they yield an empty row.
        if (host.length() == 0 || host.startsWith("-")) {
        	return new String[0];
        }
        
        StringBuilder builder = new StringBuilder();
        Process p = null;
        try {
        	// Passing an argument array makes the host a single argv entry with no shell parsing.
        	p = Runtime.getRuntime().exec(new String[] { "/system/bin/ping", "-c", cmdPingTimes, host });

            Log.w(TAG, "ping callback: " + p.waitFor());
            // Any non-zero exit status skips parsing and ends with an empty array.
            if (p.waitFor() == 0) {
                BufferedReader buf = new BufferedReader(new InputStreamReader(p.getInputStream()));
                String line = null;
                while ((line = buf.readLine()) != null){
                	builder.append(line);
                }
                buf.close();
                Matcher m = pattern.matcher(builder);
                // Example: text with "10% packet loss" and "= 1.2/3.4/5.6/0.7 ms" fills slots 0 to
                // 4 from groups 0 to 4; after the lines below the row is [url, 10, 1.2, 3.4, 5.6];
                // with no match only slot 0 is set.
                while (m.find()) {
                	for(int i = 0; i < m.groupCount(); i++){
                		results[i] = m.group(i);
                	}
                }
                results[0] = url;
                if (results[1] != null) {
                	results[1] = results[1].replace("%", "");
                }
                return results;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
        	// The process is destroyed on every path, including after a successful read.
        	if (p != null) {
        		p.destroy();
        	}
        }
        return new String[0];
    }
    	
	private String getDeviceId() {
		TelephonyManager telephonyManager = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getDeviceId(); // 获取智能设备唯一编号
	}
	
	/**
	 * Returns 1 for Wi-Fi, 2 to 5 for mobile via getMobileNetworkClass, and 0 when nothing is
	 * connected or the type name is anything else.
	 */
	private int getNetworkType(){
		int networkClass = 0;
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

		if (activeNetInfo != null && activeNetInfo.isConnected()) {
			String typeName = activeNetInfo.getTypeName();
			if ("WIFI".equalsIgnoreCase(typeName)) {
				networkClass = NETWORK_WIFI;
			} else if ("MOBILE".equalsIgnoreCase(typeName)) {
				TelephonyManager telephonyManager = (TelephonyManager) mContext
						.getSystemService(Context.TELEPHONY_SERVICE);
				networkClass = getMobileNetworkClass(telephonyManager
						.getNetworkType());
			}
		}

		return networkClass;
	}
	
	/**
	 * Maps TelephonyManager network type constants to the class codes above; any type not listed
	 * falls to NETWORK_CLASS_UNKNOWN.
	 */
	private int getMobileNetworkClass(int networkType) {

		 switch (networkType) {
		 case TelephonyManager.NETWORK_TYPE_1xRTT:
		       return NETWORK_CLASS_2_G; // ~ 50-100 kbps
		   case TelephonyManager.NETWORK_TYPE_CDMA:
		       return NETWORK_CLASS_2_G; // ~ 14-64 kbps
		   case TelephonyManager.NETWORK_TYPE_EDGE:
		       return NETWORK_CLASS_2_G; // ~ 50-100 kbps
		   case TelephonyManager.NETWORK_TYPE_EVDO_0:
		       return NETWORK_CLASS_3_G; // ~ 400-1000 kbps
		   case TelephonyManager.NETWORK_TYPE_EVDO_A:
		       return NETWORK_CLASS_3_G; // ~ 600-1400 kbps
		   case TelephonyManager.NETWORK_TYPE_GPRS:
		       return NETWORK_CLASS_2_G; // ~ 100 kbps
		   case TelephonyManager.NETWORK_TYPE_HSDPA:
		       return NETWORK_CLASS_3_G; // ~ 2-14 Mbps
		   case TelephonyManager.NETWORK_TYPE_HSPA:
		       return NETWORK_CLASS_3_G; // ~ 700-1700 kbps
		   case TelephonyManager.NETWORK_TYPE_HSUPA:
		       return NETWORK_CLASS_3_G; // ~ 1-23 Mbps
		   case TelephonyManager.NETWORK_TYPE_UMTS:
		       return NETWORK_CLASS_3_G; // ~ 400-7000 kbps
		   case TelephonyManager.NETWORK_TYPE_IDEN:
		       return NETWORK_CLASS_2_G;
		   case TelephonyManager.NETWORK_TYPE_EVDO_B:
		       return NETWORK_CLASS_3_G;
		   case TelephonyManager.NETWORK_TYPE_HSPAP:
		       return NETWORK_CLASS_3_G;
		  case TelephonyManager.NETWORK_TYPE_LTE:
		       return NETWORK_CLASS_4_G;    
		case TelephonyManager.NETWORK_TYPE_EHRPD:
			return NETWORK_CLASS_3_G;
		default:
			return NETWORK_CLASS_UNKNOWN;
		}
	}
	
	
	
	@Override
	public void run() {
		// Ping测网
        if(pingUrlList != null){
        	// Pings run synchronously here, so pingResult is complete before any download starts
        	// and therefore before any upload.
        	for(int i = 0; i < pingUrlList.length; i++){
        		pingResult[i] = executePing(pingUrlList[i]);
        	}
        }
        
        // An empty download list is treated like a null one; otherwise the upload fires only from
        // the last download callback.
        if(downloadUrlList != null && downloadUrlList.length != 0){
        	Log.d(TAG, "run2: " + (downloadUrlList == null));
        	for(int i = 0; i < downloadUrlList.length; i++){
        		executeDownload(downloadUrlList[i]);
        	}
        }else{
        	Log.d(TAG, "run1: " + (downloadUrlList == null));
        	// Removing any pending upload message first leaves at most one queued report.
        	mHandler.removeMessages(NETWORK_UPLOAD_DATA);
        	Message message = new Message();
			message.what = NETWORK_UPLOAD_DATA;
			mHandler.sendMessage(message);
        }
		
	}
}
