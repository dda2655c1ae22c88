/*
 * Gathers the steps the iNews Robolectric tests share, driving the app through an AppDriver that
 * each test sets before calling any step. Most steps find views by walking the current window's
 * view tree depth first. They poll with app.waitFor until a condition holds and pump the host
 * after each tap so queued work runs. Pages are observed through the RecordingWebView shadow,
 * which keeps every script the app loads. waitForScript also sends the page-load callbacks, and
 * callPage calls into the app's JavaScript interfaces as the page's script would.
 */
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
import com.dratetro.avidcentral.networking.utils.HttpUtils;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadow.api.Shadow.extract;

/** The steps the iNews tests share: from the start to a system, its lists, dialogs and story pages. */
public abstract class INewsSteps {

    /** Robolectric's WebView keeps only the last URL; this one keeps every javascript: call the page is given. */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        final List<String> scripts = new ArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url) {
            // Recorded before the base shadow handles the call, so every javascript: URL is kept
            // in the order it was given.
            scripts.add(url);
            super.loadUrl(url);
        }
    }

    /**
     * Set by each test to an AppDriver on its server before any step runs; every step goes through
     * it.
     */
    protected AppDriver app;

    // ---- helpers ----------------------------------------------------------------------------

    protected void waitForLog(final ServerProcess server, final String line) {
        app.waitFor("the server's log: " + line, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Polled by waitFor. It holds once the line appears anywhere in the log so far, so
                // an earlier request with the same text also satisfies it.
                return server.log().contains(line);
            }
        });
    }

    /** A client of its own (made as the app makes its client), with the given user:password. */
    protected static void postAs(ServerProcess server, String credentials, String path, String body) throws Exception {
        // Uses Basic authentication, with the header set to the Base64 of user:password in UTF-8.
        // The test fails unless the server answers 200.
        HttpPost post = new HttpPost("https://" + server.getAddress() + path);
        post.setHeader("Authorization", "Basic "
                + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
        post.setEntity(new StringEntity(body, ContentType.APPLICATION_JSON));
        assertEquals(200, HttpUtils.getNewHttpClient().execute(post).getStatusLine().getStatusCode());
    }

    protected void openSystem(String name) {
        // Signs in first so that the systems list is shown, then waits for the drawer activity
        // that opening a system starts.
        app.signInToSystems();
        tapSystem(name);
        app.host.waitForActivity(INewsDrawerBaseActivity.class, AppDriver.TIMEOUT);
    }

    /** Taps a system's row on the systems screen or in the drawer. */
    protected void tapSystem(final String name) {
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
    protected void drawFrames() {
        app.host.pump();
        View decor = app.host.current().getWindow().getDecorView();
        // Three frames, each after 500 ms of main-looper time, so 1.5 s pass in all.
        for (int frame = 0; frame < 3; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // A view not yet laid out has a width or height of 0, and Bitmap.createBitmap rejects
            // sizes below 1, hence Math.max.
            decor.draw(new Canvas(Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                    Bitmap.Config.ARGB_8888)));
        }
        app.host.pump();
    }

    protected static View rowWithText(View view, String text) {
        // A row is a ViewGroup whose parent is the systems list. It matches only when its
        // location_name text equals the text and the row is shown, and the search never descends
        // into a row.
        if (view instanceof ViewGroup && view.getParent() instanceof ViewGroup
                && ((View) view.getParent()).getId() == com.dratetro.avidcentral.common.R.id.systems) {
            TextView name = (TextView) view.findViewById(com.dratetro.avidcentral.common.R.id.location_name);
            return name != null && text.contentEquals(name.getText()) && view.isShown() ? view : null;
        }
        // Otherwise searches the children depth first and returns the first match, or null.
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
    protected static String label(Object item) {
        // Anything that is not an INewsLocation is cast to Story, so callers must filter items
        // first, as position does.
        return item instanceof INewsLocation ? ((INewsLocation) item).getName() : ((Story) item).getTitle();
    }

    /**
     * Returns the index of the first location or story whose label equals the given one, or -1;
     * other adapter items are skipped.
     */
    protected static int position(Adapter adapter, String label) {
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if ((item instanceof INewsLocation || item instanceof Story) && label.equals(label(item))) {
                return i;
            }
        }
        return -1;
    }

    /** The shown location list that lists the label, or null. */
    protected ListView listWith(String label) {
        List<ListView> lists = new ArrayList<>();
        all(app.host.current().getWindow().getDecorView(), ListView.class, lists);
        for (ListView list : lists) {
            // Returns the first shown list in tree order whose adapter holds the label; lists
            // without an adapter are passed over.
            if (list.isShown() && list.getAdapter() != null && position(list.getAdapter(), label) >= 0) {
                return list;
            }
        }
        return null;
    }

    protected void waitForRow(final String label) {
        app.waitFor("the row " + label, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return listWith(label) != null;
            }
        });
    }

    protected void tapRow(String label) {
        waitForRow(label);
        ListView list = listWith(label);
        int position = position(list.getAdapter(), label);
        // The click gets a fresh row view from the adapter, with the adapter position and item id;
        // the pump lets the app act on it.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
        app.host.pump();
    }

    protected View rowView(String label) {
        ListView list = listWith(label);
        // Assumes the label is listed; listWith returns null otherwise, and this line then throws.
        return list.getAdapter().getView(position(list.getAdapter(), label), null, list);
    }

    protected void assertIconsShown() {
        // Checks only the first shown list: every row the adapter builds must have an icon with a
        // background.
        ListView list = find(app.host.current().getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            assertNotNull(list.getAdapter().getView(i, null, list).findViewById(R.id.inews_location_icon).getBackground());
        }
    }

    protected AlertDialog waitForDialog(final int fieldId) {
        app.waitFor("a dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                // Only the latest dialog is checked; the field id tells which kind of dialog it
                // is.
                return dialog != null && dialog.isShowing() && dialog.findViewById(fieldId) != null;
            }
        });
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Types the password into the key-locked dialog (a new one each time it is asked) and taps OK. */
    protected void enterPassword(String password) {
        AlertDialog dialog = waitForDialog(R.id.queue_locked_dialog_userPasswordET);
        ((EditText) dialog.findViewById(R.id.queue_locked_dialog_userPasswordET)).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.host.pump();
        // The OK tap must close this dialog, so a later call waits for a new one.
        assertFalse(dialog.isShowing());
    }

    /** The n-th web view of the screen, or null. */
    protected WebView webView(int n) {
        List<WebView> views = new ArrayList<>();
        all(app.host.current().getWindow().getDecorView(), WebView.class, views);
        // n counts WebViews in depth-first tree order, so 0 is the first one met.
        return views.size() > n ? views.get(n) : null;
    }

    /**
     * Waits until the n-th web view of the screen was given a script containing the text, its
     * page reported loaded (as a WebView does once it has loaded what it was given); returns that
     * script.
     */
    protected String waitForScript(final int n, final String text) {
        // WebViews that have already been given their load callbacks, kept across polls so that
        // each is started and finished only once.
        final List<WebView> loaded = new ArrayList<>();
        app.waitFor("a script with " + text + " on page " + n, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                WebView webView = webView(n);
                if (webView == null) {
                    return false;
                }
                RecordingWebView shadow = extract(webView);
                // Once the app has loaded data into the view, the client's onPageStarted and
                // onPageFinished are called with that base URL, as a loaded page reports them.
                if (!loaded.contains(webView) && shadow.getLastLoadDataWithBaseURL() != null) {
                    loaded.add(webView);
                    String url = shadow.getLastLoadDataWithBaseURL().baseUrl;
                    shadow.getWebViewClient().onPageStarted(webView, url, null);
                    shadow.getWebViewClient().onPageFinished(webView, url);
                }
                return script(shadow, text) != null;
            }
        });
        // Read again after the wait; this returns the oldest recorded script that matches.
        return script((RecordingWebView) extract(webView(n)), text);
    }

    protected static String script(RecordingWebView shadow, String text) {
        // Returns the first recorded script containing the text, so an older match hides a newer
        // one unless the list is cleared.
        for (String script : new ArrayList<>(shadow.scripts)) {
            if (script.contains(text)) {
                return script;
            }
        }
        return null;
    }

    /** Calls a JavaScript interface the app added to the page, as the page's script would. */
    protected void callPage(WebView webView, String name, String method, String... arguments) throws Exception {
        // Gets the object the app registered under that name. The method is looked up by name,
        // with one String parameter for each argument given.
        Object target = shadowOf(webView).getJavascriptInterface(name);
        Class<?>[] types = new Class<?>[arguments.length];
        Arrays.fill(types, String.class);
        Method call = target.getClass().getMethod(method, types);
        // The page reaches an interface's public methods whatever the class's own access (some are private classes).
        call.setAccessible(true);
        call.invoke(target, (Object[]) arguments);
        app.host.pump();
    }


    /**
     * Returns the first shown match in depth-first order; unlike listWith and webView, it fails
     * the test instead of returning null.
     */
    protected static <T extends View> T find(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        all(view, type, found);
        for (T candidate : found) {
            if (candidate.isShown()) {
                return candidate;
            }
        }
        throw new AssertionError("No shown " + type.getSimpleName());
    }

    protected static <T extends View> void all(View view, Class<T> type, List<T> found) {
        // Pre-order: the view comes before its children, so found ends up in tree order.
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
