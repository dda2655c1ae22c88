/*
 * Opens the activity configured for a local intent whenever a display-item broadcast arrives.
 * start subscribes an inner receiver to the given LocalBroadcastReceiver under the display-item
 * filter, and stop unsubscribes it. For each broadcast the resolver supplies the activity class
 * and extras. A finish-activity broadcast is sent if the app's task is based on a different
 * activity class, and the target is started with the new-task flag.
 */
package com.dratetro.avidcentral.framework.uis;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;
import com.dratetro.avidcentral.framework.uis.configuration.UserInterfaceConfigurationResolver;
import com.dratetro.avidcentral.framework.uis.configuration.activity.ActivityConfiguration;
import com.dratetro.avidcentral.framework.util.Ln;

import java.util.List;

import javax.inject.Inject;

public class OpenEventHandler {
    private static final String TAG = "{AMCF}{UI}{OpenEventHandler}";

    private final LocalIntentSystem localIntentSystem;
    private final UserInterfaceConfigurationResolver userInterfaceConfigurationResolver;

    /**
     * Null until start runs; replaced on each start, so stop only removes the receiver from the
     * latest start.
     */
    private DisplayIntentReceiver displayIntentReceiver;

    @Inject
    public OpenEventHandler(LocalIntentSystem localIntentSystem, UserInterfaceConfigurationResolver userInterfaceConfigurationResolver) {
        this.localIntentSystem = localIntentSystem;
        this.userInterfaceConfigurationResolver = userInterfaceConfigurationResolver;

    }

    public void start(final LocalBroadcastReceiver broadcastReceiver) {
        displayIntentReceiver = new DisplayIntentReceiver();          
        
        broadcastReceiver.subscribe(displayIntentReceiver, LocalBroadcastReceiver.createDisplayItemIntentFilter());
        
        Ln.i("%s The handler is started", TAG);
    }

    public void stop(final LocalBroadcastReceiver broadcastReceiver) {

        broadcastReceiver.unsubscribe(displayIntentReceiver);

        Ln.i("%s The handler is stopped", TAG);
    }

    /**
     * Any exception thrown here, including the one for an unresolved configuration, is caught and
     * logged by the inner receiver, so the broadcaster never sees it.
     */
    private void open(final Context context, final LocalIntent localIntent) {

        Ln.i("%s open: intent=[%s], context=[%s]", TAG, localIntent, context);

        final ActivityConfiguration activityConfiguration = userInterfaceConfigurationResolver.resolveActivityConfigurations(localIntent);
        Ln.d("%s open: activityConfiguration[%s]", TAG, activityConfiguration);


        if (activityConfiguration == null) {
            throw new NullPointerException("Activity configuration is not resolved");
        }

        final Class<? extends Activity> activityClass = activityConfiguration.getActivityClass();
        // Null when no running task belongs to this package; the names then differ and the finish
        // broadcast is sent.
        final String currentActiviuyClass = getRunningActivityClassName(context);

        if (!activityClass.getName().equals(currentActiviuyClass)) {
            // Skipped when the target class already is the task's base activity, so re-opening the
            // same screen does not finish it first.
            localIntentSystem.sendBroadcastSync(LocalIntentSystem.createFinishActivityIntent());
        }

        final Intent intent = new Intent(context, activityClass);
        intent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_LOCAL_INTENT", localIntent);
        intent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DISPLAY_ITEM_RESOURCE_ID", activityConfiguration.getLayoutResource());
        intent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DRAWER_FRAGMENT", activityConfiguration.getDrawerFragmentClass());
        intent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_MENU_CONFIG", activityConfiguration.getMenuConfiguration());
        // Needed because the receiver's context need not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (activityConfiguration.isSingleTop()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }

        context.startActivity(intent);

        Ln.i("%s open: PRECESSED intent=[%s]", TAG, localIntent);

    }

    /**
     * Returns the base activity class of the first running task whose base activity is in this
     * app's package, in the order ActivityManager lists them, or null if none matches.
     */
    public String getRunningActivityClassName(Context context) {
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(Integer.MAX_VALUE);

        String activityClassName = null;

        for (ActivityManager.RunningTaskInfo runningTask : runningTasks) {
            if (runningTask.baseActivity.getPackageName().equals(context.getPackageName())) {
                activityClassName = runningTask.baseActivity.getClassName();
                break;
            }
        }

        return activityClassName;
    }

    private class DisplayIntentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Every delivered intent is cast to LocalIntent; one of another type fails here
                // and is logged below.
                open(context, (LocalIntent) intent);
            } catch (Exception e) {
                Ln.e(e, "Unable to handle intent=[%s]", intent);
            }
        }
    }
}
