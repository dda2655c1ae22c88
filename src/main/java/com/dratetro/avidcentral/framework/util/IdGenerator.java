/*
 * Declares a source of int ids, one per generateId call.
 */
package com.dratetro.avidcentral.framework.util;

public interface IdGenerator {

    int generateId();

}
