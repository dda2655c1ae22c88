/*
 * Edit activity without an action bar that locks phones to portrait with a keyboard-resizing
 * layout and keeps a heartbeat running from onCreate to onDestroy through local broadcasts. It
 * turns back presses and finishing into broadcasts that other components act on.
 */
package com.dratetro.avidcentral.inews.uis.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.WindowManager;

import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.uis.activity.MCFBaseActivityNoActionBar;
import com.dratetro.avidcentral.framework.util.DeviceUtils;
import com.dratetro.avidcentral.framework.util.Ln;

public class INewsEditActivity extends MCFBaseActivityNoActionBar {

    private static final String TAG = "{AMCF}{UI}{ANDROID_UI_COMPONENT}{INewsEditActivity}";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ( DeviceUtils.isPhone(getResources()) ) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        getLocalIntentSystem().sendBroadcast(LocalIntentSystem.createStartHeartbeatIntent());
    }

    @Override
    protected void process(Bundle savedInstanceState, LocalIntent localIntent){
        Ln.d("%s process: savedInstanceState=[%s], localIntent=[%s]", TAG, savedInstanceState, localIntent);
        // Only a fresh start routes the launching intent; after recreation the restored state is
        // kept and the intent is not processed again.
        if(savedInstanceState == null ){
            getLocationManager().process(localIntent);
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not finish the activity here; receivers of this
        // broadcast decide what happens.
        LocalIntent localIntent = LocalIntentSystem.createBackPressedIntent();
        getLocalIntentSystem().sendBroadcast(localIntent);
    }

    @Override
    protected void finishActivity() {
        // The popped back-stack entry is broadcast before finishing, so the previous item is shown
        // again.
        getLocalIntentSystem().sendBroadcast(LocalIntentSystem.createDisplayItemIntent(getBackStackManager().pop()));
        super.finishActivity();
    }

    @Override
    protected void onDestroy() {
        getLocalIntentSystem().sendBroadcast(LocalIntentSystem.createStopHeartbeatIntent());
        super.onDestroy();
    }
}
