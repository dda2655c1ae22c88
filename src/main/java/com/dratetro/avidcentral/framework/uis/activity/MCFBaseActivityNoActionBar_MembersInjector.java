/*
 * Injects MCFBaseActivityNoActionBar through Dagger's MembersInjector interface. It holds one
 * Provider per injected field. injectMembers first runs the AppCompatActivity supertype injector
 * and then assigns each field whatever its provider's get() supplies at that moment. Instances are
 * made through create, which takes the providers in the same fixed order as the constructor. The
 * injector writes the activity's package-private fields directly, so it has to live in the
 * activity's package.
 */
package com.dratetro.avidcentral.framework.uis.activity;

import android.support.v7.app.AppCompatActivity;

import com.dratetro.avidcentral.framework.data.service.InterceptorService;
import com.dratetro.avidcentral.framework.data.storage.DataStorage;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;
import com.dratetro.avidcentral.framework.service.MCFContextService;
import com.dratetro.avidcentral.framework.service.ObserverContextService;
import com.dratetro.avidcentral.framework.uis.backstack.BackStackManagerResolver;
import com.dratetro.avidcentral.framework.uis.drawer.DrawerManagerBuilder;
import com.dratetro.avidcentral.framework.uis.location.LocationFinder;
import com.dratetro.avidcentral.framework.uis.location.LocationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Each injectMembers call fetches new values from the providers. Whether two activities share an
 * instance depends on each binding's scope, not on this class.
 */
public final class MCFBaseActivityNoActionBar_MembersInjector
        implements MembersInjector<MCFBaseActivityNoActionBar> {
    private final MembersInjector<AppCompatActivity> supertypeInjector;
    private final Provider<LocationFinder> locationFinderProvider;
    private final Provider<LocationManager> locationManagerProvider;
    private final Provider<BackStackManagerResolver> backStackManagerResolverProvider;
    private final Provider<LocalIntentSystem> localIntentSystemProvider;
    private final Provider<LocalBroadcastReceiver> localBroadcastReceiverProvider;
    private final Provider<DrawerManagerBuilder> drawerManagerBuilderProvider;
    private final Provider<DataStorage> dataStorageProvider;
    /**
     * Both providers have the same type, so only their position in the constructor and in create
     * tells the dialog-handler service from the FAB service. Swapping the arguments would cross
     * the two services without any error.
     */
    private final Provider<MCFContextService> actionServiceHandlerProvider;
    private final Provider<MCFContextService> floatingActionButtonServiceProvider;
    private final Provider<InterceptorService> interceptorServiceProvider;
    private final Provider<ObserverContextService> heartbeatServiceProvider;

    public MCFBaseActivityNoActionBar_MembersInjector(
            MembersInjector<AppCompatActivity> supertypeInjector,
            Provider<LocationFinder> locationFinderProvider,
            Provider<LocationManager> locationManagerProvider,
            Provider<BackStackManagerResolver> backStackManagerResolverProvider,
            Provider<LocalIntentSystem> localIntentSystemProvider,
            Provider<LocalBroadcastReceiver> localBroadcastReceiverProvider,
            Provider<DrawerManagerBuilder> drawerManagerBuilderProvider,
            Provider<DataStorage> dataStorageProvider,
            Provider<MCFContextService> actionServiceHandlerProvider,
            Provider<MCFContextService> floatingActionButtonServiceProvider,
            Provider<InterceptorService> interceptorServiceProvider,
            Provider<ObserverContextService> heartbeatServiceProvider) {
        // These asserts only check anything when the JVM runs with assertions enabled. Otherwise a
        // null provider is stored and fails later at get().
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert locationFinderProvider != null;
        this.locationFinderProvider = locationFinderProvider;
        assert locationManagerProvider != null;
        this.locationManagerProvider = locationManagerProvider;
        assert backStackManagerResolverProvider != null;
        this.backStackManagerResolverProvider = backStackManagerResolverProvider;
        assert localIntentSystemProvider != null;
        this.localIntentSystemProvider = localIntentSystemProvider;
        assert localBroadcastReceiverProvider != null;
        this.localBroadcastReceiverProvider = localBroadcastReceiverProvider;
        assert drawerManagerBuilderProvider != null;
        this.drawerManagerBuilderProvider = drawerManagerBuilderProvider;
        assert dataStorageProvider != null;
        this.dataStorageProvider = dataStorageProvider;
        assert actionServiceHandlerProvider != null;
        this.actionServiceHandlerProvider = actionServiceHandlerProvider;
        assert floatingActionButtonServiceProvider != null;
        this.floatingActionButtonServiceProvider = floatingActionButtonServiceProvider;
        assert interceptorServiceProvider != null;
        this.interceptorServiceProvider = interceptorServiceProvider;
        assert heartbeatServiceProvider != null;
        this.heartbeatServiceProvider = heartbeatServiceProvider;
    }

    @Override
    public void injectMembers(MCFBaseActivityNoActionBar instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        instance.locationFinder = locationFinderProvider.get();
        instance.locationManager = locationManagerProvider.get();
        instance.backStackManagerResolver = backStackManagerResolverProvider.get();
        instance.localIntentSystem = localIntentSystemProvider.get();
        instance.localBroadcastReceiver = localBroadcastReceiverProvider.get();
        instance.drawerManagerBuilder = drawerManagerBuilderProvider.get();
        instance.dataStorage = dataStorageProvider.get();
        instance.actionServiceHandler = actionServiceHandlerProvider.get();
        instance.floatingActionButtonService = floatingActionButtonServiceProvider.get();
        instance.interceptorService = interceptorServiceProvider.get();
        instance.heartbeatService = heartbeatServiceProvider.get();
    }

    /**
     * Static factory that passes its arguments unchanged to the constructor in the same order, so
     * the same positional rule for the two MCFContextService providers applies here.
     */
    public static MembersInjector<MCFBaseActivityNoActionBar> create(
            MembersInjector<AppCompatActivity> supertypeInjector,
            Provider<LocationFinder> locationFinderProvider,
            Provider<LocationManager> locationManagerProvider,
            Provider<BackStackManagerResolver> backStackManagerResolverProvider,
            Provider<LocalIntentSystem> localIntentSystemProvider,
            Provider<LocalBroadcastReceiver> localBroadcastReceiverProvider,
            Provider<DrawerManagerBuilder> drawerManagerBuilderProvider,
            Provider<DataStorage> dataStorageProvider,
            Provider<MCFContextService> actionServiceHandlerProvider,
            Provider<MCFContextService> floatingActionButtonServiceProvider,
            Provider<InterceptorService> interceptorServiceProvider,
            Provider<ObserverContextService> heartbeatServiceProvider) {
        return new MCFBaseActivityNoActionBar_MembersInjector(
                supertypeInjector,
                locationFinderProvider,
                locationManagerProvider,
                backStackManagerResolverProvider,
                localIntentSystemProvider,
                localBroadcastReceiverProvider,
                drawerManagerBuilderProvider,
                dataStorageProvider,
                actionServiceHandlerProvider,
                floatingActionButtonServiceProvider,
                interceptorServiceProvider,
                heartbeatServiceProvider);
    }
}
