/*
 * Application entry point that connects framework services to the Android process lifecycle.
 * onCreate starts a global SpiceManager, runs the framework setup, restores the logging level,
 * registers for activity lifecycle callbacks and activates services. The most recently started
 * activity is kept for getCurrentActivity. performLogout clears local credentials, sends a logout
 * request and, when it completes, finishes the current activity and reinitializes the framework.
 * restartApplication schedules a relaunch and ends the process.
 */
package com.dratetro.avidcentral.app;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.multidex.MultiDex;

import com.dratetro.avidcentral.common.utils.PreferencesRepository;
import com.dratetro.avidcentral.common.utils.Resources;
import com.dratetro.avidcentral.component.domain.local.ICSUser;
import com.dratetro.avidcentral.framework.AvidCentralFrameworkContext;
import com.dratetro.avidcentral.framework.FrameworkApplication;
import com.dratetro.avidcentral.framework.FrameworkContext;
import com.dratetro.avidcentral.framework.MCFApplication;
import com.dratetro.avidcentral.framework.networking.helpers.configuration.SpiceServiceConfigurator;
import com.dratetro.avidcentral.login.data.api.logout.LogoutManager;
import com.dratetro.avidcentral.networking.client.IPCHttpClient;
import com.dratetro.avidcentral.networking.manager.SpiceManagerFactory;
import com.dratetro.avidcentral.networking.services.IPCService;
import com.dratetro.avidcentral.service.manager.ServiceManager;
import com.dratetro.avidcentral.ui.activity.EmptyActivity;
import com.octo.android.robospice.SpiceManager;

import org.apache.http.impl.client.AbstractHttpClient;

import roboguice.util.temp.Ln;

public class App extends MCFApplication implements Application.ActivityLifecycleCallbacks, FrameworkApplication {

    private static final String TAG = "{" + App.class.getSimpleName() + "}";

    private SpiceManager globalSpiceManager;
    private ServiceManager serviceManager = new ServiceManager();
    /**
     * Set in onActivityStarted and never cleared on stop or destroy, so it can still refer to an
     * activity that has already finished; null until the first activity starts.
     */
    private Activity startedActivity;


    @Override
    public Activity getCurrentActivity() {
        return startedActivity;
    }

    @Override
    public SpiceManager getSystemSpiceManager() {
        return globalSpiceManager;
    }


    @Override
    public AbstractHttpClient getHttpClient() {
        // Casts the shared client, so a shared client that is not an AbstractHttpClient raises
        // ClassCastException here.
        return (AbstractHttpClient) IPCHttpClient.getSharedClient();
    }

    @Override
    public SpiceServiceConfigurator getSpiceServiceConfigurator() {
        // Returns a new IPCService on every call rather than a shared instance.
        return new IPCService();
    }

    @Override
    protected Class<? extends FrameworkContext> getFrameworkContextClass() {
        return AvidCentralFrameworkContext.class;
    }

    @Override
    public void onCreate() {
        Ln.d("%s onCreate", TAG);

        //Start spice manager
        globalSpiceManager = new SpiceManagerFactory().createSpiceManager();
        // Started before super.onCreate, so getSystemSpiceManager already returns a running
        // manager while the framework sets itself up.
        globalSpiceManager.start(this);

        super.onCreate();
        //Never add anything between super.onCreate and restoreLoggingLevel
        Resources.restoreLoggingLevel();
        // Registered after framework setup; only activities started from here on update
        // startedActivity.
        registerActivityLifecycleCallbacks(this);
        // Services are activated last, after logging and lifecycle tracking are in place.
        serviceManager.activateServices(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        Ln.d("%s attachBaseContext: baseContext=[%s]", TAG, base);
        super.attachBaseContext(base);
        // Android 4.4 (API 19) and older cannot load secondary dex files natively, so MultiDex
        // must install them right after the base context is attached.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            MultiDex.install(this);
        }
    }

    @Override
    public void onActivityCreate(Activity activity, Bundle savedInstanceState) {
        super.onActivityCreate(activity, savedInstanceState);
        Ln.d("%s onActivityCreate", TAG);
        // A missing user session component is logged as an error and rebuilt, so every created
        // activity finds one in place.
        if (getUserSessionComponent() == null) {
            Ln.e("%s onActivityCreate<EXCEPTION>: applicationComponent=[%s], userSessionComponent=[%s]", TAG, getApplicationComponent(), getUserSessionComponent());
            createUserSessionComponent();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Ln.d("%s onActivityCreated: activity=[%s], bundle=[%s]", TAG, activity, savedInstanceState);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Ln.d("%s onActivityStarted: activity=[%s]", TAG, activity);

        this.startedActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Ln.d("%s onActivityResumed: activity=[%s]", TAG, activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Ln.d("%s onActivityPaused: activity=[%s]", TAG, activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Ln.d("%s onActivityStopped: activity=[%s]", TAG, activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Ln.d("%s onActivitySaveInstanceState: activity=[%s]", TAG, activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Ln.d("%s onActivityDestroyed: activity=[%s]", TAG, activity);
    }


    @Override
    protected void performLogout() {
        // Local state is cleared before the logout request is sent, so credentials and the stored
        // password are gone even if the request never completes.
        Ln.d("%s performLogout", TAG);
        //Clean ICSuser
        ICSUser.getInstance().clean();
        //Clean cookies
        getApplicationComponent().getMCFNetworkingManager().clearCredentialsAndCookies();
        PreferencesRepository.dropPwd();
        PreferencesRepository.setKeepMeSignedIn(false);
        //Send logout request
        new LogoutManager(getApplicationComponent().getLocalIntentSystem(), getApplicationComponent().getLocalBroadcastReceiver(), new LogoutManager.Callback() {
            @Override
            public void onComplete() {
                // No activity may have been started yet, so the finish call is guarded.
                if (App.this.getCurrentActivity() != null) {
                    //Finish Current Activity
                    App.this.getCurrentActivity().finish();
                }
                // Reinitializing after finishing the activity restarts the framework from a
                // signed-out state.
                App.this.initFramework();
            }
        }).sendLogoutRequest();

    }


    @Override
    public void restartApplication() {
        Ln.d("%s restartApplication", TAG);
        Intent mStartActivity = new Intent(getContext(), EmptyActivity.class);
        // Fixed request code; with FLAG_CANCEL_CURRENT an earlier pending intent with this code is
        // cancelled and replaced.
        int mPendingIntentId = 37459573;
        PendingIntent mPendingIntent = PendingIntent.getActivity(getContext(), mPendingIntentId, mStartActivity,
                PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        // RTC alarm fires 100 ms from now without waking the device; System.exit then ends the
        // process, and the alarm relaunches EmptyActivity in a new one.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
        System.exit(0);
    }

}
