/*
 * Implements SystemsResolver for logging by returning null from getResultAssemblerFactory for
 * every content type, so callers get no entry-point assembler factory from it.
 */
package com.dratetro.avidcentral.logging.data.resolver;

import com.dratetro.avidcentral.api.ContentType;
import com.dratetro.avidcentral.common.data.resolver.SystemsResolver;
import com.dratetro.avidcentral.framework.plugin.data.EntryPointAssemblerFactory;

public class LoggingSystemResolver implements SystemsResolver {

	@Override
	public EntryPointAssemblerFactory getResultAssemblerFactory(
			ContentType contentType) {
		return null;
	}

}
