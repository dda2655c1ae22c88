/*
 * Replaces a SeekBar's progress drawable with a three-layer stack whose progress layer also
 * carries logged-segment marks. attach draws right away from the segments provider, then registers
 * a local broadcast receiver; each broadcast of the show-segments action rebuilds the whole
 * drawable from fresh provider data. detach unregisters that receiver. Each rebuild creates a new
 * LoggingSegmentsDrawable, so overlap filtering starts over for the new data.
 */
package com.dratetro.avidcentral.component.player.controller.logging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.SeekBar;

import com.dratetro.avidcentral.component.player.AvidMediaInfoProducer;
import com.dratetro.avidcentral.component.player.R;
import com.dratetro.avidcentral.component.player.domain.metadata.SegmentMetaItem;
import com.dratetro.avidcentral.component.player.provider.LoggingSegmentsProvider;

public class LoggingSegmentsLayer {
    private final Context context;
    private final SeekBar mProgress;
    private final AvidMediaInfoProducer mediaInfoProducer;
    private final LoggingSegmentsProvider segmentsProvider;

    public LoggingSegmentsLayer(Context context, SeekBar progress,
                                AvidMediaInfoProducer mediaInfoProducer, LoggingSegmentsProvider segmentsProvider) {
        this.context = context;
        this.mProgress = progress;
        this.mediaInfoProducer = mediaInfoProducer;
        this.segmentsProvider = segmentsProvider;
    }

    private void drawSegments(SegmentMetaItem[] metaItems) {
        Drawable background = this.context.getResources().getDrawable(R.drawable.purple_scrubber_track_holo_light);
        Drawable secondary = this.context.getResources().getDrawable(R.drawable.secondary_progress_scale);
        Drawable progressScale = this.context.getResources().getDrawable(R.drawable.progress_scale);



        // The segment marks sit above the progress scale inside one layer, so they are treated
        // together as the progress layer.
        Drawable progress = new LayerDrawable(new Drawable[]{
                progressScale,
                new LoggingSegmentsDrawable(metaItems, mediaInfoProducer)
        });

        LayerDrawable progressBarDrawable = new LayerDrawable(new Drawable[] {
                background,
                secondary,
                progress
        });

        // Set the IDs for all the drawables in the layer drawable. These are taken care
        // of automatically when using XML, but we must do them manually here.
        progressBarDrawable.setId(2, android.R.id.progress); // --> Second layer is "progress"
        progressBarDrawable.setId(1, android.R.id.secondaryProgress); //First layer is "secondary progress"
        progressBarDrawable.setId(0, android.R.id.background); //Zeroth layer is the "background"

        // The new drawable replaces whatever progress drawable the SeekBar had before.
        mProgress.setProgressDrawable(progressBarDrawable);
    }

    public void attach() {
        // Segments are drawn before the receiver is registered, so the timeline shows current data
        // even if no broadcast ever arrives.
        drawFromProvider();
        // Calling attach twice unregisters the previous receiver first, so only one receiver is
        // registered at a time.
        if (loggingSegmentsReceiver != null) {
            detach();
        }
        loggingSegmentsReceiver = new LoggingSegmentsReceiver();
        LocalBroadcastManager.getInstance(this.context).registerReceiver(loggingSegmentsReceiver,
                new IntentFilter("com.dratetro.avidcentral.media.intent.ACTION_SHOW_SEGMENTS_ON_TIMELINE"));
    }

    public void detach() {
        LocalBroadcastManager.getInstance(this.context).unregisterReceiver(loggingSegmentsReceiver);
        loggingSegmentsReceiver = null;
    }

    private LoggingSegmentsReceiver loggingSegmentsReceiver;
    private class LoggingSegmentsReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            drawFromProvider();
        }
    }

    private void drawFromProvider() {
        // Without a provider nothing is drawn and the SeekBar keeps its existing drawable.
        if (segmentsProvider != null) {
            SegmentMetaItem[] metaItems = segmentsProvider.provide();
            drawSegments(metaItems);
        }
    }

}
