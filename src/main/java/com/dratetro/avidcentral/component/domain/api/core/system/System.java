/*
 * Models one system entry: a name, an id and a details object that Gson reads from the "self" key.
 * equals and hashCode cover all three fields, so entries can be compared or placed in hash
 * collections. Inside this package, the simple name System refers to this class rather than
 * java.lang.System.
 */
package com.dratetro.avidcentral.component.domain.api.core.system;

import com.google.gson.annotations.SerializedName;

/**
 * Model class for system data
 */

public class System {

	/**
	 * Holds the same "self" key that the SerializedName annotation on systemDetails spells out as
	 * a literal.
	 */
	public static final String SYSTEM_DETAILS = "self";


	private String name;
	private String id;

	@SerializedName("self")
	private SystemDetails systemDetails;


	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public SystemDetails getSystemDetails() {
		return systemDetails;
	}

	public void setSystemDetails(SystemDetails systemDetails) {
		this.systemDetails = systemDetails;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// The getClass comparison makes an instance of a subclass never equal to a plain System.
		if (o == null || getClass() != o.getClass()) return false;

		System system = (System) o;

		// Each field comparison treats two nulls as equal and a null against a non-null value as
		// different.
		if (id != null ? !id.equals(system.id) : system.id != null) return false;
		if (name != null ? !name.equals(system.name) : system.name != null) return false;
		if (systemDetails != null ? !systemDetails.equals(system.systemDetails) : system.systemDetails != null)
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		// Null fields contribute 0. With all three fields null, the result is 0; with only id set,
		// it is id.hashCode().
		int result = name != null ? name.hashCode() : 0;
		result = 31 * result + (id != null ? id.hashCode() : 0);
		result = 31 * result + (systemDetails != null ? systemDetails.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return "System{" +
				"name='" + name + '\'' +
				", id='" + id + '\'' +
				", systemDetails=" + systemDetails +
				'}';
	}


}
