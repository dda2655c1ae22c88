/*
 * Adds nothing to InterplayLocation, but because equals checks the exact class, it never equals a
 * plain location.
 */
package com.dratetro.avidcentral.interplay.domain;

public class InterplayServer extends InterplayLocation {

}
