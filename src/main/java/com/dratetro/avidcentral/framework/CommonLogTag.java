/*
 * Log tag constants in which each one nests the previous prefix. For example, the sender tag is
 * {AMCF}{INTENT SYSTEM}{SENDER}.
 */
package com.dratetro.avidcentral.framework;

public interface CommonLogTag {

    final String FRAMEWORK = "{AMCF}";
    final String LIS_INTENT_SUBSYSTEM = FRAMEWORK + "{INTENT SYSTEM}";
    final String LIS_BROADCAST_SENDER = LIS_INTENT_SUBSYSTEM + "{SENDER}";
    final String LIS_BROADCAST_RECEIVER = LIS_INTENT_SUBSYSTEM + "{RECEIVER}";
}
