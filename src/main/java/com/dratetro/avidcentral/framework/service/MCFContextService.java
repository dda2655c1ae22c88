/*
 * Adds activation and deactivation hooks, each taking an optional local intent, to the context
 * service contract.
 */
package com.dratetro.avidcentral.framework.service;

import android.support.annotation.Nullable;

import com.dratetro.avidcentral.component.domain.service.ContextService;
import com.dratetro.avidcentral.framework.intent.LocalIntent;

public interface MCFContextService extends ContextService {
    void activate(@Nullable LocalIntent intent);
    void deactivate(@Nullable LocalIntent intent);
}
