package com.dratetro.avidcentral.framework.uis.configuration.dialog;

import com.dratetro.avidcentral.framework.uis.dialog.builder.MCFDialogBuilder;

/**
 * Dialog action configuration provides a DialogConfiguration Builder class and
 * a DialogBuilder classes.<br/>
 * Builds the dialog using {@code DialogBuilder} from the built {@code DialogConfiguration}.
 */
public class DialogActionConfiguration {

    private final Class<? extends DialogConfigurationBuilder> dialogConfigurationBuilder;
    private final Class<? extends MCFDialogBuilder> dialogBuilder;

    /**
     * The dialog builder class comes first and the configuration builder class second, the reverse
     * of the field order. Both are classes, not instances.
     */
    public DialogActionConfiguration(
            Class<? extends MCFDialogBuilder> dialogBuilder,
            Class<? extends DialogConfigurationBuilder> dialogConfigurationBuilder)
    {
        this.dialogConfigurationBuilder = dialogConfigurationBuilder;
        this.dialogBuilder = dialogBuilder;
    }

    public Class<? extends DialogConfigurationBuilder> getDialogConfigurationBuilderClass()
    {
        return  dialogConfigurationBuilder;
    }

    public Class<? extends MCFDialogBuilder> getDialogBuilderClass()
    {
        return dialogBuilder;
    }
}
