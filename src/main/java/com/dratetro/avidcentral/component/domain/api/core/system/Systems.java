/*
 * Holds a list of System entries as read from a systems array.
 */
package com.dratetro.avidcentral.component.domain.api.core.system;

import java.util.ArrayList;

/**
 * Model class for a list of systems
 */

public class Systems {

    /**
     * This field has no setter, so it is filled by deserialization and is null when the key is
     * absent; the getter returns this list itself.
     */
    private ArrayList<System> systems;


    public ArrayList<System> getSystems() {
        return systems;
    }

    @Override
    public String toString() {
        return "Systems{" +
                "systems=" + systems +
                '}';
    }
}
