/*
 * Abstract base that gives context services four field-injected collaborators: local intent
 * system, broadcast receiver, plugin manager and data storage. These stay null until a members
 * injector fills them after construction.
 */
package com.dratetro.avidcentral.framework.service;

import com.dratetro.avidcentral.framework.data.storage.DataStorage;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.plugin.internal.PluginManager;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;

import javax.inject.Inject;

public abstract class DefaultMCFContextService implements MCFContextService {

    @Inject
    protected LocalIntentSystem localIntentSystem;

    @Inject
    protected LocalBroadcastReceiver localBroadcastReceiver;

    @Inject
    protected PluginManager pluginManager;

    @Inject
    protected DataStorage dataStorage;

}
