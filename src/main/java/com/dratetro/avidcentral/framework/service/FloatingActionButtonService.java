/*
 * Builds floating action buttons into the current activity when a display-button broadcast
 * arrives, and reports their presses as new local broadcasts. activate subscribes the inner
 * receiver to the display filter and deactivate removes it, so handle runs from broadcasts only
 * between those calls, or when called directly. handle asks the configuration resolver which
 * buttons belong to the intent, finds each configured container view, creates a builder by
 * reflection and attaches a click listener that keeps the triggering intent and the configured
 * action. A press logs an analytics event and broadcasts a pressed action carrying the original
 * domain type.
 */
package com.dratetro.avidcentral.framework.service;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.dratetro.avidcentral.analytics.service.answers.AnswersService;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;
import com.dratetro.avidcentral.framework.uis.configuration.UserInterfaceConfigurationResolver;
import com.dratetro.avidcentral.framework.uis.configuration.fab.FloatingActionButtonConfiguration;
import com.dratetro.avidcentral.framework.uis.fab.FloatingActionButton;
import com.dratetro.avidcentral.framework.util.Ln;

import java.util.Set;

import javax.inject.Inject;

public class FloatingActionButtonService implements MCFContextService, LocalIntentHandler {
    private static final String TAG = "{AMCF}{UI}{SERVICE}{FloatingActionButtonService}";

    private final Activity activity;
    private final LocalIntentSystem localIntentSystem;
    private final LocalBroadcastReceiver localBroadcastReceiver;
    private final UserInterfaceConfigurationResolver userInterfaceConfigurationResolver;
    /**
     * One receiver instance is kept so that the object passed to subscribe is the same one later
     * passed to unsubscribe.
     */
    private final FloatingActionButtonReceiver floatingActionButtonReceiver = new FloatingActionButtonReceiver();

    @Inject
    public FloatingActionButtonService(Activity activity, LocalIntentSystem localIntentSystem, LocalBroadcastReceiver localBroadcastReceiver, UserInterfaceConfigurationResolver userInterfaceConfigurationResolver) {
        this.activity = activity;
        this.localIntentSystem = localIntentSystem;
        this.localBroadcastReceiver = localBroadcastReceiver;
        this.userInterfaceConfigurationResolver = userInterfaceConfigurationResolver;
    }

    @Override
    public void handle(LocalIntent intent) {
        Ln.d("%s handle: intent=[%s]", TAG, intent);

        Set<FloatingActionButtonConfiguration> floatingActionButtonConfigurations = userInterfaceConfigurationResolver.resolveFloatingActionButtonConfigurations(intent);

        // A null set means no configuration exists for this intent; an empty set simply builds
        // nothing.
        if (floatingActionButtonConfigurations == null) {
            Ln.d("%s handle: fab configurations not found!", TAG);
            return;
        }

        for (FloatingActionButtonConfiguration configuration : floatingActionButtonConfigurations) {
            final View containerView = activity.findViewById(configuration.getViewId());

            // Configurations whose view id is absent from the current layout are skipped silently,
            // so an activity can be handed configurations for views it does not contain.
            if (containerView != null) {
                FloatingActionButton.Builder fabBuilder;

                try {
                    // The configured class needs a public no-argument constructor; any failure
                    // here throws out of the loop, so configurations after the failing one get no
                    // button.
                    fabBuilder = (FloatingActionButton.Builder) configuration.getFloatingActionButtonBuilderClass().newInstance();
                } catch (Exception e) {
                    Ln.e("%s handle<EXCEPTION>: e=[%s]", TAG, e);
                    throw new UnsupportedOperationException("Can not create new instance of FloatingActionButton.Builder");
                }

                // The container view must be a ViewGroup, otherwise this cast throws.
                final FloatingActionButton floatingActionButton = fabBuilder.setView((ViewGroup) containerView).build();

                floatingActionButton.setOnClickListener(new FloatingActionButtonListener(intent, configuration.getAction()));
            }
        }
    }

    @Override
    public void activate(@Nullable LocalIntent intent) {
        Ln.d("%s activate", TAG);

        // The intent argument is ignored; only the display-button filter decides what reaches
        // handle.
        localBroadcastReceiver.subscribe(floatingActionButtonReceiver, LocalBroadcastReceiver.createDisplayFloatingActionButtonIntentFilter());
    }

    @Override
    public void deactivate(@Nullable LocalIntent intent) {
        Ln.d("%s deactivate", TAG);
        localBroadcastReceiver.unsubscribe(floatingActionButtonReceiver);
    }

    @Override
    public String getName() {
        return getClass().getName();
    }

    private class FloatingActionButtonReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Ln.d("%s onReceive<FloatingActionButtonReceiver>: intent=[%s]", TAG, intent);
            // The broadcast must be a LocalIntent; a plain Intent makes this cast throw, and
            // nothing here catches it.
            FloatingActionButtonService.this.handle((LocalIntent) intent);
        }
    }

    private class FloatingActionButtonListener implements View.OnClickListener {

        private LocalIntent intent;
        private String action;

        public FloatingActionButtonListener(LocalIntent intent, String action) {
            this.intent = intent;
            this.action = action;
        }

        @Override
        public void onClick(View v) {
            // The event carries the configured action and the domain type of the intent that built
            // this button.
            AnswersService.logEvent("FAB Pressed", action, intent.getDomainType());

            // A fresh intent is sent rather than the stored one, so only the domain type is
            // carried over to listeners of the pressed action.
            LocalIntent localIntent = new LocalIntent();
            localIntent.setAction("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_FAB_PRESSED");
            localIntent.setDomainType(intent.getDomainType());
            localIntentSystem.sendBroadcast(localIntent);
        }
    }
}
