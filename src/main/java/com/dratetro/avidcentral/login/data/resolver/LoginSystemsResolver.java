/*
 * Resolves an entry-point assembler factory for a content type; this login resolver returns null
 * for every content type, so it resolves none.
 */
package com.dratetro.avidcentral.login.data.resolver;

import com.dratetro.avidcentral.api.ContentType;
import com.dratetro.avidcentral.common.data.resolver.SystemsResolver;
import com.dratetro.avidcentral.framework.plugin.data.EntryPointAssemblerFactory;

public class LoginSystemsResolver implements SystemsResolver {
    @Override
    public EntryPointAssemblerFactory getResultAssemblerFactory(ContentType contentType) {
        return null;
    }
}
