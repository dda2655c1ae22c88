/*
 * Base for fragments that show a spinner while data for a LocalIntent loads, then hand the data to
 * a subclass. onCreate injects through the subclass's initializeInjector, reads the LocalIntent
 * from the arguments, resolves its precondition configuration, points dataReceiverService at the
 * payload and links, and builds a DataSubscriptionManager that reports back through
 * dataHasChanged. The subscription follows onResume and onPause. Top-level instances are retained
 * across configuration changes, so onDetach marks the instance and onActivityCreated rebuilds the
 * manager against the new activity. Each data change replaces the single map entry and calls
 * dataReceived.
 */
package com.dratetro.avidcentral.framework.uis.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.framework.MCFActivity;
import com.dratetro.avidcentral.framework.R;
import com.dratetro.avidcentral.framework.dagger.component.ActivityComponent;
import com.dratetro.avidcentral.framework.data.CommonObject;
import com.dratetro.avidcentral.framework.data.manager.persistance.DataSubscriptionManager;
import com.dratetro.avidcentral.framework.data.manager.persistance.builder.DataSubscriptionManagerBuilder;
import com.dratetro.avidcentral.framework.data.manager.persistance.builder.impl.DataSubscriptionManagerBuilderResolver;
import com.dratetro.avidcentral.framework.data.persistent.PersistentCallback;
import com.dratetro.avidcentral.framework.data.storage.DataStorage;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.intent.resolver.LocalIntentResolver;
import com.dratetro.avidcentral.framework.service.DataReceiverService;
import com.dratetro.avidcentral.framework.uis.configuration.UserInterfaceConfigurationResolver;
import com.dratetro.avidcentral.framework.uis.configuration.precondition.PreconditionConfiguration;
import com.dratetro.avidcentral.framework.uis.layoutlayer.ErrorLayer;
import com.dratetro.avidcentral.framework.uis.layoutlayer.LayerController;
import com.dratetro.avidcentral.framework.uis.layoutlayer.LayerControllerBuilder;
import com.dratetro.avidcentral.framework.uis.layoutlayer.LayerFactory;
import com.dratetro.avidcentral.framework.util.Ln;
import com.google.common.base.Preconditions;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * T is the type of data wrapped in the CommonObject passed to dataHasChanged.
 */
public abstract class MCDBIntermediateFragment<T> extends Fragment implements PersistentCallback<T> {
    private static final String TAG = "{AMCF}{UI}{MCDBIntermediateFragment}";
    @Inject
    UserInterfaceConfigurationResolver userInterfaceConfigurationResolver;
    @Inject
    LocalIntentSystem localIntentSystem;
    @Inject
    DataStorage dataStorage;
    @Inject
    DataReceiverService dataReceiverService;
    private IntentPayload intentPayload;
    /**
     * Holds at most one entry, keyed by localIntent, once dataHasChanged has run. onCreateView
     * checks whether it is empty to decide if loading must start, and a retained instance keeps it
     * across recreation.
     */
    private Map<LocalIntent, Object> retrievedDataMap = new HashMap<>();
    private LayerController layerController;
    private PreconditionConfiguration preconditionConfiguration;
    private LocalIntent localIntent;
    private DataSubscriptionManager dataSubscriptionManager;
    /**
     * Set in onDetach and cleared in onActivityCreated. It marks that the subscription manager was
     * built with the previous activity's context and loader manager.
     */
    private boolean detachedFromActivity;

    public LocalIntentSystem getLocalIntentSystem() {
        return localIntentSystem;
    }

    public IntentPayload getIntentPayload() {
        return intentPayload;
    }

    public LocalIntent getLocalIntent() {
        return localIntent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Ln.i("%s onCreate: savedInstanceState=[%s]", TAG, savedInstanceState);
        super.onCreate(savedInstanceState);

        // The cast throws ClassCastException if the host is not an MCFActivity. Injection must
        // happen here, before the resolver and service below are used.
        ActivityComponent activityComponent = ((MCFActivity) getActivity()).getActivityComponent();
        initializeInjector(activityComponent);

        // Nested fragments cannot be retained, so only a fragment without a parent keeps its
        // instance across configuration changes.
        if (getParentFragment() == null) {
            setRetainInstance(true);
        }

        localIntent = getArguments().getParcelable(Intent.EXTRA_INTENT);
        // Fails fast with NullPointerException when the arguments lack the intent.
        Preconditions.checkNotNull(localIntent, "%s onCreate: localIntent must be defined", TAG);
        Ln.d("%s onCreate: intent=[%s]", TAG, localIntent);

        preconditionConfiguration = userInterfaceConfigurationResolver.resolvePreconditionConfigurations(localIntent);

        intentPayload = localIntent.getIntentPayload();

        // setIntentPayload returns the service, so setUrls chains on it; the links come from the
        // precondition configuration.
        dataReceiverService.setIntentPayload(intentPayload).setUrls(preconditionConfiguration.getLinks());

        // intentPayload must already be set, since buildDataSubscriptionManager reads its domain
        // type.
        buildDataSubscriptionManager();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A retained instance outlives its activity, so the subscription manager is rebuilt for
        // the new activity.
        if (detachedFromActivity) {
            detachedFromActivity = false;
            buildDataSubscriptionManager();
        }
    }

    /**
     * Builds the subscription manager for the current activity's context and loader manager.
     */
    private void buildDataSubscriptionManager() {
        // The resolver picks a builder by the payload's domain type; a null result stops onCreate
        // with NullPointerException.
        DataSubscriptionManagerBuilder dataSubscriptionManagerBuilder =
                DataSubscriptionManagerBuilderResolver.resolve(userInterfaceConfigurationResolver, getIntentPayload().getDomainType());
        Preconditions.checkNotNull(dataSubscriptionManagerBuilder, "%s dataSubscriptionManagerBuilder must be defined", TAG);
        // The context and loader manager come from the current activity, which is why a reattached
        // retained instance must rebuild this. The fragment itself is the persistent callback, so
        // updates arrive in dataHasChanged.
        dataSubscriptionManager = dataSubscriptionManagerBuilder
                .setContext(getActivity())
                .setLoaderManager(getActivity().getSupportLoaderManager())
                .setIntentPayload(intentPayload)
                .setLocalIntentSystem(localIntentSystem)
                .setDataStorage(dataStorage)
                .setPersistentCallback(MCDBIntermediateFragment.this)
                .build();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        detachedFromActivity = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.default_business_fragment, container, false);
        // Built again for every new view, because the layers attach to this rootView and inflater.
        // It runs in single-layer mode with a spinner layer and an error layer.
        layerController = new LayerControllerBuilder(getLayerFactory())
                .setMode(LayerControllerBuilder.MODE_SINGLE_LAYER)
                .setInflater(inflater)
                .setRootView(rootView)
                .applySpinnerLayer()
                .applyErrorLayer()
                .build();
        // Loading starts and the spinner shows only while no data has arrived; otherwise the view
        // is returned without starting a new load.
        if (retrievedDataMap.isEmpty()) {
            dataReceiverService.activate(null);
            layerController.showLayer(LayerControllerBuilder.LAYER_SPINNER);
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // subscribe here and unsubscribe in onPause keep the subscription paired with the resumed
        // state.
        dataSubscriptionManager.subscribe();
    }

    @Override
    public void onPause() {
        super.onPause();

        dataSubscriptionManager.unsubscribe();
    }

    /**
     * The error layer's handler starts loading again with the same activate(null) call that
     * onCreateView uses for a first load.
     */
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

    protected abstract void dataReceived(Map<LocalIntent, Object> retrievedDataMap);

    protected abstract void initializeInjector(ActivityComponent activityComponent);

    /**
     * Makes a new resolver from the configured class through its no-argument constructor on each
     * call. Any failure in instantiation, the cast or resolve is logged and yields null, so
     * callers must handle null.
     */
    protected LocalIntent resolveIntent(Map<LocalIntent, Object> retrievedDataMap) {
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

        // Because top-level instances are retained, this runs on final destruction rather than on
        // each configuration change. The service is deactivated with a new LocalIntent.
        dataReceiverService.deactivate(new LocalIntent());
    }

    @Override
    public void dataHasChanged(CommonObject<T> commonObject) {
        Ln.d("%s dataHasChanged: commonObject=[%s]", TAG, commonObject);

        // Clearing before the put leaves exactly one entry. The same map instance goes to
        // dataReceived, so a subclass that keeps the reference sees later replacements.
        retrievedDataMap.clear();
        retrievedDataMap.put(localIntent, commonObject.getData());
        dataReceived(retrievedDataMap);
    }
}
