/*
 * Turns broadcast actions into dialogs. On activate it gathers the action-to-dialog configurations
 * offered by plugins and plugin extensions and subscribes one receiver to all those actions. When
 * a matching intent arrives, the receiver dismisses any dialog fragments on screen and passes the
 * intent to handle. handle builds a dialog configuration and a dialog builder by reflection from
 * the stored classes and shows the result. deactivate drops the configurations and the
 * subscription, so activate must run again before new actions are served.
 */
package com.dratetro.avidcentral.framework.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.dratetro.avidcentral.analytics.service.answers.AnswersService;
import com.dratetro.avidcentral.framework.FrameworkContext;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.plugin.Plugin;
import com.dratetro.avidcentral.framework.plugin.extension.PluginExtension;
import com.dratetro.avidcentral.framework.plugin.internal.PluginExtensionManager;
import com.dratetro.avidcentral.framework.plugin.internal.PluginManager;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;
import com.dratetro.avidcentral.framework.uis.configuration.dialog.DialogActionConfiguration;
import com.dratetro.avidcentral.framework.uis.configuration.dialog.DialogConfiguration;
import com.dratetro.avidcentral.framework.uis.configuration.dialog.DialogConfigurationBuilder;
import com.dratetro.avidcentral.framework.uis.dialog.Dialog;
import com.dratetro.avidcentral.framework.uis.dialog.builder.MCFDialogBuilder;
import com.dratetro.avidcentral.framework.util.Ln;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * The service for presenting dialogs
 */
public class DialogActionService implements MCFContextService, LocalIntentHandler {

    /**
     * Resolved from the runtime class, so a subclass reports its own name; it is declared before
     * TAG, so TAG's initializer already sees it.
     */
    public final String NAME = getClass().getName();

    private final String TAG = "{AMCF}{UI}{SERVICE}{" + NAME + "}";

    @Inject
    PluginManager pluginManager;

    @Inject
    PluginExtensionManager pluginExtensionManager;

    @Inject
    LocalBroadcastReceiver localBroadcastReceiver;

    @Inject
    FrameworkContext frameworkContext;

    @Inject
    FragmentManager fragmentManager;

    @Inject
    Context context;

    /**
     * Maps an action string to the classes used to build its dialog; filled by
     * pullOutDialogActionConfigurations and emptied by deactivate.
     */
    private Map<String, DialogActionConfiguration> dialogActionConfigurationMap = new HashMap<>();

    /**
     * Built with this service as its handler, so matching broadcasts flow back into handle.
     */
    private BroadcastReceiver broadcastReceiver = new DialogActionHandlerReceiver(this);

    @Inject
    public DialogActionService() {
    }

    @Override
    public void activate(LocalIntent localIntent) {
        Ln.d("%s activate", TAG);

        pullOutDialogActionConfigurations();

        // The filter is fixed to the actions collected at this moment, so configurations added
        // after activate take effect only on the next activate.
        String[] actions = dialogActionConfigurationMap.keySet().toArray(new String[0]);
        localBroadcastReceiver.subscribe(broadcastReceiver, LocalBroadcastReceiver.createActionFilter(actions));
    }

    @Override
    public void deactivate(LocalIntent localIntent) {
        Ln.d("%s deactivate", TAG);
        dialogActionConfigurationMap.clear();
        localBroadcastReceiver.unsubscribe(broadcastReceiver);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void handle(LocalIntent localIntent) {
        Ln.d("%s handle: intent=[%s]", TAG, localIntent);

        DialogActionConfiguration configuration = dialogActionConfigurationMap.get(localIntent.getAction());

        // The analytics event is logged before the lookup, so it is recorded even when no
        // configuration exists and no dialog is shown.
        AnswersService.logEvent("Dialog Presented", localIntent.getAction());

        if (configuration == null) {
            Ln.w("%s handle: No configuration found for action=[%s]", TAG, localIntent.getAction());
            return;
        }

        try {
            // Builder classes are created by reflection with newInstance, so each needs an
            // accessible no-argument constructor; a failure here, in building or in showing is
            // logged and swallowed, and no dialog appears.
            DialogConfigurationBuilder dialogConfigurationBuilder = (DialogConfigurationBuilder) configuration.getDialogConfigurationBuilderClass().newInstance();
            DialogConfiguration dialogConfiguration = dialogConfigurationBuilder
                    .setIntent(localIntent)
                    .build();

            MCFDialogBuilder dialogBuilder = createDialogBuilder(configuration.getDialogBuilderClass());

            Dialog dialog = dialogBuilder
                    .setConfiguration(dialogConfiguration)
                    .build();

            dialog.show(context);

        } catch (Exception exception) {
            Ln.e(exception, "%s handle: error on intent=[%s]", TAG, localIntent);
        }
    }

    private void pullOutDialogActionConfigurations() {
        // Plugins are merged first and extensions after, and putAll overwrites, so for a repeated
        // action the entry merged last wins: an extension's over a plugin's, and a later plugin's
        // over an earlier one's.
        for (Plugin plugin : pluginManager.getPlugins()) {
            dialogActionConfigurationMap.putAll(plugin.getUserInterfaceConfiguration().getDialogActionConfigurationMap());
        }

        for (PluginExtension pluginExtension : pluginExtensionManager.findPluginExtensions(frameworkContext)) {
            dialogActionConfigurationMap.putAll(pluginExtension.getUserInterfaceExtensionConfiguration().getDialogActionConfigurationMap());
        }
    }

    /**
     * Any instantiation failure is logged with its cause and replaced by a plain Exception, which
     * handle then catches.
     */
    private MCFDialogBuilder createDialogBuilder(Class<? extends MCFDialogBuilder> dialogBuilderClass) throws Exception {
        Ln.v("%s createDialogBuilder: dialogBuilderClass=[%s]", TAG, dialogBuilderClass);

        try {
            return dialogBuilderClass.newInstance();
        } catch (Exception exception) {
            Ln.e(exception, "Unable to instantiate a class=[%s]", dialogBuilderClass);
            throw new Exception("UnableToInstantiateClass");
        }
    }

    /**
     * Dismisses the shown dialogs (instances of {@link android.support.v4.app.DialogFragment}) and passes intents with an action to the provided {@link LocalIntentHandler}.
     */
    private class DialogActionHandlerReceiver extends BroadcastReceiver {

        private final LocalIntentHandler localIntentHandler;

        public DialogActionHandlerReceiver(LocalIntentHandler localIntentHandler) {
            this.localIntentHandler = localIntentHandler;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents without an action are logged and ignored; the others first close any open
            // dialog fragments and are then cast to LocalIntent and passed to the handler.
            if (intent.getAction() == null) {
                Ln.d("%s onReceive: Intent does not specify an action. Intent=[%s]", "DialogActionService.DialogActionHandlerReceiver", intent);
            } else {
                dismissCurrentDialog();
                localIntentHandler.handle((LocalIntent) intent);
            }
        }

        private void dismissCurrentDialog() {
            // Uses the injected FragmentManager of the enclosing service; a null fragment list
            // leaves nothing to dismiss.
            List<Fragment> fragments = fragmentManager.getFragments();
            if (fragments != null) {
                for (Fragment fragment : fragments) {
                    if (fragment instanceof DialogFragment) {
                        ((DialogFragment) fragment).dismiss();
                    }
                }
            }
        }
    }
}
