/*
 * Contract for configuring the request service from a FrameworkContext and refreshing its
 * timeouts.
 */
package com.dratetro.avidcentral.framework.networking.helpers.configuration;

import com.dratetro.avidcentral.framework.FrameworkContext;

public interface SpiceServiceConfigurator {

    void configure(FrameworkContext frameworkContext);
    void updateRequestTimeOutSettings();
}
