/*
 * Hosts a layout chosen at runtime. onCreate injects the location helpers through the activity's
 * component. onCreateView inflates the layout whose resource id comes from the arguments, lets
 * locationFinder scan the inflated tree and hands the result to locationManager. On a first
 * creation, the LocalIntent stored under Intent.EXTRA_INTENT is then processed. Later intents
 * arrive through onNewIntent, which unwraps a nested Intent and rebuilds a LocalIntent before the
 * same processing. Injection must come before onCreateView, which reads both injected fields; the
 * other lifecycle callbacks only log with a per-instance tag.
 */
package com.dratetro.avidcentral.framework.uis.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dratetro.avidcentral.framework.MCFActivity;
import com.dratetro.avidcentral.framework.dagger.component.ActivityComponent;
import com.dratetro.avidcentral.framework.dagger.component.DaggerFragmentComponent;
import com.dratetro.avidcentral.framework.dagger.module.MCFFragmentModule;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.uis.location.LocationFinder;
import com.dratetro.avidcentral.framework.uis.location.LocationManager;
import com.dratetro.avidcentral.framework.util.DefaultIdGenerator;
import com.dratetro.avidcentral.framework.util.Ln;

import javax.inject.Inject;

public class LayoutFragment extends Fragment {

    /**
     * Set by the members injector during onCreate and null before that, so nothing may use it
     * earlier.
     */
    @Inject
    LocationFinder locationFinder;
    @Inject
    LocationManager locationManager;
    /**
     * Id from the shared DefaultIdGenerator that tells this instance apart in log lines.
     */
    protected int instanceId = DefaultIdGenerator.getInstance().generateId();
    /**
     * TAG is built in a field initializer, which runs before the constructor body and before
     * subclass fields are set. An overriding getLogTag() must therefore not read subclass fields.
     * instanceId is declared first so it is already assigned here.
     */
    protected final String TAG = "{AMCF}{UI}{ANDROID_UI_COMPONENT}{" + getLogTag() + "<" + instanceId + ">}";

    public LocationManager getLocationManager() {
        return locationManager;
    }

    /**
     * Lets a caller replace the manager, but a later initializeInjector call would overwrite it
     * with the injected one.
     */
    public void setLocationManager(LocationManager locationManager) {
        this.locationManager = locationManager;
    }

    public LayoutFragment() {
        Ln.d("%s LayoutFragment<constructor>", TAG);
    }

    /**
     * Casts the host activity to MCFActivity, so attaching to any other activity throws
     * ClassCastException here. It builds a fragment component on top of the activity's component
     * and injects this fragment. Subclasses may override it; onCreate calls it after
     * super.onCreate.
     */
    protected void initializeInjector() {
        ActivityComponent activityComponent = ((MCFActivity) getActivity()).getActivityComponent();

        DaggerFragmentComponent.builder()
                .activityComponent(activityComponent)
                .mCFFragmentModule(new MCFFragmentModule(this))
                .build()
                .inject(this);
    }

    /**
     * The default tag text is the runtime class's simple name, so a subclass FooFragment with
     * instanceId 3 logs with a TAG ending in {FooFragment<3>}.
     */
    protected String getLogTag() {
        return getClass().getSimpleName();
    }

    @Override
    public void onAttach(Activity activity) {
        Ln.i("%s onAttach: activity=[%s]", TAG, activity);
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Ln.i("%s onCreate<INPUT>: arguments=[%s], savedInstanceState=[%s]", TAG, getArguments(), savedInstanceState);
        super.onCreate(savedInstanceState);

        // Must run before onCreateView, which dereferences locationFinder and locationManager.
        initializeInjector();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // -1 marks a missing key. getArguments() must be non-null, or this line throws
        // NullPointerException.
        int resourceId = getArguments()
                .getInt("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DISPLAY_ITEM_RESOURCE_ID", -1);
        Ln.i("%s onCreateView: resourceId=[%s], savedInstanceState=[%s]", TAG, resourceId, savedInstanceState);

        if (resourceId == -1) {
            throw new RuntimeException("[Layout resource id] is not found in extras with "
                    + "[com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DISPLAY_ITEM_RESOURCE_ID] key");
        }

        // attachToRoot is false, so the container only supplies layout params and the fragment
        // manager adds the view itself.
        ViewGroup rootView = (ViewGroup) inflater.inflate(resourceId, container, false);
        // Locations are found again on every view creation, including recreation, because they are
        // taken from this new view tree.
        locationManager.setLocations(locationFinder.find(rootView));

        // When state is being restored, the arguments' intent is not processed again; only a first
        // creation consumes it.
        if (savedInstanceState == null) {
            LocalIntent localIntent = getArguments().getParcelable(Intent.EXTRA_INTENT);
            if (localIntent == null) {
                throw new RuntimeException("[Local intent] is not found in extras with ["
                        + Intent.EXTRA_INTENT + "] key");
            }

            locationManager.process(localIntent);
        }

        return rootView;
    }


    /**
     * Entry point for intents delivered after creation. The outer intent must carry a nested
     * Intent under the EXTRA_LOCAL_INTENT key, or extractLocalIntent throws. Called before
     * onCreate, it would hit a null locationManager.
     */
    public void onNewIntent(Intent inboundIntent) {
        Ln.d("%s onNewIntent: inboundIntent=[%s]", TAG, inboundIntent);

        LocalIntent localIntent = extractLocalIntent(inboundIntent);
        Ln.d("%s onNewIntent: received localIntent=[%s]", TAG, localIntent);

        locationManager.process(localIntent);
    }

    @Override
    public void onDestroyView() {
        Ln.i("%s onDestroyView", TAG);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        Ln.i("%s onDestroy", TAG);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        Ln.i("%s onDetach", TAG);
        super.onDetach();
    }

    private LocalIntent extractLocalIntent(Intent inboundIntent) {
        Intent intent = inboundIntent
                .getParcelableExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_LOCAL_INTENT");

        if (intent == null) {
            throw new RuntimeException("[LocalIntent] is not found in extras with "
                    + "[com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_LOCAL_INTENT] key");
        }

        // Uses the activity's class loader, so the fragment must be attached or getActivity()
        // returns null here.
        return LocalIntentSystem.createLocalIntent(intent, getActivity().getClassLoader());
    }
}
