/*
 * Shows the logging segments loaded for a location as a list, and shares the marker segments with
 * a player timeline. The persistent-data base class loads the data and calls dataHasChanged. That
 * method rebuilds the list adapter, keeps only marker segments, stores them in the data storage
 * under PLAYER_SEGMENTS_PROVIDER, then broadcasts a show-segments intent. Tapping a row broadcasts
 * a seek to that segment's start frame. The click listener is created in onCreate, attached in
 * onCreateView and dropped in onDestroy, so onCreate must run before onCreateView.
 */
package com.dratetro.avidcentral.logging.uis.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dratetro.avidcentral.component.player.domain.metadata.SegmentMetaItem;
import com.dratetro.avidcentral.framework.dagger.component.ActivityComponent;
import com.dratetro.avidcentral.framework.data.CommonObject;
import com.dratetro.avidcentral.framework.data.CommonObjectBuilder;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.uis.fragment.BusinessFragment;
import com.dratetro.avidcentral.framework.uis.fragment.PersistentDataFragment;
import com.dratetro.avidcentral.framework.uis.layoutlayer.LayerController;
import com.dratetro.avidcentral.framework.uis.layoutlayer.LayerControllerBuilder;
import com.dratetro.avidcentral.framework.uis.layoutlayer.NoItemLayerContent;
import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.logging.R;
import com.dratetro.avidcentral.logging.dagger.component.DaggerLoggingFragmentComponent;
import com.dratetro.avidcentral.logging.domain.LoggingDomainType;
import com.dratetro.avidcentral.logging.domain.hal.HalLoggingLocation;
import com.dratetro.avidcentral.logging.domain.segment.LoggingSegment;
import com.dratetro.avidcentral.logging.domain.segment.LoggingSegments;
import com.dratetro.avidcentral.logging.uis.adapter.SegmentAdapterFactory;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class LoggingPaneFragment extends PersistentDataFragment<HalLoggingLocation, LoggingSegments> {
    private ListView segmentsListView;
    private ArrayAdapter<LoggingSegment> segmentAdapter;
    /**
     * Shared by every row click; it reads whichever adapter dataHasChanged last set.
     */
    private OnSegmentItemClickListener onSegmentItemClickListener;

    /**
     * Builds the fragment's Dagger component on top of the activity component and injects this
     * fragment's dependencies into it.
     */
    @Override
    protected void initializeInjector(ActivityComponent activityComponent) {
        DaggerLoggingFragmentComponent.builder()
                .activityComponent(activityComponent)
                .build()
                .inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created here so it already exists when onCreateView registers it on the list.
        onSegmentItemClickListener = new OnSegmentItemClickListener();
    }

    @Override
    public LayerController buildLayerController(LayoutInflater inflater, ViewGroup rootView) {
        // Single-layer mode shows one of the content, spinner, error or no-items layers at a time;
        // swipe-to-refresh goes through the base class reload listener.
        return new LayerControllerBuilder(getLayerFactory())
                .setMode(LayerControllerBuilder.MODE_SINGLE_LAYER)
                .setInflater(inflater)
                .setRootView(rootView)
                .applyContentLayer(getResourceId())
                .applySpinnerLayer()
                .applyErrorLayer()
                .applyNoItemsLayer(getNoItemLayerContent())
                .applySwipeRefreshListener(new BusinessFragment.ReloadSwipeRefreshListener()).build();
    }

    @Override
    protected NoItemLayerContent getNoItemLayerContent() {
        // The empty state shows the no_markers text, and tapping it calls reloadData to retry the
        // load.
        return new NoItemLayerContent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadData();
            }
        }, getString(R.string.no_markers));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // Fails fast with a NullPointerException if the base class produced no root view.
        Preconditions.checkNotNull(rootView, "Root view must be defined!");

        // The content layout given by getResourceId must contain a ListView with this id, or the
        // next check throws.
        this.segmentsListView = (ListView) rootView.findViewById(R.id.segmentsListView);

        Preconditions.checkNotNull(segmentsListView, "List view must be defined!");

        segmentsListView.setOnItemClickListener(onSegmentItemClickListener);

        return rootView;
    }

    @Override
    public void dataHasChanged(CommonObject<LoggingSegments> data) {
        Ln.d("%s dataHasChanged: data=[%s]", TAG, data);

        // A new adapter is built on every data change and replaces the old one, so click positions
        // always index the current segments.
        segmentAdapter = SegmentAdapterFactory.createAdapter(this.getContext(), data.getData());

        segmentsListView.setAdapter(segmentAdapter);

        // Only segments whose isMarker is true are forwarded; for example, five segments of which
        // the second and fourth are markers give a two-item array in that order.
        List<SegmentMetaItem> metaItemList = new ArrayList<>();

        for(LoggingSegment loggingSegment : data.getData()) {
            if(loggingSegment.isMarker()) {
                metaItemList.add(loggingSegment.generateSegmentMetaItem());
            }
        }
        // The array is sized to the list, so it holds exactly the collected markers; with no
        // markers it is empty.
        SegmentMetaItem[] segments = metaItemList.toArray(new SegmentMetaItem[metaItemList.size()]);
        CommonObject<SegmentMetaItem[]> segmentsCommonObject = new CommonObjectBuilder<SegmentMetaItem[]>()
                .setData(segments)
                .build();

        // Stored before the broadcast below, so a receiver that reads this key on the intent finds
        // the new array.
        getDataStorage().put(LoggingDomainType.PLAYER_SEGMENTS_PROVIDER, segmentsCommonObject);

        getLocalIntentSystem().sendBroadcast(new LocalIntent("com.dratetro.avidcentral.media.intent.ACTION_SHOW_SEGMENTS_ON_TIMELINE"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the listener when the fragment is destroyed.
        this.onSegmentItemClickListener = null;
    }

    /**
     * A non-static inner class, so it reaches the fragment's current adapter and intent system.
     */
    private class OnSegmentItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Ln.d("%s OnSegmentItemClickListener<onItemClick>: position=[%s]", TAG, position);

            LocalIntent seekToFrameIntent = new LocalIntent("com.dratetro.avidcentral.media.intent.ACTION_SEEK_TO_FRAME");
            // The clicked position is looked up in the current adapter, and that segment's start
            // frame becomes the seek target in the intent extra.
            seekToFrameIntent.putExtra("com.dratetro.avidcentral.media.intent.EXTRA_DATA", segmentAdapter.getItem(position).getStartFrame());
            getLocalIntentSystem().sendBroadcast(seekToFrameIntent);
        }
    }
}
