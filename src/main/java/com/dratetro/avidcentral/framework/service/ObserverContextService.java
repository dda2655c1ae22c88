/*
 * Activation and deactivation keyed by an observer id, plus a display name.
 */
package com.dratetro.avidcentral.framework.service;

public interface ObserverContextService {
	void activate(Object id);
	void deactivate(Object id);
	String getName();
}
