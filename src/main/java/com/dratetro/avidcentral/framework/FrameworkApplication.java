/*
 * A contract an application object fulfils to expose the framework context, the current activity,
 * a restart hook, and the application and user-session dependency components. The nested callback
 * interface reports activity creation together with its saved-state bundle.
 */
package com.dratetro.avidcentral.framework;

import android.app.Activity;
import android.os.Bundle;

import com.dratetro.avidcentral.framework.dagger.component.ApplicationComponent;
import com.dratetro.avidcentral.framework.dagger.component.UserSessionComponent;

public interface FrameworkApplication {

    FrameworkContext getFrameworkContext();

    Activity getCurrentActivity();

    void restartApplication();

    UserSessionComponent getUserSessionComponent();

    ApplicationComponent getApplicationComponent();

    public static interface ActivityLifecycleCallbacks {

        void onActivityCreate(Activity activity, Bundle savedInstanceState);
    }
}
