/*
 * Supplies two result assembler factories to the plugin framework: one for cancelling media player
 * rendering and one for reading the current role.
 */
package com.dratetro.avidcentral.common.data;

import com.dratetro.avidcentral.common.data.assembler.CommonCancelRenderJobAssemblerFactory;
import com.dratetro.avidcentral.common.data.assembler.CommonCurrentRoleAssemblerFactory;
import com.dratetro.avidcentral.framework.plugin.data.ResultAssemblerFactory;
import com.dratetro.avidcentral.framework.plugin.data.ResultAssemblerFactoryProvider;

import java.util.LinkedList;
import java.util.List;

public class CommonResultAssemblerFactoryProvider implements ResultAssemblerFactoryProvider {

    @Override
    public List<ResultAssemblerFactory> getFactories() {
        // A new mutable list is built on every call, so callers may change it without affecting
        // later calls; order is cancel-render first, then current-role.
        List<ResultAssemblerFactory> list = new LinkedList<>();
        list.add(new CommonCancelRenderJobAssemblerFactory());
        list.add(new CommonCurrentRoleAssemblerFactory());
        return list;
    }

}
