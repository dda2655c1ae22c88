/*
 * Counts observers of a heartbeat and relays start and stop heartbeat actions from the local
 * broadcast receiver out as ordinary context broadcasts. The first activate subscribes the inner
 * receiver to both heartbeat filters; when deactivate empties the observer list it broadcasts a
 * stop action and unsubscribes. The receiver forwards each broadcast to handle, which re-sends
 * only the two heartbeat actions. The receiver and intent system fields are filled by member
 * injection after construction, so activate must not run before that.
 */
package com.dratetro.avidcentral.framework.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dratetro.avidcentral.framework.dagger.qualifier.ApplicationContext;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;
import com.dratetro.avidcentral.framework.util.DefaultIdGenerator;
import com.dratetro.avidcentral.framework.util.Ln;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class HeartbeatService implements ObserverContextService, LocalIntentHandler {

    @Inject
    LocalIntentSystem localIntentSystem;

    @Inject
    LocalBroadcastReceiver receiver;

    private final Context context;
    /**
     * Holds one entry per activate call, duplicates included; an id activated twice needs two
     * deactivations before the heartbeat stops.
     */
    private final List<Object> observerList = Collections.synchronizedList(new ArrayList<Object>());
    private final HeartbeatReceiver heartbeatReceiver = new HeartbeatReceiver();
    private final String TAG;

    @Inject
    public HeartbeatService(@ApplicationContext Context context) {
        this.context = context;
        // The generated id tags every log line so separate instances can be told apart.
        this.TAG = "{AMCF}{UI}{HeartbeatService}{" + DefaultIdGenerator.getInstance().generateId() + "}";
        Ln.d("%s constructor", TAG);
    }

    @Override
    public void activate(Object id) {
        Ln.d("%s activate: id=[%s]", TAG, id);
        // Subscription happens only on the step from zero to one observer, so later activations do
        // not subscribe again.
        if (observerList.size() == 0) {
            // Begin heartbeat.
            receiver.subscribe(heartbeatReceiver, LocalBroadcastReceiver.createStartHeartbeatIntentFilter());
            receiver.subscribe(heartbeatReceiver, LocalBroadcastReceiver.createStopHeartbeatIntentFilter());
        }

        observerList.add(id);
    }

    @Override
    public void deactivate(Object id) {
        Ln.d("%s deactivate: id=[%s]", TAG, id);
        // remove drops only the first matching entry.
        if (observerList.contains(id)) {
            observerList.remove(id);
        }

        // This branch also runs for an id that was never activated while the list is already
        // empty, sending another stop broadcast.
        if (observerList.size() == 0) {
            // Clean up / end Heartbeat
            Intent intent = new Intent("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_STOP_HEARTBEAT");
            context.sendBroadcast(intent);
            receiver.unsubscribe(heartbeatReceiver);
        }
    }

    @Override
    public String getName() {
        return "Heartbeat Service";
    }

    @Override
    public void handle(LocalIntent intent) {
        String action = intent.getAction();
        Ln.d("%s handle: action=[%s]", TAG, action);

        if (action.equals("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_START_HEARTBEAT") || action.equals("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_STOP_HEARTBEAT")) {
            // The action is re-sent as a new plain Intent through the context, so any extras on
            // the incoming intent are not passed on.
            context.sendBroadcast(new Intent(action));
        } else {
            Ln.d("%s Undefined heartbeat action: action=[%s]", TAG, action);
        }
    }

    private class HeartbeatReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any failure, including a broadcast that is not a LocalIntent, is logged and
            // swallowed so the receiver keeps working.
            try {
                Ln.d("%s HeartbeatReceiver <onReceive>: intent=[%s]", TAG, intent);
                HeartbeatService.this.handle((LocalIntent) intent);
            } catch (Exception e) {
                Ln.e("Unable to handle intent=[%s], exception=[%s]", intent, e);
            }
        }
    }

}
