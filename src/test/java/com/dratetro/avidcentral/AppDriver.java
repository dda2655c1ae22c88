/*
 * Drives the app through its screens for the tests, with one Host per driver and the ServerProcess
 * it was given. Most steps act on the host's current activity and then poll through waitFor, which
 * passes the condition to host.waitFor with the shared TIMEOUT. signInToSystems chains start,
 * signIn, an optional EULA accept and a wait for the systems list. Menu taps search the view tree
 * depth first for a toolbar whose menu holds the item, then pump the host so the click's effects
 * run before the caller checks anything.
 */
package com.dratetro.avidcentral;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import com.dratetro.avidcentral.common.uis.activity.CommonLaunchActivity;
import com.dratetro.avidcentral.host.Host;
import com.dratetro.avidcentral.host.ServerProcess;
import com.dratetro.avidcentral.login.R;
import com.dratetro.avidcentral.login.uis.activity.EulaActivity;
import com.dratetro.avidcentral.login.uis.activity.LoginScreenActivity;

import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * Drives the app as a user does, from its start, against the stand-in server: the steps the
 * tests share.
 */
public class AppDriver {

    /**
     * Sixty seconds in milliseconds; every wait in this class uses it, and tests pass it to the
     * host's own waits.
     */
    public static final long TIMEOUT = 60000;
    public static final String USER = "editor";
    public static final String PASSWORD = "editor-pass";

    public final Host host = new Host();
    public final ServerProcess server;

    public AppDriver(ServerProcess server) {
        this.server = server;
    }

    /**
     * Launches through the host and blocks until the login screen is current, for up to TIMEOUT.
     */
    public LoginScreenActivity start() {
        return host.launch().waitForActivity(LoginScreenActivity.class, TIMEOUT);
    }

    /**
     * Types the server, user and password and taps sign in.
     */
    public LoginScreenActivity signIn(String server, String user, String password) {
        // Waits for the login screen instead of assuming it is current, so signIn also works when
        // start was not just called.
        LoginScreenActivity login = host.waitForActivity(LoginScreenActivity.class, TIMEOUT);
        ((EditText) login.findViewById(R.id.serverTextField)).setText(server);
        ((EditText) login.findViewById(R.id.usernameTextField)).setText(user);
        ((EditText) login.findViewById(R.id.passwordTextField)).setText(password);
        // The click only triggers sign-in; the caller has to wait for whatever screen comes next.
        login.findViewById(R.id.signInButton).performClick();
        return login;
    }

    /**
     * From the start to the systems list: signs in as the editor and accepts the EULA when asked.
     */
    public CommonLaunchActivity signInToSystems() {
        start();
        signIn(server.getAddress(), USER, PASSWORD);
        // Either screen may follow sign-in, so the wait accepts both before deciding whether the
        // EULA needs accepting.
        waitFor("the EULA or the systems", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return host.current() instanceof EulaActivity || host.current() instanceof CommonLaunchActivity;
            }
        });
        // Skipped when the systems list came up directly.
        if (host.current() instanceof EulaActivity) {
            host.current().findViewById(R.id.accept_btn).performClick();
        }
        // Returns only once the systems screen describes a system named Newsroom A, so callers get
        // a loaded list and not just the activity.
        return waitForText(CommonLaunchActivity.class, "Newsroom A");
    }

    /**
     * Polls until the current activity has the given type and the host's description of it
     * contains the text, then returns it cast. The type check matters because an earlier screen
     * may still be current and show the same text.
     */
    public <T extends Activity> T waitForText(final Class<T> type, final String text) {
        waitFor("\"" + text + "\" on " + type.getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return type.isInstance(host.current()) && host.describe().contains(text);
            }
        });
        return type.cast(host.current());
    }

    /**
     * Robolectric's toast shadow records the toasts shown during the test, so a toast shown before
     * this call also satisfies the wait.
     */
    public void waitForToast(final String text) {
        waitFor("the toast \"" + text + "\"", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        });
    }

    public void waitFor(String what, Callable<Boolean> condition) {
        host.waitFor(what, condition, TIMEOUT);
    }

    /**
     * Taps an item of the first toolbar of the screen that has it in its menu.
     */
    public void tapMenuItem(Activity activity, int itemId) {
        // Searches from the decor view, so toolbars nested anywhere in the layout are found, not
        // only a top-level one.
        Toolbar toolbar = findToolbarWith(activity.getWindow().getDecorView(), itemId);
        if (toolbar == null) {
            // Names the item by its resource entry name, which reads better in a failure message
            // than the int id.
            throw new AssertionError("No toolbar menu has the item " + activity.getResources().getResourceEntryName(itemId));
        }
        // Runs the item's action as a tap would, even when it sits in the overflow; flags 0
        // requests no extra behaviour.
        toolbar.getMenu().performIdentifierAction(itemId, 0);
        // Pumping lets the work the tap posted run before the caller inspects the screen.
        host.pump();
    }

    /**
     * Depth first, children in index order, returning the first toolbar whose menu has the item. A
     * toolbar without the item is still searched as a ViewGroup. Returns null when no toolbar
     * matches.
     */
    private static Toolbar findToolbarWith(View view, int itemId) {
        if (view instanceof Toolbar && ((Toolbar) view).getMenu().findItem(itemId) != null) {
            return (Toolbar) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Toolbar found = findToolbarWith(group.getChildAt(i), itemId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
