/*
 * Creates one local HTTP server per JVM when the class loads; start() then rebuilds the SDK
 * singleton, points its configured URLs at that server and initialises it with a Listener that
 * queues every callback. Tests read those callbacks through take or waitUntil, which poll while
 * idling Robolectric's main looper so that answers posted back from background work are delivered.
 */
package testsupport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.quadania.mobileappsdk.common.IZTLibBase;
import com.quadania.mobileappsdk.common.IZTListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import stubs.StandInServers;

/** The one helper the tests share: the stand-in servers, a started SDK and its listener. */
public final class Sdk {

	/**
	 * Built by the private start(), which turns a bind failure into an IllegalStateException, so
	 * the first test that touches Sdk fails with a class initialisation error.
	 */
	public static final StandInServers SERVERS = start();

	/** What the game's listener received. */
	public static class Event {
		public final int what, errcode;
		public final JSONObject json;

		Event(int what, int errcode, JSONObject json) {
			this.what = what;
			this.errcode = errcode;
			this.json = json;
		}
	}

	public static class Listener implements IZTListener {
		public final List<Event> events = new ArrayList<Event>();

		@Override
		public void onFinished(int what, int errcode, JSONObject json) {
			events.add(new Event(what, errcode, json));
		}

		/** Waits for the next event of this kind and takes it. */
		public Event take(final int what) {
			waitUntil(() -> events.stream().anyMatch(e -> e.what == what));
			// Because findFirst follows insertion order and remove drops only this one object,
			// repeated events of the same kind are handed out oldest first, one per call.
			Event event = events.stream().filter(e -> e.what == what).findFirst().get();
			events.remove(event);
			return event;
		}
	}

	public static Activity activity() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** newInstance and initQuadaNia as a game calls them, with the addresses set to the stand-ins. */
	public static Listener start(Activity activity, String gameId) {
		// Clears any instance left by an earlier test before newInstance, whose result must be
		// true.
		IZTLibBase.delInstance();
		assertTrue(IZTLibBase.newInstance(activity));
		String base = SERVERS.baseUrl();
		for (String key : new String[] { "CONFIG_V4_LOGIN_URL", "CONFIG_V3_LOGIN_URL", "CONFIG_V4_CREATE_ORDER_URL",
				"CONFIG_V3_CREATE_ORDER_URL", "CONFIG_SDK_MZTGAME" }) {
			IZTLibBase.getUserInfo().set("config.url." + key, base);
		}
		IZTLibBase.getUserInfo().set("config.url.CONFIG_SDK_DATA_COLLECT", base + "/data-collect.php");
		IZTLibBase.getUserInfo().set("config.url.ZONEID_URL", base + "/game/area-log");
		IZTLibBase.getUserInfo().set("config.url.DATA_COLLECT_URL", base + "/net-detect");
		Listener listener = new Listener();
		IZTLibBase.getInstance().initQuadaNia(gameId, "demo", false, listener);
		return listener;
	}

	/** Lets the SDK's background requests finish, running the main looper meanwhile. */
	public static void waitUntil(BooleanSupplier condition) {
		// Polls every 10 ms for up to 10 s, and on timeout fails the test instead of returning.
		// The final idle runs tasks posted after the condition turned true.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			System.gc(); // a callback must survive a collection while its answer waits
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static StandInServers start() {
		try {
			return new StandInServers();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
