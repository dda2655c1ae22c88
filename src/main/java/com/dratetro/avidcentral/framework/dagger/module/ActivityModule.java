/*
 * Supplies activity-bound objects for injection from the single FragmentActivity given at
 * construction. It binds both Activity and unqualified Context to that activity, takes the
 * FragmentManager from it, and feeds that manager into each LocationManager it builds. The other
 * methods map interfaces to implementations received as parameters; for example,
 * DefaultActionBarManagerFactory serves as ActionBarManagerFactory, which the builder method then
 * consumes. No method carries a scope annotation, so every request runs its method again.
 */
package com.dratetro.avidcentral.framework.dagger.module;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.dratetro.avidcentral.framework.dagger.qualifier.DialogActionHandler;
import com.dratetro.avidcentral.framework.dagger.qualifier.FABService;
import com.dratetro.avidcentral.framework.service.DialogActionService;
import com.dratetro.avidcentral.framework.service.FloatingActionButtonService;
import com.dratetro.avidcentral.framework.service.MCFContextService;
import com.dratetro.avidcentral.framework.uis.actionbar.ActionBarManagerBuilder;
import com.dratetro.avidcentral.framework.uis.actionbar.ActionBarManagerFactory;
import com.dratetro.avidcentral.framework.uis.actionbar.DefaultActionBarManagerFactory;
import com.dratetro.avidcentral.framework.uis.configuration.UserInterfaceConfigurationResolver;
import com.dratetro.avidcentral.framework.uis.drawer.ActionBarDrawerToggleFactory;
import com.dratetro.avidcentral.framework.uis.drawer.DrawerToggleFactory;
import com.dratetro.avidcentral.framework.uis.location.LocationManager;

import dagger.Provides;

@dagger.Module
public class ActivityModule {

    /**
     * Every binding here refers to this one activity, so a module instance must be created for the
     * activity whose objects are being injected.
     */
    private final FragmentActivity activity;

    public ActivityModule(FragmentActivity activity) {
        this.activity = activity;
    }

    @Provides
    public ActionBarManagerFactory provideActionBarManagerFactory(DefaultActionBarManagerFactory actionBarManagerFactory) {
        return actionBarManagerFactory;
    }

    @Provides
    public ActionBarManagerBuilder provideActionBarManagerBuilder(ActionBarManagerFactory actionBarManagerFactory) {
        return new ActionBarManagerBuilder(actionBarManagerFactory);
    }

    @Provides
    public Activity provideActivity() {
        return this.activity;
    }

    @Provides
    public FragmentManager provideFragmentManager() {
        // This is asked anew on every request, so injected objects get this activity's
        // support-library fragment manager rather than the framework one.
        return activity.getSupportFragmentManager();
    }

    @Provides
    public Context provideContext() {
        return this.activity;
    }

    @Provides
    public LocationManager provideLocationManager(FragmentManager fragmentManager, UserInterfaceConfigurationResolver userInterfaceConfigurationResolver) {
        return new LocationManager(fragmentManager, userInterfaceConfigurationResolver);
    }

    @Provides
    public ActionBarDrawerToggleFactory provideActionBarDrawerToggleFactory(DrawerToggleFactory drawerToggleFactory) {
        return drawerToggleFactory;
    }

    /**
     * The DialogActionHandler and FABService qualifiers keep these two MCFContextService bindings
     * apart. Without them both would share one key, and Dagger would reject the duplicate.
     */
    @Provides
    @DialogActionHandler
    public MCFContextService provideDialogAction(DialogActionService dialogActionService) {
        return dialogActionService;
    }

    @Provides
    @FABService
    public MCFContextService provideFloatingActionButtonService(FloatingActionButtonService floatingActionButtonService) {
        return floatingActionButtonService;
    }

}
