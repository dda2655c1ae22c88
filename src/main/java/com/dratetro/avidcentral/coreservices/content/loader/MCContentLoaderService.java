/*
 * Keeps one DataLoaderService per content id: load-content broadcasts create and activate a
 * loader, while cancel broadcasts and the loaders' own completion callbacks deactivate and remove
 * it. initializeInjector must run before activate, since it sets the injected fields and stores
 * the session component handed to each new loader. activate subscribes both receivers and creates
 * the map, and deactivate unsubscribes, deactivates every loader still present and drops the map.
 */
package com.dratetro.avidcentral.coreservices.content.loader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.dratetro.avidcentral.coreservices.dagger.component.DaggerCoreServiceComponent;
import com.dratetro.avidcentral.coreservices.dagger.module.CoreServiceModule;
import com.dratetro.avidcentral.coreservices.receiver.CSLocalBroadcastReceiver;
import com.dratetro.avidcentral.framework.dagger.component.UserSessionComponent;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;
import com.dratetro.avidcentral.framework.service.MCFGlobalContextService;
import com.dratetro.avidcentral.framework.util.Ln;
import com.google.common.base.Preconditions;

import java.util.Hashtable;
import java.util.Map;

import javax.inject.Inject;

public class MCContentLoaderService implements MCFGlobalContextService, MCContentLoaderCallback {

    private static final String TAG = "{AMCF}{UI}{SERVICE}{MCContentLoaderService}";

    private final LoadContentReceiver loadContentReceiver = new LoadContentReceiver();
    private final CancelLoadingContentReceiver cancelLoadingContentReceiver = new CancelLoadingContentReceiver();

    @Inject
    LocalIntentSystem localIntentSystem;

    @Inject
    LocalBroadcastReceiver localBroadcastReceiver;

    /**
     * Keyed by content id; null before activate and after deactivate.
     */
    private Map<String, DataLoaderService> contentLoaderServiceMap;
    /**
     * Passed to every new DataLoaderService so each loader can inject itself.
     */
    private UserSessionComponent userSessionComponent;

    @Override
    public String getName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void initializeInjector(UserSessionComponent userSessionComponent) {
        this.userSessionComponent = userSessionComponent;
        DaggerCoreServiceComponent.builder()
                .userSessionComponent(userSessionComponent)
                .coreServiceModule(new CoreServiceModule(this)).build().inject(this);
    }

    @Override
    public void activate(@Nullable LocalIntent localIntent) {
        Ln.d("%s activate: localIntent=[%s]", TAG, localIntent);

        // register receiver
        localBroadcastReceiver.subscribe(loadContentReceiver, CSLocalBroadcastReceiver.createLoadContentFilter());
        localBroadcastReceiver.subscribe(cancelLoadingContentReceiver, CSLocalBroadcastReceiver.createCancelLoadContentFilter());

        // init the services map
        contentLoaderServiceMap = new Hashtable<String, DataLoaderService>();
    }

    @Override
    public void deactivate(@Nullable LocalIntent localIntent) {
        Ln.d("%s deactivate: localIntent=[%s]", TAG, localIntent);

        // unregister receiver
        localBroadcastReceiver.unsubscribe(loadContentReceiver);
        localBroadcastReceiver.unsubscribe(cancelLoadingContentReceiver);

        // deactivate all running services
        for (final DataLoaderService dataLoaderService : contentLoaderServiceMap.values()) {
            // Each loader unsubscribes its own receivers and stops handling responses.
            dataLoaderService.deactivate(null);
        }
        contentLoaderServiceMap = null;
    }

    private void onLoadContentHandler(Intent intent) {

        final String contentId = intent.getStringExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_CONTENT_ID");
        // A load request without a content id throws NullPointerException and creates no loader.
        Preconditions.checkNotNull(contentId, "Content Id must be defined!");

        // A repeated content id deactivates and replaces the earlier entry in the map.
        contentLoadingFinished(contentId);
        // Passing this as the callback routes the loader's completion back to
        // contentLoadingFinished.
        DataLoaderService dataLoaderService = new DataLoaderService(userSessionComponent, contentId, this);
        // The entry must exist before activate: an empty payload list makes activate call
        // contentLoadingFinished at once, which then finds, deactivates and removes this loader.
        contentLoaderServiceMap.put(contentId, dataLoaderService);
        // The cast requires the received Intent to be a LocalIntent; any other type throws
        // ClassCastException.
        dataLoaderService.activate((LocalIntent)intent);
    }

    @Override
    public void contentLoadingFinished(String contentId) {
        Ln.d("%s contentLoadingFinished: contentId=[%s]", TAG, contentId);

        // remove the service reference from map
        if(contentLoaderServiceMap.containsKey(contentId)) {
            // The loader is deactivated before removal so its receivers stop listening.
            contentLoaderServiceMap.get(contentId).deactivate(null);
            contentLoaderServiceMap.remove(contentId);
        }
    }

    private class LoadContentReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Ln.d("%s LoadContentReceiver<onReceive>: intent=[%s]", TAG, intent);

            // create the service and activate it
            onLoadContentHandler(intent);
        }
    }

    private class CancelLoadingContentReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Ln.d("%s CancelLoadingContentReceiver<onReceive>: intent=[%s]", TAG, intent);

            final String contentId = intent.getStringExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_CONTENT_ID");
            Preconditions.checkNotNull(contentId, "Content Id must be defined!");

            // remove the service reference from map
            contentLoadingFinished(contentId);
        }
    }

}
