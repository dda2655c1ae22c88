/*
 * Declares a single-method contract that picks one LocalIntent from intent-keyed candidates.
 */
package com.dratetro.avidcentral.framework.intent.resolver;

import com.dratetro.avidcentral.framework.intent.LocalIntent;

import java.util.Map;

public interface LocalIntentResolver {
    LocalIntent resolve(Map<LocalIntent, Object> localIntents);
}
