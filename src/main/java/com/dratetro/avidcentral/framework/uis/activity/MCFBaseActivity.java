/*
 * A base Android activity that builds its dependency graph, reads a display request from the
 * extras of its launching Intent, inflates the layout that request names, and wires together the
 * action bar, drawer, back stack and content locations. Both onCreate and onNewIntent hand the
 * request to the location manager. A MASTER result subscribes for metadata, records the payload on
 * the back stack and sets the title. Back presses walk the back stack by broadcasting a
 * display-item request for the previous payload. Two inner receivers, registered through the local
 * broadcast receiver, retitle the bar when data has loaded and finish the activity on request.
 */
package com.dratetro.avidcentral.framework.uis.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dratetro.avidcentral.api.FrameworkEntity;
import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.framework.FrameworkApplication;
import com.dratetro.avidcentral.framework.MCFActivity;
import com.dratetro.avidcentral.framework.R;
import com.dratetro.avidcentral.framework.dagger.component.ActivityComponent;
import com.dratetro.avidcentral.framework.dagger.component.DaggerActivityComponent;
import com.dratetro.avidcentral.framework.dagger.component.UserSessionComponent;
import com.dratetro.avidcentral.framework.dagger.module.ActivityModule;
import com.dratetro.avidcentral.framework.dagger.qualifier.DialogActionHandler;
import com.dratetro.avidcentral.framework.dagger.qualifier.FABService;
import com.dratetro.avidcentral.framework.data.storage.DataStorage;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;
import com.dratetro.avidcentral.framework.service.MCFContextService;
import com.dratetro.avidcentral.framework.uis.actionbar.ActionBarManager;
import com.dratetro.avidcentral.framework.uis.actionbar.ActionBarManagerBuilder;
import com.dratetro.avidcentral.framework.uis.backstack.BackStackManager;
import com.dratetro.avidcentral.framework.uis.backstack.BackStackManagerResolver;
import com.dratetro.avidcentral.framework.uis.configuration.menu.MenuConfiguration;
import com.dratetro.avidcentral.framework.uis.drawer.DrawerManager;
import com.dratetro.avidcentral.framework.uis.drawer.DrawerManagerBuilder;
import com.dratetro.avidcentral.framework.uis.location.Location;
import com.dratetro.avidcentral.framework.uis.location.LocationFinder;
import com.dratetro.avidcentral.framework.uis.location.LocationManager;
import com.dratetro.avidcentral.framework.uis.location.LocationTransaction;
import com.dratetro.avidcentral.framework.uis.location.LocationType;
import com.dratetro.avidcentral.framework.util.Ln;

import javax.inject.Inject;

public class MCFBaseActivity extends AppCompatActivity implements MCFActivity {
    private static final String TAG = "{AMCF}{UI}{ANDROID_UI_COMPONENT}{MCFBaseActivity}";

    /**
     * Every injected field stays null until initializeInjector runs, which onCreate does before
     * anything else uses them.
     */
    @Inject DataStorage   dataStorage;
    @Inject LocationFinder locationFinder;
    @Inject LocationManager locationManager;
    @Inject LocalIntentSystem localIntentSystem;
    @Inject LocalBroadcastReceiver localBroadcastReceiver;
    @Inject BackStackManagerResolver backStackManagerResolver;
    @Inject ActionBarManagerBuilder actionBarManagerBuilder;
    @Inject DrawerManagerBuilder drawerManagerBuilder;

    /**
     * Both services are activated with a null argument in onCreate and deactivated with an empty
     * LocalIntent in onDestroy.
     */
    @Inject @DialogActionHandler MCFContextService actionHandler;
    @Inject @FABService MCFContextService floatingActionButtonService;

    /**
     * These managers are built only in onCreate, so menu, back and option callbacks depend on
     * onCreate having completed.
     */
    private BackStackManager backStackManager;
    private ActionBarManager actionBarManager;
    private DrawerManager    drawerManager;
    private MenuConfiguration menuConfiguration;
    /**
     * Each receiver is created once per activity so the same instance can later be unsubscribed;
     * metadataReceiver is re-subscribed for every master item shown.
     */
    private MetadataReceiver metadataReceiver = new MetadataReceiver();
    private FinishActivityReceiver finishActivityReceiver = new FinishActivityReceiver();

    private ActivityComponent activityComponent;

    @Override
    public ActivityComponent getActivityComponent() {
        return activityComponent;
    }

    @Override
    public MenuConfiguration getMenuConfiguration() {
        return menuConfiguration;
    }

    /**
     * Protected so subclasses can replace it. The application context must be a
     * FrameworkApplication or the cast throws ClassCastException. The component combines this
     * activity's module with the user session component and then fills the injected fields.
     */
    protected void initializeInjector() {
        UserSessionComponent userSessionComponent = ((FrameworkApplication) getApplicationContext()).getUserSessionComponent();
        this.activityComponent = DaggerActivityComponent.builder()
                .activityModule(new ActivityModule(this))
                .userSessionComponent(userSessionComponent)
                .build();

        this.activityComponent.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent inboundIntent = this.getIntent();

        Ln.d("%s onCreate: received intent=[%s], savedInstanceState=[%s]", TAG, inboundIntent, savedInstanceState);

        ((FrameworkApplication.ActivityLifecycleCallbacks) this.getApplicationContext()).onActivityCreate(this, savedInstanceState);

        // Injection precedes super.onCreate, so the component and fields already exist when
        // super.onCreate restores fragments.
        this.initializeInjector();
        super.onCreate(savedInstanceState);

        // Both extract methods throw a RuntimeException when their extra is absent, so every
        // launching Intent must carry a local intent and a layout id.
        LocalIntent localIntent = extractLocalIntent(inboundIntent);
        int layoutResourceId = this.extractLayoutResourceId(inboundIntent);
        // The drawer class and menu configuration are passed on unchecked and are null if their
        // extras are absent.
        Class<Fragment> drawerFragmentClass = (Class<Fragment>) inboundIntent.getSerializableExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DRAWER_FRAGMENT");
        this.menuConfiguration = (MenuConfiguration) inboundIntent.getSerializableExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_MENU_CONFIG");

        Ln.d("%s onCreate: received localIntent=[%s], layoutResourceId=[%s], drawerFragmentClass=[%s], menuConfiguration=[%s]", TAG, localIntent, layoutResourceId, drawerFragmentClass, menuConfiguration);

        ViewGroup rootView = (ViewGroup) LayoutInflater.from(this).inflate(layoutResourceId, null);

        this.setContentView(rootView);

        // The inflated layout is expected to contain a view with the toolbar id, which becomes the
        // support action bar.
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);

        this.actionHandler.activate(null);
        this.floatingActionButtonService.activate(null);
        // On recreation, the restore branch below reads whatever this resolved back stack already
        // holds instead of processing the intent again.
        this.backStackManager = this.backStackManagerResolver.resolve();

        this.actionBarManager = this.actionBarManagerBuilder.setMenuConfiguration(menuConfiguration)
                .setActionBar(this.getSupportActionBar())
                .build();

        this.drawerManager = this.drawerManagerBuilder.setFragmentManager(this.getSupportFragmentManager())
                .setDrawerFragmentClass(drawerFragmentClass)
                .setActivity(this)
                .setRootView(rootView)
                .setActionBarManager(this.actionBarManager)
                .setBackStackManager(this.backStackManager)
                .build();

        // Locations come from the inflated root and must be registered before any request is
        // processed.
        this.locationManager.setLocations(this.locationFinder.find(rootView));

        // Only a fresh start processes the launch request; after recreation only the title and
        // metadata subscription are rebuilt from the back stack top.
        if(savedInstanceState == null)  {
            LocationTransaction transaction = this.locationManager.process(localIntent);

            // An empty transaction shows a toast and records nothing on the back stack.
            if(transaction.isEmpty()) {
                Toast.makeText(this, R.string.mcf_error_no_preview_available, Toast.LENGTH_SHORT).show();
            } else if (transaction.hasLocation(LocationType.MASTER)) {
                this.subscribeOnMetadataLoaded(localIntent.getIntentPayload());
                this.backStackManager.push(localIntent.getIntentPayload());
                this.actionBarManager.setTitle(localIntent.getIntentPayload().getName());
            }
        } else if (!backStackManager.isEmpty()) {
            IntentPayload intentPayload = this.backStackManager.peek();

            this.actionBarManager.setTitle(intentPayload.getName());
            this.subscribeOnMetadataLoaded(intentPayload);
        }

        this.localBroadcastReceiver.subscribe(this.finishActivityReceiver, LocalBroadcastReceiver.createFinishActivityFilter());
        // Pending transactions run before the sync so that isLoaded reflects the request just
        // processed.
        this.locationManager.executePendingTransactions();
        this.syncLocationViewState();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        Ln.d("%s onPostCreate: savedInstanceState=[%s]", TAG, savedInstanceState);

        super.onPostCreate(savedInstanceState);

        // The drawer toggle is synchronised here because onPostCreate runs after any restored
        // state has been applied.
        this.drawerManager.syncState();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        Ln.d("%s onDestroy", TAG);

        super.onDestroy();

        // The component is cleared, so getActivityComponent returns null after destruction; both
        // receivers are unsubscribed here.
        this.actionHandler.deactivate(new LocalIntent());
        this.floatingActionButtonService.deactivate(new LocalIntent());
        this.activityComponent = null;
        this.localBroadcastReceiver.unsubscribe(this.finishActivityReceiver);
        this.localBroadcastReceiver.unsubscribe(this.metadataReceiver);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Ln.d("%s onCreateOptionsMenu: menu=[%s]", TAG, menu);

        // Falls back to the default menu creation only when the action bar manager reports false.
        return this.actionBarManager.inflateOptionsMenu(this, menu) || super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Short-circuit order matters: the drawer toggle gets the item first, then the action bar
        // manager, then the default handling.
        return this.drawerManager.onOptionsItemSelected(item) || this.actionBarManager.handleOptionsItemSelectedMenu(this, item) || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onNewIntent(Intent inboundIntent) {
        Ln.d("%s onNewIntent: inboundIntent=[%s]", TAG, inboundIntent);

        super.onNewIntent(inboundIntent);

        LocalIntent localIntent = extractLocalIntent(inboundIntent);

        Ln.d("%s onNewIntent: received localIntent=[%s]", TAG, localIntent);

        // A new intent reuses the existing layout; its layout, drawer and menu extras are not read
        // here.
        LocationTransaction transaction = this.locationManager.process(localIntent);

        if(transaction.isEmpty()) {
            Toast.makeText(this, R.string.mcf_error_no_preview_available, Toast.LENGTH_SHORT).show();
        } else if (transaction.hasLocation(LocationType.MASTER)) {
            this.subscribeOnMetadataLoaded(localIntent.getIntentPayload());

            // The flag defaults to false. When true, the top back stack entry is replaced rather
            // than a new one added.
            boolean backstackSwapAbility = localIntent.getBooleanExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_BACKSTACK_SWAP_ABILITY", false);

            if(backstackSwapAbility) {
                this.backStackManager.swap(localIntent.getIntentPayload());
            } else {
                this.backStackManager.push(localIntent.getIntentPayload());
            }

            this.actionBarManager.setTitle(localIntent.getIntentPayload().getName());
        } else {
            // Only non-master results execute pending transactions and refresh location visibility
            // in this method.
            this.locationManager.executePendingTransactions();
            this.syncLocationViewState();
        }
    }

    @Override
    public void onBackPressed() {
        Ln.d("%s onBackPressed: isDrawerOpen=[%s], backStackManager=[%s]", TAG, this.drawerManager.isDrawerOpen(), this.backStackManager);

        // An open drawer consumes the back press before the back stack is touched.
        if(this.drawerManager.isDrawerOpen()) {
            this.drawerManager.closeDrawer();
        } else {
            // Trace: with stack [A, B], B is popped, the stack is not empty, A is popped as well
            // and a display request for A is broadcast. With [A], the pop empties the stack, A is
            // pushed back and default back handling runs.
            IntentPayload intentPayload = this.backStackManager.pop();

            if(this.backStackManager.isEmpty()) {
                this.backStackManager.push(intentPayload);
                super.onBackPressed();
            } else {
                // Drop the current item and ask for the previous one to be displayed again
                IntentPayload backIntentPayload = this.backStackManager.pop();
                this.localIntentSystem.sendBroadcast(LocalIntentSystem.createDisplayItemIntent(backIntentPayload));
            }
        }
    }

    /**
     * Each location id must resolve to a view in this layout. Views whose location is not loaded
     * are set to GONE, so they take no space.
     */
    private void syncLocationViewState() {
        for (Location location : this.locationManager.getLocations()) {
            View locationView = this.findViewById(location.getId());
            boolean loaded = this.locationManager.isLoaded(location);

            locationView.setVisibility(loaded ? View.VISIBLE : View.GONE);
        }
    }

    private void subscribeOnMetadataLoaded(IntentPayload intentPayload) {
        Ln.d("%s subscribeOnMetadataLoaded: intentPayload=[%s]", TAG, intentPayload);

        // Dropping the previous subscription first keeps one active metadata filter, so an earlier
        // item's load no longer changes the title.
        this.localBroadcastReceiver.unsubscribe(this.metadataReceiver);

        // The filter matches the payload's domain type together with its SELF link URI.
        Uri uri = Uri.parse(intentPayload.getLinkURI("com.dratetro.avidcentral.api.IntentPayload.SELF"));
        this.localBroadcastReceiver.subscribe(this.metadataReceiver, LocalBroadcastReceiver.createReadDataCompletedIntentFilter(intentPayload.getDomainType(), uri));
    }


    /**
     * A missing extra yields the default -1, which is turned into an exception instead of an
     * inflation failure.
     */
    private int extractLayoutResourceId(Intent inboundIntent) {
        int layoutResourceId = inboundIntent.getIntExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DISPLAY_ITEM_RESOURCE_ID", -1);

        if(layoutResourceId == -1) {
            throw new RuntimeException("[Layout resource id] is not found in extras with [com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DISPLAY_ITEM_RESOURCE_ID] key");
        }

        return layoutResourceId;
    }


    /**
     * The local intent travels as a parcelable Intent and is rebuilt with this activity's class
     * loader.
     */
    private LocalIntent extractLocalIntent(Intent inboundIntent) {
        Intent intent = inboundIntent.getParcelableExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_LOCAL_INTENT");

        if(intent == null) {
            throw new RuntimeException("[LocalIntent] is not found in extras with [com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_LOCAL_INTENT] key");
        }

        return LocalIntentSystem.createLocalIntent(intent, this.getClassLoader());
    }

    private class MetadataReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Ln.d("%s MetadataReceiver<DataLoaded>: intent=[%s]", TAG, intent);

            // The broadcast must be a LocalIntent or this cast throws. The entity is read from
            // storage by domain type and data URI, and its payload name becomes the title.
            FrameworkEntity frameworkEntity = (FrameworkEntity) dataStorage.get(((LocalIntent)intent).getDomainType(), intent.getData()).getData();
            MCFBaseActivity.this.actionBarManager.setTitle(frameworkEntity.getIntentPayload().getName());
        }
    }

    private class FinishActivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Ln.d("%s onReceive<FinishActivity>: intent=[%s]", TAG, intent);

            // The receiver unsubscribes itself and the drawer before finishing; onDestroy later
            // unsubscribes it again.
            MCFBaseActivity.this.localBroadcastReceiver.unsubscribe(this);
            MCFBaseActivity.this.drawerManager.unsubscribe();
            MCFBaseActivity.this.finish();
        }
    }
}
