/*
 * Base response handler that closes loading UI and turns server replies into either a parsed JSON
 * callback or a toast. Subclasses implement handleHttpResponse, which is called only for status
 * 200 with a non-empty body that parses as JSON; every other outcome shows a message to the user
 * instead.
 */
package com.quadania.mobileappsdk.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.webkit.WebView;

import com.quadania.mobileappsdk.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ZTAsyncHttpResponseHandler extends AsyncHttpResponseHandler {

	/**
	 * Static, so the dialog given to the two-argument constructor is also dismissed by any later
	 * handler instance, even one built without a dialog.
	 */
	private static ProgressDialog mDialog = null;
	private Activity mActivity = null;
	private WebView mWebview = null;
	
	public ZTAsyncHttpResponseHandler(Activity activity){
		this.mActivity = activity;
	}
	
	public ZTAsyncHttpResponseHandler(Activity activity, ProgressDialog dialog){
		this.mActivity = activity;
		ZTAsyncHttpResponseHandler.mDialog = dialog;
	}
	
	public ZTAsyncHttpResponseHandler(Activity activity, WebView webview){
		this.mActivity = activity;
		this.mWebview = webview;
	}
	
	public static ProgressDialog getProgressDialog(){
		return mDialog;
	}
	
	public abstract void handleHttpResponse(JSONObject json) throws JSONException;
	
	@Override
	public void onFailure(Throwable error, String content) {
		// Here the dialog is dismissed on the calling thread, while onSuccess posts the dismissal
		// to the UI thread.
		if(mDialog != null){
			try{
				if(mActivity!= null && !mActivity.isFinishing()){
					if(mDialog.isShowing()){
						mDialog.dismiss();
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		if(mWebview != null){
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mWebview.loadUrl("javascript:loading('close');");
				}
			});
		}
		
		super.onFailure(error, content);
		try{
			// Example: content {"detail":"bad token","status":401} shows ServerFail("bad token",
			// 401); text that does not start with "{" but ends with ")" goes whole to ServerFail
			// with -1, as does any unparsable body through the catch.
			if(TextUtils.isEmpty(content)){
				ZTGiantCommonUtils.ZTToast.showLong(mActivity, "网络异常，请稍后重试(30003)");
			}else if(!content.startsWith("{") && content.endsWith(")")){
				ZTGiantCommonUtils.ZTToast.showLong(mActivity, ZTException.ServerFail(content, -1));
			}else{
				JSONObject jObj = new JSONObject(content);
				
				String detail = jObj.toString();
				if(jObj.has("detail")){
					detail = jObj.getString("detail");
				}
				
				int status = -1;
				if(jObj.has("status")){
					status = jObj.getInt("status");
				}
				
				ZTGiantCommonUtils.ZTToast.showLong(mActivity, ZTException.ServerFail(detail, status));
			}
		}catch(Exception e){
			e.printStackTrace();
			ZTGiantCommonUtils.ZTToast.showLong(mActivity, ZTException.ServerFail(content, -1));
		}
	}
	
	@Override
	public void onSuccess(final int statusCode, final String content) {
		if(mDialog != null){
			mActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					try{
						if(mActivity!= null && !mActivity.isFinishing()){
							if(mDialog.isShowing()){
								mDialog.dismiss();
							}
						}
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			});
		}
		
		if(mWebview != null){
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mWebview.loadUrl("javascript:loading('close');");
				}
			});
		}
		
		ZTGiantCommonUtils.ZTLog.d("onSuccess", "status code:" + statusCode + "\ncontent:" + content);
		try{
			// Empty body shows code 30001; a non-200 status passes the raw body to ServerFail; an
			// exception from parsing or from the subclass's handleHttpResponse shows code 30005.
			if(TextUtils.isEmpty(content)){
				ZTGiantCommonUtils.ZTToast.showLong(mActivity, "网络异常，请稍后重试(30001)");
			}else if(statusCode == 200){
				handleHttpResponse(new JSONObject(content));
			}else{
				ZTGiantCommonUtils.ZTToast.showShort(mActivity, ZTException.ServerFail(content, statusCode));
			}
		}catch(Exception e){
			e.printStackTrace();
			ZTGiantCommonUtils.ZTToast.showLong(mActivity, "网络异常，请稍后重试(30005)");
		}
	}
}
