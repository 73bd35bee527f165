/*
 * Robolectric tests for the SDK services that reach a server, run against SERVERS. Each test
 * starts the SDK with a game id, and the server is configured per game where needed. The tests
 * cover zone saving and lookup, reporting and joining a QQ group, the cheat-package check, forum
 * links, event collection, and the HTTP helpers' headers and failure toasts. The last test times
 * downloads and checks the upload. Asynchronous results are awaited with Sdk.waitUntil, or taken
 * from the listener as QUADANIA_* events.
 */
package com.quadania.mobileappsdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Sdk.SERVERS;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.quadania.mobileappsdk.http.AsyncHttpResponseHandler;
import com.quadania.mobileappsdk.http.RequestParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.StandInServers;
import testsupport.Sdk;

/** The SDK's services that reach a server, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ZTBaseUtilsTest {

	private final Activity activity = Sdk.activity();

	@Test
	public void zoneIsRecordedAndAskedBack() {
		Sdk.start(activity, "6001");
		// saveZoneId posts the zone to /game/area-log; the wait is for a body naming z5.
		IZTLibBase.getInstance().saveZoneId("6001", "z5", "Zone Five");
		Sdk.waitUntil(() -> SERVERS.last("/game/area-log") != null && SERVERS.last("/game/area-log").body.contains("z5"));
		final List<Bundle> answers = new ArrayList<Bundle>();
		// The two answers can arrive in either order, so they are told apart by zone_id below.
		IZTLibBase.getInstance().getZoneIdforServices("6001", "z5", answers::add);
		IZTLibBase.getInstance().getZoneIdforServices("6001", "nowhere", answers::add);
		Sdk.waitUntil(() -> answers.size() == 2);
		Bundle known = "z5".equals(answers.get(0).getString("zone_id")) ? answers.get(0) : answers.get(1);
		Bundle unknown = known == answers.get(0) ? answers.get(1) : answers.get(0);
		assertEquals("Zone Five", known.getString("zone_name"));
		assertEquals("-1", unknown.getString("code"));
		// An unknown zone answers code "-1" with its message instead of a name.
		assertEquals("unknown zone", unknown.getString("msg"));
	}

	@Test
	public void qqGroupIsReportedAndJoinedThroughQQ() {
		// Only game 6101 has a group key on the server; 6102 has none.
		SERVERS.setQQGroup("6101", "k123");
		Sdk.Listener listener = Sdk.start(activity, "6101");
		IZTLibBase.getInstance().isHasJoinQQGroup();
		Sdk.Event event = listener.take(ZTConsts.QUADANIA_QQGROUP);
		assertEquals(0, event.errcode);
		assertEquals("k123", event.json.optString("key"));

		IZTLibBase.getInstance().joinQQGroup();
		Intent started = shadowOf(activity).getNextStartedActivity();
		// The started intent's URI uses the mqqopensdkapi scheme and ends with the group key.
		assertTrue(started.getDataString().startsWith("mqqopensdkapi://"));
		assertTrue(started.getDataString().endsWith("k123"));
		// With checkActivities(true), Robolectric throws when no activity resolves the intent, and
		// joinQQGroup turns that into the not-installed toast.
		shadowOf(activity.getApplication()).checkActivities(true);
		IZTLibBase.getInstance().joinQQGroup();
		Sdk.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("未安装手Q或安装的版本不支持", ShadowToast.getTextOfLatestToast());

		Sdk.Listener other = Sdk.start(activity, "6102");
		IZTLibBase.getInstance().isHasJoinQQGroup();
		// A game with no group reports -1.
		assertEquals(-1, other.take(ZTConsts.QUADANIA_QQGROUP).errcode);
	}

	@Test
	public void cheatCheckNamesInstalledCheatPackages() throws Exception {
		// Only the installed package among those listed is reported back.
		SERVERS.setCheats("6201", "com.cheat.speed", "com.cheat.absent");
		PackageInfo cheat = new PackageInfo();
		cheat.packageName = "com.cheat.speed";
		shadowOf(activity.getPackageManager()).installPackage(cheat);
		Sdk.Listener listener = Sdk.start(activity, "6201");
		IZTLibBase.getInstance().isHasWaiGua("6201", 1);
		Sdk.Event found = listener.take(ZTConsts.QUADANIA_WAIGUA);
		assertEquals(0, found.errcode);
		assertTrue(found.json.getBoolean("has_waigua"));
		assertEquals("[\"com.cheat.speed\"]", found.json.get("packages").toString());

		// Game 6202 has no cheat list, so has_waigua is false.
		IZTLibBase.getInstance().isHasWaiGua("6202", 1);
		assertFalse(listener.take(ZTConsts.QUADANIA_WAIGUA).json.getBoolean("has_waigua"));
	}

	@Test
	public void forumOpensInTheBrowserWithTheTokenWhenLoggedIn() {
		Sdk.Listener listener = Sdk.start(activity, "6001");
		IZTLibBase.getInstance().openBBSZTGame("6001", "42");
		String url = shadowOf(activity).getNextStartedActivity().getDataString();
		// Logged out, the forum link has only game_id and tid, under the garbled route's path.
		assertEquals(SERVERS.baseUrl() + "/bbs/thread?game_id=6001&tid=42", url);

		IZTLibBase.getInstance().loginQuadaNia("z1", "Zone 1", false);
		listener.take(ZTConsts.QUADANIA_LOGIN);
		IZTLibBase.getInstance().openBBSZTGame("6001", "42");
		String token = ZTSharedPrefs.getString(activity, "token");
		// After login the stored token is appended as &token=.
		assertEquals(url + "&token=" + token, shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void gaEventIsSentWithTheDeviceData() throws Exception {
		Sdk.start(activity, "6001");
		IZTLibBase.getInstance().onGAEvent("shop", "buy", "sword", 3, false);
		Sdk.waitUntil(() -> SERVERS.last("/data-collect.php") != null
				&& SERVERS.last("/data-collect.php").body.contains("sword"));
		JSONObject sent = new JSONObject(SERVERS.last("/data-collect.php").body);
		assertEquals("shop", sent.getString("event_category"));
		assertEquals(3, sent.getInt("event_value"));
		// The field names come from GADeviceData's Java fields, such as hardware and packageName.
		assertEquals(android.os.Build.MODEL, sent.getString("hardware"));
		assertEquals(activity.getPackageName(), sent.getString("packageName"));
	}

	@Test
	public void httpHelpersSendTheirHeadersAndHandlerTurnsFailuresIntoToasts() throws Exception {
		Sdk.start(activity, "6001");
		ZTAsyncHttpClient client = new ZTAsyncHttpClient(activity, null);
		String url = SERVERS.baseUrl() + "/game/startup";
		final List<JSONObject> handled = new ArrayList<JSONObject>();
		// Plain loopj-style handlers are enough here, since only the requests' headers and bodies
		// are checked.
		client.patchJson(activity, url, "{\"via\":\"patch\"}", new AsyncHttpResponseHandler());
		client.postAuthCode(activity, url, "{\"via\":\"auth\"}", "Bearer t1", new AsyncHttpResponseHandler());
		client.getStauts(activity, url + "?via=status", "Bearer t2", new AsyncHttpResponseHandler());
		RequestParams params = new RequestParams();
		params.put("via", "get");
		client.get(url, params, new ZTAsyncHttpResponseHandler(activity) {
			@Override
			public void handleHttpResponse(JSONObject json) {
				handled.add(json);
			}
		});
		// reGet takes no handler, yet handled reaches 2, so the get handler runs once for get and
		// once for reGet.
		client.reGet(url);
		// Five requests carry via in the body or query: patch, auth, status, get and reGet.
		Sdk.waitUntil(() -> handled.size() == 2 && SERVERS.received().stream().filter(r -> r.path.equals("/game/startup")
				&& (r.body.contains("via") || String.valueOf(r.query).contains("via"))).count() >= 5);
		assertEquals(0, handled.get(0).getInt("code"));
		StandInServers.Request patch = find("PATCH", "patch");
		// Every helper sends the SDK version, the game id and a JSON accept header.
		assertEquals("android/1.0", patch.headers.get("x-sdk-version"));
		assertEquals("6001", patch.headers.get("x-game-id"));
		assertEquals("application/json", patch.headers.get("accept"));
		assertEquals("Bearer t1", find("POST", "auth").headers.get("authorization"));
		assertEquals("Bearer t2", find("GET", "status").headers.get("authorization"));
		assertEquals("via=get", find("GET", "via=get").query);

		// A 404 becomes a toast with the status, and handleHttpResponse is not called.
		client.postJson(activity, SERVERS.baseUrl() + "/nothing", "{}", new ZTAsyncHttpResponseHandler(activity) {
			@Override
			public void handleHttpResponse(JSONObject json) {
				handled.add(json);
			}
		});
		Sdk.waitUntil(() -> "no such path(404)".equals(ShadowToast.getTextOfLatestToast()));
		client.postJson(activity, "http://127.0.0.1:1/down", "{}", new ZTAsyncHttpResponseHandler(activity) {
			@Override
			public void handleHttpResponse(JSONObject json) {
				handled.add(json);
			}
		});
		// An unreachable host becomes network error 30003, and handled stays at 2.
		Sdk.waitUntil(() -> "网络异常，请稍后重试(30003)".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, handled.size());
	}

	/**
	 * Returns the last matching request; get() throws if none matched.
	 */
	private static StandInServers.Request find(String method, String text) {
		return SERVERS.received().stream().filter(r -> r.method.equals(method)
				&& (r.body.contains(text) || String.valueOf(r.query).contains(text))).reduce((a, b) -> b).get();
	}

	@Test
	public void networkMeasureTimesDownloadsAndUploadsThem() throws Exception {
		// The phone-state permission is granted before the measurement runs.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		Sdk.start(activity, "6001");
		String[] downloads = { SERVERS.baseUrl() + "/download/5000", SERVERS.baseUrl() + "/download/100",
				SERVERS.baseUrl() + "/missing" };
		// join makes the measurement finish before the upload is checked.
		NetworkRateMeasureThread thread = new NetworkRateMeasureThread(activity, null, downloads);
		thread.start();
		thread.join();
		Sdk.waitUntil(() -> SERVERS.last("/net-detect") != null);
		// The upload is form-encoded; data holds JSON whose d array lists url and milliseconds
		// pairs.
		Map<String, String> upload = StandInServers.parseQuery(SERVERS.last("/net-detect").body);
		assertEquals("6001", upload.get("game_id"));
		JSONObject data = new JSONObject(upload.get("data"));
		Map<String, Long> timed = new HashMap<String, Long>();
		for (int i = 0; i < downloads.length; i++) {
			timed.put(data.getJSONArray("d").getJSONArray(i).getString(0),
					Long.parseLong(data.getJSONArray("d").getJSONArray(i).getString(1)));
		}
		assertEquals(new HashSet<String>(Arrays.asList(downloads)), timed.keySet());
		assertTrue(timed.get(downloads[0]) >= 0 && timed.get(downloads[1]) >= 0);
		// A download that fails is timed as -1.
		assertEquals(-1L, (long) timed.get(downloads[2]));
		// No p entry is uploaded.
		assertNull(data.opt("p"));
	}
}
