package com.dratetro.avidcentral.framework.controller;

/**
 * Handles next and previous actions; what they step through is up to the implementation.
 */
public interface NavigationController {

    /**
     * This method handle the logic of the action "next"
     */
    public void next();

    /**
     * This method handle the logic of the action "previous"
     */
    public void prev();

}
