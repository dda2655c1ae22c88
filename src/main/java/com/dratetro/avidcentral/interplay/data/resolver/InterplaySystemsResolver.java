/*
 * Picks the entry point assembler factory for systems by content type. HAL_JSON gets the HAL
 * variant, and every other content type gets the plain one.
 */
package com.dratetro.avidcentral.interplay.data.resolver;

import com.dratetro.avidcentral.api.ContentType;
import com.dratetro.avidcentral.common.data.resolver.SystemsResolver;
import com.dratetro.avidcentral.framework.plugin.data.EntryPointAssemblerFactory;
import com.dratetro.avidcentral.interplay.data.assembler.InterplaySystemsAssemblerFactory;
import com.dratetro.avidcentral.interplay.data.assembler.hal.HalInterplaySystemsAssemblerFactory;

public class InterplaySystemsResolver implements SystemsResolver {

	@Override
	public EntryPointAssemblerFactory getResultAssemblerFactory(ContentType contentType) {
		EntryPointAssemblerFactory result;
		// Switching on a null contentType throws NullPointerException, so callers must pass a
		// value.
		switch (contentType) {
			case HAL_JSON:
				result = new HalInterplaySystemsAssemblerFactory();
				break;
			default:
				result = new InterplaySystemsAssemblerFactory();
				break;
		}
		return result;
	}
}
