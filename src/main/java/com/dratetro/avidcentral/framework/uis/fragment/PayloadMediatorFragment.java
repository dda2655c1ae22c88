/*
 * Inflates a layout named in its arguments, finds the locations inside it and fills them with
 * child items derived from an incoming LocalIntent payload. onCreate retains the instance and
 * injects the intent system, configuration resolver, location finder and location manager.
 * onCreateView then broadcasts a load-self intent for the payload, creates the payload mediator
 * resolver configured for the payload's domain type, and registers the view's locations with the
 * location manager. Only on a fresh creation does the resolver split the payload into children,
 * each wrapped in a display-item intent and routed through the location manager.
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
import com.dratetro.avidcentral.framework.dagger.component.ActivityComponent;
import com.dratetro.avidcentral.framework.dagger.component.DaggerFragmentComponent;
import com.dratetro.avidcentral.framework.dagger.module.MCFFragmentModule;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.uis.configuration.UserInterfaceConfigurationResolver;
import com.dratetro.avidcentral.framework.uis.location.LocationFinder;
import com.dratetro.avidcentral.framework.uis.location.LocationManager;
import com.dratetro.avidcentral.framework.uis.resolver.PayloadMediatorResolver;
import com.dratetro.avidcentral.framework.util.DefaultIdGenerator;
import com.dratetro.avidcentral.framework.util.Ln;

import javax.inject.Inject;

public class PayloadMediatorFragment extends Fragment {

    @Inject
    LocalIntentSystem localIntentSystem;

    @Inject
    UserInterfaceConfigurationResolver userInterfaceConfigurationResolver;

    @Inject
    LocationFinder locationFinder;

    @Inject
    LocationManager locationManager;



    /**
     * Per-instance number from the shared generator, used to tell instances apart in log tags.
     */
    protected int id = DefaultIdGenerator.getInstance().generateId();
    /**
     * Field initializers run in order, so id is already set here. getLogTag runs during
     * construction, so an override must not rely on subclass fields. For example, a class Foo with
     * id 7 yields a tag ending in "{Foo<7>}".
     */
    protected final String TAG = "{AMCF}{UI}{ANDROID_UI_COMPONENT}{"+getLogTag()+"<"+id+">}";

    public PayloadMediatorFragment() {
        Ln.d("%s PayloadMediatorFragment<constructor>"
                , TAG
        );
    }

    protected void initializeInjector() {
        ActivityComponent component = ((MCFActivity) getActivity()).getActivityComponent();
        DaggerFragmentComponent
                .builder()
                .activityComponent(component)
                .mCFFragmentModule(new MCFFragmentModule(this))
                .build()
                .inject(this);
    }

    /**
     * Defaults to the runtime class's simple name, so each subclass gets its own tag without
     * overriding this.
     */
    protected String getLogTag() {
        return getClass().getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Ln.i("%s onCreate<INPUT>: arguments=[%s], savedInstanceState=[%s]"
                , TAG
                , getArguments()
                , savedInstanceState
        );
        super.onCreate(savedInstanceState);
        // force to use previous view on configuration change
        setRetainInstance(true);

        // Injection happens after super.onCreate, and onCreateView relies on all four injected
        // fields.
        initializeInjector();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // extract layout resource id
        int resourceId = getArguments().getInt("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DISPLAY_ITEM_RESOURCE_ID",-1);
        Ln.i("%s onCreateView: resourceId=[%s], savedInstanceState=[%s]"
                , TAG
                , resourceId
                , savedInstanceState
        );
        // Only -1 counts as missing here, the same marker the pager fragment uses.
        if(resourceId==-1) {
            throw new RuntimeException("[Layout resource id] is not found in extras with [com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DISPLAY_ITEM_RESOURCE_ID] key");
        }

        // inflate view by resource id
        ViewGroup root = (ViewGroup) inflater.inflate(resourceId, container, false);

        // extract intent payload
        LocalIntent entryLocalIntent = getArguments().getParcelable(Intent.EXTRA_INTENT);
        if(entryLocalIntent==null) {
            throw new RuntimeException("[Local intent] is not found in extras with ["+Intent.EXTRA_INTENT+"] key");
        }
        // assign extra classloader
        entryLocalIntent.setExtrasClassLoader(getActivity().getClass().getClassLoader());


        IntentPayload entryIntentPayload = entryLocalIntent.getIntentPayload();

        // The load-self broadcast is sent on every view creation, including recreations, before
        // the resolver is created.
        LocalIntent loadSelfIntent = LocalIntentSystem.createLoadSelfIntent(entryIntentPayload);
        localIntentSystem.sendBroadcast(loadSelfIntent);

        // get resolver class
        Class<? extends PayloadMediatorResolver> resolverClass = userInterfaceConfigurationResolver.resolvePayloadMediatorResolver(entryIntentPayload.getDomainType());

        // create resolver
        PayloadMediatorResolver resolver;
        try {
            // newInstance needs a public no-argument constructor; reflection failures are rethrown
            // as Fragment.InstantiationException.
            resolver= resolverClass.newInstance();
        } catch (java.lang.InstantiationException | IllegalAccessException e) {
            Ln.e("%s onCreateView<EXCEPTION>: cannot create instance of %s",TAG,resolverClass);
            throw new Fragment.InstantiationException("Cannot create instance",e);
        }


        // find locations and assign it to location manager
        locationManager.setLocations(locationFinder.find(root));

        // When the view is recreated from saved state, no children are resolved or dispatched
        // here.
        if(savedInstanceState==null) {
            // resolve tree
            IntentPayload[] children = resolver.resolve(entryIntentPayload);
            // process each child
            for (IntentPayload child : children) {
                // create ui displayItem intent
                LocalIntent uiDisplayItemIntent = LocalIntentSystem.createDisplayItemIntent(child);

                // The toolbar configuration from this fragment's arguments is copied onto each
                // child intent; if the key is absent, getSerializable yields null and null is
                // stored.
                uiDisplayItemIntent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_TOOLBAR_CONFIGURATION",getArguments().getSerializable("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_TOOLBAR_CONFIGURATION"));

                // process child
                locationManager.process(uiDisplayItemIntent);
            }

        }


        return root;
    }
}
