/*
 * A service that exposes a name.
 */
package com.dratetro.avidcentral.component.domain.service;

public interface ContextService {
    String getName();
}
