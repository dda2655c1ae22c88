/*
 * Lists the domain types of a plugin; Plugin returns one such provider.
 */
package com.dratetro.avidcentral.framework.plugin.data;

import com.dratetro.avidcentral.api.DomainType;

import java.util.List;

public interface DomainTypeProvider {
	public List<DomainType> getDomainTypes();
}
