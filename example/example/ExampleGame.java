/*
 * Drives one full pass through the SDK from an Activity that is also its listener. onCreate points
 * the SDK's configurable addresses at the base URL from the intent, then initialises and logs in.
 * Separately, it posts one shell log through the cn.uc.gamesdk classes on a background thread.
 * After that, onFinished starts each step when the SDK reports the previous what code, ending with
 * QUADANIA_QUIT. isDone turns true only after both the quit callback and the background request
 * have finished, and that is what the test polls.
 */
package example;

import android.app.Activity;
import android.os.Bundle;

import cn.uc.gamesdk.AppEnv;
import cn.uc.gamesdk.log.params.ShellLogParams;
import cn.uc.gamesdk.log.params.WaParams;
import cn.uc.gamesdk.network.SimpleRequest;
import cn.uc.gamesdk.network.params.ClientParams;
import cn.uc.gamesdk.network.params.GameParams;

import com.quadania.mobileappsdk.common.IZTLibBase;
import com.quadania.mobileappsdk.common.IZTListener;
import com.quadania.mobileappsdk.common.ZTConsts;
import com.quadania.mobileappsdk.common.ZTPayInfo;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONObject;

/**
 * An example game: it plays the game's part and no more. Each step starts when the SDK reports the
 * one before it: login, an (unpaid) payment, an order, a GA event, the zone, logout and quit.
 */
public class ExampleGame extends Activity implements IZTListener {

	/**
	 * Intent extra holding the base URL that every address is built from.
	 */
	public static final String EXTRA_SERVERS = "servers";
	private static final String GAME_ID = "6001";

	/**
	 * volatile because gatewayAnswered is written on the request thread and quit on the callback
	 * path, while isDone is polled from the test thread.
	 */
	private volatile boolean quit, gatewayAnswered;

	public boolean isDone() {
		return quit && gatewayAnswered;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String servers = getIntent().getStringExtra(EXTRA_SERVERS);
		System.out.println("newInstance: " + IZTLibBase.newInstance(this));
		for (String key : new String[] { "CONFIG_V4_LOGIN_URL", "CONFIG_V3_LOGIN_URL", "CONFIG_V4_CREATE_ORDER_URL",
				"CONFIG_V3_CREATE_ORDER_URL", "CONFIG_SDK_MZTGAME" }) {
			// The config.url. prefix plus a field name is the key DomainUtil.init looks up, so
			// each of these five addresses gets the bare base URL.
			IZTLibBase.getUserInfo().set("config.url." + key, servers);
		}
		IZTLibBase.getUserInfo().set("config.url.CONFIG_SDK_DATA_COLLECT", servers + "/data-collect.php");
		IZTLibBase.getUserInfo().set("config.url.ZONEID_URL", servers + "/game/area-log");
		IZTLibBase.getInstance().initQuadaNia(GAME_ID, "Example Game", false, this);
		IZTLibBase.getInstance().loginQuadaNia("1", "Zone 1", false);
		postShellLog(servers);
	}

	/** The cn.uc.gamesdk part: one encrypted request to the gateway, carrying a shell log. */
	private void postShellLog(String servers) {
		AppEnv.setApplication(getApplication());
		GameParams.current = new GameParams(Integer.parseInt(GAME_ID), true);
		ClientParams.current = new ClientParams("1.0");
		// Written under the app's data directory before the request thread starts; it maps the log
		// scope prefix to the ng/client path of the base URL.
		File route = new File(getFilesDir().getParent(), "ucgamesdk/config/route.json");
		route.getParentFile().mkdirs();
		try (FileWriter writer = new FileWriter(route)) {
			writer.write("{\"route\":[{\"type\":\"prefix\",\"scope\":[\"log\"],\"url\":\"" + servers + "/ng/client\"}]}");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		// If post throws, gatewayAnswered is never set and isDone stays false until the test gives
		// up.
		new Thread(() -> {
			ShellLogParams log = new ShellLogParams(new WaParams("game", "start"));
			System.out.println("SimpleResponse: " + SimpleRequest.build("log.shell").post(log));
			gatewayAnswered = true;
		}).start();
	}

	private ZTPayInfo payInfo() {
		ZTPayInfo info = new ZTPayInfo();
		info.setProductId("gem60");
		info.setProductName("60 gems");
		info.setAmount(600);
		return info;
	}

	@Override
	public void onFinished(int what, int errcode, JSONObject json) {
		System.out.println("onFinished(" + what + ", " + errcode + ", " + json + ")");
		IZTLibBase sdk = IZTLibBase.getInstance();
		// Values of what with no case here are only printed.
		switch (what) {
		case ZTConsts.QUADANIA_LOGIN:
			sdk.loginOkQuadaNia("c1", "Hero", "1", "1", "Zone 1");
			sdk.saveZoneId(GAME_ID, "1", "Zone 1");
			sdk.payQuadaNia(payInfo());
			break;
		case ZTConsts.QUADANIA_PAY:
			sdk.createOrderQuadaNia(payInfo());
			break;
		case ZTConsts.QUADANIA_CREATE_ORDER:
			sdk.onGAEvent("shop", "order", "gem60", 600, false);
			// Logout waits for the zone reply, so QUADANIA_LOGOUT, and quit after it, only follow
			// once this callback runs.
			sdk.getZoneIdforServices(GAME_ID, "1", bundle -> {
				System.out.println("zone: " + bundle);
				sdk.logoutQuadania();
			});
			break;
		case ZTConsts.QUADANIA_LOGOUT:
			sdk.quitQuadaNia();
			break;
		case ZTConsts.QUADANIA_QUIT:
			quit = true;
			break;
		}
	}
}
