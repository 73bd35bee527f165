/*
 * Extends the async HTTP client with calls that add the SDK's standard headers and with a
 * remembered GET that can be repeated. get stores its params and handler before sending, so reGet
 * resends the same request to a new URL; when built with both a WebView and an Activity it also
 * runs the page's loading() script on the UI thread, which a response handler built with the same
 * WebView closes on completion. The JSON methods share a header set of SDK version, Accept and
 * game id, and send the body as a UTF-8 application/json entity.
 */
package com.quadania.mobileappsdk.common;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.quadania.mobileappsdk.http.AsyncHttpClient;
import com.quadania.mobileappsdk.http.AsyncHttpResponseHandler;
import com.quadania.mobileappsdk.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;

public class ZTAsyncHttpClient extends AsyncHttpClient {
	
	private Activity mActivity = null;
	private WebView mWebview = null;
	/**
	 * Last params and handler passed to get, reused by reGet; both stay null until get is first
	 * called.
	 */
	private RequestParams mParams = null;
	private ZTAsyncHttpResponseHandler mResponseHandler = null;
	
    public ZTAsyncHttpClient(Activity activity, WebView webview){
    	this.mActivity = activity;
    	this.mWebview = webview;
    }
    
    public void reGet(String url) {
		get(url, mParams, mResponseHandler);
	}
	
	/**
	 * Java picks this more specific overload over the inherited get whenever the handler is a
	 * ZTAsyncHttpResponseHandler, so every such GET is recorded for reGet.
	 */
	public void get(String url, RequestParams params, ZTAsyncHttpResponseHandler responseHandler){
		mParams = params;
		mResponseHandler = responseHandler;
		if(mWebview != null && mActivity != null){
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Posted to the UI thread because WebView methods must be called from it.
					mWebview.loadUrl("javascript:loading();");
				}
			});
		}
		super.get(url, params, responseHandler);
	}
	
	public void patchJson(Context context, String url, String json, AsyncHttpResponseHandler responseHandler){
		 List<Header> headerList = new ArrayList<Header>();
		 headerList.add(new BasicHeader("X-SDK-Version", "android/1.0"));
		 headerList.add(new BasicHeader("Accept", "application/json"));
		 // The game id header is read on each call from the game_id entry of
		 // IZTLibBase.getUserInfo().
		 headerList.add(new BasicHeader("X-GAME-ID", IZTLibBase.getUserInfo().get("game_id")));
		 try {
			StringEntity entity = new StringEntity(json, "UTF-8"); 
			super.patch(context, url, headerList.toArray(new Header[headerList.size()]), entity, "application/json", responseHandler);
		 } catch (Exception e) {
			e.printStackTrace();
		 }
	}
	
	public void postJson(Context context, String url, String json, AsyncHttpResponseHandler responseHandler){
		 List<Header> headerList = new ArrayList<Header>();
		 headerList.add(new BasicHeader("X-SDK-Version", "android/1.0"));
		 headerList.add(new BasicHeader("Accept", "application/json"));
		 headerList.add(new BasicHeader("X-GAME-ID", IZTLibBase.getUserInfo().get("game_id")));
		
		 try {
			StringEntity entity = new StringEntity(json, "UTF-8"); 
			super.post(context, url, headerList.toArray(new Header[headerList.size()]), entity, "application/json", responseHandler);
		 } catch (Exception e) {
			e.printStackTrace();
		 }
	}
	
	public void postAuthCode(Context context, String url, String json, String authToken, AsyncHttpResponseHandler responseHandler){
		 List<Header> headerList = new ArrayList<Header>();
		 headerList.add(new BasicHeader("X-SDK-Version", "android/1.0"));
		 headerList.add(new BasicHeader("Accept", "application/json"));
		 headerList.add(new BasicHeader("X-GAME-ID", IZTLibBase.getUserInfo().get("game_id")));
		 // authToken is sent verbatim, so any scheme prefix must already be part of it.
		 headerList.add(new BasicHeader("Authorization", authToken));
		 
		 try {
			StringEntity entity = new StringEntity(json, "UTF-8"); 
			super.post(context, url, headerList.toArray(new Header[headerList.size()]), entity, "application/json", responseHandler);
		 } catch (Exception e) {
			e.printStackTrace();
		 }
	}
	
	public void getStauts(Context context, String url, String authToken, AsyncHttpResponseHandler responseHandler){
		 List<Header> headerList = new ArrayList<Header>();
		 headerList.add(new BasicHeader("X-SDK-Version", "android/1.0"));
		 headerList.add(new BasicHeader("Accept", "application/json"));
		 headerList.add(new BasicHeader("X-GAME-ID", IZTLibBase.getUserInfo().get("game_id")));
		 headerList.add(new BasicHeader("Authorization", authToken));

		 // A GET with the standard headers plus Authorization and no request parameters.
		 super.get(context, url, headerList.toArray(new Header[headerList.size()]), null, responseHandler);
	}
}
