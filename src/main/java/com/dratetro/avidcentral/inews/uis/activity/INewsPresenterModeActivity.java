/*
 * Presenter-mode activity without an action bar that builds its own Dagger component on top of the
 * application's user session component and keeps it for callers of the getter. A fresh start
 * routes the launching intent through the location manager. A back press shows the previous
 * back-stack item and finishes.
 */
package com.dratetro.avidcentral.inews.uis.activity;

import android.os.Bundle;

import com.dratetro.avidcentral.framework.FrameworkApplication;
import com.dratetro.avidcentral.framework.dagger.component.UserSessionComponent;
import com.dratetro.avidcentral.framework.dagger.module.ActivityModule;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.uis.activity.MCFBaseActivityNoActionBar;
import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.inews.dagger.component.DaggerPresenterActivityComponent;
import com.dratetro.avidcentral.inews.dagger.component.PresenterActivityComponent;
import com.dratetro.avidcentral.inews.dagger.module.PresenterActivityModule;

public class INewsPresenterModeActivity extends MCFBaseActivityNoActionBar {

    private static final String TAG = "{AMCF}{UI}{ANDROID_UI_COMPONENT}{INewsPresenterModeActivity}";

    /**
     * Null until initializeInjector has built it.
     */
    private PresenterActivityComponent presenterActivityComponent;

    public PresenterActivityComponent getPresenterActivityComponent() {
        return presenterActivityComponent;
    }

    @Override
    public void initializeInjector() throws Exception {
        super.initializeInjector();
        // The cast requires the application object to be a FrameworkApplication; any other type
        // throws ClassCastException and injection fails.
        UserSessionComponent userSessionComponent = (( FrameworkApplication ) getApplicationContext() ).getUserSessionComponent();
        presenterActivityComponent = DaggerPresenterActivityComponent
                .builder()
                .activityModule( new ActivityModule( this ) )
                .presenterActivityModule(new PresenterActivityModule())
                .userSessionComponent( userSessionComponent )
                .build();
        // The component is built and injected only after super.initializeInjector, so the parent's
        // setup runs first.
        presenterActivityComponent.inject( this );
    }

    @Override
    protected void process(Bundle savedInstanceState, LocalIntent localIntent){
        Ln.d("%s process: savedInstanceState=[%s], localIntent=[%s]", TAG, savedInstanceState, localIntent);
        // A recreated activity skips routing, so the intent is not handled twice.
        if(savedInstanceState == null ){
            getLocationManager().process(localIntent);
        }
    }

    @Override
    public void onBackPressed() {
        Ln.d("%s onBackPressed", TAG);
        // Unlike the edit activity, back finishes here directly: the popped entry is broadcast for
        // display first, then the activity ends.
        getLocalIntentSystem().sendBroadcast(LocalIntentSystem.createDisplayItemIntent(getBackStackManager().pop()));
        finishActivity();
    }
}
