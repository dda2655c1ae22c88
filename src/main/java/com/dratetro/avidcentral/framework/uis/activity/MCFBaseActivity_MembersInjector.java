/*
 * Sets the injectable fields of an MCFBaseActivity from a fixed set of providers. A caller builds
 * one instance through create or the constructor, passing an injector for the AppCompatActivity
 * part and one Provider per field. It then calls injectMembers for each activity to fill.
 * injectMembers runs the supertype injector first and then assigns the ten fields in a fixed
 * order, calling get() on each provider anew every time. The injector keeps no per-activity state,
 * so one instance can serve many activities.
 */
package com.dratetro.avidcentral.framework.uis.activity;

import android.support.v7.app.AppCompatActivity;

import com.dratetro.avidcentral.framework.data.storage.DataStorage;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;
import com.dratetro.avidcentral.framework.service.MCFContextService;
import com.dratetro.avidcentral.framework.uis.actionbar.ActionBarManagerBuilder;
import com.dratetro.avidcentral.framework.uis.backstack.BackStackManagerResolver;
import com.dratetro.avidcentral.framework.uis.drawer.DrawerManagerBuilder;
import com.dratetro.avidcentral.framework.uis.location.LocationFinder;
import com.dratetro.avidcentral.framework.uis.location.LocationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MCFBaseActivity_MembersInjector implements MembersInjector<MCFBaseActivity> {
  /**
   * Fills whatever members AppCompatActivity itself declares for injection; it runs before any
   * MCFBaseActivity field is set.
   */
  private final MembersInjector<AppCompatActivity> supertypeInjector;
  private final Provider<LocationFinder> locationFinderProvider;
  private final Provider<LocationManager> locationManagerProvider;
  private final Provider<BackStackManagerResolver> backStackManagerResolverProvider;
  private final Provider<LocalIntentSystem> localIntentSystemProvider;
  private final Provider<LocalBroadcastReceiver> localBroadcastReceiverProvider;
  private final Provider<ActionBarManagerBuilder> actionBarManagerBuilderProvider;
  private final Provider<DrawerManagerBuilder> drawerManagerBuilderProvider;
  private final Provider<DataStorage> dataStorageProvider;
  /**
   * This provider and the next both supply MCFContextService but are kept apart, so actionHandler
   * and floatingActionButtonService are each filled from their own binding; because the types
   * match, swapping the two arguments would compile and silently swap the fields.
   */
  private final Provider<MCFContextService> actionHandlerProvider;
  private final Provider<MCFContextService> floatingActionButtonServiceProvider;

  public MCFBaseActivity_MembersInjector(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<LocationFinder> locationFinderProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<BackStackManagerResolver> backStackManagerResolverProvider,
      Provider<LocalIntentSystem> localIntentSystemProvider,
      Provider<LocalBroadcastReceiver> localBroadcastReceiverProvider,
      Provider<ActionBarManagerBuilder> actionBarManagerBuilderProvider,
      Provider<DrawerManagerBuilder> drawerManagerBuilderProvider,
      Provider<DataStorage> dataStorageProvider,
      Provider<MCFContextService> actionHandlerProvider,
      Provider<MCFContextService> floatingActionButtonServiceProvider) {
    // Java evaluates assert only when assertions are enabled; otherwise a null provider is stored
    // and the failure appears later as a NullPointerException inside injectMembers.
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
    assert actionBarManagerBuilderProvider != null;
    this.actionBarManagerBuilderProvider = actionBarManagerBuilderProvider;
    assert drawerManagerBuilderProvider != null;
    this.drawerManagerBuilderProvider = drawerManagerBuilderProvider;
    assert dataStorageProvider != null;
    this.dataStorageProvider = dataStorageProvider;
    assert actionHandlerProvider != null;
    this.actionHandlerProvider = actionHandlerProvider;
    assert floatingActionButtonServiceProvider != null;
    this.floatingActionButtonServiceProvider = floatingActionButtonServiceProvider;
  }

  @Override
  public void injectMembers(MCFBaseActivity instance) {
    // A null activity is rejected with a NullPointerException before the supertype injector or any
    // provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members go first so the AppCompatActivity part is complete before the subclass
    // fields are set.
    supertypeInjector.injectMembers(instance);
    // Fields are written directly, so each must stay visible from this package; get() runs once
    // per field per injection, so two activities share an object only if the provider itself
    // returns the same one.
    instance.locationFinder = locationFinderProvider.get();
    instance.locationManager = locationManagerProvider.get();
    instance.backStackManagerResolver = backStackManagerResolverProvider.get();
    instance.localIntentSystem = localIntentSystemProvider.get();
    instance.localBroadcastReceiver = localBroadcastReceiverProvider.get();
    instance.actionBarManagerBuilder = actionBarManagerBuilderProvider.get();
    instance.drawerManagerBuilder = drawerManagerBuilderProvider.get();
    instance.dataStorage = dataStorageProvider.get();
    instance.actionHandler = actionHandlerProvider.get();
    instance.floatingActionButtonService = floatingActionButtonServiceProvider.get();
  }

  /**
   * Equivalent to the constructor; arguments pass straight through in the same order, including
   * the two MCFContextService providers.
   */
  public static MembersInjector<MCFBaseActivity> create(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<LocationFinder> locationFinderProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<BackStackManagerResolver> backStackManagerResolverProvider,
      Provider<LocalIntentSystem> localIntentSystemProvider,
      Provider<LocalBroadcastReceiver> localBroadcastReceiverProvider,
      Provider<ActionBarManagerBuilder> actionBarManagerBuilderProvider,
      Provider<DrawerManagerBuilder> drawerManagerBuilderProvider,
      Provider<DataStorage> dataStorageProvider,
      Provider<MCFContextService> actionHandlerProvider,
      Provider<MCFContextService> floatingActionButtonServiceProvider) {
    return new MCFBaseActivity_MembersInjector(
        supertypeInjector,
        locationFinderProvider,
        locationManagerProvider,
        backStackManagerResolverProvider,
        localIntentSystemProvider,
        localBroadcastReceiverProvider,
        actionBarManagerBuilderProvider,
        drawerManagerBuilderProvider,
        dataStorageProvider,
        actionHandlerProvider,
        floatingActionButtonServiceProvider);
  }
}
