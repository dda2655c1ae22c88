/*
 * Builds a request-typed assembler from an endpoint Uri and a result, both generic.
 */
package com.dratetro.avidcentral.framework.plugin.data;

import android.net.Uri;

public interface EntryPointAssemblerFactory<RequestType, ResultType> {

	public RequestType createEntryPointAssembler(Uri endpoint, ResultType result);
}
