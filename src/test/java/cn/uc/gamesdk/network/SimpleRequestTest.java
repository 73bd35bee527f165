/*
 * Robolectric tests for the gamesdk network package. setUp writes a route table that points at the
 * local SERVERS into the app's data area. The tests then post through SimpleRequest, or build log
 * params, and check what reached the server or came back. They cover route resolution, HTTP and
 * cipher failures as response codes, an unreadable request body, the packed shell-log content and
 * JSON serialisation of event params.
 */
package cn.uc.gamesdk.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.Sdk.SERVERS;

import android.app.Application;
import android.util.Base64;

import cn.uc.gamesdk.AppEnv;
import cn.uc.gamesdk.log.params.LostTimeParams;
import cn.uc.gamesdk.log.params.ShellLogParams;
import cn.uc.gamesdk.log.params.WaParams;
import cn.uc.gamesdk.network.params.ClientParams;
import cn.uc.gamesdk.network.params.GameParams;
import cn.uc.gamesdk.network.route.RouteLoader;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The cn.uc.gamesdk part as a caller joins it: route table, encrypted request, log params. */
@RunWith(RobolectricTestRunner.class)
public class SimpleRequestTest {

	/** The route table is read once per process, so every route the tests use is in this one file. */
	@Before
	public void setUp() throws Exception {
		// Static request state is set again before every test, so the tests do not depend on the
		// order in which they run.
		Application app = RuntimeEnvironment.getApplication();
		AppEnv.setApplication(app);
		GameParams.current = new GameParams(6001, true);
		ClientParams.current = new ClientParams("1.0");
		// route.json goes beside the files directory, under ucgamesdk/config, created first with
		// mkdirs.
		File file = new File(app.getFilesDir().getParent(), "ucgamesdk/config/route.json");
		file.getParentFile().mkdirs();
		String base = SERVERS.baseUrl();
		FileWriter writer = new FileWriter(file);
		// The prefix entries cover whole namespaces such as demo.* and log.*, and the service
		// entry names one call. The missing, garbled and offline scopes lead to a path that
		// answers 404, a reply that cannot be deciphered and a port nothing answers on; the
		// failure test relies on all three.
		writer.write("{\"route\":["
				+ "{\"type\":\"prefix\",\"scope\":[\"demo\",\"log\"],\"url\":\"" + base + "/ng/client\"},"
				+ "{\"type\":\"service\",\"scope\":[\"demo.exact\"],\"url\":\"" + base + "/ng/client/exact\"},"
				+ "{\"type\":\"prefix\",\"scope\":[\"missing\"],\"url\":\"" + base + "/nothing\"},"
				+ "{\"type\":\"prefix\",\"scope\":[\"garbled\"],\"url\":\"" + base + "/bbs/thread\"},"
				+ "{\"type\":\"prefix\",\"scope\":[\"offline\"],\"url\":\"http://127.0.0.1:1/ng\"}]}");
		writer.close();
	}

	@Test
	public void postEncryptsTheRequestAndReadsTheGatewaysAnswer() throws Exception {
		// demo.echo matches the demo prefix, and the server echoes the event's category and action
		// back in the data.
		SimpleResponse response = SimpleRequest.build("demo.echo").post(new WaParams("shop", "buy"));
		assertTrue(response.toString(), response.isSucc());
		JSONObject data = new JSONObject(response.getData());
		assertEquals("shop", data.getString("ev_ct"));
		assertEquals("buy", data.getString("ev_ac"));
		assertEquals("/ng/client/demo.echo", SERVERS.last("/ng/client/demo.echo").path);
		// The query string is fixed, and the body must not contain the plain value "shop", so the
		// payload went out encrypted.
		assertEquals("ver=0&df=adat&os=android", SERVERS.last("/ng/client/demo.echo").query);
		assertFalse("the body is not readable", SERVERS.last("/ng/client/demo.echo").body.contains("shop"));
		// Success here carries state code 1, as the response's own JSON shows.
		assertEquals(1, new JSONObject(response.toString()).getJSONObject("state").getInt("code"));
	}

	@Test
	public void routesPreferTheExactServiceThenThePrefixThenTheDefault() {
		String base = SERVERS.baseUrl();
		// demo.exact matches both the service entry and the demo prefix; the exact service wins.
		assertEquals(base + "/ng/client/exact", RouteLoader.getInstance().resolveUrl("demo.exact"));
		assertEquals(base + "/ng/client", RouteLoader.getInstance().resolveUrl("demo.other"));
		// A name matching no entry falls back to a default gateway URL that is not in the table.
		assertEquals("http://gateway.example/ng/client", RouteLoader.getInstance().resolveUrl("none.here"));
	}

	@Test
	public void failuresBecomeResponsesWithTheirCodes() {
		SimpleResponse notFound = SimpleRequest.build("missing.call").post(new WaParams("a", "b"));
		// The HTTP status itself becomes the response code, and isSucc is false.
		assertEquals(404, notFound.getCode());
		assertFalse(notFound.isSucc());
		assertEquals(SimpleResponse.CODE_CIPHER_FAILED,
				SimpleRequest.build("garbled.reply").post(new WaParams("a", "b")).getCode());
		assertEquals(SimpleResponse.CODE_REQUEST_FAILED,
				SimpleRequest.build("offline.call").post(new WaParams("a", "b")).getCode());
	}

	@Test
	public void shellLogPacksDeviceFieldsWithTheParams() throws Exception {
		ShellLogParams log = new ShellLogParams(new LostTimeParams("load", "done", 1234L));
		// getContent is Base64 of gzip-compressed JSON; flag 0 is Base64.DEFAULT, and the stream
		// is gunzipped before parsing.
		GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(log.getContent(), 0)));
		JSONObject content = new JSONObject(new String(in.readAllBytes(), "UTF-8"));
		assertEquals(1234L, content.getLong("losttime"));
		assertEquals("load", content.getString("ev_ct"));
		// gameId and os come from the static GameParams and the platform, not from the log params.
		assertEquals(6001, content.getInt("gameId"));
		assertEquals("android", content.getString("os"));
		// utdid is a 32-character device id.
		assertEquals(32, content.getString("utdid").length());
		// Building the log also writes its fields under the shellstat tag.
		assertTrue(ShadowLog.getLogsForTag("shellstat").get(0).msg.contains("losttime=1234"));

		// The string constructor keeps content exactly as given, without packing.
		assertEquals("as given", new ShellLogParams("as given").getContent());
		SimpleResponse response = SimpleRequest.build("log.shell").post(log);
		// log.shell echoes the packed content, so it is sent unchanged.
		assertEquals(log.getContent(), new JSONObject(response.getData()).getString("content"));
	}

	@Test
	public void eventParamsSerialiseWithInheritedFields() throws Exception {
		JSONObject lost = new LostTimeParams("load", "done", 5L).toJsonObject();
		// lt and ct are base-class defaults that appear next to the subclass fields.
		assertEquals("ev", lost.getString("lt"));
		assertEquals("ctGeneral", lost.getString("ct"));
		assertEquals("load", lost.getString("ev_ct"));
		assertEquals(5L, lost.getLong("losttime"));
		WaParams event = new WaParams();
		event.setEvCt("ui");
		// Unset fields are left out, so only lt, ev_ct and ct appear, in this order.
		assertEquals("{\"lt\":\"ev\",\"ev_ct\":\"ui\",\"ct\":\"ctGeneral\"}", event.toJsonObject().toString());
	}
}
