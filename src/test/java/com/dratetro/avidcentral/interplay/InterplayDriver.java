package com.dratetro.avidcentral.interplay;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dratetro.avidcentral.AppDriver;
import com.dratetro.avidcentral.host.ServerProcess;
import com.dratetro.avidcentral.interplay.domain.InterplayLocation;
import com.dratetro.avidcentral.interplay.uis.activity.InterplayDrawerBaseActivity;

/**
 * Drives the Interplay screens as a user does, from the program's start, against the stand-in:
 * the steps the Interplay and Logging tests share.
 */
public class InterplayDriver {

    public final ServerProcess server;
    public final AppDriver app;

    public InterplayDriver(ServerProcess server) {
        this.server = server;
        this.app = new AppDriver(server);
    }

    /**
     * Signs in and taps the Interplay system on the systems screen; returns its folders' screen.
     */
    public InterplayDrawerBaseActivity openInterplay() {
        tapSystem(app.signInToSystems(), "Workgroup One");
        return waitForRow("Projects");
    }

    /**
     * Taps a system in the systems list of the screen (the systems screen or the drawer).
     */
    public void tapSystem(Activity activity, String name) {
        LinearLayout systems = (LinearLayout) activity.findViewById(com.dratetro.avidcentral.common.R.id.systems);
        for (int i = 0; i < systems.getChildCount(); i++) {
            TextView label = (TextView) systems.getChildAt(i).findViewById(com.dratetro.avidcentral.common.R.id.location_name);
            if (name.contentEquals(label.getText())) {
                systems.getChildAt(i).performClick();
                app.host.pump();
                return;
            }
        }
        throw new AssertionError("No system " + name + " on " + app.host.describe());
    }

    public InterplayDrawerBaseActivity waitForRow(String name) {
        return app.waitForText(InterplayDrawerBaseActivity.class, "ib_location_name: \"" + name + "\"");
    }

    /**
     * The folder list on screen.
     */
    public ListView list() {
        ListView list = findList(app.host.current().getWindow().getDecorView());
        if (list == null) {
            throw new AssertionError("No folder list on " + app.host.describe());
        }
        return list;
    }

    /**
     * Taps the row of a folder or asset in the folder list on screen.
     */
    public void tapRow(String name) {
        waitForRow(name);
        ListView list = list();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof InterplayLocation && name.equals(((InterplayLocation) item).getName())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                app.host.pump();
                return;
            }
        }
        throw new AssertionError("No row " + name);
    }

    /**
     * Taps the rows of the path from the folders on screen and waits for the asset's screen.
     */
    public InterplayDrawerBaseActivity openAsset(String... path) {
        for (String name : path) {
            tapRow(name);
        }
        return waitForAsset(path[path.length - 1]);
    }

    public InterplayDrawerBaseActivity waitForAsset(String name) {
        return app.waitForText(InterplayDrawerBaseActivity.class, "asset_display_name: \"" + name + "\"");
    }

    /**
     * Taps play on the asset's player and waits until it plays the rendered media, of the length
     * shown.
     */
    public void play(Activity activity, final String duration) {
        activity.findViewById(com.dratetro.avidcentral.component.player.R.id.pause).performClick();
        final TextView end = (TextView) activity.findViewById(com.dratetro.avidcentral.component.player.R.id.time);
        app.waitFor("the player to show " + duration, () -> duration.contentEquals(end.getText()));
    }

    /**
     * Taps a toolbar item once it is enabled (the asset's previous and next are enabled when its
     * neighbours arrive).
     */
    public void tapWhenEnabled(final int itemId) {
        app.waitFor("the toolbar item " + itemId + " enabled", () -> {
            MenuItem item = findMenuItem(app.host.current().getWindow().getDecorView(), itemId);
            return item != null && item.isEnabled();
        });
        app.tapMenuItem(app.host.current(), itemId);
    }

    public String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static MenuItem findMenuItem(View view, int itemId) {
        if (view instanceof Toolbar && ((Toolbar) view).getMenu().findItem(itemId) != null) {
            return ((Toolbar) view).getMenu().findItem(itemId);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                MenuItem found = findMenuItem(((ViewGroup) view).getChildAt(i), itemId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static ListView findList(View view) {
        if (view instanceof ListView && view.isShown() && view.getId() == R.id.ib_location_list_view) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
