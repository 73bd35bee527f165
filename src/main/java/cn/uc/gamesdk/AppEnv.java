/*
 * Static holder for the Application that cn.uc.gamesdk code takes its Context from. setApplication
 * must run first: until then getAssets throws NullPointerException and the other getters return
 * null.
 */
package cn.uc.gamesdk;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;

/**
 * 运行环境：接入方启动时交入一次 Application
 */
public class AppEnv {

	private static Application application;

	public static void setApplication(Application app) {
		application = app;
	}

	public static Application getApplication() {
		return application;
	}

	public static Context getContext() {
		return application;
	}

	public static AssetManager getAssets() {
		return application.getAssets();
	}
}
