/*
 * Static helpers for the SDK's account screens: they check login, registration, phone-registration
 * and password-change input, hash text with MD5, show alerts and toasts, and log. Each validator
 * checks fields in a fixed order and stops at the first bad one. It reports that field to the user
 * and returns false. The password-change checks report through a modal alert; the login and
 * registration checks report through a short toast. Both kinds of message are posted to the UI
 * thread, so validators may be called from a worker thread. The caller gets its boolean before the
 * message appears.
 */
package com.quadania.mobileappsdk.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

public class ZTGiantCommonUtils
{
	public static String TAG = ZTGiantCommonUtils.class.getSimpleName();

	
	
	/**
	 * Checks phone, then SMS code, then new password, showing one alert for the first failure. A
	 * null or empty string fails, but a string of spaces passes the emptiness checks. If activity
	 * is null, no alert appears but false is still returned.
	 */
	public static boolean changePasswordBySMSValidate(Activity activity,String phone ,String smsCode ,String newPassWord){
		if (phone == null || phone.equals("")) {
			showDialogAlert(activity , "失败", "手机号不能为空");
			return false;	
		}
		if (smsCode == null || smsCode.equals("")){
			showDialogAlert(activity , "失败", "验证码不能为空");
			return false;
		}
		if (newPassWord == null || newPassWord.equals("")){
			showDialogAlert(activity , "失败", "新密码不能为空");
			return false;
		}
		// The new password must be 6 to 20 ASCII letters or digits: "abc123" passes, "abc12" fails
		// on length and "abc_12" fails on the underscore.
		if (!Pattern.compile("^[0-9a-zA-Z]{6,20}$").matcher(newPassWord).matches()) {
			showDialogAlert(activity , "失败", "密码格式错误，请输入数字或者字母");
			return false;
		}
		return true; 
	}
	
	
	/**
	 * Same flow as the SMS variant, with account and old password in place of phone and code; only
	 * the new password's format is checked, so any non-empty old password passes.
	 */
	public static boolean changePasswordValidate(Activity activity,String account ,String oldPassWord ,String newPassWord){
		if (account == null || account.equals("")) {
			showDialogAlert(activity , "失败", "账号不能为空");
			return false;	
		}
		if (oldPassWord == null || oldPassWord.equals("")){
			showDialogAlert(activity , "失败", "旧密码不能为空");
			return false;
		}
		if (newPassWord == null || newPassWord.equals("")){
			showDialogAlert(activity , "失败", "新密码不能为空");
			return false;
		}
		if (!Pattern.compile("^[0-9a-zA-Z]{6,20}$").matcher(newPassWord).matches()) {
			showDialogAlert(activity , "失败", "密码格式错误，请输入数字或者字母");
			return false;
		}
		return true; 
	}
	
	/**
	 * Returns the lowercase hex MD5 of the UTF-8 bytes of str, always 32 characters when hashing
	 * succeeds. A null str throws NullPointerException from getBytes, which is not caught.
	 */
	public static String getMD5Str(String str) {
	    MessageDigest messageDigest = null;
		try {
			messageDigest = MessageDigest.getInstance("MD5");
	 
		    messageDigest.reset();
		 
		    messageDigest.update(str.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
		    e.printStackTrace();
		} catch (IllegalArgumentException e){
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	 
		 // When no MD5 implementation can be obtained, the input is returned unhashed, so callers
		 // cannot tell a hash from the original text.
		 if(messageDigest == null) return str;
	 
		 byte[] byteArray = messageDigest.digest();
	 
		 if(byteArray == null) return str;
		 
		 StringBuilder md5StrBuff = new StringBuilder();
	 
		 // Masking with 0xFF turns a negative byte such as -1 into 255, giving "ff" rather than
		 // "ffffffff". A value below 16, such as 0x0a, gives one digit "a", which is padded to
		 // "0a" to keep two hex digits per byte.
		 for (int i = 0; i < byteArray.length; i++) {           
			 if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
				 md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
			 else
				 md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
		 }
		return md5StrBuff.toString();
	}
	
	/**
	 * Checks network reachability before any field, so with no connection the user sees the
	 * network toast with code 20007 even when fields are empty. After that it only requires
	 * non-empty account and password, with no format rule.
	 */
	public static boolean loginValidate(Activity activity,String account ,String password){
		if (!ZTDeviceUtil.netIsAvailable(activity)) {
			ZTToast.showShort(activity,"网络异常，请稍后重试(20007)");
			return false;		
		}	
		if (account == null || account.equals("") || account.length() <= 0) {
			ZTToast.showShort(activity,"用户名不能为空");
			return false;		
		}
		if (password == null || password.equals("")  || password.length() <= 0) {
			ZTToast.showShort(activity,"密码不能为空");
			return false;		
		}
		return true;
		
		
	}
	
	/**
	 * Skips the network check but, unlike login, enforces the 6-to-20 letters-or-digits rule on
	 * the password.
	 */
	public static boolean registValidate(Activity activity,String account ,String password){
		if ((account == null ||account.equals("")) || account.length() < 0) {
			ZTToast.showShort(activity,"输入帐号不能为空");
			return false;		
		}
		if ((password == null || password.equals("")) || password.length() < 0) {
			ZTToast.showShort(activity,"输入密码不能为空");
			return false;
		}
		if (!Pattern.compile("^[0-9a-zA-Z]{6,20}$").matcher(password).matches()) {
			ZTToast.showShort(activity,"密码格式错误，请输入数字或者字母");
			return false;
		}
		return true;
	}
	
	/**
	 * Checks network first, then requires non-empty phone and SMS code; neither value's format is
	 * checked.
	 */
	public static boolean registerPhoneValidate(Activity activity,String phone ,String smsCode){
		if (!ZTDeviceUtil.netIsAvailable(activity)) {
			ZTToast.showShort(activity,"网络异常，请稍后重试(20007)");
			return false;		
		}
		if ((phone == null || phone.equals(""))|| phone.length() < 0) {
			ZTToast.showShort(activity,"手机号不能为空");
			return false;		
		}
		if ((smsCode == null ||smsCode.equals("")) || smsCode.length() < 0) {
			ZTToast.showShort(activity,"验证码不能为空");
			return false;		
		}
		return true;
	}
	
	
	/**
	 * Non-blocking: the dialog is built and shown later on the UI thread, and this returns at
	 * once. With a null activity it logs the calling thread's id under the tag "exception" and
	 * shows nothing.
	 */
	public static void showDialogAlert(final Activity activity,final String title,final String content) {
		if (activity == null) {
			android.util.Log.w("exception", "activity is null 线程id：" + Thread.currentThread().getId());
			return;
    	}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle(title);
				builder.setMessage(content);
				builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
					}
				});
				// The dialog cannot be dismissed with back or an outside touch, so the OK button
				// is the only way to close it.
				builder.setCancelable(false);
				builder.create();
				builder.show();
			}
		});
	}
	/**
	 * Toast wrappers with the same null-activity guard and UI-thread posting as showDialogAlert;
	 * they differ only in display length.
	 */
	public static class ZTToast {
		public static void showLong(final Activity activity,final String message) {
			if (activity == null) {
				android.util.Log.w("exception", "activity is null 线程id：" + Thread.currentThread().getId());
				return;
			}
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(activity, message ,Toast.LENGTH_LONG).show();
				}
			});
		}

		public static void showShort(final Activity activity,final String message) {
			if (activity == null) {
				android.util.Log.w("exception", "activity is null 线程id：" + Thread.currentThread().getId());
				return;
			}
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(activity, message ,Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
	
	
	/**
	 * Each method appends the calling thread's id and passes the line to writeLog on every call.
	 * It also writes to logcat under the tag "giant", but only when IZTLibBase reports debug mode.
	 * d logs at warn level, e at error and i at info. Any exception, including one from
	 * IZTLibBase.getInstance(), is caught and the raw message is logged under the tag "exception"
	 * instead.
	 */
	public static class ZTLog {
		public static void d(String message) {
			try {
				if(IZTLibBase.getInstance().getDebugMode()) {
					android.util.Log.w("giant", message + " 线程id：" + Thread.currentThread().getId());
				}
				writeLog("调用 -- " + message + " 线程id：" + Thread.currentThread().getId());
			}
			catch(Exception e) {
				android.util.Log.w("exception", message + " 线程id：" + Thread.currentThread().getId());
				e.printStackTrace();
			}
		}
		
		public static void d(String tag , String message) {
			try {
				if(IZTLibBase.getInstance().getDebugMode()) {
					android.util.Log.w("giant","调用方法【" + tag + "】-- " + message + " 线程id：" + Thread.currentThread().getId());
				}
				writeLog("调用方法【" + tag + "】-- " + message + " 线程id：" + Thread.currentThread().getId());
			}
			catch(Exception e) {
				android.util.Log.w("exception", message + " 线程id：" + Thread.currentThread().getId());
				e.printStackTrace();
			}
		}

		public static void e(String tag , String message) {
			try {
				if(IZTLibBase.getInstance().getDebugMode()) {
					android.util.Log.e("giant", "调用方法【" + tag + "】-- " + message + " 线程id：" + Thread.currentThread().getId());
				}
				writeLog("调用方法【" + tag + "】-- " + message + " 线程id：" + Thread.currentThread().getId());
			}
			catch(Exception e) {
				android.util.Log.w("exception", message + " 线程id：" + Thread.currentThread().getId());
				e.printStackTrace();
			}
		}
		
		public static void i(String tag , String message) {
			try {
				if(IZTLibBase.getInstance().getDebugMode()) {
					android.util.Log.i("giant","调用方法【" + tag + "】-- " + message + " 线程id：" + Thread.currentThread().getId());
				}
				writeLog("调用方法【" + tag + "】-- " + message + " 线程id：" + Thread.currentThread().getId());
			}
			catch(Exception e) {
				android.util.Log.w("exception", message + " 线程id：" + Thread.currentThread().getId());
				e.printStackTrace();
			}
		}
			
		// Log persistence is disabled.
		private static void writeLog(String msg) {
		}
		
	}
}
