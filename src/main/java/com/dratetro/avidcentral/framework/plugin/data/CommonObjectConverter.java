/*
 * Declares a two-way converter between a generic CommonObject and ActiveAndroid Model entities,
 * limited to the domain types it reports. Converting to entities also takes the intent payload and
 * a partner options map.
 */
package com.dratetro.avidcentral.framework.plugin.data;

import com.activeandroid.Model;
import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.framework.data.CommonObject;

import java.util.List;
import java.util.Map;

public interface CommonObjectConverter<TYPE> {

	public DomainType[] getDomainTypes();

	public Model[] convertToEntity(IntentPayload intentPayload,
	                               Map<String, Object> partnerOptions, CommonObject<TYPE> commonObject);

	/**
	 * Rebuilds one CommonObject from a list of entities together with a sync token array.
	 */
	public CommonObject<TYPE> convertFromEntity(String[] syncToken,
	                                            List<Model> entities);

}
