/*
 * Hosts a screen whose layout and first content come from extras of the starting Intent. onCreate
 * injects dependencies through a component built on the application's user-session component,
 * inflates the layout named in the extras, activates the context services, finds the location
 * views in that layout and routes the wrapped LocalIntent into them, pushing master content onto
 * the back stack. onNewIntent routes later LocalIntents the same way. onBackPressed first
 * collapses a visible dominant location and otherwise walks back by broadcasting a display request
 * for an earlier payload. The activity's id ties its heartbeat activation and deactivation
 * together, and a subscribed local receiver finishes the activity on a finish broadcast.
 */
package com.dratetro.avidcentral.framework.uis.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.framework.FrameworkApplication;
import com.dratetro.avidcentral.framework.MCFActivity;
import com.dratetro.avidcentral.framework.MCFApplication;
import com.dratetro.avidcentral.framework.MCFInjector;
import com.dratetro.avidcentral.framework.R;
import com.dratetro.avidcentral.framework.dagger.component.ActivityComponent;
import com.dratetro.avidcentral.framework.dagger.component.DaggerActivityComponent;
import com.dratetro.avidcentral.framework.dagger.component.UserSessionComponent;
import com.dratetro.avidcentral.framework.dagger.module.ActivityModule;
import com.dratetro.avidcentral.framework.dagger.qualifier.DialogActionHandler;
import com.dratetro.avidcentral.framework.dagger.qualifier.FABService;
import com.dratetro.avidcentral.framework.data.service.InterceptorService;
import com.dratetro.avidcentral.framework.data.storage.DataStorage;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;
import com.dratetro.avidcentral.framework.service.MCFContextService;
import com.dratetro.avidcentral.framework.service.ObserverContextService;
import com.dratetro.avidcentral.framework.uis.backstack.BackStackManager;
import com.dratetro.avidcentral.framework.uis.backstack.BackStackManagerResolver;
import com.dratetro.avidcentral.framework.uis.configuration.menu.MenuConfiguration;
import com.dratetro.avidcentral.framework.uis.drawer.DrawerManagerBuilder;
import com.dratetro.avidcentral.framework.uis.location.Location;
import com.dratetro.avidcentral.framework.uis.location.LocationFinder;
import com.dratetro.avidcentral.framework.uis.location.LocationManager;
import com.dratetro.avidcentral.framework.uis.location.LocationTransaction;
import com.dratetro.avidcentral.framework.uis.location.LocationType;
import com.dratetro.avidcentral.framework.util.DefaultIdGenerator;
import com.dratetro.avidcentral.framework.util.Ln;

import javax.inject.Inject;

public class MCFBaseActivityNoActionBar
        extends AppCompatActivity
        implements MCFActivity, MCFInjector
{

    private static final String TAG = "{AMCF}{UI}{ANDROID_UI_COMPONENT}{MCFBaseActivityNoActionBar}";

    /**
     * Two MCFContextService bindings share one type, so the qualifier picks which one each field
     * gets. Both are activated with null in onCreate and deactivated with an empty LocalIntent in
     * onDestroy.
     */
    @Inject
    @DialogActionHandler
    MCFContextService actionServiceHandler;

    @Inject
    @FABService
    MCFContextService floatingActionButtonService;

    /**
     * Activated and deactivated with this activity's id, so both calls name the same registration.
     */
    @Inject
    ObserverContextService heartbeatService;

    @Inject
    DataStorage dataStorage;

    @Inject
    InterceptorService interceptorService;

    /**
     * Fields are package-private so the members injector in this package can assign them directly.
     * Making them private would break injection.
     */
    @Inject
    LocalBroadcastReceiver localBroadcastReceiver;

    @Inject
    BackStackManagerResolver backStackManagerResolver;

    @Inject
    LocalIntentSystem localIntentSystem;

    /**
     * Built by initializeInjector and set to null in onDestroy; it stays null if injection fails.
     */
    private ActivityComponent activityComponent;
    @Inject
    LocationManager locationManager;
    /**
     * Null until onCreate resolves it, after the services are activated; onBackPressed and
     * onNewIntent assume it is set.
     */
    private BackStackManager backStackManager;
    @Inject
    LocationFinder locationFinder;

    /**
     * Inflated layout root, which the location finder searches for location views.
     */
    private ViewGroup rootView;
    @Inject
    DrawerManagerBuilder drawerManagerBuilder;
    /**
     * Read from the starting Intent's extras; it is null when that extra is absent.
     */
    private MenuConfiguration menuConfiguration;

    /**
     * Kept as a single instance so that the unsubscribe calls in onDestroy and in the receiver
     * remove the same object that was subscribed.
     */
    private FinishActivityReceiver finishActivityReceiver = new FinishActivityReceiver();
    /**
     * Drawn once at construction and fixed for the activity's lifetime.
     */
    private final Integer id = DefaultIdGenerator.getInstance().generateId();

    public Integer getId() {
        return id;
    }

    @Override
    public ActivityComponent getActivityComponent() {
        return activityComponent;
    }

    @Override
    public MenuConfiguration getMenuConfiguration() {
        return menuConfiguration;
    }

    public BackStackManager getBackStackManager() {
        return backStackManager;
    }

    public ViewGroup getRootView() {
        return rootView;
    }

    public LocationManager getLocationManager() {
        return locationManager;
    }

    public LocalIntentSystem getLocalIntentSystem() {
        return localIntentSystem;
    }

    @Override
    public void initializeInjector() throws Exception {
        UserSessionComponent userSessionComponent = ((FrameworkApplication) getApplicationContext()).getUserSessionComponent();
        activityComponent = DaggerActivityComponent.builder()
                                .activityModule(new ActivityModule(MCFBaseActivityNoActionBar.this))
                                .userSessionComponent(userSessionComponent)
                                .build();
        activityComponent.inject(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // acquire intent
        Intent intent = getIntent();

        Ln.d("%s onCreate: received intent=[%s], savedInstanceState=[%s]", TAG, intent, savedInstanceState);

        // default
        ((FrameworkApplication.ActivityLifecycleCallbacks) getApplicationContext()).onActivityCreate(MCFBaseActivityNoActionBar.this, savedInstanceState);

        // Injection runs before super.onCreate, so injected fields are set before the framework
        // restores any state. On failure super.onCreate is still called, without the saved state
        // (restored fragments would need the missing components), the method returns early and
        // none of the other setup below runs.
        try {
            initializeInjector();
        } catch (Exception e) {
            super.onCreate(null);
            finish();
            ((MCFApplication) getApplicationContext()).restartApplication();
            return;
        }

        super.onCreate(savedInstanceState);

        // Runs right after injection, before any content is routed into locations below.
        interceptorService.setExceptionStringsHandlers(activityComponent.
                getUserInterfaceConfigurationResolver().resolveHandledExceptions());

        // specialized
        final LocalIntent localIntent = extractLocalIntent(intent);
        // Throws if the extra is missing. Because this runs after super.onCreate, a start Intent
        // without the layout id crashes here.
        final int layoutResourceId = extractLayoutResourceId(intent);
        menuConfiguration = (MenuConfiguration) intent.getSerializableExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_MENU_CONFIG");

        Ln.d("%s onCreate: received localIntent=[%s], layoutResourceId=[%s], menuConfiguration=[%s]",
                TAG, localIntent, layoutResourceId, menuConfiguration);

        // create view
        LayoutInflater layoutInflater = LayoutInflater.from(MCFBaseActivityNoActionBar.this);
        // With a null parent the root's own layout parameters are not applied. setContentView then
        // gives the view match-parent size.
        rootView = (ViewGroup) layoutInflater.inflate(layoutResourceId, null);

        setContentView(rootView);

        // activate and start the services
        actionServiceHandler.activate(null);
        floatingActionButtonService.activate(null);
        // Keyed by getId(); onDestroy deactivates with the same id.
        heartbeatService.activate(getId());

        //create BackStackManager
        backStackManager = backStackManagerResolver.resolve();

        // now find locations.
        locationManager.setLocations(locationFinder.find(rootView));

        // process locations and display content in them
        process(savedInstanceState, localIntent);

        // locations may be loaded partially, so disable not loaded yet
        locationManager.executePendingTransactions();
        // Hides locations that received no content and lets a loaded dominant location cover the
        // others.
        syncLocationViewState();

        // register finish activity receiver
        localBroadcastReceiver.subscribe(finishActivityReceiver, LocalBroadcastReceiver.createFinishActivityFilter());
    }

    /**
     * Routes the starting LocalIntent only on a fresh start. A recreated activity, which has saved
     * state, skips this, so it does not push a second back stack entry for the same content.
     * Subclasses may override it.
     */
    protected void process(Bundle savedInstanceState, LocalIntent localIntent) {
        if (savedInstanceState == null) {
            // display in proper location
            LocationTransaction locationTransaction = locationManager.process(localIntent);

            if (!locationTransaction.isEmpty()) {

                // Only content routed to the MASTER location is recorded. Detail or other
                // placements leave the back stack unchanged.
                if (locationTransaction.hasLocation(LocationType.MASTER)) {
                    // then put item into backstack
                    backStackManager.push(localIntent.getIntentPayload());
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        Ln.d("%s onDestroy", TAG);
        super.onDestroy();

        if (actionServiceHandler != null) actionServiceHandler.deactivate(new LocalIntent());
        if (floatingActionButtonService != null) floatingActionButtonService.deactivate(new LocalIntent());
        if (heartbeatService != null) heartbeatService.deactivate(getId());
        if (localBroadcastReceiver != null) localBroadcastReceiver.unsubscribe(finishActivityReceiver);
        activityComponent = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Ln.d("%s onNewIntent: inboundIntent=[%s]", TAG, intent);
        super.onNewIntent(intent);

        // acquire local intent
        LocalIntent localIntent = extractLocalIntent(intent);

        Ln.d("%s onNewIntent: received localIntent=[%s]", TAG, localIntent);

        // display in proper location
        LocationTransaction locationTransaction = locationManager.process(localIntent);

        if (locationTransaction.isEmpty()) {

            Toast.makeText(MCFBaseActivityNoActionBar.this,
                    R.string.mcf_error_unable_to_load_content,
                    Toast.LENGTH_SHORT).show();

        } else if (locationTransaction.hasLocation(LocationType.MASTER)) {

            // The swap flag defaults to false, so master content is pushed unless the sender asks
            // to replace the top entry.
            if(localIntent.getBooleanExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_BACKSTACK_SWAP_ABILITY", false)) {

                backStackManager.swap(localIntent.getIntentPayload());

            } else {

                backStackManager.push(localIntent.getIntentPayload());
            }

        } else {
            // locations may be loaded partially, so disable not loaded yet
            locationManager.executePendingTransactions();
            syncLocationViewState();
        }
    }

    @Override
    public void onBackPressed() {
        // With nothing on the back stack, back falls through to the default activity handling.
        if(backStackManager.isEmpty()) {
            Ln.d("%s backStackManager is empty", TAG);
            super.onBackPressed();
        } else {

            boolean displayMaster = true;
            // If the dominant location is showing, back hides it, shows the other locations and
            // leaves the back stack untouched.
            Location dominantLocation = locationManager.getDominantLocation();
            if(dominantLocation != null) {
                View dominantView = findViewById( dominantLocation.getId() );
                if(dominantView.getVisibility() == View.VISIBLE) {
                    // hide the dominant view and show the other locations instead of popping the back stack
                    displayDominant(!displayMaster);
                    displayMaster = false;
                }
            }

            if(displayMaster) {
                // Example: with stack [A, B, C], C is popped, then B is popped and broadcast for
                // display, which leaves [A]. With stack [A], A is popped, found to be the last
                // entry, pushed back and the default back handling runs.
                IntentPayload fromStack = backStackManager.pop();
                if(backStackManager.isEmpty()) {
                    Ln.d("%s backStackManager is empty, push intentPayload=[%s]", TAG, fromStack);
                    // Restores the popped entry so this path never leaves the stack empty.
                    backStackManager.push(fromStack);
                    super.onBackPressed();
                } else {
                    localIntentSystem.sendBroadcast(LocalIntentSystem.createDisplayItemIntent(backStackManager.pop()));
                }
            }
        }
    }

    /**
     * Each location is shown only if loaded. At the first loaded DOMINANT location the loop stops,
     * and displayDominant overrides every location's visibility, including those already set.
     * Example: [master loaded, dominant loaded, detail] ends with only the dominant showing.
     */
    private void syncLocationViewState() {
        for(Location location : locationManager.getLocations()) {
            View locatedView = findViewById(location.getId());
            boolean shouldBeDisplayed = locationManager.isLoaded(location);
            // a loaded dominant location hides all the others
            if(shouldBeDisplayed && location.getType() == LocationType.DOMINANT) {
                displayDominant(true);
                break;
            } else {
                locatedView.setVisibility(shouldBeDisplayed ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * With true, DOMINANT locations are shown and all others hidden; with false it is the reverse.
     * Every location is set, so earlier visibility is discarded.
     */
    private void displayDominant(boolean display) {
        for(Location location : locationManager.getLocations()) {
            View locatedView = findViewById(location.getId());
            int viewState = display ? View.GONE : View.VISIBLE;
            if(location.getType() == LocationType.DOMINANT) {
                viewState = display ? View.VISIBLE : View.GONE;
            }
            locatedView.setVisibility(viewState);
        }
    }

    private int extractLayoutResourceId(Intent intent) {
        // -1 marks the extra as absent, and the method then throws.
        int layoutResourceId = intent.getIntExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DISPLAY_ITEM_RESOURCE_ID", -1);

        if (layoutResourceId == -1) {
            throw new RuntimeException("[Layout resource id] is not found in extras with [com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DISPLAY_ITEM_RESOURCE_ID] key");
        }

        return layoutResourceId;
    }

    private LocalIntent extractLocalIntent(Intent intent) {
        // The class loader must be set before reading the nested Parcelable, so that app-defined
        // classes in its extras can be unmarshalled. The same loader is passed on when the
        // LocalIntent is rebuilt.
        intent.setExtrasClassLoader(getClassLoader());

        Intent resolvedIntent = intent.getParcelableExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_LOCAL_INTENT");

        if (resolvedIntent == null) {
            throw new RuntimeException("[LocalIntent] is not found in extras with [com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_LOCAL_INTENT] key");
        }

        return LocalIntentSystem.createLocalIntent(resolvedIntent, getClassLoader());
    }

    /**
     * Protected hook that the finish receiver calls. Subclasses may override it to change how the
     * activity closes.
     */
    protected void finishActivity() {
        this.finish();
    }

    private class FinishActivityReceiver extends BroadcastReceiver
    {
        /**
         * Unsubscribes itself before finishing so that a repeated finish broadcast does not reach
         * this activity again. onDestroy's unsubscribe then handles an already removed receiver.
         */
        @Override public void onReceive(Context context, Intent intent) {
            Ln.d("%s onReceive<FinishActivity>: intent=[%s]", TAG, intent);
            localBroadcastReceiver.unsubscribe(this);
            finishActivity();
        }
    }
}
