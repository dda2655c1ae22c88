package com.dratetro.avidcentral.inews;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dratetro.avidcentral.AppDriver;
import com.dratetro.avidcentral.host.ServerProcess;
import com.dratetro.avidcentral.inews.domain.location.INewsLocation;
import com.dratetro.avidcentral.inews.story.Story;
import com.dratetro.avidcentral.inews.uis.activity.INewsDrawerBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Method;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadow.api.Shadow.extract;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = INewsReadingTest.RecordingWebView.class)
public class INewsReadingTest {

    /** Robolectric's WebView keeps only the last URL; this one keeps every javascript: call the page is given. */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        final List<String> scripts = new ArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url) {
            scripts.add(url);
            super.loadUrl(url);
        }
    }

    private AppDriver app;

    @Test
    public void aJsonServerListsItsFoldersQueuesAndAQueuesStories() throws Exception {
        try (ServerProcess server = new ServerProcess("2.5")) {
            app = new AppDriver(server);
            openSystem("Newsroom A");
            waitForRow("SHOW");
            assertIconsShown();

            app.tapMenuItem(app.host.current(), R.id.btn_reload);
            waitForRow("WIRES");
            tapRow("SHOW");
            waitForRow("ARCHIVE");
            assertIconsShown();
            tapRow("RUNDOWN");
            waitForRow("FIRE DOWNTOWN");

            View fire = rowView("FIRE DOWNTOWN");
            assertEquals("A1", ((TextView) fire.findViewById(R.id.pageNumber)).getText().toString());
            assertEquals("TAL", ((TextView) fire.findViewById(R.id.presenter)).getText().toString());
            assertTrue(((TextView) fire.findViewById(R.id.date)).getText().length() > 0);
            assertNotNull(fire.findViewById(R.id.icon).getBackground());
            assertNull(fire.findViewById(R.id.locked_icon).getBackground());
            assertNotNull(rowView("EMBARGOED RESULTS").findViewById(R.id.locked_icon).getBackground());
        }
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void aHalQueueOnATabletLoadsItsNextPageAtTheEndOfTheList() throws Exception {
        try (ServerProcess server = new ServerProcess("2.7")) {
            app = new AppDriver(server);
            openSystem("Newsroom A");
            tapRow("WIRES");
            tapRow("AP");
            waitForRow("WIRE 25");
            final ListView stories = listWith("WIRE 25");
            assertEquals(25, stories.getAdapter().getCount());

            stories.setSelection(24);
            app.waitFor("the next page", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return position(stories.getAdapter(), "WIRE 30") >= 0;
                }
            });
            assertEquals(30, stories.getAdapter().getCount());
        }
    }

    @Test
    public void theDrawerOpensAnotherSystemWhichAsksForItsOwnCredentials() throws Exception {
        try (ServerProcess server = new ServerProcess("2.5")) {
            app = new AppDriver(server);
            openSystem("Newsroom A");
            waitForRow("SHOW");

            Toolbar toolbar = find(app.host.current().getWindow().getDecorView(), Toolbar.class);
            find(toolbar, ImageButton.class).performClick();
            drawFrames();
            tapSystem("Newsroom B");

            AlertDialog credentials = waitForDialog(com.dratetro.avidcentral.framework.R.id.auth_dialog_userNameET);
            ((EditText) credentials.findViewById(com.dratetro.avidcentral.framework.R.id.auth_dialog_userNameET)).setText("desk");
            ((EditText) credentials.findViewById(com.dratetro.avidcentral.framework.R.id.auth_dialog_userPasswordET)).setText("desk-pass");
            credentials.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitForRow("NOTES");
        }
    }

    @Test
    public void lockedQueuesAndStoriesAskForTheirPasswordOrSayWhoHoldsThem() throws Exception {
        try (ServerProcess server = new ServerProcess("2.5")) {
            app = new AppDriver(server);
            openSystem("Newsroom A");
            tapRow("SHOW");
            tapRow("LATE");
            app.waitForToast(RuntimeEnvironment.getApplication().getString(R.string.easy_locked_queue_dialog_title));

            tapRow("ARCHIVE");
            enterPassword("wrong-key");
            enterPassword("archive-key");
            waitForRow("LAST YEAR'S FLOODS");

            app.host.current().onBackPressed();
            tapRow("RUNDOWN");
            tapRow("EMBARGOED RESULTS");
            enterPassword("embargo");
            waitForScript(0, "Results under embargo");
        }
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void aStoryOnATabletHandsItsBodyAndCuesToItsPagesWhichScrollTogether() throws Exception {
        try (ServerProcess server = new ServerProcess("2.7")) {
            app = new AppDriver(server);
            openSystem("Newsroom A");
            tapRow("SHOW");
            tapRow("RUNDOWN");
            tapRow("FIRE DOWNTOWN");

            String segments = waitForScript(0, "javascript:AndroidHelper.loadSegments(");
            assertTrue(segments, segments.contains("Fire crews are still at the warehouse") && segments.contains("'00000001:00000001'"));
            String aeset = waitForScript(1, "javascript:AndroidHelper.loadAeSet(");
            assertTrue(aeset, aeset.contains("SOT: chief on scene") && aeset.contains("GFX: road map"));

            callPage(webView(0), "scrolltoanchorjsinterface", "shouldscrolltoanchor", "2", "top");
            waitForScript(1, "javascript:AndroidHelper.scrollToAnchor('2');");
            callPage(webView(1), "scrolltoanchorjsinterface", "shouldscrolltoanchor", "1", "top");
            waitForScript(0, "javascript:AndroidHelper.scrollToAnchor('1');");
        }
    }

    @Test
    public void aStoryWithVideoRendersItForThePlayerAndEndsTheRenderJobOnLeaving() throws Exception {
        final List<DataSource> sources = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                sources.add(source);
                return new ShadowMediaPlayer.MediaInfo(30000, 0);
            }
        });
        try (ServerProcess server = new ServerProcess("2.7")) {
            // The media the stand-in renders the story's clip to.
            final String media = "https://127.0.0.1:" + server.getPort() + "/media/060a2b340101010101010f0013-000000-4a6b1c2d/index.m3u8";
            app = new AppDriver(server);
            openSystem("Newsroom A");
            tapRow("SHOW");
            tapRow("RUNDOWN");
            tapRow("WEATHER");
            app.waitFor("the player", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    View play = app.host.current().findViewById(com.dratetro.avidcentral.component.player.R.id.pause);
                    return play != null && play.isShown();
                }
            });
            app.host.current().findViewById(com.dratetro.avidcentral.component.player.R.id.pause).performClick();
            app.waitFor("the rendered media", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return !sources.isEmpty();
                }
            });
            assertEquals(DataSource.toDataSource(media), sources.get(0));
            assertTrue(server.log().contains("POST /api/media/renderjob/create -> 200"));

            app.host.current().onBackPressed();
            app.waitFor("the render job's end", new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    return server.log().contains("DELETE /api/media/renderjob/job-1 -> 200");
                }
            });
        }
    }

    // ---- helpers ----------------------------------------------------------------------------

    private void openSystem(String name) {
        app.signInToSystems();
        tapSystem(name);
        app.host.waitForActivity(INewsDrawerBaseActivity.class, AppDriver.TIMEOUT);
    }

    /** Taps a system's row on the systems screen or in the drawer. */
    private void tapSystem(final String name) {
        app.waitFor("the system " + name, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rowWithText(app.host.current().getWindow().getDecorView(), name) != null;
            }
        });
        rowWithText(app.host.current().getWindow().getDecorView(), name).performClick();
        app.host.pump();
    }

    /** Lets time pass and draws the screen, as the display does, so that animations (the drawer's) run. */
    private void drawFrames() {
        app.host.pump();
        View decor = app.host.current().getWindow().getDecorView();
        for (int frame = 0; frame < 3; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            decor.draw(new Canvas(Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                    Bitmap.Config.ARGB_8888)));
        }
        app.host.pump();
    }

    private static View rowWithText(View view, String text) {
        if (view instanceof ViewGroup && view.getParent() instanceof ViewGroup
                && ((View) view.getParent()).getId() == com.dratetro.avidcentral.common.R.id.systems) {
            TextView name = (TextView) view.findViewById(com.dratetro.avidcentral.common.R.id.location_name);
            return name != null && text.contentEquals(name.getText()) && view.isShown() ? view : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = rowWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The name of a location or the slug of a story in a location list. */
    private static String label(Object item) {
        return item instanceof INewsLocation ? ((INewsLocation) item).getName() : ((Story) item).getTitle();
    }

    private static int position(Adapter adapter, String label) {
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if ((item instanceof INewsLocation || item instanceof Story) && label.equals(label(item))) {
                return i;
            }
        }
        return -1;
    }

    /** The shown location list that lists the label, or null. */
    private ListView listWith(String label) {
        List<ListView> lists = new ArrayList<>();
        all(app.host.current().getWindow().getDecorView(), ListView.class, lists);
        for (ListView list : lists) {
            if (list.isShown() && list.getAdapter() != null && position(list.getAdapter(), label) >= 0) {
                return list;
            }
        }
        return null;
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

    private View rowView(String label) {
        ListView list = listWith(label);
        return list.getAdapter().getView(position(list.getAdapter(), label), null, list);
    }

    private void assertIconsShown() {
        ListView list = find(app.host.current().getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            assertNotNull(list.getAdapter().getView(i, null, list).findViewById(R.id.inews_location_icon).getBackground());
        }
    }

    private AlertDialog waitForDialog(final int fieldId) {
        app.waitFor("a dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing() && dialog.findViewById(fieldId) != null;
            }
        });
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Types the password into the key-locked dialog (a new one each time it is asked) and taps OK. */
    private void enterPassword(String password) {
        AlertDialog dialog = waitForDialog(R.id.queue_locked_dialog_userPasswordET);
        ((EditText) dialog.findViewById(R.id.queue_locked_dialog_userPasswordET)).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.host.pump();
        assertFalse(dialog.isShowing());
    }

    /** The n-th web view of the screen, or null. */
    private WebView webView(int n) {
        List<WebView> views = new ArrayList<>();
        all(app.host.current().getWindow().getDecorView(), WebView.class, views);
        return views.size() > n ? views.get(n) : null;
    }

    /**
     * Waits until the n-th web view of the screen was given a script containing the text, its
     * page reported loaded (as a WebView does once it has loaded what it was given); returns that
     * script.
     */
    private String waitForScript(final int n, final String text) {
        final List<WebView> loaded = new ArrayList<>();
        app.waitFor("a script with " + text + " on page " + n, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                WebView webView = webView(n);
                if (webView == null) {
                    return false;
                }
                RecordingWebView shadow = extract(webView);
                if (!loaded.contains(webView) && shadow.getLastLoadDataWithBaseURL() != null) {
                    loaded.add(webView);
                    String url = shadow.getLastLoadDataWithBaseURL().baseUrl;
                    shadow.getWebViewClient().onPageStarted(webView, url, null);
                    shadow.getWebViewClient().onPageFinished(webView, url);
                }
                return script(shadow, text) != null;
            }
        });
        return script((RecordingWebView) extract(webView(n)), text);
    }

    private static String script(RecordingWebView shadow, String text) {
        for (String script : new ArrayList<>(shadow.scripts)) {
            if (script.contains(text)) {
                return script;
            }
        }
        return null;
    }

    /** Calls a JavaScript interface the app added to the page, as the page's script would. */
    private void callPage(WebView webView, String name, String method, String... arguments) throws Exception {
        Object target = shadowOf(webView).getJavascriptInterface(name);
        Class<?>[] types = new Class<?>[arguments.length];
        Arrays.fill(types, String.class);
        Method call = target.getClass().getMethod(method, types);
        call.invoke(target, (Object[]) arguments);
        app.host.pump();
    }


    private static <T extends View> T find(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        all(view, type, found);
        for (T candidate : found) {
            if (candidate.isShown()) {
                return candidate;
            }
        }
        throw new AssertionError("No shown " + type.getSimpleName());
    }

    private static <T extends View> void all(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }
}
