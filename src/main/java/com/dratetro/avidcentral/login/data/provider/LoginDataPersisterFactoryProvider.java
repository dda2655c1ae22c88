/*
 * Hands the plugin framework the login module's data persister factories; each call builds a fresh
 * list and returns it empty, so the module registers no persisters.
 */
package com.dratetro.avidcentral.login.data.provider;

import com.dratetro.avidcentral.framework.plugin.data.DataPersisterFactory;
import com.dratetro.avidcentral.framework.plugin.data.DataPersisterFactoryProvider;

import java.util.LinkedList;
import java.util.List;

public class LoginDataPersisterFactoryProvider implements DataPersisterFactoryProvider {
    @Override
    public List<DataPersisterFactory> getFactories() {
        List<DataPersisterFactory> list = new LinkedList<DataPersisterFactory>();

        return list;
    }
}
