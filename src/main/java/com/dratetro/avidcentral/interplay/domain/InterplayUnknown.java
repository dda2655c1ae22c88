/*
 * An empty class that serves as the presenter type of the UNKNOWN domain type.
 */
package com.dratetro.avidcentral.interplay.domain;

public class InterplayUnknown {

}
