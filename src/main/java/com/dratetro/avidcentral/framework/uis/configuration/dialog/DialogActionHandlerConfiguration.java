package com.dratetro.avidcentral.framework.uis.configuration.dialog;

import android.support.v4.app.DialogFragment;

/**
 * Describe what to do when receiving the result of a dialog.<br>
 * In order to instantiate the result handler, you need either:<ul>
 *     <li>the class that must be a fragment with a working empty constructor.</li>
 *     <li>the fragment class and the class of its dialog configuration</li>
 * </ul>
 */
public class DialogActionHandlerConfiguration {
    // Used to build a DialogFragment as a Result Handler.
    private final Class<? extends DialogFragment> dialogFragmentClass;

    // Used to build the result handler from a dialog configuration
    private final Class<? extends DialogConfiguration> dialogConfiguration;

    /**
     * Leaves dialogConfiguration null, so getDialogConfiguration() returns null for handlers built
     * this way.
     */
    public DialogActionHandlerConfiguration(Class<? extends DialogFragment> dialogFragmentClass) {
        this.dialogFragmentClass = dialogFragmentClass;
        this.dialogConfiguration = null;
    }

    /**
     * Use this constructor when the handler is built from a dialog configuration instead of only
     * the fragment class.
     */
    public DialogActionHandlerConfiguration(Class<? extends DialogFragment> dialogFragmentClass, Class<? extends DialogConfiguration> dialogConfiguration) {
        this.dialogFragmentClass = dialogFragmentClass;
        this.dialogConfiguration = dialogConfiguration;
    }

    public Class<? extends DialogFragment> getDialogFragmentClass() {
        return dialogFragmentClass;
    }

    public Class<? extends DialogConfiguration> getDialogConfiguration() {
        return dialogConfiguration;
    }
}
