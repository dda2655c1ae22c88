package com.dratetro.avidcentral.framework.uis.configuration.dialog;

import com.dratetro.avidcentral.framework.intent.LocalIntent;

/**
 * Interface for the minimum value to build a {@code DialogConfiguration}
 * of a {@code DialogConfigurationBuilder}.
 */
public interface DialogConfigurationBuilder {

    /**
     * Set the intent associated to this configuration.
     *
     * @param localIntent the intent holding the dialog values
     * @return the current {@code DialogConfigurationBuilder}.
     */
    public DialogConfigurationBuilder setIntent(LocalIntent localIntent);

    /**
     * Create the {@code DialogConfiguration} from the current builder.
     *
     * @return a {@code DialogConfiguration} form all its values.
     */
    public DialogConfiguration build();
}
