/*
 * Empty entity class; its only member is a no-argument constructor.
 */
package com.dratetro.avidcentral.framework.entity;

/**
 * Subsystem entity.
 */
public class Subsystem {

    public Subsystem() {
        super();
    }

}
