/*
 * Wraps a LocalIntent in a SimpleDialogConfiguration without reading any extras itself. setIntent
 * must be called before build, which throws NullPointerException while no intent is set.
 */
package com.dratetro.avidcentral.inews.uis.configuration.dialog.builder;

import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.uis.configuration.dialog.DialogConfiguration;
import com.dratetro.avidcentral.framework.uis.configuration.dialog.DialogConfigurationBuilder;
import com.dratetro.avidcentral.framework.uis.configuration.dialog.SimpleDialogConfiguration;

public class SimpleDialogConfigurationBuilder implements DialogConfigurationBuilder {

    private LocalIntent intent;

    @Override
    public DialogConfiguration build() {

        if (intent == null)
        {
            throw new NullPointerException("Intent can not be null");
        }
        
        // This builder reads no extras and applies no defaults; whatever SimpleDialogConfiguration
        // needs must already be in the intent as given.
        return new SimpleDialogConfiguration(intent);
        
    }

    @Override
    public DialogConfigurationBuilder setIntent(LocalIntent intent) {
        this.intent = intent;
        return this;
    }

}
