package com.dratetro.avidcentral.inews;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;

import com.dratetro.avidcentral.AppDriver;
import com.dratetro.avidcentral.host.ServerProcess;
import com.dratetro.avidcentral.inews.domain.location.INewsLocation;
import com.dratetro.avidcentral.inews.story.Story;
import com.dratetro.avidcentral.inews.uis.activity.INewsDrawerBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.Callable;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class INewsLiveTest {

    private AppDriver app;

    @Test
    public void anOpenQueueFollowsAChangeByAnotherClientAndUnsubscribesOnLeaving() throws Exception {
        try (final ServerProcess server = new ServerProcess("2.5")) {
            openRundown(server);

            saveTitleAsProducer(server, "00000001:00000001", "FIRE CONTAINED");
            waitForRow("FIRE CONTAINED");
            assertEquals(0, position(listWith("FIRE CONTAINED").getAdapter(), "FIRE CONTAINED"));

            app.host.current().onBackPressed();
            app.host.pump();
            waitForLog(server, "GET /api/inews/notifications/unsubscribe/");
        }
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** From the start to the auto-refreshed queue RUNDOWN, once it is subscribed with a push channel. */
    private void openRundown(ServerProcess server) throws Exception {
        app = new AppDriver(server);
        app.signInToSystems();
        View row = null;
        while (row == null) {
            app.host.pump();
            row = systemRow(app.host.current().getWindow().getDecorView(), "Newsroom A");
        }
        row.performClick();
        app.host.waitForActivity(INewsDrawerBaseActivity.class, AppDriver.TIMEOUT);
        tapRow("SHOW");
        tapRow("RUNDOWN");
        waitForRow("FIRE DOWNTOWN");
        waitForLog(server, "GET /api/inews/notifications/subscribe/queue/SHOW.RUNDOWN/IPC_IPAD?handlerId=");
        waitForLog(server, "/connect -> 200");
    }

    /** Another client, signed in as the producer, locks a story of RUNDOWN and saves it with a new title. */
    private static void saveTitleAsProducer(ServerProcess server, String locator, String title) throws Exception {
        String story = "NEWSROOM-A:SHOW.RUNDOWN%7CQueue/" + locator;
        postAsProducer(server, "/api/inews/queue/story/lock/" + story + "?section=all", "{}");
        postAsProducer(server, "/api/inews/queue/story/story/" + story,
                "{\"story\":{\"fields\":{\"title\":{\"type\":\"STRING\",\"value\":\"" + title + "\"}}}}");
    }

    private static void postAsProducer(ServerProcess server, String path, String body) throws Exception {
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(null, new TrustManager[]{new X509TrustManager() {
            public void checkClientTrusted(X509Certificate[] chain, String type) {
            }

            public void checkServerTrusted(X509Certificate[] chain, String type) {
            }

            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        }}, null);
        HttpsURLConnection connection = (HttpsURLConnection) new URL("https://" + server.getAddress() + path).openConnection();
        connection.setSSLSocketFactory(ssl.getSocketFactory());
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Authorization", "Basic "
                + Base64.getEncoder().encodeToString("producer:producer-pass".getBytes(StandardCharsets.UTF_8)));
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
    }

    private void waitForLog(final ServerProcess server, final String line) {
        app.waitFor("the server log line " + line, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return server.log().contains(line);
            }
        });
    }

    private static View systemRow(View view, String name) {
        if (view instanceof android.widget.TextView && view.getId() == com.dratetro.avidcentral.common.R.id.location_name
                && name.contentEquals(((android.widget.TextView) view).getText()) && view.isShown()) {
            return (View) view.getParent();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = systemRow(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int position(Adapter adapter, String label) {
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof INewsLocation ? label.equals(((INewsLocation) item).getName())
                    : item instanceof Story && label.equals(((Story) item).getTitle())) {
                return i;
            }
        }
        return -1;
    }

    /** The shown location list that lists the label, or null. */
    private ListView listWith(String label) {
        List<ListView> lists = new ArrayList<>();
        all(app.host.current().getWindow().getDecorView(), lists);
        for (ListView list : lists) {
            if (list.isShown() && list.getAdapter() != null && position(list.getAdapter(), label) >= 0) {
                return list;
            }
        }
        return null;
    }

    private static void all(View view, List<ListView> found) {
        if (view instanceof ListView) {
            found.add((ListView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    private void waitForRow(final String label) {
        app.waitFor("the row " + label, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return listWith(label) != null;
            }
        });
    }

    private void tapRow(String label) {
        waitForRow(label);
        ListView list = listWith(label);
        int position = position(list.getAdapter(), label);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
        app.host.pump();
    }
}
