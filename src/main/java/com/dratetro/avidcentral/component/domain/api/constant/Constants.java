/*
 * Collects shared string constants for media types and for the JSON keys of the configuration
 * sections.
 */
package com.dratetro.avidcentral.component.domain.api.constant;

public class Constants {
	public static final String APPLICATION = "application";
	/**
	 * Equals APPLICATION + "/" + VND_AVID_SYSTEM_V1_JSON, written out as one literal.
	 */
	public static final String APPLICATION_VND_AVID_SYSTEM_V1_JSON = "application/vnd.avid.system.v1+json";
	/**
	 * IPCConfiguration uses this value as the JSON key for its iNews section.
	 */
	public static final String COM_AVID_CENTRAL_I_NEWS = "com.dratetro.central.iNews";
	/**
	 * IPCConfiguration uses this value as the JSON key for its Interplay section.
	 */
	public static final String COM_AVID_CENTRAL_INTERPLAY = "com.dratetro.central.Interplay";
	public static final String HAL_JSON = "hal+json";
	public static final String INEWS = "inews";
	public static final String INTERPLAY = "interplay";
	public static final String VND_AVID_SYSTEM_V1_JSON = "vnd.avid.system.v1+json";
}
