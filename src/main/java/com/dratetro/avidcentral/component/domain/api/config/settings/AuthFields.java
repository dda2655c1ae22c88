/*
 * Wraps a Credentials value that is set once through the constructor and has no accessors.
 */
package com.dratetro.avidcentral.component.domain.api.config.settings;

public class AuthFields {

    Credentials fields;

    public AuthFields(Credentials fields) {
        this.fields = fields;
    }
}
