/*
 * Adds a children URI string to the common Interplay properties of a location.
 */
package com.dratetro.avidcentral.interplay.domain;

public class InterplayLocationProperties extends InterplayProperties {

	private String childrenURI;

	public String getChildrenURI() {
		return childrenURI;
	}

	public void setChildrenURI(String childrenURI) {
		this.childrenURI = childrenURI;
	}

}
