/*
 * Widens each segment by a fixed number of frames on both sides and drops any segment whose start
 * would fall inside the previous kept segment at the given pixel scale. The result is computed
 * once; later calls return the stored array no matter which scale is passed. Items are changed in
 * place, so their frames keep the widened values afterwards.
 */
package com.dratetro.avidcentral.component.player.controller.logging;

import com.dratetro.avidcentral.component.player.domain.metadata.SegmentMetaItem;

import java.util.ArrayList;
import java.util.List;

import roboguice.util.temp.Ln;

public class SegmentsApproximateStrategy {
    private static final String TAG = "{SegmentsApproximateStrategy}";
    private static final int EXPAND_FRAME = 2;
    private SegmentMetaItem[] metaItems;
    private boolean isApproximated;

    public SegmentsApproximateStrategy(SegmentMetaItem[] metaItems) {
        this.metaItems = metaItems;
        isApproximated = false;
    }

    public SegmentMetaItem[] approximate(double pixelsInOneFrame) {
        Ln.d("%s approximate<INPUT>: metaItems.length=[%s]", TAG, metaItems.length);

        if (isApproximated) {
            Ln.d("%s approximate<already approximated>", TAG);
            return metaItems;
        }
        isApproximated = true;
        double endXCoordinateOfPreviousSegment = 0.0;
        List<SegmentMetaItem> resultMetaList = new ArrayList<SegmentMetaItem>();
        for (SegmentMetaItem metaItem : metaItems) {
            // A reversed range is collapsed to a single frame, e.g. start 10 and end 5 become 10
            // to 10, then widen to 8 to 12.
            if (metaItem.getEndFrame() < metaItem.getStartFrame()) {
                metaItem.setEndFrame(metaItem.getStartFrame());
            }
            metaItem.setStartFrame(metaItem.getStartFrame() - EXPAND_FRAME);
            metaItem.setEndFrame(metaItem.getEndFrame() + EXPAND_FRAME);
            if (metaItem.getStartFrame() < 0) { //MIN==0
                metaItem.setStartFrame(0);
            }
            double startXCoordinate = metaItem.getStartFrame() * pixelsInOneFrame;
            // Only kept items move the previous end. Example at 0.4 px per frame: after a kept 8
            // to 12 (end at 4.8 px), an item widened to start at 9 (3.6 px) is dropped.
            if (endXCoordinateOfPreviousSegment <= startXCoordinate) {
                resultMetaList.add(metaItem);
                endXCoordinateOfPreviousSegment = metaItem.getEndFrame() * pixelsInOneFrame;
            }
        }
        metaItems = resultMetaList.toArray(new SegmentMetaItem[resultMetaList.size()]);
        Ln.d("%s approximate<OUTPUT>: metaItems.length=[%s]", TAG, metaItems.length);
        return metaItems;
    }
}
