/*
 * Declares one hook for setting up dependency injection, which may throw any exception.
 */
package com.dratetro.avidcentral.framework;

public interface MCFInjector {

    public void initializeInjector() throws Exception;

}
