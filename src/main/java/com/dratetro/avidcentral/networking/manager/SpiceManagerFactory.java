/*
 * Returns a new RoboSpice SpiceManager on each call, bound to IPCService to run its requests.
 */
package com.dratetro.avidcentral.networking.manager;

import com.dratetro.avidcentral.networking.services.IPCService;
import com.octo.android.robospice.SpiceManager;

public class SpiceManagerFactory {

    public SpiceManager createSpiceManager() {
        return new SpiceManager(IPCService.class);
    }
}
