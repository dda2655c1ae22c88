/*
 * Holds one Interplay folder or asset as a Location: its id, display name, owning system, type
 * strings and optional properties. The status and flag accessors read through to the properties
 * and fall back to defaults when none are set. Equality rests on the id alone.
 */
package com.dratetro.avidcentral.interplay.domain;

import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.api.location.Location;

public class InterplayLocation implements Location {

	private String id;
	private String name;
	private String systemID;
	private String type;
	private String systemType;
	private InterplayLocationProperties properties;
	private IntentPayload intentPayload;

	@Override
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	public IntentPayload getIntentPayload() {
		return intentPayload;
	}

	@Override
	public void setIntentPayload(IntentPayload intentPayload) {
		this.intentPayload = intentPayload;
	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public InterplayLocationProperties getProperties() {
		return properties;
	}

	public void setProperties(InterplayLocationProperties properties) {
		this.properties = properties;
	}

	public String getSystemID() {
		return systemID;
	}

	public void setSystemID(String systemID) {
		this.systemID = systemID;
	}

	@Override
	public String getSystemType() {
		return systemType;
	}

	public void setSystemType(String systemType) {
		this.systemType = systemType;
	}

	@Override
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Without properties this reports false.
	 */
	public boolean isAudioOnly() {
		return properties == null ? false : properties.isAudioOnly();
	}

	/**
	 * Without properties this reports false. Properties that hold no mob-complete value report
	 * true instead, so the two cases differ.
	 */
	public boolean isMobCompleted() {
		return properties == null ? false : properties.isMobCompleted();
	}

	/**
	 * Returns null both when properties are missing and when the status was never set.
	 */
	public InterplayLocationStatus getStatus() {
		return properties == null ? null : properties.getStatus();
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		InterplayLocation that = (InterplayLocation) o;

		// Only id is compared, so name, type and properties are ignored, and two locations with
		// null ids are equal. Because getClass must match, an InterplayServer never equals a plain
		// InterplayLocation.
		return !(id != null ? !id.equals(that.id) : that.id != null);

	}

	@Override
	public int hashCode() {
		// Hashes the id alone to match equals, and a null id hashes to 0.
		return id != null ? id.hashCode() : 0;
	}

	@Override
	public String toString() {
		return "InterplayLocation{" +
				"id='" + id + '\'' +
				", name='" + name + '\'' +
				", systemID='" + systemID + '\'' +
				", type='" + type + '\'' +
				", systemType='" + systemType + '\'' +
				", properties=" + properties +
				", intentPayload=" + intentPayload +
				'}';
	}
}
