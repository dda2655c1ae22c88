/*
 * Watches for check-locked-item broadcasts while active, re-reads the item's data and then
 * broadcasts a request to display it. activate() subscribes the event receiver; when an event
 * arrives, that receiver registers the completion receiver for the event's domain type and calls
 * handle(), which broadcasts a read-data request for the payload's SELF link. When
 * read-data-completed arrives, the completion receiver unsubscribes itself and broadcasts a
 * display-item intent built from the returned payload. Both receivers use the injected receiver
 * and localIntentSystem fields, so injection must finish before activate() is called.
 */
package com.dratetro.avidcentral.framework.uis.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.payload.DefaultIntentPayload;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;
import com.dratetro.avidcentral.framework.service.LocalIntentHandler;
import com.dratetro.avidcentral.framework.service.MCFContextService;
import com.dratetro.avidcentral.framework.util.Ln;

import javax.inject.Inject;

public class CheckLockedItemService implements MCFContextService, LocalIntentHandler {

  private static final String TAG = "{AMCF}{UI}{CheckLockedItemService}";

  @Inject LocalIntentSystem localIntentSystem;
  @Inject LocalBroadcastReceiver receiver;
  /**
   * Each receiver is created once per service, so later subscribe and unsubscribe calls always
   * refer to the same instance.
   */
  private final CheckLockedItemIntentReceiver checkLockedItemEventReceiver = new CheckLockedItemIntentReceiver();
  private final CheckLockedItemReceiver checkLockedItemReceiver = new CheckLockedItemReceiver();

  @Inject public CheckLockedItemService() {
  }

  /**
   * The passed intent is not used; activation only registers the event receiver.
   */
  @Override public void activate(final LocalIntent localIntent) {
    receiver.subscribe(checkLockedItemEventReceiver, LocalBroadcastReceiver.createCheckLockedItemIntentFilter());
    Ln.d("%s activate", TAG);
  }

  @Override public void deactivate(final LocalIntent localIntent) {
    receiver.unsubscribe(checkLockedItemEventReceiver);
    Ln.d("%s deactivate", TAG);
  }

  @Override public String getName() {
    return CheckLockedItemService.class.getSimpleName();
  }

  /**
   * Builds an ACTION_READ_DATA intent aimed at the payload's SELF link, keeps the incoming domain
   * type and forwards the same payload object.
   */
  @Override public void handle(final LocalIntent intent) {
    Ln.d("%s handle: intent=[%s]", TAG, intent);
    DefaultIntentPayload defaultIntentPayload = intent.getIntentPayload();
    LocalIntent localIntent = LocalIntentSystem.createLocalIntent(
        "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_READ_DATA",
        defaultIntentPayload.getLinkUri("com.dratetro.avidcentral.api.IntentPayload.SELF"),
        intent.getDomainType(),
        defaultIntentPayload);
    localIntentSystem.sendBroadcast(localIntent);
  }

  private class CheckLockedItemIntentReceiver extends BroadcastReceiver {
    @Override public void onReceive(final Context context, final Intent intent) {
      try {
        Ln.d("%s CheckLockedItemIntentReceiver <onReceive>: intent=[%s]", TAG, intent);
        LocalIntent localIntent = (LocalIntent) intent;
        // Dropping any earlier registration first means the completion receiver listens for this
        // event's domain type rather than a previous one.
        receiver.unsubscribe(checkLockedItemReceiver);
        receiver.subscribe(checkLockedItemReceiver,
            LocalBroadcastReceiver.createReadDataCompletedIntentFilter(localIntent.getDomainType()));

        // The completion receiver is registered before the read request goes out, so a completion
        // that arrives promptly still finds it subscribed.
        handle(localIntent);
      } catch (Exception ex) {
        // Any failure, including the cast above, is only logged, and whatever subscription was
        // made before the failure stays in place.
        Ln.d("Unable to handle intent=[%s], exception=[%s]", intent, ex);
      }
    }
  }

  private class CheckLockedItemReceiver extends BroadcastReceiver {

    @Override public void onReceive(final Context context, final Intent intent) {
      // Unsubscribing first makes the receiver react to one completion per request.
      receiver.unsubscribe(checkLockedItemReceiver);
      localIntentSystem.sendBroadcast(LocalIntentSystem.createDisplayItemIntent(((LocalIntent) intent).getIntentPayload()));
    }
  }

}
