/*
 * Creates ResultAssembler instances that turn TYPE results into a CommonObject of TYPE, for the
 * domain types the factory declares.
 */
package com.dratetro.avidcentral.framework.plugin.data;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.framework.data.CommonObject;
import com.dratetro.avidcentral.framework.data.provider.rest.ResultAssembler;

public interface ResultAssemblerFactory<TYPE> {

	// Setup
	public DomainType[] getDomainTypes();

	// Creation
	public ResultAssembler<TYPE, CommonObject<TYPE>> createAssembler();

}
