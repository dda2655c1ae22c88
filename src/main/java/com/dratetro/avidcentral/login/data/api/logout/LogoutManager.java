/*
 * Sends a logout request through the local intent system and calls back when a reply broadcast
 * arrives. sendLogoutRequest builds a LOGOUT payload whose self link is the logout URL. It
 * subscribes one receiver to both the read-completed and read-exception filters for that domain
 * and URI, then broadcasts the load-self intent. Either broadcast makes the receiver unsubscribe
 * and call Callback.onComplete, so success and failure end the same way.
 */
package com.dratetro.avidcentral.login.data.api.logout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.payload.IntentPayloadSystem;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;
import com.dratetro.avidcentral.framework.util.URIUtils;
import com.dratetro.avidcentral.login.data.api.LoginApi;
import com.dratetro.avidcentral.login.domain.LoginDomainTypes;

public class LogoutManager {
    private final LocalIntentSystem localIntentSystem;
    private final LocalBroadcastReceiver localBroadcastReceiver;
    /**
     * One receiver instance serves both filters, so unsubscribing by this instance targets both
     * subscriptions.
     */
    private final LogoutReceiver logoutReceiver = new LogoutReceiver();
    private final Callback callback;

    public LogoutManager(LocalIntentSystem localIntentSystem, LocalBroadcastReceiver localBroadcastReceiver, Callback callback) {
        this.localIntentSystem = localIntentSystem;
        this.localBroadcastReceiver = localBroadcastReceiver;
        this.callback = callback;
    }

    public void sendLogoutRequest() {
        //Build self intent
        Uri logoutUri = Uri.parse(URIUtils.buildUrl(LoginApi.LOGOUT_PATH));
        IntentPayload intentPayload = IntentPayloadSystem
                .newBuilder()
                .setDomainType(LoginDomainTypes.LOGOUT)
                .addSelfLink(logoutUri)
                .build();
        LocalIntent localIntent = LocalIntentSystem.createLoadSelfIntent(intentPayload);

        //Subscribe to receivers
        localBroadcastReceiver.subscribe(logoutReceiver,
                LocalBroadcastReceiver.createReadDataCompletedIntentFilter(
                        LoginDomainTypes.LOGOUT, logoutUri));

        localBroadcastReceiver.subscribe(logoutReceiver,
                LocalBroadcastReceiver.createReadDataExceptionIntentFilter(
                        LoginDomainTypes.LOGOUT, logoutUri));

        //Send logout request intent
        localIntentSystem.sendBroadcast(localIntent);
    }

    private void unsubscribeLogoutReceivers() {
        localBroadcastReceiver.unsubscribe(logoutReceiver);
        localBroadcastReceiver.unsubscribe(logoutReceiver);
    }

    /**
     * Called once a completion or an exception broadcast arrives; it is not told which one it was.
     */
    public interface Callback {
        void onComplete();
    }

    private class LogoutReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Unsubscribes before the callback runs, so later broadcasts for this URI no longer
            // reach this receiver.
            unsubscribeLogoutReceivers();
            callback.onComplete();
        }
    }
}
