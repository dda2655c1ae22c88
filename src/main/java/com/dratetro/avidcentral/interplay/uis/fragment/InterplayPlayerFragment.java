/*
 * Embeds a media player for an Interplay asset inside a business fragment. When data arrives, the
 * incoming payload is wrapped in an InterplayPlayerMediaInfoProducer and stored in the shared
 * DataStorage under the asset's mob id. The nested producer handed to the player later reads it
 * back from that store by the same key, so the store step must run before the player asks for
 * media info. The player child fragment is created once, found again by tag on later deliveries,
 * and gets this fragment as its lifecycle observer. On destroy, a delete broadcast asks for the
 * cancellation of any render job URL the producer obtained.
 */
package com.dratetro.avidcentral.interplay.uis.fragment;

import android.net.Uri;
import android.support.v4.app.Fragment;

import com.dratetro.avidcentral.common.domain.CommonDomainTypes;
import com.dratetro.avidcentral.component.player.AvidMediaInfoProducer;
import com.dratetro.avidcentral.component.player.PlayerFragmentFactory;
import com.dratetro.avidcentral.component.player.PlayerLifecycleListener;
import com.dratetro.avidcentral.component.player.PlayerLifecycleObserver;
import com.dratetro.avidcentral.component.player.domain.metadata.SegmentMetaItem;
import com.dratetro.avidcentral.component.player.provider.LoggingSegmentsProvider;
import com.dratetro.avidcentral.framework.dagger.component.ActivityComponent;
import com.dratetro.avidcentral.framework.data.CommonObject;
import com.dratetro.avidcentral.framework.data.CommonObjectBuilder;
import com.dratetro.avidcentral.framework.data.storage.DataStorage;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.payload.IntentPayloadSystem;
import com.dratetro.avidcentral.framework.uis.fragment.BusinessFragment;
import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.interplay.R;
import com.dratetro.avidcentral.interplay.dagger.component.DaggerInterplayFragmentComponent;
import com.dratetro.avidcentral.interplay.domain.InterplayDomainTypes;
import com.dratetro.avidcentral.interplay.domain.InterplayLocation;
import com.dratetro.avidcentral.interplay.domain.InterplayMediaInfo;
import com.dratetro.avidcentral.interplay.domain.InterplayPlayerMediaInfo;
import com.dratetro.avidcentral.interplay.services.InterplayPlayerMediaInfoProducer;
import com.dratetro.avidcentral.logging.domain.LoggingDomainType;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class InterplayPlayerFragment extends BusinessFragment<InterplayLocation, InterplayMediaInfo>
        implements PlayerLifecycleObserver {
    /**
     * Tag under which the player child fragment is added and later looked up, so a repeated data
     * delivery or a restored child is reused rather than added a second time.
     */
    private static final String PLAYER_FRAGMENT_TAG =
            "com.dratetro.avidcentral.component.player.fragment.PlayerFragment";

    /**
     * Filled by the members injector during initializeInjector; onDestroy uses it to send the
     * render cancellation broadcast.
     */
    @Inject
    LocalIntentSystem localIntentSystem;

    private InterplayPlayerMediaInfoProducer mediaInfoProducer;
    /**
     * Kept so onDestroy can read the render job URL. It is set only when this fragment itself
     * created the player, so a player found by tag leaves it null and no cancellation is sent.
     */
    private InterplayAvidMediaInfoProducer interplayAvidMediaInfoProducer;
    private static final PlayerFragmentFactory PLAYER_FRAGMENT_FACTORY =
            new PlayerFragmentFactory();

    /**
     * Builds the fragment component from the activity component and injects this fragment's
     * fields, including localIntentSystem.
     */
    @Override protected void initializeInjector(ActivityComponent activityComponent) {
        DaggerInterplayFragmentComponent.builder()
                .activityComponent(activityComponent)
                .build()
                .inject(this);
    }

    @Override protected void onSelfDataLoaded(LocalIntent localIntent) {
        Ln.d("%s onSelfDataLoaded: localIntent=[%s]", TAG, localIntent);
    }

    @Override protected void onDataReceived(LocalIntent intent, InterplayMediaInfo data) {
        Ln.d("%s onDataReceived: data=[%s]", TAG, data);
        // Each delivery builds a new producer and overwrites the storage entry under the same type
        // and key, so the player always reads the latest payload's producer.
        mediaInfoProducer =
                new InterplayPlayerMediaInfoProducer(getLocalIntentSystem(),
                        data.getIntentPayload());
        CommonObject mediaInfoProducerCommonObject =
                new CommonObjectBuilder().setData(mediaInfoProducer).build();
        // The key is the mob id parsed as a Uri; InterplayAvidMediaInfoProducer.produce looks the
        // entry up with this same type and Uri.
        getDataStorage().put(InterplayDomainTypes.PLAYER_MEDIA_INFO_PRODUCER,
                Uri.parse(data.getMobId()),
                mediaInfoProducerCommonObject);

        Fragment playerFragment =
                getChildFragmentManager().findFragmentByTag(PLAYER_FRAGMENT_TAG);
        if (playerFragment == null) {
            // Converts frames to milliseconds as frames / fps * 1000, with the double cast
            // avoiding integer division. For example, 750 frames at 25 fps gives 30.0 s, or 30000
            // ms. An fps of 0 makes the quotient infinite, and the long cast then yields
            // Long.MAX_VALUE.
            long duration = (long) (((double) data.getDurationInFrames() / data.getFps()) *
                    TimeUnit.SECONDS.toMillis(1));
            interplayAvidMediaInfoProducer = new InterplayAvidMediaInfoProducer(data.getMobId(),
                    duration, data.getFps());
            LoggingSegmentsProvider segmentsProvider = new InterplaySegmentsProvider();
            // The player receives this fragment's own intent payload, the mob-id-keyed producer
            // and the segments provider.
            playerFragment = PLAYER_FRAGMENT_FACTORY.createEmbedded(getIntentPayload(),
                    interplayAvidMediaInfoProducer,
                    segmentsProvider,
                    null,
                    true);
            getChildFragmentManager().beginTransaction()
                    .add(R.id.ib_media_player_container, playerFragment, PLAYER_FRAGMENT_TAG)
                    .commit();
        }

        // Runs for both a newly created and a found player, so after recreation the observer is
        // re-pointed at the current fragment instance.
        if (playerFragment instanceof PlayerLifecycleListener) {
            ((PlayerLifecycleListener) playerFragment).setPlayerLifecycleObserver(this);
        }
    }

    /**
     * Drops only this fragment's reference; the DataStorage entry that the player reads keeps its
     * own reference to the producer.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        mediaInfoProducer = null;
    }

    @Override public void onDestroy() {
        Ln.d("%s onDestroy", TAG);
        super.onDestroy();
        // All three checks are needed, because get() returns null until produce has run at least
        // once and the render job URL may be absent.
        if ((interplayAvidMediaInfoProducer != null)
                && (interplayAvidMediaInfoProducer.get() != null)
                && (interplayAvidMediaInfoProducer.get().getRenderJobUrl() != null)) {
            // Ask for cancellation of the pending render job
            localIntentSystem.sendBroadcast(LocalIntentSystem.createLocalIntent(
                    "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_DELETE_DATA",
                    Uri.parse(interplayAvidMediaInfoProducer.get().getRenderJobUrl()),
                    CommonDomainTypes.MEDIA_PLAYER_CANCEL_RENDERING,
                    IntentPayloadSystem.newBuilder().build()));
        }
    }

    @Override public void onPlayerDestroy() {
        Ln.d("%s onPlayerDestroy", TAG);
    }

    /**
     * Player-facing producer that caches one AvidMediaInfo. Duration and fps are fixed at
     * construction from the frame data, so the player can read them before any media info is
     * loaded.
     */
    private static final class InterplayAvidMediaInfoProducer
            implements AvidMediaInfoProducer {

        private String mobId;
        private long duration;
        private double fps;
        private AvidMediaInfo avidMediaInfo;

        public InterplayAvidMediaInfoProducer(String mobId, long duration, double fps) {
            this.mobId = mobId;
            this.duration = duration;
            this.fps = fps;
        }

        @Override public String getUID() {
            return mobId;
        }

        /**
         * On a forced reload or an empty cache, fetches the stored producer, asks it for player
         * media info with the same flag and copies the fields into a new immutable value.
         * Otherwise it returns the cached value unchanged.
         */
        @Override public AvidMediaInfo produce(boolean forceReload) {
            Ln.i("{AMP}{InterplayAvidMediaInfoProducer} produce<INPUT>: mobId=[%s], "
                            + "forceReload=[%s]",
                    mobId,
                    forceReload);
            if (forceReload || (avidMediaInfo == null)) {
                // Relies on onDataReceived having stored an entry for this mob id; with no entry,
                // getData is called on null and throws.
                CommonObject mediaInfoProducerCO =
                        DataStorage.getInstance().get(InterplayDomainTypes.PLAYER_MEDIA_INFO_PRODUCER, Uri.parse(mobId));
                InterplayPlayerMediaInfoProducer interplayMediaInfoProducer =
                        (InterplayPlayerMediaInfoProducer) mediaInfoProducerCO.getData();

                InterplayPlayerMediaInfo playerMediaInfo =
                        interplayMediaInfoProducer.produce(forceReload);
                Ln.d("{AMP}{InterplayAvidMediaInfoProducer} produce<request player media info>: "
                                + "mobId=[%s], playerMediaInfo=[%s]",
                        mobId, playerMediaInfo);
                avidMediaInfo = new InterplayAvidMediaInfo(playerMediaInfo.getUrl(),
                        playerMediaInfo.getRenderJobUrl(),
                        playerMediaInfo.getDuration(),
                        playerMediaInfo.getVideoHeight(),
                        playerMediaInfo.getVideoWidth(),
                        playerMediaInfo.getFps());
            }
            Ln.i("{AMP}{InterplayAvidMediaInfoProducer} produce<OUTPUT>: mobId=[%s], result=[%s]",
                    mobId,
                    avidMediaInfo);
            return avidMediaInfo;
        }

        /**
         * Returns the cached value without loading anything, so it is null before the first
         * produce call.
         */
        @Override public AvidMediaInfo get() {
            return avidMediaInfo;
        }

        /**
         * This is the frame-derived duration from construction, not the duration inside the
         * produced media info.
         */
        @Override public long getDuration() {
            return duration;
        }

        @Override public double getFPS() {
            return fps;
        }

        /**
         * Immutable snapshot of one player media info response.
         */
        private static final class InterplayAvidMediaInfo implements AvidMediaInfo {
            private final String url;
            private final String renderJobUrl;
            private final long duration;
            private final int videoHeight;
            private final int videoWidth;
            private final double fps;

            public InterplayAvidMediaInfo(String url,
                                          String renderJobUrl,
                                          long duration,
                                          int videoHeight,
                                          int videoWidth,
                                          double fps) {
                this.url = url;
                this.renderJobUrl = renderJobUrl;
                this.duration = duration;
                this.videoHeight = videoHeight;
                this.videoWidth = videoWidth;
                this.fps = fps;
            }


            @Override public double getFPS() {
                return fps;
            }

            @Override public String getUrl() {
                return url;
            }

            @Override public String getRenderJobUrl() {
                return renderJobUrl;
            }

            @Override public long getDuration() {
                return duration;
            }

            @Override public int getVideoHeight() {
                return videoHeight;
            }

            @Override public int getVideoWidth() {
                return videoWidth;
            }

            /**
             * Compares duration, height, width, url and renderJobUrl, treating two null strings as
             * equal. fps takes no part, consistent with hashCode.
             */
            @Override public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;

                InterplayAvidMediaInfo that = (InterplayAvidMediaInfo) o;

                return (duration == that.duration
                        && videoHeight == that.videoHeight
                        && videoWidth == that.videoWidth
                        && (url != null ? url.equals(that.url) : that.url == null)
                        && ((renderJobUrl != null) ? renderJobUrl.equals(that.renderJobUrl)
                        : that.renderJobUrl == null));
            }

            @Override public int hashCode() {
                int result = url != null ? url.hashCode() : 0;
                result = (31 * result) + (renderJobUrl != null ? renderJobUrl.hashCode() : 0);
                // Folds the 64-bit duration into an int by XOR-ing its high and low 32-bit halves.
                result = (31 * result) +
                        (int) (duration ^ (duration >>> 32));
                result = (31 * result) + videoHeight;
                result = (31 * result) + videoWidth;
                return result;
            }

            @Override public String toString() {
                return "InterplayAvidMediaInfo{" +
                        "url='" + url + '\'' +
                        ", renderJobUrl='" + renderJobUrl + '\'' +
                        ", duration=" + duration +
                        ", videoHeight=" + videoHeight +
                        ", videoWidth=" + videoWidth +
                        '}';
            }
        }
    }

    /**
     * Supplies logging segment metadata to the player from the DataStorage entry under the player
     * segments key.
     */
    private static final class InterplaySegmentsProvider implements LoggingSegmentsProvider {

        @Override public SegmentMetaItem[] provide() {
            CommonObject<SegmentMetaItem[]> metaItemsCommonObject =
                    DataStorage.getInstance().get(LoggingDomainType.PLAYER_SEGMENTS_PROVIDER);
            // With no stored entry, this returns an empty array instead of null, so callers can
            // iterate the result directly.
            return metaItemsCommonObject == null ? new SegmentMetaItem[0]
                    : metaItemsCommonObject.getData();
        }
    }
}
