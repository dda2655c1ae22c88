/*
 * Header for the logging markers section that shows how many segments are markers. onCreateView
 * inflates through the base class, requires the title and arrow views, and sets the arrow from the
 * same stored collapsed flag that LoggingCollapsibleFragment writes, tinted with the theme colour.
 * dataHasChanged counts the marker segments in the new data and formats that count into the title
 * string.
 */
package com.dratetro.avidcentral.logging.uis.fragment;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratetro.avidcentral.common.utils.PreferencesRepository;
import com.dratetro.avidcentral.framework.dagger.component.ActivityComponent;
import com.dratetro.avidcentral.framework.data.CommonObject;
import com.dratetro.avidcentral.framework.uis.fragment.PersistentDataFragment;
import com.dratetro.avidcentral.framework.uis.layoutlayer.LayerController;
import com.dratetro.avidcentral.framework.uis.layoutlayer.LayerControllerBuilder;
import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.framework.util.ThemeColorResolver;
import com.dratetro.avidcentral.logging.R;
import com.dratetro.avidcentral.logging.dagger.component.DaggerLoggingFragmentComponent;
import com.dratetro.avidcentral.logging.domain.hal.HalLoggingLocation;
import com.dratetro.avidcentral.logging.domain.segment.LoggingSegment;
import com.dratetro.avidcentral.logging.domain.segment.LoggingSegments;
import com.google.common.base.Preconditions;

public class LoggingHeaderFragment extends PersistentDataFragment<HalLoggingLocation, LoggingSegments> {

    /**
     * Set in onCreateView; dataHasChanged writes to it and so relies on the view having been
     * created first.
     */
    private TextView titleMarkers;

    @Override
    protected void initializeInjector(ActivityComponent activityComponent) {
        DaggerLoggingFragmentComponent.builder()
                .activityComponent(activityComponent)
                .build()
                .inject(this);
    }

    @Override
    public LayerController buildLayerController(LayoutInflater inflater, ViewGroup root) {
        return new LayerControllerBuilder(getLayerFactory())
                .setMode(LayerControllerBuilder.MODE_SINGLE_LAYER)
                .setInflater(inflater)
                .setRootView(root)
                .applyContentLayer(getResourceId())
                .build();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        Preconditions.checkNotNull(view, "Root view must be defined!");
        titleMarkers = (TextView) view.findViewById(R.id.title_markers);
        Preconditions.checkNotNull(titleMarkers, "Text view must be defined!");
        ImageView iconArrow = (ImageView) view.findViewById(R.id.header_arrow);
        Preconditions.checkNotNull(iconArrow, "Icon for arrow must be defined!");
        // The arrow starts from the stored preference so that the header matches the collapsed
        // state saved earlier.
        iconArrow.setImageDrawable(getArrowDrawable());
        int color = ThemeColorResolver.resolve(getContext(), R.attr.colorControlSecondaryNormal);
        iconArrow.setColorFilter(color, PorterDuff.Mode.SRC_IN);

        return view;
    }

    @Override
    public void dataHasChanged(CommonObject<LoggingSegments> data) {
        Ln.d("%s dataHasChanged: data=[%s]", TAG, data);
        // Counts only segments flagged as markers; for example, the list [marker, plain, marker]
        // yields 2.
        int nr = 0;
        for (LoggingSegment loggingSegment : data.getData()) {
            if (loggingSegment.isMarker()) {
                nr++;
            }
        }
        // The title_markers resource supplies the format pattern and the count is its single
        // argument, so an empty segment list shows zero.
        String markersText = String.format(getString(R.string.title_markers), nr);
        titleMarkers.setText(markersText);
    }

    private Drawable getArrowDrawable() {
        // Uses the same mapping as the collapsible fragment: down when collapsed, up when
        // expanded.
        return PreferencesRepository.isMarkersCollapsed(getContext()) ? getResources().getDrawable(R.drawable.ic_arrow_down) : getResources().getDrawable(R.drawable.ic_arrow_up);
    }
}
