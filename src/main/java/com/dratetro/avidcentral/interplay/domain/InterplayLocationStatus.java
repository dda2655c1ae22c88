/*
 * Lists the workgroup status values an Interplay item can carry.
 */
package com.dratetro.avidcentral.interplay.domain;

import com.google.gson.annotations.SerializedName;

public enum InterplayLocationStatus {
	/**
	 * Gson maps these lowercase JSON strings to the constants. typeName holds the same string for
	 * code that needs the text.
	 */
	@SerializedName("undefined")
	UNDEFINED("undefined"),
	@SerializedName("partial")
	PARTIAL("partial"),
	@SerializedName("online")
	ONLINE("online"),
	@SerializedName("offline")
	OFFLINE("offline");

	private String typeName;

	InterplayLocationStatus(String typeName) {
		this.typeName = typeName;
	}

	public String getTypeName() {
		return typeName;
	}

}
