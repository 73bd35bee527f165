/*
 * Robolectric tests drive the game-facing API of IZTLibBase with the default channel against
 * SERVERS. Each test starts the SDK through Sdk.start with a game id and calls a public method. It
 * then takes the matching QUADANIA_* event from the listener and checks its errcode, its JSON and
 * the body the server received. The game id chooses the server's answer: 6001 logs in,
 * "not-a-game" is refused, and 5010 orders carry that prefix.
 */
package com.quadania.mobileappsdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Sdk.SERVERS;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.quadania.mobileappsdk.sdk.GiantUserInfo;
import com.quadania.mobileappsdk.sdk.ZTLibQuadaNia;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Sdk;

/** The game's jobs through IZTLibBase, the shipped config and the default channel. */
@RunWith(RobolectricTestRunner.class)
public class IZTLibBaseTest {

	private final Activity activity = Sdk.activity();

	/**
	 * Starts the SDK and insists on a successful login, so pay tests begin logged in.
	 */
	private Sdk.Listener login(String gameId) {
		Sdk.Listener listener = Sdk.start(activity, gameId);
		IZTLibBase.getInstance().loginQuadaNia("z1", "Zone 1", false);
		assertEquals(0, listener.take(ZTConsts.QUADANIA_LOGIN).errcode);
		return listener;
	}

	/**
	 * Only product and amount are set; payQuadaNia fills zone, role, game and openid from role and
	 * login data.
	 */
	private ZTPayInfo payInfo() {
		ZTPayInfo info = new ZTPayInfo();
		info.setProductId("p1");
		info.setAmount(600);
		return info;
	}

	@Test
	public void newInstanceReadsConfigAndCreatesTheChannelItNames() {
		// delInstance first, so newInstance really builds the channel named in the shipped config
		// instead of reusing one.
		IZTLibBase.delInstance();
		assertTrue(IZTLibBase.newInstance(activity));
		assertTrue(IZTLibBase.getInstance() instanceof ZTLibQuadaNia);
		// Channel id "1" comes from config, and getPlatform parses it into 1.
		assertEquals("1", IZTLibBase.getUserInfo().get(ZTConsts.Config.CHANNELID));
		assertEquals(1, IZTLibBase.getInstance().getPlatform());
	}

	@Test
	public void initPointsTheSdkAtConfiguredServersAndReportsStartup() {
		Sdk.start(activity, "5008");
		// init points the static login URL at the server base URL.
		assertEquals(SERVERS.baseUrl(), ZTConsts.Config.CONFIG_V4_LOGIN_URL);
		assertEquals("5008", ZTSharedPrefs.getString(activity, "game_id"));
		assertEquals("1", ZTSharedPrefs.getString(activity, "channel_id"));
		// The startup report is sent asynchronously, hence the wait for a body holding this game
		// id.
		Sdk.waitUntil(() -> SERVERS.last("/game/startup") != null
				&& SERVERS.last("/game/startup").body.contains("\"game_id\":\"5008\""));
	}

	@Test
	public void loginKeepsTheAccountAndLogoutDropsIt() throws Exception {
		Sdk.Listener listener = Sdk.start(activity, "6001");
		assertFalse(IZTLibBase.getInstance().isLogined());
		IZTLibBase.getInstance().loginQuadaNia("z1", "Zone 1", false);
		Sdk.Event event = listener.take(ZTConsts.QUADANIA_LOGIN);
		assertEquals(0, event.errcode);
		String accid = event.json.getString("accid");
		// The login event JSON carries mobile_type along with accid and token.
		assertTrue(event.json.has("mobile_type"));
		assertTrue(IZTLibBase.getInstance().isLogined());
		GiantUserInfo user = IZTLibBase.getInstance().getLoginUserInfo();
		assertEquals(accid, user.getAccid());
		assertEquals(event.json.getString("token"), user.getToken());
		assertEquals("1", user.getChannel());
		// The zone passed to login is kept in user info.
		assertEquals("z1", IZTLibBase.getUserInfo().get("zoneId"));

		IZTLibBase.getInstance().logoutQuadania();
		// Logout and quit each answer with their own event and errcode 0.
		assertEquals(0, listener.take(ZTConsts.QUADANIA_LOGOUT).errcode);
		assertFalse(IZTLibBase.getInstance().isLogined());
		IZTLibBase.getInstance().quitQuadaNia();
		assertEquals(0, listener.take(ZTConsts.QUADANIA_QUIT).errcode);
	}

	@Test
	public void refusedLoginLeavesTheGameLoggedOut() {
		Sdk.Listener listener = Sdk.start(activity, "not-a-game");
		IZTLibBase.getInstance().loginQuadaNia("z1", "Zone 1", false);
		assertEquals(-1, listener.take(ZTConsts.QUADANIA_LOGIN).errcode);
		assertFalse(IZTLibBase.getInstance().isLogined());
		// After a refused login the accid stays at GiantUserInfo's empty-string default.
		assertEquals("", IZTLibBase.getInstance().getLoginUserInfo().getAccid());
	}

	@Test
	public void payCreatesAnOrderFilledFromRoleDataAndReportsItUnpaid() throws Exception {
		Sdk.start(activity, "6001");
		// Refused before login; the call returns false.
		assertFalse("logged out", IZTLibBase.getInstance().payQuadaNia(payInfo()));
		Sdk.Listener listener = login("6001");
		IZTLibBase.getInstance().createRoleQuadaNia("c1", "Hero", "1", "z2", "Zone 2");
		// The level-up after create replaces the zone, so the order later carries z3, not z2.
		IZTLibBase.getInstance().roleLevelUpQuadaNia("c1", "Hero", "z3", "Zone 3", 9);
		assertTrue(IZTLibBase.getInstance().payQuadaNia(payInfo()));
		// A second call while the first is still running is refused.
		assertFalse("a payment is running", IZTLibBase.getInstance().payQuadaNia(payInfo()));
		Sdk.Event event = listener.take(ZTConsts.QUADANIA_PAY);
		// The order is created but never marked paid, so QUADANIA_PAY reports -1 along with the
		// order id.
		assertEquals(-1, event.errcode);
		JSONObject order = new JSONObject(SERVERS.last("/service/create").body);
		assertEquals("z3", order.getString("zone_id"));
		assertEquals("Hero", order.getString("char_name"));
		assertEquals("6001", order.getString("game_id"));
		// With no openid given, the order uses the logged-in accid.
		assertEquals(IZTLibBase.getUserInfo().get("accid"), order.getString("openid"));
		assertEquals(event.json.getString("order_id"), IZTLibBase.getPayInfo().getOrderId());
		// The failed verification released the paying flag, so a new payment is accepted.
		assertTrue("paying flag released", IZTLibBase.getInstance().payQuadaNia(payInfo()));
		// Drains the second payment's event so it does not leak into later takes.
		listener.take(ZTConsts.QUADANIA_PAY);
	}

	@Test
	public void sixArgumentPaySendsTheGivenIds() throws Exception {
		Sdk.Listener listener = login("6001");
		// The six-argument form sends the given openid, zone, channel and account instead of the
		// stored ones.
		assertTrue(IZTLibBase.getInstance().payQuadaNia(payInfo(), "open9", "s9", "77", "acc9", "Mage"));
		listener.take(ZTConsts.QUADANIA_PAY);
		JSONObject order = new JSONObject(SERVERS.last("/service/create").body);
		assertEquals("s9", order.getString("zone_id"));
		assertEquals("77", order.getString("channel_id"));
		assertEquals("open9", order.getString("openid"));
		assertEquals("acc9", order.getString("account"));
	}

	@Test
	public void orderCreatedThenPaidByTheGameReportsPaid() throws Exception {
		Sdk.Listener listener = login("5010");
		// createOrderQuadaNia only creates the order and answers with QUADANIA_CREATE_ORDER.
		assertTrue(IZTLibBase.getInstance().createOrderQuadaNia(payInfo()));
		String orderId = listener.take(ZTConsts.QUADANIA_CREATE_ORDER).json.getString("order_id");
		assertTrue(orderId.startsWith("5010"));
		// The server is told the order is paid before the game pays it, so verification succeeds.
		SERVERS.markPaid(orderId);

		ZTPayInfo info = payInfo();
		info.setOrderId(orderId);
		// With an order id already set, the flow reports that id again on CREATE_ORDER, then PAY
		// with errcode 0.
		IZTLibBase.getInstance().payOrderQuadaNia(info);
		assertEquals(orderId, listener.take(ZTConsts.QUADANIA_CREATE_ORDER).json.getString("order_id"));
		Sdk.Event paid = listener.take(ZTConsts.QUADANIA_PAY);
		assertEquals(0, paid.errcode);
		assertEquals(orderId, paid.json.getString("order_id"));
	}

	@Test
	public void payOrderWithoutOrderIdShowsTheAlertAndFails() {
		Sdk.Listener listener = login("6001");
		// Without an order id an alert dialog is shown and QUADANIA_PAY answers -1.
		IZTLibBase.getInstance().payOrderQuadaNia(payInfo());
		assertEquals(-1, listener.take(ZTConsts.QUADANIA_PAY).errcode);
		assertNotNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void payServerDownReleasesThePayingFlag() {
		Sdk.Listener listener = login("6001");
		// Setting this config key and calling init again redirects the create-order URL to a port
		// nothing answers on.
		IZTLibBase.getUserInfo().set("config.url.CONFIG_V4_CREATE_ORDER_URL", "http://127.0.0.1:1");
		IZTLibBase.getInstance().initQuadaNia("6001", "demo", false, listener);
		assertTrue(IZTLibBase.getInstance().payQuadaNia(payInfo()));
		// The connection failure releases the paying flag, so the next payment is accepted.
		assertEquals(-1, listener.take(ZTConsts.QUADANIA_PAY).errcode);
		assertTrue(IZTLibBase.getInstance().payQuadaNia(payInfo()));
		listener.take(ZTConsts.QUADANIA_PAY);
		// The URL is a static field, so it is restored here to keep later tests on the server.
		ZTConsts.Config.CONFIG_V4_CREATE_ORDER_URL = SERVERS.baseUrl();
	}

	@Test
	public void smallJobsDoWhatTheirCodeSays() throws Exception {
		Sdk.Listener listener = Sdk.start(activity, "6001");
		assertFalse(IZTLibBase.getInstance().isDebugMode());
		IZTLibBase.getInstance().enableDebugMode();
		assertTrue(IZTLibBase.getInstance().isDebugMode());

		// convertPayOrder fills channel, os type and device model from the environment.
		ZTPayInfo order = IZTLibBase.getInstance().convertPayOrder();
		assertEquals("1", order.getChannelId());
		assertEquals("android", order.getOsType());
		assertEquals(android.os.Build.MODEL, order.getDeviceType());

		IZTLibBase.getInstance().scanCodeLogin();
		// scanCodeLogin answers its own event with -1.
		assertEquals(-1, listener.take(ZTConsts.QUADANIA_SCANCODE_LOGIN).errcode);

		IZTLibBase.getInstance().setZoneId("z8");
		// setZoneId stores the zone asynchronously, hence the wait.
		Sdk.waitUntil(() -> "z8".equals(IZTLibBase.getUserInfo().get("zoneId")));

		// Dispatching logoutQuadania by name with an empty JSON object leaves no QUADANIA_LOGOUT
		// event.
		IZTLibBase.getInstance().callMethodByName("logoutQuadania", new JSONObject());
		assertNull(listener.events.stream().filter(e -> e.what == ZTConsts.QUADANIA_LOGOUT).findFirst().orElse(null));
		// One cached process is offered; reclaimMemory kills background processes, which the
		// shadow records as getBackgroundPackage.
		ActivityManager.RunningAppProcessInfo idle = new ActivityManager.RunningAppProcessInfo("idle.app", 9, null);
		idle.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		idle.pkgList = new String[] { "idle.app" };
		ShadowActivityManager manager = shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE));
		manager.setProcesses(Collections.singletonList(idle));
		IZTLibBase.getInstance().reclaimMemory();
		assertEquals("idle.app", manager.getBackgroundPackage());
	}
}
