/*
 * Provides the entry-point assembler factories: a single SystemsAssemblerFactory bound to the
 * framework context it is given.
 */
package com.dratetro.avidcentral.common.data;

import com.dratetro.avidcentral.common.data.assembler.SystemsAssemblerFactory;
import com.dratetro.avidcentral.framework.FrameworkContext;
import com.dratetro.avidcentral.framework.plugin.data.EntryResultAssemblerFactoryProvider;
import com.dratetro.avidcentral.framework.plugin.data.ResultAssemblerFactory;

import java.util.Arrays;
import java.util.List;

public class EntryPointResultAssemblerFactoryProvider implements EntryResultAssemblerFactoryProvider {


    @Override
    public List<ResultAssemblerFactory> getFactories(FrameworkContext context){
        // Arrays.asList returns a fixed-size list, so adding or removing entries throws
        // UnsupportedOperationException; a new factory is made on every call.
        return Arrays.<ResultAssemblerFactory>asList(new SystemsAssemblerFactory(context));
    }

    @Override
    public List<ResultAssemblerFactory> getFactories() {
        // The context-free overload returns null instead of a list, so callers must use the
        // context overload or handle null.
        return null;
    }
}
