/*
 * Hosts an embedded child player for the video of a story's sequence and feeds it media info from
 * the story. When story data arrives, onDataReceived wraps a per-story media-info producer in a
 * CommonObject and puts it into data storage under the sequence ID. It then finds the child player
 * by tag, or creates one with a nested producer that later reads that storage entry by the same
 * type and ID. A menu-item receiver is subscribed in onCreateView and unsubscribed in
 * onDestroyView, and reloads data when the reload button is clicked. Pause and resume are
 * forwarded to the child unless the EXO_PLAYER toggle is on, and onDestroy broadcasts a
 * cancel-rendering delete for any render job URL the player obtained.
 */
package com.dratetro.avidcentral.inews.uis.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.common.domain.CommonDomainTypes;
import com.dratetro.avidcentral.component.domain.app.FeatureToggle;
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
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;
import com.dratetro.avidcentral.framework.uis.fragment.BusinessFragment;
import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.inews.R;
import com.dratetro.avidcentral.inews.dagger.component.DaggerINewsFragmentComponent;
import com.dratetro.avidcentral.inews.dagger.module.INewsFragmentModule;
import com.dratetro.avidcentral.inews.domain.INewsDomainTypes;
import com.dratetro.avidcentral.inews.domain.player.INewsPlayerMediaInfo;
import com.dratetro.avidcentral.inews.services.INewsPlayerMediaInfoProducer;
import com.dratetro.avidcentral.inews.story.Story;
import com.google.common.base.Preconditions;

import javax.inject.Inject;

/**
 * Fragment displays and controls video media associated with an iNews
 * story sequence.
 */
public class INewsPlayerFragment extends BusinessFragment<Object, Story>
        implements PlayerLifecycleObserver {

    // Instances

    private static final String FR_TAG = "FRAGMENT_TAG";

    // Variables

    private MenuItemReceiver menuItemReceiver;

    /**
     * Child player fragment, null until the first story arrives; it is reused from the child
     * fragment manager by FR_TAG so that a second player is not added.
     */
    private Fragment playerFragment;
    /**
     * Producer for the most recent story; onDestroyView clears this reference, but the storage put
     * in onDataReceived has no matching removal here.
     */
    private INewsPlayerMediaInfoProducer mediaInfoProducer;

    // Injectors

    @Inject
     LocalIntentSystem localIntentSystem;
    /**
     * Set only when this instance creates the player, so it stays null when the player was found
     * by tag and no cancel is sent then; its cached media info supplies the render job URL that
     * onDestroy cancels.
     */
    private INewsAvidMediaInfoProducer iNewsAvidMediaInfoProducer;

    // Constructor

    public INewsPlayerFragment() {
        super();
        // Created once in the constructor so that the same receiver instance is subscribed in
        // onCreateView and unsubscribed in onDestroyView.
        menuItemReceiver = new MenuItemReceiver();
    }

    @Override
    protected void initializeInjector(ActivityComponent activityComponent) {
        // Builds a fragment-level component on top of the activity component and injects this
        // fragment, which fills localIntentSystem before it is used.
        DaggerINewsFragmentComponent.builder()
                .activityComponent(activityComponent)
                .iNewsFragmentModule(new INewsFragmentModule(this))
                .build()
                .inject(this);
    }

    // Lifecycle

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The launching LocalIntent must be in the arguments under EXTRA_INTENT; the domain type
        // of its payload selects which menu-item broadcasts this fragment receives.
        LocalIntent localIntent = getArguments().getParcelable(Intent.EXTRA_INTENT);
        Preconditions.checkNotNull(localIntent, "%s localIntent must be defined!", TAG);
        IntentPayload intentPayload = localIntent.getIntentPayload();
        // Paired with the unsubscribe in onDestroyView, so a recreated view subscribes again.
        getLocalReceiver().subscribe(menuItemReceiver,
                LocalBroadcastReceiver.createMenuItemIntentFilter(intentPayload.getDomainType()));
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // With EXO_PLAYER enabled nothing is forwarded; otherwise the child's pause is triggered
        // from here.
        if (!FeatureToggle.isFeatureEnabled(FeatureToggle.FeatureName.EXO_PLAYER)) {
            // Skipped during a configuration change and when the child is no longer attached to an
            // activity.
            if (playerFragment != null && !getActivity().isChangingConfigurations() && playerFragment.getActivity() != null) {
                playerFragment.onPause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!FeatureToggle.isFeatureEnabled(FeatureToggle.FeatureName.EXO_PLAYER)) {
            // Mirrors onPause but does not require the child to have an activity.
            if (playerFragment != null && !getActivity().isChangingConfigurations()) {
                playerFragment.onResume();
            }
        }
    }

    @Override
    protected void onSelfDataLoaded(LocalIntent localIntent) {
        Ln.d("%s onSelfDataLoaded: localIntent=[%s]", TAG, localIntent);
    }

    @Override
    protected void onDataReceived(LocalIntent intent, Story story) {
        Ln.d("%s onDataReceived: story=[%s]", TAG, story);

        // Store media info producer keyed by sequence id so the player can look it up

        mediaInfoProducer = new INewsPlayerMediaInfoProducer(getLocalIntentSystem(), story.getIntentPayload());
        CommonObject<INewsPlayerMediaInfoProducer> mediaInfoProducerCommonObject = new CommonObjectBuilder()
                .setData(mediaInfoProducer)
                .build();
        // Because the player's producer reads this entry when it first produces media info, the
        // put has to come before the player is created or asked for media info.
        getDataStorage()
                .put(INewsDomainTypes.PLAYER_MEDIA_INFO_PRODUCER,
                        Uri.parse(story.getSequence().getSequenceID()),
                        mediaInfoProducerCommonObject);

        // Looking up by FR_TAG first keeps one player when onDataReceived runs again or the child
        // manager has restored the fragment.
        playerFragment = getChildFragmentManager().findFragmentByTag(FR_TAG);
        if (playerFragment == null) {
            iNewsAvidMediaInfoProducer = new INewsAvidMediaInfoProducer(story.getSequence().getSequenceID());
            // The embedded player receives this fragment's payload, the producer keyed by sequence
            // ID, and a segments provider that returns no segments.
            playerFragment = PLAYER_FRAGMENT_FACTORY.createEmbedded(
                    getIntentPayload(), iNewsAvidMediaInfoProducer,
                    new INewsSegmentsProvider(),
                    null, true);
            // commit() schedules the add, so findFragmentByTag may not see the new player until
            // the transaction has run.
            getChildFragmentManager().beginTransaction().add(R.id.inews_media_player_container, playerFragment, FR_TAG).commit();
        }
        // The observer is set whether the player was just created or found by tag.
        if (playerFragment instanceof PlayerLifecycleListener) {
            ((PlayerLifecycleListener) playerFragment).setPlayerLifecycleObserver(this);
        }
    }

    private void onMenuItemClick(Intent intent) {
        // A missing menu item ID reads as 0, which does not match btn_reload, so the broadcast is
        // ignored.
        int itemId = intent.getIntExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_MENU_ITEM_ID", 0);
        if (itemId == R.id.btn_reload) {
            reloadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getLocalReceiver().unsubscribe(menuItemReceiver);
        mediaInfoProducer = null;
    }

    @Override
    public void onDestroy() {
        Ln.d("%s onDestroy", TAG);
        super.onDestroy();
        // A cancel goes out only if this instance built the player and the player has already
        // produced media info with a render job URL; that URL becomes the Uri of an
        // ACTION_DELETE_DATA intent with domain MEDIA_PLAYER_CANCEL_RENDERING and an empty
        // payload.
        if (iNewsAvidMediaInfoProducer != null && iNewsAvidMediaInfoProducer.get() != null &&iNewsAvidMediaInfoProducer.get().getRenderJobUrl() != null) {
            localIntentSystem.sendBroadcast(LocalIntentSystem.createLocalIntent(
                    "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_DELETE_DATA",
                    Uri.parse(iNewsAvidMediaInfoProducer.get().getRenderJobUrl()),
                    CommonDomainTypes.MEDIA_PLAYER_CANCEL_RENDERING,
                    IntentPayloadSystem.newBuilder().build()
            ));

        }
    }

    @Override
    public void onPlayerDestroy() {
        Ln.d("%s onPlayerDestroy", TAG);
    }

    // Internals

    private class MenuItemReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            onMenuItemClick(intent);
        }
    }

    /**
     * Adapts the stored INewsPlayerMediaInfo into the player's AvidMediaInfo, identified by mobId
     * (the sequence ID given in onDataReceived).
     */
    private static final class INewsAvidMediaInfoProducer implements AvidMediaInfoProducer {

        private String mobId;
        private AvidMediaInfo avidMediaInfo;

        public INewsAvidMediaInfoProducer(String mobId) {
            this.mobId = mobId;
        }

        @Override
        public double getFPS() {
            return 0;
        }

        @Override
        public String getUID() {
            return mobId;
        }

        @Override
        public AvidMediaInfo produce(boolean forceReload) {
            Ln.i("{AMP}{INewsAvidMediaInfoProducer} produce<INPUT>: mobId=[%s], forceReload=[%s]", mobId, forceReload);
            AvidMediaInfo result;
            // Caches the result: the first call or any forceReload fetches through the stored
            // producer, and later calls return the cached instance; for example, produce(false)
            // twice fetches once, and produce(true) fetches again and replaces the cache.
            if (forceReload || avidMediaInfo == null) {
                // Looks up the producer that onDataReceived stored under the mobId Uri, so this
                // depends on that put having happened.
                INewsPlayerMediaInfoProducer mediaInfoProducer = (INewsPlayerMediaInfoProducer) DataStorage.getInstance()
                        .get(INewsDomainTypes.PLAYER_MEDIA_INFO_PRODUCER, Uri.parse(mobId))
                        .getData();
                INewsPlayerMediaInfo playerMediaInfo = mediaInfoProducer.produce(forceReload);
                Ln.d("{AMP}{INewsAvidMediaInfoProducer} produce<request player media info>: mobId=[%s], playerMediaInfo=[%s]", mobId, playerMediaInfo);
                avidMediaInfo = new INewsAvidMediaInfo(
                        playerMediaInfo.getUrl(), playerMediaInfo.getRenderJobUrl(),
                        playerMediaInfo.getDuration(),
                        playerMediaInfo.getVideoHeight(), playerMediaInfo.getVideoWidth());
            }
            result = avidMediaInfo;
            Ln.i("{AMP}{INewsAvidMediaInfoProducer} produce<OUTPUT>: mobId=[%s], result=[%s]", mobId, result);
            return result;
        }

        @Override
        public AvidMediaInfo get() {
            // Returns the cached info without fetching, null until produce has run; onDestroy
            // checks for that null.
            return avidMediaInfo;
        }

        @Override
        public long getDuration() {
            return 0;
        }

        private static final class INewsAvidMediaInfo implements AvidMediaInfo {

            private final String url;
            private final String renderJobUrl;
            private final long duration;
            private final int videoHeight;
            private final int videoWidth;

            public INewsAvidMediaInfo(String url, String renderJobUrl, long duration, int videoHeight, int videoWidth) {
                this.url = url;
                this.renderJobUrl = renderJobUrl;
                this.duration = duration;
                this.videoHeight = videoHeight;
                this.videoWidth = videoWidth;
            }

            @Override
            public double getFPS() {
                return 0;
            }

            @Override
            public String getUrl() {
                return url;
            }

            @Override
            public String getRenderJobUrl() {
                return renderJobUrl;
            }

            @Override
            public long getDuration() {
                return duration;
            }

            @Override
            public int getVideoHeight() {
                return videoHeight;
            }

            @Override
            public int getVideoWidth() {
                return videoWidth;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;

                INewsAvidMediaInfo that = (INewsAvidMediaInfo) o;

                // Equality and hash depend on url alone, so two infos with the same url but
                // different render job URL, duration or size compare equal, and two null urls are
                // equal.
                return !(url != null ? !url.equals(that.url) : that.url != null);

            }

            @Override
            public int hashCode() {
                return url != null ? url.hashCode() : 0;
            }

            @Override
            public String toString() {
                return "LocalAvidMediaInfo {" +
                        "url='" + url + '\'' +
                        ", renderJobUrl='" + renderJobUrl + '\'' +
                        ", duration=" + duration +
                        ", videoHeight=" + videoHeight +
                        ", videoWidth=" + videoWidth +
                        '}';
            }
        }
    }


    private static final class INewsSegmentsProvider implements LoggingSegmentsProvider {

        @Override
        public SegmentMetaItem[] provide() {
            // Returns an empty array, so the player gets no segment metadata from this fragment.
            return new SegmentMetaItem[0];
        }
    }


    // Constants

    private static final String TAG = "{INewsPlayerFragment}";
    /**
     * One factory instance shared by every INewsPlayerFragment.
     */
    private static final PlayerFragmentFactory PLAYER_FRAGMENT_FACTORY = new PlayerFragmentFactory();
}
