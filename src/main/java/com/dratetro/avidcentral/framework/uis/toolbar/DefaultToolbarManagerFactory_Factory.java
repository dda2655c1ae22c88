/*
 * Supplies the injection framework with factory instances. The single enum constant is the
 * provider, and each get() call builds a new instance.
 */
package com.dratetro.avidcentral.framework.uis.toolbar;

import dagger.internal.Factory;

public enum DefaultToolbarManagerFactory_Factory implements Factory<DefaultToolbarManagerFactory> {
    INSTANCE;

    @Override
    public DefaultToolbarManagerFactory get() {
        return new DefaultToolbarManagerFactory();
    }

    public static Factory<DefaultToolbarManagerFactory> create() {
        return INSTANCE;
    }
}
