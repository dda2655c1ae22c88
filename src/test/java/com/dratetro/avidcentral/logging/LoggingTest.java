/*
 * Drives an asset's logging views against a server process started with "2.7", through the
 * driver's helpers that open and play the asset. The first test checks the markers: the count in
 * their title, each list row's note, author and colour, the ticks drawn on the seek bar, a seek to
 * a marker's frame on click, and the section that collapses. The second test picks the approval
 * status from its list and checks that the change is sent with a PUT. It then leaves the asset and
 * comes back to see the status read again. The private helpers turn list rows and drawn ticks into
 * strings, so a whole list is checked in one assertion.
 */
package com.dratetro.avidcentral.logging;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;

import com.dratetro.avidcentral.component.player.controller.logging.LoggingSegmentsDrawable;
import com.dratetro.avidcentral.host.ServerProcess;
import com.dratetro.avidcentral.interplay.InterplayDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoggingTest {

    /**
     * The current-time text is in the player component's resources, so its id comes from that
     * module's R and not from this package's R.
     */
    private static final int CURRENT_TIME = com.dratetro.avidcentral.component.player.R.id.time_current;

    @Test
    public void markersAreCountedListedTickedOnTheTimelineSeekThePlayerAndCollapse() throws Exception {
        // Try-with-resources closes the server process when the test ends, also when an assertion
        // fails.
        try (ServerProcess server = new ServerProcess("2.7")) {
            InterplayDriver interplay = new InterplayDriver(server);
            interplay.openInterplay();
            Activity asset = interplay.openAsset("Projects", "Evening News", "Harbour Fire Package");
            interplay.play(asset, "01:30");

            // The title is polled until it reads "Markers (2)" because it is filled in only after
            // the asset's data arrives.
            interplay.app.waitFor("the markers", () -> "Markers (2)".equals(interplay.text(asset, R.id.title_markers)));
            ListView markers = (ListView) asset.findViewById(R.id.segmentsListView);
            // Each row is compared as "note|author|colour", with the colour as the int from
            // Color.parseColor, so one assertEquals checks order, text and colour together.
            assertEquals(Arrays.asList(
                    "Flames over the pier|editor|" + Color.parseColor("#E53935"),
                    "Chief's interview|producer|" + Color.parseColor("#43A047"),
                    "Agency pictures, news use only|producer|" + Color.parseColor("#1E88E5")), rows(markers));

            // 90 s at 25 fps over 900 px: the markers' ticks near 50 px (frame 125) and 400 px (frame 1000).
            assertEquals(Arrays.asList("50 " + Color.parseColor("#E53935"), "400 " + Color.parseColor("#43A047")), ticks(asset));

            // Clicks the second row (position 1, id 1) through a row view made for the click. At
            // 25 fps its frame 1000 lies 1000 / 25 = 40 s in, which the current-time text shows as
            // 00:40.
            markers.performItemClick(markers.getAdapter().getView(1, null, markers), 1, 1);
            interplay.app.waitFor("the seek to frame 1000", () -> "00:40".equals(interplay.text(asset, CURRENT_TIME)));

            // The content view is looked up once, so both checks read the same view after each
            // header click.
            View content = asset.findViewById(R.id.collapse_content);
            asset.findViewById(R.id.collapse_header).performClick();
            // Pumping runs the work that the click posted before the visibility is read.
            interplay.app.host.pump();
            assertEquals(View.GONE, content.getVisibility());
            asset.findViewById(R.id.collapse_header).performClick();
            interplay.app.host.pump();
            assertEquals(View.VISIBLE, content.getVisibility());
        }
    }

    @Test
    public void theApprovalStatusIsChosenFromItsValuesAndChangedOnTheServer() throws Exception {
        try (ServerProcess server = new ServerProcess("2.7")) {
            InterplayDriver interplay = new InterplayDriver(server);
            interplay.openInterplay();
            final Activity asset = interplay.openAsset("Projects", "Evening News", "Harbour Fire Package");
            // Both the "Pending" text and the visible arrow are waited for, so the click below is
            // not made before the status can be edited.
            interplay.app.waitFor("the editable status", () -> "Pending".equals(interplay.text(asset, R.id.approve_status))
                    && asset.findViewById(R.id.approve_arrow).getVisibility() == View.VISIBLE);

            ((ViewGroup) asset.findViewById(R.id.logging_approve)).getChildAt(0).performClick();
            interplay.app.host.pump();
            // The click opens a dialog, and the latest dialog that Robolectric recorded is that
            // one.
            Dialog dialog = ShadowDialog.getLatestDialog();
            ListView values = (ListView) dialog.findViewById(com.dratetro.avidcentral.common.R.id.single_choice_list);
            List<Object> shown = new ArrayList<>();
            // The values are read through the adapter, so every value is collected whether or not
            // the list has laid out its rows.
            for (int i = 0; i < values.getAdapter().getCount(); i++) {
                shown.add(values.getAdapter().getItem(i));
            }
            assertEquals(Arrays.<Object>asList("Not Approved", "Pending", "Approved", "Rejected"), shown);
            // The current value, "Pending" at position 1, comes already checked.
            assertEquals(1, values.getCheckedItemPosition());
            // Picks position 2, "Approved". The positive button then confirms the choice.
            values.performItemClick(values.getAdapter().getView(2, null, values), 2, 2);
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            interplay.app.waitFor("the status changed", () -> "Approved".equals(interplay.text(asset, R.id.approve_status)));
            // The server's log shows that the change was written to the server, not only shown.
            assertTrue(server.log().contains("PUT /api/core/metadata/interplay/harbour-package -> 200"));

            // Going to the next asset and back makes the status come from the server again instead
            // of from the screen already open.
            interplay.tapWhenEnabled(com.dratetro.avidcentral.interplay.R.id.btn_next);
            interplay.waitForAsset("Harbour Fire Rushes");
            interplay.tapWhenEnabled(com.dratetro.avidcentral.interplay.R.id.btn_prev);
            interplay.waitForAsset("Harbour Fire Package");
            final String read = "GET /api/core/metadata/interplay/harbour-package -> 200";
            // split with limit -1 keeps every piece, so 3 pieces means the GET appears exactly
            // twice: once for the first opening and once for the return. The text is read from the
            // activity now on top, which need not be the one held in asset.
            interplay.app.waitFor("the status read again from the server", () -> server.log().split(read, -1).length == 3
                    && "Approved".equals(interplay.text(interplay.app.host.current(), R.id.approve_status)));
        }
    }

    /**
     * Note, author and colour of each row of the markers list.
     */
    private static List<String> rows(ListView list) {
        // Each row view is made anew with a null convertView, so no view is reused between
        // positions.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // getColor() returns a ColorStateList, and its default colour is the plain int that
            // the test compares.
            GradientDrawable colour = (GradientDrawable) row.findViewById(R.id.colorIcon).getBackground();
            rows.add(((android.widget.TextView) row.findViewById(R.id.segmentNote)).getText() + "|"
                    + ((android.widget.TextView) row.findViewById(R.id.segmentAuthor)).getText() + "|"
                    + colour.getColor().getDefaultColor());
        }
        return rows;
    }

    /**
     * Centre (to the nearest 10 px) and colour of each tick the seek bar's segments drawable draws
     * on a 900 px track.
     */
    private static List<String> ticks(Activity asset) {
        SeekBar seekBar = (SeekBar) asset.findViewById(com.dratetro.avidcentral.component.player.R.id.mediacontroller_progress);
        // The progress drawable is a LayerDrawable, and its progress layer is a LayerDrawable too.
        // Layer 1 of that inner drawable must be the segments drawable.
        Drawable segments = ((LayerDrawable) ((LayerDrawable) seekBar.getProgressDrawable()).findDrawableByLayerId(android.R.id.progress))
                .getDrawable(1);
        assertTrue(segments instanceof LoggingSegmentsDrawable);
        // The bounds are set by hand to a 900 px track, so the tick positions do not depend on the
        // seek bar's layout.
        segments.setBounds(0, 0, 900, 24);
        Canvas canvas = new Canvas(Bitmap.createBitmap(900, 24, Bitmap.Config.ARGB_8888));
        segments.draw(canvas);
        // Robolectric's legacy canvas records each drawRect with its paint, and only those
        // rectangles are counted as ticks.
        ShadowLegacyCanvas drawn = Shadow.extract(canvas);
        List<String> ticks = new ArrayList<>();
        for (int i = 0; i < drawn.getRectPaintHistoryCount(); i++) {
            // The centre (left + right) / 2 is rounded to 10 px: the sum is divided by 20, rounded
            // and multiplied by 10. For example, a tick from 396 to 406 gives 802 / 20 = 40.1,
            // which rounds to 40 and becomes 400.
            ticks.add(Math.round((drawn.getDrawnRect(i).left + drawn.getDrawnRect(i).right) / 20) * 10 + " " + drawn.getDrawnRect(i).paint.getColor());
        }
        return ticks;
    }
}
