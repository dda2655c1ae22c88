/*
 * Declares a lookup that maps a content type to the entry-point assembler factory used to build
 * its results.
 */
package com.dratetro.avidcentral.common.data.resolver;

import com.dratetro.avidcentral.api.ContentType;
import com.dratetro.avidcentral.framework.plugin.data.EntryPointAssemblerFactory;

public interface SystemsResolver {
    EntryPointAssemblerFactory getResultAssemblerFactory(ContentType contentType);
}
