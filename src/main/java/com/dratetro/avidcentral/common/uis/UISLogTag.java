/*
 * Log tag prefixes; CONFIGURATION resolves to {COMMON_PLUGIN}{CONFIGURATION}.
 */
package com.dratetro.avidcentral.common.uis;

public class UISLogTag {
    public static final String COMMON_PLUGIN = "{COMMON_PLUGIN}";
    public static final String CONFIGURATION = COMMON_PLUGIN + "{CONFIGURATION}";

}
