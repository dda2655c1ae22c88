/*
 * Chooses the factory for the systems entry point by response content type, creating a new factory
 * on each call. HAL JSON gets the HAL factory, and every other content type falls back to the
 * plain one.
 */
package com.dratetro.avidcentral.inews.data.resolver;

import com.dratetro.avidcentral.api.ContentType;
import com.dratetro.avidcentral.common.data.resolver.SystemsResolver;
import com.dratetro.avidcentral.framework.plugin.data.EntryPointAssemblerFactory;
import com.dratetro.avidcentral.inews.data.assembler.INewsSystemsAssemblerFactory;
import com.dratetro.avidcentral.inews.data.assembler.hal.HalINewsSystemsAssemblerFactory;

public class INewsSystemsResolver implements SystemsResolver {

    @Override
    public EntryPointAssemblerFactory getResultAssemblerFactory(ContentType contentType) {
        EntryPointAssemblerFactory factory;
        // Switching on a null contentType throws NullPointerException, so callers must always pass
        // a value.
        switch (contentType) {
            case HAL_JSON:
                factory = new HalINewsSystemsAssemblerFactory();
                break;
            default:
                factory = new INewsSystemsAssemblerFactory();
                break;
        }
        return factory;
    }

}
