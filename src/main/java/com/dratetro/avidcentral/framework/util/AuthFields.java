/*
 * Holds a Credentials object in a single final field set at construction.
 */
package com.dratetro.avidcentral.framework.util;

public class AuthFields {

    private final Credentials fields;

    public AuthFields(Credentials credentials) {
        fields = credentials;
    }
}
