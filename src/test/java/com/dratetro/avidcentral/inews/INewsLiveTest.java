/*
 * Follows live updates of an open queue against a ServerProcess. The test acts as a second client
 * over the server's REST endpoints and checks both what the app shows and what the server logs.
 * openRundown signs in and walks to the RUNDOWN queue, waiting until the log shows the
 * subscription and the connect. saveTitleAsProducer locks a story and saves a new title as the
 * producer account, and the tests wait for the list to show it. The second test stops the server
 * and restarts it on the same port with edited data, and expects the app to reload and resubscribe
 * by itself.
 */
package com.dratetro.avidcentral.inews;

import com.dratetro.avidcentral.AppDriver;
import com.dratetro.avidcentral.host.ServerProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class INewsLiveTest extends INewsSteps {

    @Test
    public void anOpenQueueFollowsAChangeByAnotherClientAndUnsubscribesOnLeaving() throws Exception {
        // try-with-resources closes the server even when an assertion fails.
        try (final ServerProcess server = new ServerProcess("2.5")) {
            openRundown(server);

            saveTitleAsProducer(server, "00000001:00000001", "FIRE CONTAINED");
            waitForRow("FIRE CONTAINED");
            // The saved story is updated in place at row 0.
            assertEquals(0, position(listWith("FIRE CONTAINED").getAdapter(), "FIRE CONTAINED"));

            // Leaving the queue has to end the subscription, which the server logs as an
            // unsubscribe request.
            app.host.current().onBackPressed();
            app.host.pump();
            waitForLog(server, "GET /api/inews/notifications/unsubscribe/");
        }
    }

    @Test
    public void afterTheServerRestartsTheQueueReconnectsReloadsAndFollowsChangesAgain() throws Exception {
        // Closed in finally rather than in try-with-resources because its port is read after the
        // close.
        ServerProcess first = new ServerProcess("2.5");
        try {
            openRundown(first);
        } finally {
            first.close();
        }
        // While the server was away, WEATHER became STORM WARNING.
        File changed = File.createTempFile("standin-data", ".json");
        changed.deleteOnExit();
        // Copies the server's data file with WEATHER renamed to STORM WARNING, so the change shows
        // up only after the restart.
        Files.write(changed.toPath(), new String(Files.readAllBytes(Paths.get(ServerProcess.DATA_FILE)), StandardCharsets.UTF_8)
                .replace("\"WEATHER\"", "\"STORM WARNING\"").getBytes(StandardCharsets.UTF_8));
        // Reuses the same port, so the address the app signed in with reaches the new process.
        try (ServerProcess server = new ServerProcess("2.5", first.getPort(), changed.getPath())) {
            // The app's request for this configuration shows it has reached the restarted server.
            waitForLog(server, "GET /api/configuration/com.dratetro.central.ServiceManager -> 200");
            waitForRow("STORM WARNING");
            // The reloaded list shows the renamed story at row 1.
            assertEquals(1, position(listWith("STORM WARNING").getAdapter(), "STORM WARNING"));
            // After the reload the app subscribes and connects again, so the later change still
            // reaches it.
            waitForLog(server, "GET /api/inews/notifications/subscribe/queue/SHOW.RUNDOWN/IPC_IPAD?handlerId=");
            waitForLog(server, "/connect -> 200");

            saveTitleAsProducer(server, "00000001:00000001", "FIRE CONTAINED");
            waitForRow("FIRE CONTAINED");
        }
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** From the start to the auto-refreshed queue RUNDOWN, once it is subscribed with a push channel. */
    private void openRundown(ServerProcess server) throws Exception {
        // Replaces the driver on each call, so every opened server gets a fresh host.
        app = new AppDriver(server);
        openSystem("Newsroom A");
        tapRow("SHOW");
        tapRow("RUNDOWN");
        waitForRow("FIRE DOWNTOWN");
        // Returns only after both the subscribe and the connect requests are logged; the tests
        // change the queue only after that point.
        waitForLog(server, "GET /api/inews/notifications/subscribe/queue/SHOW.RUNDOWN/IPC_IPAD?handlerId=");
        waitForLog(server, "/connect -> 200");
    }

    /** Another client, signed in as the producer, locks a story of RUNDOWN and saves it with a new title. */
    private static void saveTitleAsProducer(ServerProcess server, String locator, String title) throws Exception {
        // %7C is the URL-encoded '|', which separates the queue path from the Queue/ part and the
        // locator.
        String story = "NEWSROOM-A:SHOW.RUNDOWN%7CQueue/" + locator;
        // The story is locked before it is saved, as a second client would do.
        postAs(server, "producer:producer-pass", "/api/inews/queue/story/lock/" + story + "?section=all", "{}");
        postAs(server, "producer:producer-pass", "/api/inews/queue/story/story/" + story,
                "{\"story\":{\"fields\":{\"title\":{\"type\":\"STRING\",\"value\":\"" + title + "\"}}}}");
    }
}
