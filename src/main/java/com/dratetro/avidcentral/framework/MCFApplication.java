/*
 * Base Android application that sets up local storage, the dependency graph and the networking
 * stack for the framework. onCreate starts ActiveAndroid and stores the instance in a static
 * field, which getContext and logout then use. initFramework builds the application-level Dagger
 * component, then configures the framework. Subclasses supply the spice manager, HTTP client,
 * spice configurator, framework context class and logout behaviour. A user session component can
 * be rebuilt at any time from the current server and user.
 */
package com.dratetro.avidcentral.framework;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Cache;
import com.dratetro.avidcentral.component.domain.local.ICSServer;
import com.dratetro.avidcentral.component.domain.local.ICSUser;
import com.dratetro.avidcentral.framework.dagger.component.ApplicationComponent;
import com.dratetro.avidcentral.framework.dagger.component.DaggerApplicationComponent;
import com.dratetro.avidcentral.framework.dagger.component.DaggerUserSessionComponent;
import com.dratetro.avidcentral.framework.dagger.component.UserSessionComponent;
import com.dratetro.avidcentral.framework.dagger.module.IntentDataManagerModule;
import com.dratetro.avidcentral.framework.dagger.module.MediaCentralFrameworkModule;
import com.dratetro.avidcentral.framework.dagger.module.RoboSpiceModule;
import com.dratetro.avidcentral.framework.dagger.module.UserSessionModule;
import com.dratetro.avidcentral.framework.networking.helpers.configuration.FrameworkConfigurator;
import com.dratetro.avidcentral.framework.networking.helpers.configuration.SpiceServiceConfigurator;
import com.dratetro.avidcentral.framework.networking.manager.MCFNetworkingManager;
import com.octo.android.robospice.SpiceManager;

import org.apache.http.impl.client.AbstractHttpClient;

import roboguice.util.temp.Ln;

public abstract class MCFApplication extends Application implements FrameworkApplication, FrameworkApplication.ActivityLifecycleCallbacks {


    /**
     * Static handle set in onCreate; stays null until then.
     */
    private static MCFApplication ipcApplication;

    /**
     * Null until setFrameworkContext is called; nothing in this class assigns it.
     */
    private FrameworkContext frameworkContext;

    private static final String TAG = "{App}";

    public void setFrameworkContext(FrameworkContext frameworkContext) {
        this.frameworkContext = frameworkContext;
    }


    public static Context getContext() {
        // Throws NullPointerException if called before onCreate has stored the instance.
        return ipcApplication.getApplicationContext();
    }

    @Override
    public FrameworkContext getFrameworkContext() {
        return frameworkContext;
    }

    public abstract SpiceManager getSystemSpiceManager();

    @Override
    public ApplicationComponent getApplicationComponent() {
        return applicationComponent;
    }

    @Override
    public UserSessionComponent getUserSessionComponent() {
        return userSessionComponent;
    }

    private ApplicationComponent applicationComponent;
    private UserSessionComponent userSessionComponent;

    public abstract AbstractHttpClient getHttpClient();

    public abstract SpiceServiceConfigurator getSpiceServiceConfigurator();

    @Override
    public void onCreate() {
        super.onCreate();
        ActiveAndroid.initialize(this);
        // Storing the instance is what makes the static getContext and logout work.
        ipcApplication = this;


    }



    public void initFramework(){
        // The application component is built and injected first, so it can be read through
        // getApplicationComponent while the framework is configured.
        this.initializeInjector();
        FrameworkConfigurator frameworkConfigurator = new FrameworkConfigurator();
        frameworkConfigurator.initMediaCentralFramework(this, getFrameworkContextClass(), new Runnable() {
            @Override
            public void run() {
                // The callback only logs; it adds no other work after the configuration step.
                Ln.d("%s entry plugin attached",TAG);
            }
        });
    }


    @Override
    public void onActivityCreate(Activity activity, Bundle savedInstanceState) {
        Ln.d("%s onActivityCreate",TAG);
    }

    @Override
    public void onTerminate() {
        Ln.d("%s onTerminate",TAG);
        super.onTerminate();

        // Dispose only when ActiveAndroid's cache was set up, so a failed or skipped initialize is
        // not disposed.
        if (Cache.isInitialized()) {
            ActiveAndroid.dispose();
        }
    }

    /**
     * Initializes the injector.
     */
    private void initializeInjector() {
        Ln.d("%s initializeInjector",TAG);
        this.createApplicationComponent();
        // Injection needs the component built on the line above; createApplicationComponent stores
        // it in the field.
        this.applicationComponent.inject(this);
    }

    /*****************************
     ** Dagger methods **
     ******************************/
    protected ApplicationComponent createApplicationComponent() {
        this.applicationComponent = this.buildApplicationComponent();
        return this.applicationComponent;
    }

    protected ApplicationComponent buildApplicationComponent() {
        // Calls the subclass hooks for the spice manager, HTTP client and spice configurator here,
        // so they must return usable values by the time initFramework runs.
        return DaggerApplicationComponent.builder()
                .mediaCentralFrameworkModule(new MediaCentralFrameworkModule(this))
                .roboSpiceModule(new RoboSpiceModule(getSystemSpiceManager(),new MCFNetworkingManager(getHttpClient(),getSpiceServiceConfigurator())))
                .intentDataManagerModule(new IntentDataManagerModule())
                .build();
    }

    public UserSessionComponent createUserSessionComponent() {
        // Builds the application component on demand, so a session can be created even before
        // initFramework.
        if (this.applicationComponent == null)
            this.createApplicationComponent();

        // Each call builds a new session component and replaces the previous one in the field.
        this.userSessionComponent = this.buildUserSessionComponent();
        return this.userSessionComponent;
    }

    protected UserSessionComponent buildUserSessionComponent(){
        // Reads the server and username at call time, so the current user must be set before a
        // session is created.
        return DaggerUserSessionComponent.builder()
                .applicationComponent(this.applicationComponent)
                .userSessionModule(
                        new UserSessionModule(
                        ICSServer.getServer(),
                        ICSUser.getInstance().getUsername(),
                        "pwd")).build();
    }


    public static void logout(){
        // Does nothing when no application instance exists yet.
        if(ipcApplication!=null)
            ipcApplication.performLogout();
    }

    protected abstract void performLogout();

    protected abstract Class<? extends FrameworkContext>  getFrameworkContextClass();

}
