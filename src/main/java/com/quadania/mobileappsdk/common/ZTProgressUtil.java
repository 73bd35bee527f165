/*
 * Builds a cancelable progress dialog for an activity and returns it, so the caller can dismiss it
 * later. The dialog is created on the calling thread, while show is posted to the UI thread. The
 * returned dialog may therefore not be visible yet. If building it throws, the exception is logged
 * and null is returned, so callers must check for null.
 */
package com.quadania.mobileappsdk.common;

import android.app.Activity;
import android.app.ProgressDialog;

public class ZTProgressUtil {
	public static ProgressDialog show(final Activity activity, final String title, final String message) {
		try {
			final ProgressDialog pd = new ProgressDialog(activity);
	        if (pd.isShowing()) {
	        	pd.dismiss();
	        }
	        ZTGiantCommonUtils.ZTLog.d("ProgressDialog show", " pd success--> " + pd);
	        if(title!= null) {
	        	pd.setTitle(title);
	        }
	        pd.setMessage(message);
	        // Cancelable, so the back button can close the dialog without the caller's
	        // involvement.
	        pd.setCancelable(true);
	        // A finishing activity gets a configured dialog back that is never shown.
	        if(pd == null || activity == null || activity.isFinishing()){
	        	
			}else{
				activity.runOnUiThread(new Runnable() {
			        public void run() {
			        	// Errors from show, such as the activity's window being gone by the time
			        	// the post runs, are printed and ignored.
			        	try {
			        		pd.show();
			        	} catch (Exception e) {
			        		e.printStackTrace();
						}
			        }
			    });
			}
	        return pd;
		} catch (Exception e) {
			ZTGiantCommonUtils.ZTLog.d("ProgressDialog show", " pd Exception--> ");
		}
		return null;
	}
}
