/*
 * Chooses the segment list adapter according to a feature toggle. With MARKER_EDITING on, rows use
 * SegmentArrayAdapter, which adds an options button. With it off, rows use the read-only
 * SimpleSegmentArrayAdapter.
 */
package com.dratetro.avidcentral.logging.uis.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.dratetro.avidcentral.component.domain.app.FeatureToggle;
import com.dratetro.avidcentral.logging.R;
import com.dratetro.avidcentral.logging.domain.segment.LoggingSegment;

import java.util.List;

public class SegmentAdapterFactory {
    public static ArrayAdapter<LoggingSegment> createAdapter(Context context, List<LoggingSegment> dataList) {
        // The toggle is checked on every call, so each newly created adapter follows the toggle's
        // current state.
        if (!FeatureToggle.isFeatureEnabled(FeatureToggle.FeatureName.MARKER_EDITING))
            return new SimpleSegmentArrayAdapter(context, R.layout.simple_logging_segment_item, dataList);

        return new SegmentArrayAdapter(context, R.layout.logging_segment_item, dataList);
    }
}
