/*
 * Runs ExampleGame under Robolectric with the StandInServers base URL and pumps the main looper
 * until the game reports done or 30 seconds pass. It then prints every request StandInServers
 * recorded and asserts that the game finished.
 */
package example;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StandInServers;

/** Starts the example game under Robolectric (the host here), against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class RunExampleGame {

	@Test
	public void run() throws Exception {
		StandInServers servers = new StandInServers();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExampleGame.class)
				.putExtra(ExampleGame.EXTRA_SERVERS, servers.baseUrl());
		ExampleGame game = Robolectric.buildActivity(ExampleGame.class, intent).setup().get();
		long end = System.currentTimeMillis() + 30000;
		while (!game.isDone() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			// Work posted to the main looper runs only when it is idled here, so without this the
			// SDK's posted callbacks would not run.
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("The stand-ins received:");
		for (StandInServers.Request request : servers.received()) {
			System.out.println("  " + request);
		}
		// Stopped before the assertion, so a run that times out still shuts the servers down.
		servers.stop();
		assertTrue("the game did not finish", game.isDone());
	}
}
