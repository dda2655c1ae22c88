/*
 * Base fragment that shows data of type T for a payload taken from its LocalIntent argument. It
 * switches a layered view between the spinner, content, no-items and error layers. onCreate
 * injects dependencies and reads the intent and the layout id. onCreateView builds the layers,
 * subscribes the self-load receivers, and either reuses a draft-stored object or broadcasts a load
 * request. The self-load receiver may replace the payload; if the payload carries a CONTEXT link,
 * it starts a second content load whose receivers feed onDataLoaded, and otherwise it feeds
 * onDataLoaded directly. The loading flag and retainData, shared by these paths, decide whether a
 * request is sent and whether the spinner is shown.
 */
package com.dratetro.avidcentral.framework.uis.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dratetro.avidcentral.analytics.service.answers.AnswersService;
import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.framework.MCFActivity;
import com.dratetro.avidcentral.framework.R;
import com.dratetro.avidcentral.framework.dagger.component.ActivityComponent;
import com.dratetro.avidcentral.framework.data.CommonObject;
import com.dratetro.avidcentral.framework.data.storage.DataStorage;
import com.dratetro.avidcentral.framework.data.storage.draft.DraftStorage;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;
import com.dratetro.avidcentral.framework.uis.configuration.UserInterfaceConfigurationResolver;
import com.dratetro.avidcentral.framework.uis.configuration.manager.OverlayViewBuilder;
import com.dratetro.avidcentral.framework.uis.configuration.overlay.OverlayConfiguration;
import com.dratetro.avidcentral.framework.uis.layoutlayer.ErrorLayer;
import com.dratetro.avidcentral.framework.uis.layoutlayer.LayerController;
import com.dratetro.avidcentral.framework.uis.layoutlayer.LayerControllerBuilder;
import com.dratetro.avidcentral.framework.uis.layoutlayer.LayerFactory;
import com.dratetro.avidcentral.framework.uis.layoutlayer.NoItemLayerContent;
import com.dratetro.avidcentral.framework.uis.layoutlayer.SwipeRefreshLayer;
import com.dratetro.avidcentral.framework.util.DefaultIdGenerator;

import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

import roboguice.util.temp.Ln;

public abstract class BusinessFragment<S, T> extends Fragment {
    /**
     * Combines the subclass log tag with the per-instance id, so log lines from several instances
     * of one subclass can be told apart.
     */
    protected final String TAG;
    protected int instanceId = DefaultIdGenerator.getInstance().generateId();
    {
        // This instance initializer runs before any constructor body, so an overridden getLogTag
        // runs before the subclass's own fields are initialized.
        TAG = "{AMCF}{UI}{ANDROID_UI_COMPONENT}{" + getLogTag() + "<" + instanceId + ">}";
        Ln.d("%s BusinessFragment<constructor>", TAG);
    }

    protected String getLogTag() {
        return getClass().getSimpleName();
    }

    protected abstract void initializeInjector(ActivityComponent activityComponent);

    /**
     * Receives the completed self-load intent, or null when the data came from draft storage or
     * retained data in onCreateView.
     */
    protected abstract void onSelfDataLoaded(LocalIntent localIntent);

    /**
     * Implementation of this callback should load raw content data to UI layout
     *
     * @param data Loaded data
     */
    protected abstract void onDataReceived(LocalIntent localIntent, T data);

    /**
     * Called with the view of the content layer once it has been inflated
     */
    protected void onViewInflated(View contentView) {
        Ln.d("%s onViewInflated: view=[%s]", TAG, contentView);

    }

    /**
     * The error layer's handler calls requestData. Retrying from the error view therefore sends a
     * new request unless a load is still flagged, and it shows the spinner when no data is
     * retained.
     */
    protected LayerFactory getLayerFactory() {
        return new LayerFactory() {
            @Override
            @SuppressWarnings("unchecked")
            public ErrorLayer createErrorLayer(LayerController layerManager, int layoutResId) {
               ErrorLayer errorLayer = super.createErrorLayer(layerManager, layoutResId);
                errorLayer.setHandler(new ErrorLayer.Handler() {
                    @Override
                    public void handle() {
                        requestData();
                    }
                });
                return errorLayer;
            }
        };

    }

    public void setResourceId(Integer resourceId) {
        this.resourceId = resourceId;
    }

    public Integer getResourceId() {
        return resourceId;
    }

    public void setIntentPayload(IntentPayload intentPayload) {
        this.intentPayload = intentPayload;
    }

    protected IntentPayload getIntentPayload() {
        return intentPayload;
    }

    protected IntentPayload getContentPayload() {
        return this.contentPayload;
    }

    protected void setContentPayload(IntentPayload contentPayload) {
        this.contentPayload = contentPayload;
    }

    protected DataStorage getDataStorage() {
        return this.dataStorage;
    }

    protected LocalIntentSystem getLocalIntentSystem() {
        return localIntentSystem;
    }

    protected LocalBroadcastReceiver getLocalReceiver() {
        return localReceiver;
    }

    protected LayerController getLayerController() {
        return layerController;
    }

    /**
     * Last data passed to onDataReceived, from draft storage or from data storage; null until
     * then, and reset by reloadData.
     */
    protected T getRetainData() {
        return retainData;
    }

    private Integer resourceId;
    protected T retainData;

    private BusinessFragment.SelfLoaderReceiver selfLoaderReceiver;
    private BusinessFragment.LoadSelfDataExceptionReceiver loadSelfDataExceptionReceiver;
    private BusinessFragment.ContentLoaderReceiver contentLoaderReceiver;
    private BusinessFragment.LoadContentDataExceptionReceiver loadContentDataExceptionReceiver;

    @Inject UserInterfaceConfigurationResolver userInterfaceConfigurationResolver;

    private IntentPayload intentPayload;
    private IntentPayload contentPayload;

    @Inject DataStorage dataStorage;
    @Inject DraftStorage draftStorage;

    @Inject LocalIntentSystem localIntentSystem;
    @Inject LocalBroadcastReceiver localReceiver;

    private LayerController layerController;
    /**
     * True from a load request until its result or failure; requestData checks it so a second
     * broadcast is not sent while one is pending.
     */
    private boolean loading;
    private LocalIntent localIntent;

    private List<Class<? extends OverlayConfiguration>> overlayConfiguration;

    @Override
    public void onAttach(Activity activity) {
        Ln.i("%s onAttach: activity=[%s]", TAG, activity);
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Ln.i("%s onCreate: savedInstanceState=[%s]", TAG, savedInstanceState);
        super.onCreate(savedInstanceState);

        // Retaining the instance keeps retainData and the payloads across activity recreation, so
        // the next onCreateView takes the retained branch instead of requesting again.
        setRetainInstance(true);

        // The host activity must be an MCFActivity, otherwise this cast throws ClassCastException.
        ActivityComponent activityComponent = ((MCFActivity)getActivity()).getActivityComponent();
        initializeInjector(activityComponent);

        Bundle arguments = getArguments();
        // The arguments must hold a LocalIntent under Intent.EXTRA_INTENT; a missing bundle or
        // intent fails with a NullPointerException in the following lines.
        localIntent = arguments.getParcelable(Intent.EXTRA_INTENT);
        // Uses the activity's class loader so extras holding app classes can be unparcelled.
        localIntent.setExtrasClassLoader(getActivity().getClass().getClassLoader());

        intentPayload =  localIntent.getIntentPayload();
        resourceId = extractLayoutResourceId(arguments);
        Ln.i("%s onCreate: intent=[%s], layoutId=[%s]", TAG, localIntent, resourceId);

        setHasOptionsMenu(true);

        // Only the self-load receivers are created here; content receivers are recreated each time
        // subscribeContentReceivers runs.
        selfLoaderReceiver = new BusinessFragment.SelfLoaderReceiver();
        loadSelfDataExceptionReceiver = new BusinessFragment.LoadSelfDataExceptionReceiver();
    }

    /**
     * -1 marks a missing id, so a bundle without the key fails fast instead of inflating an
     * invalid layout.
     */
    private int extractLayoutResourceId(Bundle arguments) {
        int resId = arguments.getInt("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DISPLAY_ITEM_RESOURCE_ID", -1);

        if (resId == -1) {
            throw new RuntimeException(
                    "[Layout resource id] is not found in extras with " +
                            "[com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DISPLAY_ITEM_RESOURCE_ID] key");
        }

        return resId;
    }

    /**
     * The content layer inflates resourceId. Subclasses can override this method to change the set
     * of layers, as long as the layer ids used elsewhere in this class still resolve.
     */
    protected LayerController buildLayerController(LayoutInflater inflater, ViewGroup rootView) {
        return new LayerControllerBuilder(getLayerFactory())
                .setMode(LayerControllerBuilder.MODE_SINGLE_LAYER)
                .setInflater(inflater)
                .setRootView(rootView)
                .applyContentLayer(resourceId)
                .applySpinnerLayer()
                .applyErrorLayer()
                .applyNoItemsLayer(getNoItemLayerContent())
                .build();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Ln.i("%s onCreateView: resourceId=[%s], intentPayload=[%s]", TAG, resourceId, intentPayload);
        try {

            // Wrapper layout into which the layer controller places its layers.
            ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.default_business_fragment, container, false);
            layerController = buildLayerController(inflater, rootView);
            // layer 0 is the content layer
            onViewInflated(layerController.getLayerView(LayerControllerBuilder.LAYER_CONTENT));

            // The self-load intent's domain type and data URI build the filters, so only
            // read-completed and read-exception broadcasts for this object reach the two self
            // receivers.
            LocalIntent loadIntent = createLoadSelfIntent(intentPayload);
            DomainType domainType = loadIntent.getDomainType();
            Uri dataUri = loadIntent.getData();

            localReceiver.subscribe(selfLoaderReceiver,
                    LocalBroadcastReceiver.createReadDataCompletedIntentFilter(domainType, dataUri));
            localReceiver.subscribe(loadSelfDataExceptionReceiver,
                    LocalBroadcastReceiver.createReadDataExceptionIntentFilter(domainType, dataUri));

            String label = "Business View opened";
            AnswersService.logEvent(label, domainType);

            // A draft copy for the same domain type and URI takes priority. It is cast to T
            // without a check, so a draft of another type fails only where the data is used.
            if(this.draftStorage.hasObject(domainType, dataUri)){
                Ln.i("%s onCreateView<DATA_STORAGE>", TAG);
                this.retainData = (T) this.draftStorage.getObject(domainType, dataUri);
            }

            // retainData is also non-null here after a retained-instance recreation; the earlier
            // data is then shown again without a request.
            if (retainData == null) {
                Ln.i("%s onCreateView<REQUEST>", TAG);
                requestData();
            } else {
                Ln.i("%s onCreateView<RETAIN>", TAG);
                // The retained path calls both callbacks and picks the layer itself;
                // onSelfDataLoaded gets null because no load intent exists.
                onSelfDataLoaded(null);
                onDataReceived(null, retainData);
                showLayerContent(retainData);
            }

            // Overlay configurations depend on the orientation, the container and the intent.
            // OverlayViewBuilder combines them with rootView, and the view it returns becomes the
            // fragment's view.
            overlayConfiguration = userInterfaceConfigurationResolver.resolveOverlayConfigurations(
                    getResources().getConfiguration().orientation,
                    container,
                    localIntent
            );

            return new OverlayViewBuilder()
                    .setConfigurations(overlayConfiguration)
                    .setRootView(rootView)
                    .setContext(getActivity())
                    .setOrientation(getResources().getConfiguration().orientation)
                    .build();

        } catch (Exception lce) {
            // Any exception during view setup is logged, and the fragment's error layout is
            // returned in place of the business view.
            Ln.e(lce, "Unable to load UI of %s", TAG);
            return inflater.inflate(R.layout.default_error_fragment, container, false);
        }
    }

    @Override
    public void onDestroyView() {
        Ln.i("%s onDestroyView", TAG);

        super.onDestroyView();
        // Self receivers are removed along with the view because their callbacks update layers of
        // this view; content receivers are removed in onDestroy.
        layerController.invalidate();
        localReceiver.unsubscribe(this.selfLoaderReceiver);
        localReceiver.unsubscribe(this.loadSelfDataExceptionReceiver);
    }

    @Override
    public void onDestroy() {
        Ln.i("%s onDestroy", TAG);

        // Besides here, content receivers are released only when a content result or content error
        // arrives.
        unsubscribeContentReceivers();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        Ln.i("%s onDetach", TAG);

        super.onDetach();
    }

    public class ReloadSwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        /**
         * Delay in milliseconds between hiding the swipe progress and reloading.
         */
        private final int DELAY_FOR_PROGRESS_HIDE = 100;

        @Override
        public void onRefresh() {
            // The content layer is cast to SwipeRefreshLayer, so this listener is meant for
            // layouts whose content layer is one; the null check covers an absent layer.
            SwipeRefreshLayer content =
                    (SwipeRefreshLayer) getLayerController()
                    .getLayer(LayerControllerBuilder.LAYER_CONTENT);

            if (content != null) {
                content.hideSwipeRefreshProgress();
            }

            // A Handler created with no arguments uses the current thread's looper, so reloadData
            // runs on that thread 100 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    reloadData();
                }
            }, DELAY_FOR_PROGRESS_HIDE);
        }
    }

    /**
     * Default empty-state content: a null first argument and the no_items string.
     */
    protected NoItemLayerContent getNoItemLayerContent() {
        return new NoItemLayerContent(null, getString(R.string.no_items));
    }

    private boolean isLoading() {
        return loading;
    }

    protected void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Unless a load is flagged, sends the self-load broadcast, and also the context-load broadcast
     * when the payload has a CONTEXT link. The flag is set afterwards in every case. The spinner
     * appears only when no data is held, so existing content stays visible otherwise.
     */
    protected void requestData() {
        if (!isLoading()) {
            localIntentSystem.sendBroadcast(createLoadSelfIntent(intentPayload));
            if (intentPayload.containsUrl("com.dratetro.avidcentral.api.IntentPayload.CONTEXT")) {
                requestContentData(intentPayload);
            }
        }

        if (retainData == null) {
            // spinner layer
            layerController.showLayer(LayerControllerBuilder.LAYER_SPINNER);
        }

        setLoading(true);
    }

    /**
     * Receivers are subscribed before the broadcast is sent, so the reply for the CONTEXT link has
     * listeners waiting for it.
     */
    private void requestContentData(IntentPayload intentPayload) {
        subscribeContentReceivers(intentPayload, "com.dratetro.avidcentral.api.IntentPayload.CONTEXT");
        LocalIntent getContextIntent = createLoadContextIntent(intentPayload);
        localIntentSystem.sendBroadcast(getContextIntent);
    }

    /**
     * Any earlier content receivers are unsubscribed first, so at most one pair listens at a time.
     * Their filters use the domain type and URI of the link named by linkId.
     */
    protected void subscribeContentReceivers(IntentPayload intentPayload, String linkId) {
        Ln.d("%s subscribeContentReceivers: intentPayload=[%s], linkId=[%s]", TAG, intentPayload, linkId);
        if (contentLoaderReceiver != null) {
            unsubscribeContentReceivers();
        }
        contentLoaderReceiver = new BusinessFragment.ContentLoaderReceiver();
        loadContentDataExceptionReceiver = new BusinessFragment.LoadContentDataExceptionReceiver();

        DomainType domainType = intentPayload.getLinkType(linkId);
        Uri dataUri = Uri.parse(intentPayload.getLinkURI(linkId));
        Ln.d("%s subscribeContentReceivers: domainType=[%s], uri=[%s]", TAG, domainType, dataUri);

        localReceiver.subscribe(contentLoaderReceiver,
                LocalBroadcastReceiver.createReadDataCompletedIntentFilter(domainType, dataUri));

        localReceiver.subscribe(loadContentDataExceptionReceiver,
                LocalBroadcastReceiver.createReadDataExceptionIntentFilter(domainType, dataUri));
    }

    /**
     * Overridable so subclasses can choose which object is loaded. onCreateView and requestData
     * both use it, which keeps the receiver filters and the sent request consistent.
     */
    protected LocalIntent createLoadSelfIntent(IntentPayload intentPayload) {
        Ln.d("%s createLoadSelfIntent: intentPayload=[%s]", TAG, intentPayload);
        return LocalIntentSystem.createLoadSelfIntent(intentPayload);
    }

    protected LocalIntent createLoadContextIntent(IntentPayload intentPayload) {
        Ln.d("%s createLoadContextIntent: intentPayload=[%s]", TAG, intentPayload);
        return LocalIntentSystem.createLoadContextIntent(intentPayload, true);
    }

    /**
     * Runs when idle or when data is held. It clears retainData and the flag, so requestData sends
     * a fresh request and shows the spinner. Example: loading is true and retainData is null, so
     * nothing happens and no duplicate request is sent.
     */
    protected void reloadData() {
        if (!isLoading() || retainData != null) {
            retainData = null;
            setLoading(false);
            requestData();
        }
    }

    /**
     * Looks up by domain type and URI first, then falls back to the entry stored for the domain
     * type alone; it may still return null.
     */
    private CommonObject retrieveCommonObject(LocalIntent localIntent) {
        DomainType domainType = (DomainType) localIntent.getSerializableExtra(
                "com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DOMAIN_TYPE");
        Uri uri = localIntent.getData();

        CommonObject commonObject = dataStorage.get(domainType, uri);
        if (commonObject == null) {
            commonObject = dataStorage.get(domainType);
        }
        return commonObject;
    }

    private class SelfLoaderReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Ln.d("%s onReceive<SelfLoaderReceiver>: intent=[%s]", TAG, intent);

            // Clears the flag first so a retry is possible even when the rest returns early.
            setLoading(false);
            // When the original payload already has a CONTEXT link, requestData sent the content
            // load itself, so this self result is not processed further.
            if (getIntentPayload().containsUrl("com.dratetro.avidcentral.api.IntentPayload.CONTEXT")) {
                return;
            }

            LocalIntent localIntent = (LocalIntent) intent;
            CommonObject<S> commonObject = retrieveCommonObject(localIntent);
            if (commonObject == null) {
                onLoadDataExceptionReceived(context);
                return;
            }

            // The loaded object's payload replaces the current one, so the check below can find a
            // CONTEXT link the original payload lacked; the content load then starts from here.
            if (commonObject.getIntentPayload() != null) {
                setIntentPayload(commonObject.getIntentPayload());
            }

            onSelfDataLoaded(localIntent);

            if (getIntentPayload().containsUrl("com.dratetro.avidcentral.api.IntentPayload.CONTEXT")) {
                requestContentData(getIntentPayload());
            } else {
                onDataLoaded(localIntent);
            }
        }
    }

    private class LoadSelfDataExceptionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Ln.d("%s onReceive<LoadSelfDataExceptionReceiver>: intent=[%s]", TAG, intent);
            onLoadDataExceptionReceived(context);
        }
    }

    private class ContentLoaderReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Ln.d("%s onReceive<ContentLoaderReceiver>: intent=[%s]", TAG, intent);
            // Unsubscribes before handling, so each subscription handles a single result and later
            // broadcasts for the same link do not re-run onDataLoaded.
            unsubscribeContentReceivers();
            onDataLoaded((LocalIntent)intent);
        }
    }

    private class LoadContentDataExceptionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Ln.d("%s onReceive<LoadContentDataExceptionReceiver>: intent=[%s]", TAG, intent);
            unsubscribeContentReceivers();
            onLoadDataExceptionReceived(context);
        }
    }

    /**
     * Stores the object's payload as the content payload and its data as retainData, then calls
     * the subclass and picks the layer. Any exception, including one from a lookup that returned
     * null, shows the error layer instead.
     */
    private void onDataLoaded(LocalIntent intent) {
        try {
            Ln.d("%s onDataLoaded: intent=[%s]", TAG, intent);
            CommonObject<T> commonObject = retrieveCommonObject(intent);
            setContentPayload(commonObject.getIntentPayload());
            retainData = commonObject.getData();

            onDataReceived(intent, retainData);

            showLayerContent(retainData);
        } catch(Exception e) {
            Ln.e("%s onDataLoaded: exception=[%s]", TAG, e);
            // error layer
            layerController.showLayer(LayerControllerBuilder.LAYER_ERROR,
                    new Exception(
                            getResources().getString(R.string.mcf_error_unable_to_load_content)));
        }
    }

    /**
     * An empty collection selects the no-items layer; any other value, including null or a
     * non-collection, selects the content layer. Example: an empty list gives LAYER_NO_ITEMS,
     * while null fails instanceof and gives LAYER_CONTENT.
     */
    protected void showLayerContent(T retainData) {
        if ((retainData instanceof Collection) &&
                ((Collection) retainData).isEmpty()) {
            // no items layer
            layerController.showLayer(LayerControllerBuilder.LAYER_NO_ITEMS);
        } else {
            // content layer
            layerController.showLayer(LayerControllerBuilder.LAYER_CONTENT);
        }
    }

    private void onLoadDataExceptionReceived(Context context) {
        // Clears the flag so the error layer's retry handler can send a new request.
        setLoading(false);

        // error layer
        layerController.showLayer(
                LayerControllerBuilder.LAYER_ERROR,
                new Exception(
                        context
                            .getResources()
                            .getString(R.string.mcf_error_unable_to_load_content)
                )
        );
    }

    private void unsubscribeContentReceivers() {
        localReceiver.unsubscribe(contentLoaderReceiver);
        localReceiver.unsubscribe(loadContentDataExceptionReceiver);
    }

}
