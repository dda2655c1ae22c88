/*
 * Hosts a ViewPager whose pages come from a pager configuration resolved for the LocalIntent
 * passed in the fragment arguments. onCreate injects the resolver, reads the intent and a layout
 * resource id from the arguments and resolves the configuration. onCreateView inflates the default
 * pager layout and wraps the content layer with spinner and error layers; onViewCreated then hands
 * the root view to the inner PagerConfigurationManager. That manager builds one child fragment and
 * one title per configured page, gives each child the same intent plus its own layout id, and
 * wires up the adapter, page-change listener and optional tabs. onCreate must run before the view
 * callbacks, since the configuration and intent they read are set there.
 */
package com.dratetro.avidcentral.framework.uis.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dratetro.avidcentral.framework.MCFActivity;
import com.dratetro.avidcentral.framework.R;
import com.dratetro.avidcentral.framework.dagger.component.DaggerFragmentComponent;
import com.dratetro.avidcentral.framework.dagger.module.MCFFragmentModule;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.uis.adapter.MCPagerAdapter;
import com.dratetro.avidcentral.framework.uis.configuration.UserInterfaceConfigurationResolver;
import com.dratetro.avidcentral.framework.uis.configuration.pager.PagerConfiguration;
import com.dratetro.avidcentral.framework.uis.configuration.pager.PagerFragmentConfiguration;
import com.dratetro.avidcentral.framework.uis.layoutlayer.ErrorLayer;
import com.dratetro.avidcentral.framework.uis.layoutlayer.LayerController;
import com.dratetro.avidcentral.framework.uis.layoutlayer.LayerControllerBuilder;
import com.dratetro.avidcentral.framework.uis.layoutlayer.LayerFactory;
import com.dratetro.avidcentral.framework.uis.tabs.MCSlidingTabLayout;
import com.dratetro.avidcentral.framework.util.Ln;
import com.google.common.base.Preconditions;

import java.util.ArrayList;

import javax.inject.Inject;

public class MCPagerFragment extends Fragment {
    private static final String TAG = "{AMCF}{UI}{MCPagerFragment}";


    /**
     * Filled by initializeInjector in onCreate; null until then.
     */
    @Inject
    UserInterfaceConfigurationResolver userInterfaceConfigurationResolver;
    /**
     * Layout id for the content layer, read from the arguments in onCreate and used in
     * onCreateView.
     */
    private int resourceId;
    private PagerConfigurationManager pagerConfigurationManager;
    private LocalIntent localIntent;
    /**
     * Stored by onCreateView so that onViewCreated can pass the same inflated tree to the pager
     * manager.
     */
    private ViewGroup rootView;
    private PagerConfiguration pagerConfiguration;

    /**
     * The manager is an inner class, so it reads pagerConfiguration and localIntent from this
     * fragment at attach time rather than holding its own copies.
     */
    public MCPagerFragment() {
        pagerConfigurationManager = new PagerConfigurationManager();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        Ln.i("%s onCreate: savedInstanceState=[%s]"
                , TAG
                , savedInstanceState
        );

        super.onCreate(savedInstanceState);

        initializeInjector();

        // If we're a top-level fragment, make sure we retain across
        // activity recreation
        if(getParentFragment()==null) {
            setRetainInstance(true);
        }

        Bundle arguments = getArguments();
        // The arguments must be set before the fragment is created, or this line fails. The
        // activity's class loader is set so that parcelable and serializable extras of its own
        // classes can be unmarshalled.
        arguments.setClassLoader(getActivity().getClass().getClassLoader());

        // set current intent
        localIntent = arguments.getParcelable(Intent.EXTRA_INTENT);
        // The same loader is applied to the intent's extras, which are unpacked separately from
        // the arguments bundle.
        localIntent.setExtrasClassLoader(getActivity().getClass().getClassLoader());

        // fetch layoutresourceId
        resourceId = extractLayoutResourceId(arguments);

        // resolve and set pager Configuration
        pagerConfiguration = userInterfaceConfigurationResolver.resolvePagerConfigurations(localIntent);
        // check if pager configuration is not null
        Preconditions.checkNotNull(pagerConfiguration);

        Ln.i("%s onCreate: intent=[%s], layoutId=[%s], pagerConfiguration=[%s]"
                , TAG
                , localIntent
                , resourceId
                , pagerConfiguration
        );
    }

    /**
     * Builds a fragment component on top of the host activity's component, so the host must be an
     * MCFActivity or the cast throws ClassCastException. It is called from onCreate before any
     * injected field is read.
     */
    protected void initializeInjector() {
        DaggerFragmentComponent
                .builder()
                .activityComponent(((MCFActivity)getActivity()).getActivityComponent())
                .mCFFragmentModule(new MCFFragmentModule(this))
                .build()
                .inject(this)
        ;
    }

    private int extractLayoutResourceId(Bundle arguments) {
        // get current layout resourceId
        int retrievedResourceId = arguments.getInt("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DISPLAY_ITEM_RESOURCE_ID",-1);
        // -1 marks a missing key; any other value, including 0, is accepted and returned as a
        // layout id.
        if(retrievedResourceId==-1) {
            throw new RuntimeException("[Layout resource id] is not found in extras with [com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DISPLAY_ITEM_RESOURCE_ID] key");
        }
        return retrievedResourceId;
    }


    /**
     * Hook called after the content layer is shown; subclasses can override it to bind views, and
     * the default only logs.
     */
    protected void onViewInflated(View view) {
        Ln.d("%s onViewInflated: view=[%s]"
                , TAG
                , view
        );
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // assign root view
        rootView = (ViewGroup) inflater.inflate(R.layout.default_pager_layout,container,false);

        // show layers
        final LayerController layerController = new LayerControllerBuilder(getLayerFactory())
                .setMode(LayerControllerBuilder.MODE_SINGLE_LAYER)
                .setInflater(inflater)
                .setRootView(rootView)
                .applyContentLayer(resourceId)
                .applySpinnerLayer()
                .applyErrorLayer()
                .build();

        // The content layer is shown immediately; the spinner and error layers are built but not
        // shown here.
        layerController.showLayer(LayerControllerBuilder.LAYER_CONTENT);
        // notify
        onViewInflated(rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pages are hosted by the child fragment manager when it is non-null, otherwise by this
        // fragment's own manager.
        pagerConfigurationManager.attachPagerToRootView(
                (getChildFragmentManager() != null) ? getChildFragmentManager() : getFragmentManager()
                ,
                rootView
        );
    }


    /**
     * Factory whose error layers only log when handled; every other layer comes from the base
     * factory unchanged.
     */
    private LayerFactory getLayerFactory() {
        return new LayerFactory() {
            @Override
            public ErrorLayer createErrorLayer(final LayerController layerManager, final int layerId) {
                ErrorLayer el = super.createErrorLayer(layerManager, layerId);
                el.setHandler(new ErrorLayer.Handler() {
                    @Override
                    public void handle() {
                        Ln.e("%s Could not show main layer", TAG);
                    }
                });
                return el;
            }
        };
    }

    /**
     * A non-static inner class, so it can read the outer fragment's pagerConfiguration,
     * localIntent and resources.
     */
    private class PagerConfigurationManager {
        private static final String localTAG ="{AMCF}{UI}{PagerConfigurationManager}";

        /**
         * Attaches current pager to root view
         */
        public void attachPagerToRootView(FragmentManager fragmentManager,ViewGroup rootView) {
            Ln.i("%s attachPagerToRootView: fragmentManager=[%s], rootView=[%s]"
                    , localTAG
                    , fragmentManager
                    , rootView
            );


            // lookup pager
            final ViewPager pager = (ViewPager) rootView.findViewById(R.id.pager);
            // check if pager is not null
            Preconditions.checkNotNull(pager);

            // lookup tabs
            MCSlidingTabLayout tabs = (MCSlidingTabLayout) rootView.findViewById(R.id.tabs);

            // Fragments and titles are built by two separate passes over the same configuration
            // list, so index i in both lists refers to the same page.
            final MCPagerAdapter pagerAdapter =
                    new MCPagerAdapter(
                            fragmentManager
                            ,
                            assembleFragments()
                            ,
                            assembleTitles()
                    );
            // Keeps every page alive: with three configured pages the limit is 2, so all pages
            // stay next to whichever one is current.
            pager.setOffscreenPageLimit(pagerAdapter.getCount() - 1);
            pager.setAdapter(pagerAdapter);
            // On each selection, the page at the selected position gets onResume and every other
            // page gets onPause, called directly on the fragment objects. For example, selecting
            // position 1 of 3 resumes page 1 and pauses pages 0 and 2.
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
                @Override
                public void onPageSelected(int position) {
                    ArrayList<Fragment> fragments = pagerAdapter.getFragments();
                    for (int i = 0; i < fragments.size(); i++) {
                        if(i==position) {
                           pagerAdapter.getItem(i).onResume();
                        }
                        else {
                            pagerAdapter.getItem(i).onPause();
                        }
                    }
                }
            });

            // The tabs view is optional in the layout; when it is absent the pager still works,
            // just without tab headers.
            if(tabs!=null) {
                tabs.setDistributeEvenly(true);
                // attach pager
                tabs.setViewPager(pager);
            }
        }

        /**
         * Assembles fragments list
         */
        private ArrayList<Fragment> assembleFragments() {
            // assemble
            ArrayList<Fragment> fragmentsWithArgs = new ArrayList<>();
            for (PagerFragmentConfiguration configurationData : pagerConfiguration.getPagerFragmentConfigurations()) {
                // instantiation
                try {
                    // Each page class needs a public no-argument constructor; any failure here,
                    // including a failed cast, is rethrown as a RuntimeException carrying the
                    // cause.
                    Fragment f = (Fragment) configurationData.getFragmentClass().newInstance();
                    Bundle args = new Bundle();
                    // Every page receives the same LocalIntent and its own layout id, under the
                    // same key that extractLayoutResourceId and PayloadMediatorFragment read.
                    args.putParcelable(Intent.EXTRA_INTENT,localIntent);
                    args.putInt("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DISPLAY_ITEM_RESOURCE_ID",configurationData.getLayoutResource());

                    f.setArguments(args);
                    fragmentsWithArgs.add(f);
                }
                catch (Exception e) {
                    throw new RuntimeException("Unable to create fragment",e);
                }
            }
            Ln.i("%s assembleFragments: fragmentsWithArgs=[%s]"
                    , localTAG
                    , fragmentsWithArgs
            );
            return fragmentsWithArgs;
        }


        private ArrayList<String> assembleTitles() {
            ArrayList<String> titles = new ArrayList<>();
            for (PagerFragmentConfiguration configurationData : pagerConfiguration.getPagerFragmentConfigurations()) {
                // Titles are resolved from string resources, so each configured title resource
                // must exist or getString throws.
                titles.add(getResources().getString(configurationData.getTitleResource()));
            }
            return titles;
        }

    }
}
