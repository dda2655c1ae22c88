/*
 * A named service that can be switched on and off.
 */
package com.dratetro.avidcentral.component.domain.service;

public interface SimpleContextService extends ContextService {
    void activate();
    void deactivate();
}
