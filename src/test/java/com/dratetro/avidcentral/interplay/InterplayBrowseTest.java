/*
 * Drives the Interplay browsing screens end to end under Robolectric, through InterplayDriver,
 * which signs in, taps systems and rows and waits for text on the current screen. Each test starts
 * its own ServerProcess for a given version string, and try-with-resources closes it when the test
 * ends. The private helpers check paging by comparing row counts before and after scrolling to the
 * end. They read the icon resource of each laid-out row, and they count request lines in the
 * server log to detect a reload.
 */
package com.dratetro.avidcentral.interplay;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dratetro.avidcentral.host.ServerProcess;
import com.dratetro.avidcentral.interplay.uis.activity.InterplayDrawerBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InterplayBrowseTest {

    @Test
    public void aJsonServerListsFoldersPageByPageAndOpensAnAsset() throws Exception {
        try (ServerProcess server = new ServerProcess("2.5")) {
            InterplayDriver interplay = new InterplayDriver(server);
            interplay.openInterplay();

            interplay.tapRow("Archive");
            // Archive has no children, so the empty-folder text is awaited instead of a row.
            interplay.app.waitForText(InterplayDrawerBaseActivity.class, "No items");
            back(interplay, "Projects");

            interplay.tapRow("Rushes");
            assertTheNextPageLoadsAtTheEnd(interplay);
            back(interplay, "Projects");

            // openAsset taps each name in turn, starting from the folders already on screen after
            // the back step.
            Activity asset = interplay.openAsset("Projects", "Evening News", "Harbour Fire Package");
            assertTrue(asset.findViewById(com.dratetro.avidcentral.component.player.R.id.pause).isShown());
            // Against the "2.5" server the screen description must not mention title_markers, as
            // the assertion message says of Logging below 2.6.
            assertFalse("no Logging below 2.6", interplay.app.host.describe().contains("title_markers"));
        }
    }

    @Test
    public void aHalServerListsFoldersPageByPageOpensAnAssetAndTheDrawerChoosesTheSystem() throws Exception {
        try (ServerProcess server = new ServerProcess("2.7")) {
            InterplayDriver interplay = new InterplayDriver(server);
            interplay.openInterplay();

            interplay.tapRow("Rushes");
            assertTheNextPageLoadsAtTheEnd(interplay);
            back(interplay, "Projects");

            Activity asset = interplay.openAsset("Projects", "Evening News", "Harbour Fire Package");
            assertTrue(asset.findViewById(com.dratetro.avidcentral.component.player.R.id.pause).isShown());

            // Here the systems list is the one in the asset screen's drawer. Choosing the system
            // again lands on its top level, where Archive is a row.
            interplay.tapSystem(asset, "Workgroup One");
            interplay.waitForRow("Archive");
        }
    }

    @Test
    public void rowsShowTheirTypesIconsReloadAndATypeWithoutPreviewIsRefused() throws Exception {
        try (ServerProcess server = new ServerProcess("2.7")) {
            InterplayDriver interplay = new InterplayDriver(server);
            interplay.openInterplay();
            interplay.tapRow("Projects");
            interplay.tapRow("Evening News");
            interplay.waitForRow("Title Effect");

            Map<String, Integer> icons = new LinkedHashMap<>();
            icons.put("Graphics", R.drawable.ib_location_folder_selector);
            icons.put("Harbour Ambience", R.drawable.ib_asset_audio_selector);
            icons.put("Harbour Fire Package", R.drawable.ib_asset_sequence_selector);
            icons.put("Harbour Fire Rushes", R.drawable.ib_asset_master_clip_selector);
            icons.put("Harbour Fire Sound Bite", R.drawable.ib_asset_subclip_selector);
            icons.put("Live Feed", R.drawable.ib_asset_edit_while_capture_selector);
            icons.put("Multicam Group", R.drawable.ib_asset_group_selector);
            icons.put("Title Effect", R.drawable.ib_asset_effect_unrendered_selector);
            // Map.equals ignores order, so the LinkedHashMap only keeps the expected listing
            // readable. shownIcons sees only rows laid out as children, so every expected row must
            // fit on screen.
            assertEquals(icons, shownIcons(interplay.list()));

            String collection = "GET /api/core/locations/collection/interplay/evening-news";
            // The count is taken before the reload so that exactly one more GET of the collection
            // proves one reload. A count of 3 must become 4.
            int loads = count(server.log(), collection);
            interplay.app.tapMenuItem(interplay.app.host.current(), R.id.btn_reload);
            interplay.app.waitFor("the folder reloaded", () -> count(server.log(), collection) == loads + 1);
            interplay.waitForRow("Title Effect");

            interplay.tapRow("Multicam Group");
            interplay.app.waitForToast(RuntimeEnvironment.getApplication().getString(R.string.mcf_error_no_preview_available));
            // The toast refuses the preview and the folder list stays, still showing the tapped
            // row.
            assertTrue(interplay.app.host.describe().contains("ib_location_name: \"Multicam Group\""));
        }
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void aTabletShowsTheAssetBesideItsFolder() throws Exception {
        try (ServerProcess server = new ServerProcess("2.7")) {
            InterplayDriver interplay = new InterplayDriver(server);
            interplay.openInterplay();

            Activity asset = interplay.openAsset("Projects", "Evening News", "Harbour Fire Rushes");
            assertTrue(interplay.list().isShown());
            interplay.play(asset, "03:00");
            // Unlike the "2.5" server in the JSON test, this one shows title_markers once the
            // asset plays.
            assertTrue(interplay.app.host.describe().contains("title_markers"));

            interplay.tapRow("Harbour Fire Package");
            interplay.waitForAsset("Harbour Fire Package");
            // Tapping another row swaps the asset in place, and the list stays visible beside it.
            assertTrue(interplay.list().isShown());
        }
    }

    private static void assertTheNextPageLoadsAtTheEnd(InterplayDriver interplay) {
        interplay.waitForRow("Rush 01");
        ListView list = interplay.list();
        // getCount includes footer views, such as a loading row, so they are subtracted. The first
        // page holds 25 items.
        assertEquals(25, list.getCount() - list.getFooterViewsCount());

        // Selecting the last position scrolls to the end, which must request the next page. Two
        // more items bring the total to 27.
        list.setSelection(list.getCount() - 1);
        interplay.waitForRow("Rush 27");
        assertEquals(27, list.getCount() - list.getFooterViewsCount());
    }

    private static void back(InterplayDriver interplay, String row) {
        // Back is sent to whichever activity is current, then the test waits for a row that proves
        // the parent folder is shown again.
        interplay.app.host.current().onBackPressed();
        interplay.waitForRow(row);
    }

    private static Map<String, Integer> shownIcons(ListView list) {
        Map<String, Integer> icons = new LinkedHashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = (TextView) row.findViewById(R.id.ib_location_name);
            // Rows without a name view, such as a footer, are skipped.
            if (name != null) {
                ImageView icon = (ImageView) row.findViewById(R.id.ib_location_icon);
                // The icon is compared by the resource id its background drawable was created
                // from, not by pixels.
                icons.put(name.getText().toString(), shadowOf(icon.getBackground()).getCreatedFromResId());
            }
        }
        return icons;
    }

    private static int count(String text, String part) {
        int count = 0;
        // The search restarts one character after each match, so overlapping matches count too.
        // For example, "aa" occurs twice in "aaa".
        for (int at = text.indexOf(part); at >= 0; at = text.indexOf(part, at + 1)) {
            count++;
        }
        return count;
    }
}
