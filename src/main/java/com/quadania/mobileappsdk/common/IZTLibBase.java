/*
 * Base class for game-channel SDK adapters, with one process-wide instance holding shared user
 * data, pay data and a main-thread message path back to the game. newInstance(activity) must come
 * first: it loads the asset properties into a fresh ZTUserInfo and builds the subclass named by
 * "config.sdk.class" through reflection. initQuadaNia comes next: it sets the IZTListener and
 * picks the QuadaNiaFactory listener that the payment calls depend on. Results go through
 * sendMessage to libBaseHandler, which adds device data or the order id to successful login and
 * pay messages before calling onFinished. The pay entry points claim a paying flag that only
 * clearPaying releases, and subclasses supply getPlatform and postPayQuadaNia.
 */
package com.quadania.mobileappsdk.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.quadania.mobileappsdk.sdk.GiantUserInfo;
import com.quadania.mobileappsdk.sdk.QuadaNiaFactory;
import com.quadania.mobileappsdk.sdk.QuadaNiaListener;
import com.quadania.mobileappsdk.sdk.ZTPayIntf;
import com.quadania.mobileappsdk.sdk.dm.DMAgent;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.json.JSONObject;

public abstract class IZTLibBase
{
	/**
	 * Returned by getChannelSDKVersion, getFrameworkVersion and getFrameworkCode; subclasses
	 * change what is reported by overriding those getters, not these constants.
	 */
	private static final String CHANNEL_SDKVERSION = "0.0.0";
	private static final String FRAMEWORK_VERSION = "5.5.6";
	private static final long FRAMEWORK_VERSION_CODE = 556;
	/**
	 * Static state shared by the whole process. newInstance sets the library and user info, the
	 * pay and create-order methods replace the pay info, and delInstance clears all three.
	 */
	private static IZTLibBase mInstanceLib = null;
	private static ZTPayInfo mInstancePayInfo = null;
	private static ZTUserInfo mInstanceUserInfo = null;
	private Context applicationContext;
	/**
	 * Turned on by enableDebugMode or by a non-empty "config.log" property in initQuadaNia, and
	 * read by getDebugMode and isDebugMode.
	 */
	private boolean isPrintLog = false;

	/**
	 * Bound to the main looper, so every message queued through sendMessage reaches the listener
	 * on the UI thread, whichever thread queued it. Messages are dropped after
	 * super.dispatchMessage when no listener is set yet or when obj is not a ZTMessage.
	 */
	private Handler libBaseHandler = new Handler(Looper.getMainLooper()){
		public void dispatchMessage(Message message)
		{
			super.dispatchMessage(message);
			if ((mListener == null) || (!(message.obj instanceof ZTMessage)))
			{
				return;
			}
			ZTMessage ztMessage = (ZTMessage) message.obj;
			// Only a successful login (errcode 0) gets the device model, id, IP and MAC. If any
			// put fails, the stack trace is printed and the message is still forwarded.
			if ((ztMessage.errcode == 0) && (ZTConsts.QUADANIA_LOGIN == message.what)){
				try{
					ztMessage.put("mobile_type", ZTDeviceInfo.getInstance().getDeviceModel());
					ztMessage.put("imei", ZTDeviceInfo.getInstance().getDeviceId());
					ztMessage.put("ip", ZTDeviceInfo.getInstance().getAppIp());
					ztMessage.put("mac", ZTDeviceInfo.getInstance().getAppMac());
				}
				catch (Exception e){
					e.printStackTrace();
				}
			}else if ((ztMessage.errcode == 0) && (ZTConsts.QUADANIA_PAY == message.what)) {
				try{
					ztMessage.put("order_id", mInstancePayInfo.getOrderId());
				}catch (Exception e){
					e.printStackTrace();
				}
			}
			ZTGiantCommonUtils.ZTLog.i("libBaseHandler", "dispatchMessage, what:" + message.what + ", errcode: " + ztMessage.errcode);
			if (ztMessage.getJson_obj() != null) {
				ZTGiantCommonUtils.ZTLog.i("libBaseHandler", "message: " + ztMessage.getJson_obj().toString());
			}
			mListener.onFinished(message.what, ztMessage.errcode, ztMessage.getJson_obj());
		};
	};
	/**
	 * Context for shared prefs, dialogs and the pay call. It is set by newInstance and replaced by
	 * setActivity.
	 */
	protected Activity mActivity;
	protected String mAppName;
	private boolean mDebugMode = false;
	protected Activity mGameActivity;
	/**
	 * Chosen in initQuadaNia; each payQuadaNia overload and createOrderQuadaNia call through it,
	 * so they need initQuadaNia to have run.
	 */
	protected QuadaNiaListener mGameListener;
	public ZTNetCallBack mICallBack;
	protected boolean mIsLandScape;
	/**
	 * Stays null until initQuadaNia, and libBaseHandler discards every message while it is null.
	 */
	protected IZTListener mListener = null;
	protected Activity mLoginActivity;
	public ProgressDialog mProgress;
	protected int mTencentLoginType;
	/**
	 * Guarded by this; isPaying sets it and clearPaying resets it.
	 */
	private boolean paying = false;

	/**
	 * Reads each field from info but writes to mInstancePayInfo, so every caller assigns
	 * mInstancePayInfo = info first to make them the same object. Only empty fields are filled,
	 * from the adapter, the platform, the shared user info or shared prefs, so values the caller
	 * gave are kept.
	 */
	private void convertPayParams(ZTPayInfo info)
	{
		if (TextUtils.isEmpty(info.getAdapter())) {
			mInstancePayInfo.setAdapter(getAdapter());
		}
		if (TextUtils.isEmpty(info.getChannelId())) {
			// Platform number as text, e.g. getPlatform() returning 7 gives channel id "7".
			mInstancePayInfo.setChannelId(getPlatform() + "");
		}
		if (TextUtils.isEmpty(info.getServerName())) {
			mInstancePayInfo.setServerName(getUserInfo().get("zoneName"));
		}
		if (TextUtils.isEmpty(info.getZoneId())) {
			mInstancePayInfo.setZoneId(getUserInfo().get("zoneId"));
		}
		if (TextUtils.isEmpty(info.getCharName())) {
			mInstancePayInfo.setCharName(getUserInfo().get("charname"));
		}
		if (TextUtils.isEmpty(info.getGameId())) {
			mInstancePayInfo.setGameId(getUserInfo().get("game_id"));
		}
		if (TextUtils.isEmpty(info.getOpenid())) {
			mInstancePayInfo.setOpenid(getUserInfo().get("accid"));
		}
		// When the last login type is "network", the stored network account is used even if it is
		// empty. Otherwise the stored "account" is copied only when it is non-empty.
		if (TextUtils.isEmpty(info.getAccount())){
			//网游登陆input内  ZTSharePrefs获取的passport
			if (ZTSharedPrefs.getString(mActivity, "lastlogintype").equals("network")) {
				 mInstancePayInfo.setAccount(ZTSharedPrefs.getString(mActivity, "networkaccount"));
			} else {
				//各平台        ZTSharePrefs获取的account
				if (!TextUtils.isEmpty(ZTSharedPrefs.getString(mActivity, "account"))) {
					mInstancePayInfo.setAccount(ZTSharedPrefs.getString(mActivity, "account"));
				}
			}
				
		}
	}

	/**
	 * The class lock is the same one newInstance holds, so a concurrent newInstance sees either
	 * all three fields cleared or none.
	 */
	public static void delInstance()
	{
		synchronized (IZTLibBase.class)
		{
			mInstanceLib = null;
			mInstanceUserInfo = null;
			mInstancePayInfo = null;
		}
	}

	public static IZTLibBase getInstance()
	{
		return mInstanceLib;
	}

	public static ZTPayInfo getPayInfo()
	{
		return mInstancePayInfo;
	}

	public static ZTUserInfo getUserInfo()
	{
		return mInstanceUserInfo;
	}

	/**
	 * Test-and-set: it returns the old flag and leaves the flag true. For two pay calls in a row,
	 * the first sees false and goes on, and the second sees true and is refused until clearPaying
	 * runs.
	 */
	private boolean isPaying()
	{
		boolean wasPaying;
		synchronized (this)
		{
			wasPaying = this.paying;
			if (!wasPaying) {
				this.paying = true;
			}
			return wasPaying;
		}
	}

	/**
	 * Always replaces the user info, even when a library instance already exists, so values stored
	 * by earlier calls are lost. If the properties asset cannot be opened, the trace is printed
	 * and the user info stays without config keys.
	 */
	public static boolean newInstance(Activity activity)
	{
		
		synchronized (IZTLibBase.class)
		{
			Method onCreateGame;
			newUserInfoInstance();
			
			try(InputStream config = activity.getAssets().open("ztsdk_config.properties")){
				Properties props = new Properties();
				props.load(config);
				mInstanceUserInfo.putAll(props);
			}catch(IOException e){
				e.printStackTrace();
			}
			
			if (mInstanceLib == null)
			{
				try {
					// The class must have a no-argument constructor (setAccessible lets a private
					// one work) and must extend IZTLibBase; otherwise mInstanceLib stays null and
					// this returns false.
					Class<?> sdkClass = Class.forName(mInstanceUserInfo.get("config.sdk.class"));
					Constructor<?> constructor = sdkClass.getDeclaredConstructor();
					constructor.setAccessible(true);
					Object target = constructor.newInstance();
					if (target instanceof IZTLibBase) {
						mInstanceLib = (IZTLibBase)target;
						
					}
				} catch(InvocationTargetException e){
					e.printStackTrace();
				}catch(NoSuchMethodException e){
					e.printStackTrace();
				}catch(IllegalAccessException e){
					e.printStackTrace();
				}catch(InstantiationException e){
					e.printStackTrace();
				}catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
			if (mInstanceLib != null)
			{
				mInstanceLib.mActivity = activity;
				mInstanceLib.mGameActivity = activity;
			}
			try
			{
				// getMethod finds only a public no-argument "onCreateGame". A missing method, or a
				// null instance, throws inside the try and is ignored, so the hook is optional.
				onCreateGame = getInstance().getClass().getMethod("onCreateGame");
				if (onCreateGame != null) {
					onCreateGame.invoke(getInstance());
				}
			}
			catch (Exception e) {
				
			}
			DMAgent.init(activity);
			return mInstanceLib != null;
		}
	}

	/**
	 * Calls ZTUserInfo's no-argument constructor even if it is not public. On failure the previous
	 * value, possibly null after delInstance, is kept.
	 */
	private static void newUserInfoInstance()
	{
		try{
			Class<?> userInfoClass = ZTUserInfo.class;
			Constructor<?> constructor = userInfoClass.getDeclaredConstructor();
			constructor.setAccessible(true);
			Object target = constructor.newInstance();
			if (target instanceof ZTUserInfo) {
				mInstanceUserInfo = (ZTUserInfo)target;
			}
		
		}catch(InvocationTargetException e){
			e.printStackTrace();
		}catch(NoSuchMethodException e){
			e.printStackTrace();
		}catch(IllegalAccessException e){
			e.printStackTrace();
		}catch(InstantiationException e){
			e.printStackTrace();
		}	
	}

	public void antiAddictionQueryQuadaNia()
	{
	}	
	//绑定手机号
	public void bindMobileQuadaNia()
	{
		Log.d("giant","bind mobile quadania");
	}

	/**
	 * Looks up a public method taking one JSONObject on the singleton's runtime class and invokes
	 * it on the singleton, not on this. A missing method or an exception it throws is only
	 * printed.
	 */
	public void callMethodByName(String methodName, JSONObject obj)
	{
		try{
			getInstance().getClass().getMethod(methodName, JSONObject.class).invoke(getInstance(), obj);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * The only place that resets the flag. Without a call here after a payment ends, every later
	 * pay call returns false.
	 */
	public void clearPaying()
	{
		synchronized (this)
		{
			this.paying = false;
		}
	}

	public void closeProgressBar()
	{
		// Dismisses only while the activity is still alive and the dialog is showing, so a dialog
		// attached to a finishing activity is left alone.
		if ((this.mActivity != null) && (!this.mActivity.isFinishing()) && (this.mProgress != null) && (this.mProgress.isShowing())) {
			this.mProgress.dismiss();
		}
	}

	/**
	 * Builds a new ZTPayInfo from the platform, the device and the adapter, and does not touch the
	 * stored pay info.
	 */
	public ZTPayInfo convertPayOrder()
	{
		ZTPayInfo info = new ZTPayInfo();
		info.setChannelId(String.valueOf(getPlatform()));
		info.setOsType("android");
		info.setDeviceType(ZTDeviceInfo.getInstance().getDeviceModel());
		info.setDeviceUdid(ZTDeviceInfo.getInstance().getDeviceId());
		info.setOsVersion(ZTDeviceInfo.getInstance().getOsVersion());
		info.setAdapter(getAdapter());
		return info;
	}
	
	/**
	 * Returns false when not logged in or a payment is already marked in progress.
	 */
	public boolean createOrderQuadaNia(final ZTPayInfo payInfo)
	{
		Log.d("giant","createOrderQuadaNia");
		ZTGiantCommonUtils.ZTLog.i("createOrderQuadaNia(ZTPayInfo payInfo)", "开始调用创建订单方法");
		if ((!isLogined()) || (isPaying())) {
			return false;
		}


		mInstancePayInfo = payInfo;
		convertPayParams(payInfo);

		mGameListener.payQuadaNia(this.mActivity, mInstancePayInfo, this, new ZTPayIntf()
		{
			public void payEnd(int code)
			{
				// 支付结束后调用通知接口
				if (code == 0)
				{
					noticeQuadaNiaService();

				}
			}

			public void payStart()
			{
			}
		});
		return true;
	}

	public void createRoleQuadaNia(String charId, String charName, String charLevel, String zoneId, String zoneName) {
		createRoleQuadaNia(charId, charName, charLevel, zoneId, zoneName, null);
	}

	/**
	 * Stores character and zone in the shared user info, where convertPayParams later reads
	 * "charname", "zoneId" and "zoneName". The extra map is ignored here, and any exception is
	 * swallowed.
	 */
	public void createRoleQuadaNia(String charId, String charName, String charLevel, String zoneId, String zoneName, Map<String, Object> extra) {
		try	{
			ZTGiantCommonUtils.ZTLog.i("createRoleQuadaNia", "调用创建角色 ");
			getUserInfo().set("charid", charId);
			getUserInfo().set("charname", charName);
			getUserInfo().set("charlevel", charLevel);
			getUserInfo().set("zoneId", zoneId);
			getUserInfo().set("zoneName", zoneName);
		}catch(Exception e){
		}
	}

	public void destroyQuadaNia() {
		ZTGiantCommonUtils.ZTLog.i("destroyQuadaNia", "开始调用登陆方法  ");
	}

	/**
	 * Sets the flag that getDebugMode and isDebugMode report.
	 */
	public final void enableDebugMode() {
		this.isPrintLog = true;
	}

	public void enterCenterQuadaNia() {
		ZTGiantCommonUtils.ZTLog.i("enterCenterQuadaNia", "开始调用用户中心方法");
	}

	/**
	 * A null here makes convertPayParams and convertPayOrder store a null adapter, unless the
	 * caller already set one.
	 */
	public String getAdapter() {
		return null;
	}

	public final String getAppName() {
		return this.mAppName;
	}

	public Handler getBaseHandler() {
		return this.libBaseHandler;
	}

	public String getChannelSDKVersion() {
		return CHANNEL_SDKVERSION;
	}

	/**
	 * Returns the activity, not the application context, and is null until newInstance or
	 * setActivity supplies one.
	 */
	public final Context getContext() {
		return this.mActivity;
	}

	public final boolean getDebugMode() {
		return this.isPrintLog;
	}

	public long getFrameworkCode() {
		return FRAMEWORK_VERSION_CODE;
	}

	public String getFrameworkVersion() {
		return FRAMEWORK_VERSION;
	}

	/**
	 * Returns an empty GiantUserInfo when not logged in. Otherwise fields come from shared prefs,
	 * and an exception part way leaves the object partly filled.
	 */
	public GiantUserInfo getLoginUserInfo() {
		GiantUserInfo userInfo = new GiantUserInfo();
		if (!isLogined()) {
			return userInfo;
		}
		try {
			userInfo.setAccid(ZTSharedPrefs.getString(this.mActivity, "covert_accid"));
			userInfo.setChannel(String.valueOf(getPlatform()));
			userInfo.setSign(ZTSharedPrefs.getString(this.mActivity, "sign"));

			userInfo.setToken(ZTSharedPrefs.getString(this.mActivity, "token"));

			userInfo.setEntity(ZTSharedPrefs.getString(this.mActivity, "giant_entity"));
		}catch (Exception e) {
		}
		return userInfo;
	}

	public abstract int getPlatform();

	public void getZoneIdforServices(String gameId, String zoneId, ZTNetCallBack callBack) {
		ZTBaseUtils.getZoneIdforServices(this.mActivity, gameId, zoneId, callBack);
	}

	//隐藏工具条
	public void hideToolBar()
	{
		Log.d("giant","hide toolbar quadania");
	}
	
	/**
	 * Needs newInstance first, because it reads getUserInfo() and mActivity. Once mListener is
	 * set, queued messages start reaching the game. The game id is kept both in the user info and
	 * in shared prefs.
	 */
	public void initQuadaNia(String gameId, String appName, boolean isLandScape, IZTListener listener) {
		
		if (!TextUtils.isEmpty(getUserInfo().get("config.log"))) {
			this.isPrintLog = true;
		}
		this.applicationContext = this.mActivity.getApplicationContext();
		this.mAppName = appName;
		this.mIsLandScape = isLandScape;
		this.mListener = listener;
		ZTGiantCommonUtils.ZTLog.i("initQuadaNia", "版本号：" + getFrameworkVersion() + " 渠道SDK版本：" + getChannelSDKVersion());
		DomainUtil.getInstance().init();
		getUserInfo().set("game_id", gameId);
		ZTSharedPrefs.putPair(this.mActivity, "game_id", gameId);
		ZTSharedPrefs.putPair(this.mActivity, "channel_id", getPlatform() + "");
		ZTDeviceUtil.initDeviceInfo(this.mActivity);

		ZTGiantCommonUtils.ZTLog.i("initQuadaNia", "开始解析版本号...");
		try {
			// Game ids "5008" and "5010" select factory instance 3. Any other id, including null,
			// selects 4, and an exception from the factory call also falls back to 4.
			if (("5008".equals(gameId)) || ("5010".equals(gameId))) {
				this.mGameListener = QuadaNiaFactory.getInstance(3);
				ZTGiantCommonUtils.ZTLog.i("initQuadaNia", "接入的版本是: 3");
			} else {
				this.mGameListener = QuadaNiaFactory.getInstance(4);
				ZTGiantCommonUtils.ZTLog.i("initQuadaNia", "接入的版本是: 4");
			}
		} catch (Exception e) {
			this.mGameListener = QuadaNiaFactory.getInstance(4);
			ZTGiantCommonUtils.ZTLog.d("initQuadaNia", "<----- 没有配置版本属性config.sdk.v，默认版本为4 ----->");
		}
		try {
			ZTBaseUtils.startup(gameId, this.mActivity);
		} catch (Exception e) {
			ZTGiantCommonUtils.ZTLog.i("initQuadaNia", "启动日志收集出错");
		}
	}

	public boolean isDebugMode() {
		return this.isPrintLog;
	}

	public boolean isDisplayGameDialog()
	{
		return false;
	}

	//是否有用户中心
	public boolean isHasCenterQuadaNia()
	{
		return false;
	}

	//判断是否加入QQ群
	public void isHasJoinQQGroup()
	{
		ZTBaseUtils.isHasJoinQQGroup(getUserInfo().get("game_id"), getPlatform());
	}

	public boolean isHasOfflineLogin()
	{
		return false;
	}

	//是否存在推出弹窗
	public boolean isHasQuitDialog()
	{
		return false;
	}
	
	//实名认证
	public boolean isHasRealNameAuth()
	{
		return false;
	}	
	//是否存在切换账号
	public boolean isHasSwitchAccountQuadaNia()
	{
		return false;
	}
	
	public void isHasWaiGua(String gameId, int pId)
	{
		ZTBaseUtils.isHasWaiGua(this.mActivity, gameId, pId);
	}

	public boolean isLandscape() {
		return this.mIsLandScape;
	}

	//是否登陆
	public boolean isLogined() {
		if (getUserInfo().get("accid") != null){
			return true;
		}else{
			return false;
		}
	}

	public void joinQQGroup() {
		ZTBaseUtils.joinQQGroup(this.mActivity);
	}

	public void loginOkQuadaNia(String charId, String charName, String charLevel, String zoneId, String zoneName){
		loginOkQuadaNia(charId, charName, charLevel, zoneId, zoneName, null);
	}

	/**
	 * Same fields as createRoleQuadaNia; extra is ignored and exceptions are swallowed.
	 */
	public void loginOkQuadaNia(String charId, String charName, String charLevel, String zoneId, String zoneName, Map<String, Object> extra) {
		try {
			ZTGiantCommonUtils.ZTLog.i("loginOkQuadaNia", "开始调用 登陆成功方法 ");
			getUserInfo().set("charid", charId);
			getUserInfo().set("charname", charName);
			getUserInfo().set("charlevel", charLevel);
			getUserInfo().set("zoneId", zoneId);
			getUserInfo().set("zoneName", zoneName);
		} catch (Exception e) {
		}
	}

	/** 登录接口 */
	public void loginQuadaNia(String zoneId, String zoneName, boolean isAuto){
		
		getUserInfo().set("zoneId", zoneId);
		getUserInfo().set("zoneName", zoneName);
		ZTSharedPrefs.putPair(this.mActivity, "last_login_time", String.valueOf(System.currentTimeMillis()));
		ZTGiantCommonUtils.ZTLog.i("loginQuadaNia", "开始调用登陆方法  ,线程id: " + Thread.currentThread().getId());
	}

	//注销
	public void logoutQuadania()
	{
		ZTGiantCommonUtils.ZTLog.i("logoutQuadania", "注销接口被调用 。。。");
		getUserInfo().set("accid", null);
		ZTSharedPrefs.putPair(this.mActivity, "covert_accid", "");
		ZTMessage message = new ZTMessage();
		message.errcode = 0;
		sendMessage(ZTConsts.QUADANIA_LOGOUT, message);
	}

	public void noticeQuadaNiaService() {
	}

	//断线重连
	public void offlineLogin()
	{
		ZTGiantCommonUtils.ZTLog.i("offlineLogin", "断线重连操作");
	}

	public void onActivityResultQuadaNia(int requestCode, int resultCode, Intent data)
	{
		ZTGiantCommonUtils.ZTLog.i("onActivityResult", " 方法 onActivityResult 被调用");
	}

	public void onConfigurationChangedQuadaNia(Configuration newConfig)
	{
		Log.d("giant","onConfigurationChanged quadania");
	}

	public void onCreateQuadaNia()
	{
	}

	/** GA数据采集 **/
	public void onGAEvent(String eventCat, String eventAction, String eventLabel, int eventValue, boolean nonInteraction){
		if (getContext() != null) {
			//调用GA日志收集
			DMAgent.onGAEvent(getContext(), eventCat, eventAction, eventLabel, eventValue, nonInteraction);
		}else{
			Log.e("giant","请先调用newInstance()接口");
		}
	}

	public void onNewIntentQuadaNia(Intent intent) {
		ZTGiantCommonUtils.ZTLog.i("onNewIntent", " 方法 onNewIntent 被调用");
	}

	public void onPauseQuadaNia() {
		ZTGiantCommonUtils.ZTLog.i("onPause", "生命周期方法 onPause 被调用");
	}

	public void onRestartQuadaNia() {
		ZTGiantCommonUtils.ZTLog.i("onRestart", "生命周期方法 onRestart 被调用");
	}

	public void onResumeQuadaNia() {
		ZTGiantCommonUtils.ZTLog.i("onResume", "生命周期方法 onResume 被调用");
	}

	public void onSaveInstanceState(Bundle outState) {
		ZTGiantCommonUtils.ZTLog.i("onSaveInstanceState", "生命周期方法 onSaveInstanceState 被调用");
	}

	public void onSaveInstanceStateQuadaNia(Bundle outState) {
		ZTGiantCommonUtils.ZTLog.i("onSaveInstanceStateQuadaNia", "生命周期方法 onSaveInstanceStateQuadaNia 被调用");
	}

	public void onStartQuadaNia() {
		ZTGiantCommonUtils.ZTLog.i("onStart", "生命周期方法 onStart 被调用");
	}

	public void onStopQuadaNia() {
		ZTGiantCommonUtils.ZTLog.i("onStop", "生命周期方法 onStop 被调用");
	}

	public void openBBSZTGame(String gameId, String tid) {
		ZTBaseUtils.openBBSZTGame(this.mActivity, gameId, tid, isLogined());
	}

	public void payNotify(String orderId, String payway, String result) {
	}
	
	/**
	 * Neither a login nor the paying flag is checked here. An empty or null order id shows an
	 * alert and queues QUADANIA_PAY with errcode -1; an exception takes the same path with a
	 * different alert.
	 */
	public void payOrderQuadaNia(final ZTPayInfo payInfo) {
		ZTGiantCommonUtils.ZTLog.i("payOrderQuadaNia", "调用创建订单     ");
		//payOrderZTGame调用时,最后单号存储
		mInstancePayInfo = payInfo;
		try {
			if (payInfo.getJsonExtra() != null) {
		        mInstancePayInfo.setJsonExtra(payInfo.getJsonExtra());
		        ZTGiantCommonUtils.ZTLog.d("payOrderQuadaNia", "订单参数： " + payInfo.getJsonExtra() + "order_id" + payInfo.getOrderId());
			}
			final String orderId = payInfo.getOrderId();
			if ((orderId == null) || (orderId.length() == 0)) {
				ZTGiantCommonUtils.ZTLog.i("payOrderQuadaNia", "创建订单失败：");
				ZTGiantCommonUtils.showDialogAlert(this.mActivity, "错误", "创建订单失败");
				ZTMessage message = new ZTMessage();
				message.errcode = -1;
				sendMessage(ZTConsts.QUADANIA_PAY, message);
			}else{
				mInstancePayInfo.setOrderId(orderId);
				// Posted to the main thread. sendMessage only queues what 19, so postPayQuadaNia
				// runs before the listener receives the order id.
				libBaseHandler.post(new Runnable() {	
					@Override
					public void run() {
						ZTMessage message = new ZTMessage();
						message.errcode = 0;
						message.put("order_id", orderId);
						sendMessage(ZTConsts.QUADANIA_CREATE_ORDER, message);
						postPayQuadaNia();
					}
				});
			}
		}catch (Exception e) {
			ZTGiantCommonUtils.ZTLog.i("payOrderQuadaNia", "创建订单异常：" + e.getMessage());
			e.printStackTrace();
			ZTGiantCommonUtils.showDialogAlert(this.mActivity, "错误", "Json解析失败");
			ZTMessage message = new ZTMessage();
			message.errcode = -1;
			sendMessage(ZTConsts.QUADANIA_PAY, message);
		}
		
		// When called on the main thread, this line runs before the posted runnable, so the
		// create-order message and postPayQuadaNia come after this method returns.
		ZTGiantCommonUtils.ZTLog.i("payOrderQuadaNia", "创建订单结束 。。。");
	}

	/**
	 * Requires a login and claims the paying flag. Only code 0 from the channel continues to
	 * postPayQuadaNia.
	 */
	public boolean payQuadaNia(ZTPayInfo payInfo) {
		ZTGiantCommonUtils.ZTLog.i("payQuadaNia(ZTPayInfo payInfo)", "开始调用支付方法");
		if ((!isLogined()) || (isPaying())) {
			return false;
		}
		
		mInstancePayInfo = payInfo;
		convertPayParams(payInfo);

		mGameListener.payQuadaNia(this.mActivity, mInstancePayInfo, this, new ZTPayIntf() {
			public void payEnd(int code) {
				if (code == 0) {
					postPayQuadaNia();
				}
			}

			public void payStart() {
			}
		});
		return true;
	}
	
	/**
	 * Skips the login check but still claims the paying flag. The given values are set first;
	 * convertPayParams then fills only what is still empty.
	 */
	public boolean payQuadaNia(ZTPayInfo info, String openid, String serverId,
			String channelId, String account, String charName) {
		ZTGiantCommonUtils.ZTLog.i("payQuadaNia", "开始调用支付方法 "+ ",线程id: "+Thread.currentThread().getId());
		if (isPaying())
		{
			return false;
		}
		
		info.setOpenid(openid);
		info.setZoneId(serverId);
		info.setChannelId(channelId);
		info.setAccount(account);
		info.setCharName(charName);
		mInstancePayInfo = info;
		convertPayParams(info);
		
		mGameListener.payQuadaNia(this.mActivity, mInstancePayInfo, this, new ZTPayIntf() {
			public void payEnd(int code) {
				if (code == 0) {
					postPayQuadaNia();
				}
			}

			public void payStart() {
			}
		});
		
		return true;
	}

	/**
	 * Called after a payment finishes with code 0, and after a valid order in payOrderQuadaNia.
	 */
	protected abstract void postPayQuadaNia();

	public void queryTencentGamePoint() {
	}

	public void quitQuadaNia() {
		ZTGiantCommonUtils.ZTLog.i("quit", " 方法 quit 被调用");
		ZTMessage message = new ZTMessage();
		message.errcode = 0;
		sendMessage(ZTConsts.QUADANIA_QUIT, message);
	}

	public void realNameAuth()
	{
		ZTGiantCommonUtils.ZTLog.i("realNameAuth", "实名认证操作");
	}

	public void realNameRegisterQuadaNia() {
	}

	/**
	 * Importance above IMPORTANCE_SERVICE means processes less important than a running
	 * service. Every package in each such process is killed, which needs the
	 * KILL_BACKGROUND_PROCESSES permission.
	 */
	public void reclaimMemory() {
		ActivityManager activityManager = (ActivityManager) this.mActivity.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> list =activityManager.getRunningAppProcesses();
		String[] pkgList;
		for (RunningAppProcessInfo appProcess : list) {
			// A larger importance value means a less important process. A cached process above the
			// service level qualifies, while foreground and service processes are skipped.
			if (appProcess.importance > RunningAppProcessInfo.IMPORTANCE_SERVICE){
				pkgList = appProcess.pkgList;
				int sz = pkgList.length;
				for (int i = 0; i < sz; i++) {
					activityManager.killBackgroundProcesses(pkgList[i]);
				}
			}
		}
	}

	/**
	 * Converts the level to text, e.g. 12 becomes "12", and passes a null extra map; any exception
	 * is swallowed.
	 */
	public void roleLevelUpQuadaNia(String charId, String charName, String zoneId, String zoneName, int charLevel) {
		try{
			roleLevelUpQuadaNia(charId, charName, zoneId, zoneName, String.valueOf(charLevel), null);
		}catch (Exception e){
		}
	}

	/**
	 * Overwrites the same five user-info fields as loginOkQuadaNia, so later pay defaults use the
	 * new level and zone.
	 */
	public void roleLevelUpQuadaNia(String charId, String charName, String zoneId, String zoneName, String charLevel, Map<String, Object> extra) {
		try {
			ZTGiantCommonUtils.ZTLog.i("roleLevelUpQuadaNia", "调用角色升级 ");
			getUserInfo().set("charid", charId);
			getUserInfo().set("charname", charName);
			getUserInfo().set("charlevel", charLevel);
			getUserInfo().set("zoneId", zoneId);
			getUserInfo().set("zoneName", zoneName);
		} catch (Exception e) {
		}
	}

	public void saveZoneId(String gameId, String zoneId, String zoneName)
	{
		ZTBaseUtils.saveZoneId(this.mActivity, gameId, zoneId, zoneName);
	}

	/**
	 * Receives results as a Bundle. getZoneIdforServices takes one, and setmICallBack stores one
	 * in mICallBack.
	 */
	public static interface ZTNetCallBack {
		public abstract void callBack(Bundle bundle);
	}

	/* 扫描二维码登录接口 */
	public void scanCodeLogin() {
		ZTMessage message = new ZTMessage();
		message.errcode = -1;
		getInstance().sendMessage(ZTConsts.QUADANIA_SCANCODE_LOGIN, message);
	}

	/**
	 * Takes a pooled Message and queues it, so the listener always runs later on the main thread,
	 * never inside the caller's stack.
	 */
	public final void sendMessage(int id, ZTMessage ztMessage) {
		Message message = this.libBaseHandler.obtainMessage();
		message.what = id;
		message.obj = ztMessage;
		this.libBaseHandler.sendMessage(message);
	}

	/**
	 * Changes the context used for prefs, dialogs and payment, and the login activity, but leaves
	 * mGameActivity as newInstance set it.
	 */
	public void setActivity(Activity activity) {
		this.mActivity = activity;
		this.mLoginActivity = activity;
	}

	public void setTencentLoginType(int type) {
		this.mTencentLoginType = type;
	}

	@Deprecated
	public void setUidAndRoleId(String uid, String roleId) {
	}

	/**
	 * The update is deferred to the UI thread. A read right after this call on the main thread
	 * still sees the old zone until the runnable runs.
	 */
	public void setZoneId(final String zoneId)
	{
		this.mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				getUserInfo().set("zoneId", zoneId);
				ZTGiantCommonUtils.ZTLog.i("setZoneId", "设置区id");
			}
		});
	}

	public void setmICallBack(ZTNetCallBack mICallBack) {
		this.mICallBack = mICallBack;
	}

	//切换账号
	public void switchAccountQuadaNia() {
		ZTGiantCommonUtils.ZTLog.i("switchAccountQuadaNia", "开始切换账号  ");
	}

	//显示工具条
	public void toolBarQuadaNia() {
		Log.d("giant","show toolbar quadania");
	}
}
