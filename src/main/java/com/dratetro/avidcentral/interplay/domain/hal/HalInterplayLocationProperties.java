/*
 * Names a HAL location properties type; all behaviour is inherited.
 */
package com.dratetro.avidcentral.interplay.domain.hal;

import com.dratetro.avidcentral.interplay.domain.InterplayProperties;

public class HalInterplayLocationProperties extends InterplayProperties {
}
