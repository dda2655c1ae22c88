/*
 * Loading fragment that fetches precondition data for a LocalIntent and then forwards a resolved
 * LocalIntent. onCreate injects dependencies, reads the LocalIntent from the arguments, configures
 * dataReceiverService with its payload and configured links, and registers itself as the service's
 * listener. onCreateView shows a spinner and activates the service unless data is already held. In
 * allDataReceived, an Exception among the values or a failed resolver leads to the error layer,
 * whose handler activates the service again; otherwise the resolved intent is broadcast through
 * localIntentSystem. Top-level instances are retained, so retrievedDataMap survives configuration
 * changes.
 */
package com.dratetro.avidcentral.framework.uis.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dratetro.avidcentral.framework.MCFActivity;
import com.dratetro.avidcentral.framework.R;
import com.dratetro.avidcentral.framework.dagger.component.DaggerFragmentComponent;
import com.dratetro.avidcentral.framework.dagger.module.MCFFragmentModule;
import com.dratetro.avidcentral.framework.data.storage.DataStorage;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.intent.resolver.LocalIntentResolver;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;
import com.dratetro.avidcentral.framework.service.DataReceiverService;
import com.dratetro.avidcentral.framework.uis.configuration.UserInterfaceConfigurationResolver;
import com.dratetro.avidcentral.framework.uis.configuration.precondition.PreconditionConfiguration;
import com.dratetro.avidcentral.framework.uis.layoutlayer.ErrorLayer;
import com.dratetro.avidcentral.framework.uis.layoutlayer.LayerController;
import com.dratetro.avidcentral.framework.uis.layoutlayer.LayerControllerBuilder;
import com.dratetro.avidcentral.framework.uis.layoutlayer.LayerFactory;
import com.dratetro.avidcentral.framework.util.Ln;
import com.google.common.base.Preconditions;

import java.util.Iterator;
import java.util.Map;

import javax.inject.Inject;

public class MCIntermediateFragment extends Fragment implements DataReceiverService.DataReceiverServiceCallback {
    private static final String TAG = "{AMCF}{UI}{MCIntermediateFragment}";
    @Inject
    UserInterfaceConfigurationResolver userInterfaceConfigurationResolver;
    @Inject
    LocalIntentSystem localIntentSystem;
    @Inject
    LocalBroadcastReceiver localReceiver;
    @Inject
    DataStorage dataStorage;
    @Inject
    DataReceiverService dataReceiverService;
    /**
     * Null means no usable data is held. Both failure paths set it back to null so the next view
     * creation requests data again.
     */
    private Map<LocalIntent, Object> retrievedDataMap;
    private LayerController layerController;
    private PreconditionConfiguration preconditionConfiguration;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Ln.i("%s onCreate: savedInstanceState=[%s]", TAG, savedInstanceState);
        super.onCreate(savedInstanceState);

        initializeInjector();

        // Only a fragment without a parent is retained, since nested fragments cannot be.
        if (getParentFragment() == null) {
            setRetainInstance(true);
        }

        LocalIntent intent = getArguments().getParcelable(Intent.EXTRA_INTENT);
        Preconditions.checkNotNull(intent, "%s onCreate: localIntent must be defined", TAG);
        Ln.d("%s onCreate: intent=[%s]", TAG, intent);

        preconditionConfiguration = userInterfaceConfigurationResolver.resolvePreconditionConfigurations(intent);
        dataReceiverService.setIntentPayload(intent.getIntentPayload())
                .setUrls(preconditionConfiguration.getLinks());
        // Registration happens once per instance in onCreate and is not repeated when a retained
        // instance gets a new view.
        dataReceiverService.addListener(MCIntermediateFragment.this);
    }

    private void initializeInjector() {
        DaggerFragmentComponent.builder()
                .activityComponent(((MCFActivity) getActivity()).getActivityComponent())
                .mCFFragmentModule(new MCFFragmentModule(this))
                .build()
                .inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.default_business_fragment, container, false);
        layerController = new LayerControllerBuilder(getLayerFactory())
                .setMode(LayerControllerBuilder.MODE_SINGLE_LAYER)
                .setInflater(inflater)
                .setRootView(rootView)
                .applySpinnerLayer()
                .applyErrorLayer()
                .build();
        // Starts loading only when no data is held; a retained instance that already has data
        // returns the plain view.
        if (retrievedDataMap == null) {
            dataReceiverService.activate(null);
            layerController.showLayer(LayerControllerBuilder.LAYER_SPINNER);
        }

        return rootView;
    }

    private LayerFactory getLayerFactory() {
        return new LayerFactory() {
            @Override
            public ErrorLayer createErrorLayer(LayerController layerManager, int layerId) {
                ErrorLayer errorLayer = super.createErrorLayer(layerManager, layerId);
                errorLayer.setHandler(new ErrorLayer.Handler() {
                    @Override
                    public void handle() {
                        Ln.e("%s can not retrieve story data", TAG);
                        dataReceiverService.activate(null);
                    }
                });

                return errorLayer;
            }
        };
    }

    @Override
    public void allDataReceived(Map<LocalIntent, Object> retrievedDataMap) {
        Ln.d("%s allDataReceived: retrievedDataMap=[%s]", TAG, retrievedDataMap);

        // Stored before the checks, so a success keeps it while each failure path resets it.
        this.retrievedDataMap = retrievedDataMap;

        // getIntent returns null when the resolver fails, and the error layer is shown then too.
        LocalIntent intent = isErrorReceived(retrievedDataMap) ? null : getIntent(retrievedDataMap);
        if (intent == null) {
            this.retrievedDataMap = null;
            // The error layer receives an Exception carrying the localized unable-to-load message.
            // getContext() requires the fragment to be attached when this callback runs.
            layerController.showLayer(LayerControllerBuilder.LAYER_ERROR, new Exception(getContext().getResources().getString(R.string.mcf_error_unable_to_load_content)));
        } else {
            // On success the resolved LocalIntent is broadcast through localIntentSystem.
            localIntentSystem.sendBroadcast(intent);
        }
    }

    /**
     * Scans the values and stops at the first Exception. For example, {a -> data, b ->
     * IOException} returns true after two values, while an empty map returns false. On a hit it
     * also clears the stored field.
     */
    private boolean isErrorReceived(Map<LocalIntent, Object> retrievedDataMap) {
        boolean result = false;
        Iterator<Object> values = retrievedDataMap.values().iterator();
        while (values.hasNext()) {
            Object dataObject = values.next();
            if (dataObject instanceof Exception) {
                result = true;
                // Drop the stored data so the next onCreateView requests it again
                this.retrievedDataMap = null;
                break;
            }
        }
        return result;
    }

    /**
     * Creates a new resolver from the configured class on each call. Any exception from
     * instantiation, the cast or resolve is logged and becomes null, which allDataReceived treats
     * as an error.
     */
    private LocalIntent getIntent(Map<LocalIntent, Object> retrievedDataMap) {
        LocalIntent intent = null;
        try {
            LocalIntentResolver intentResolver = (LocalIntentResolver) preconditionConfiguration.getResolverClass()
                    .newInstance();
            intent = intentResolver.resolve(retrievedDataMap);
        } catch (Exception e) {
            Ln.e("%s resolveIntent: %s", TAG, e);
        }

        return intent;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Runs on final destruction, since top-level instances are retained across configuration
        // changes. The service is deactivated with a new LocalIntent.
        dataReceiverService.deactivate(new LocalIntent());
    }
}
