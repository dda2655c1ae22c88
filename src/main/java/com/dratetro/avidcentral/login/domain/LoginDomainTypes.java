/*
 * Enumerates the domain types the login module knows, each pairing a type string with the shared
 * "login" context identifier and a presenter type class. CONFIGURATION and API_VERSION use
 * IPCConfiguration and IPCVersion as presenter types; every other constant uses Object.
 * LoginPlugin exposes all constants through its domain type provider and builds its entry point
 * from LOGIN.
 */
package com.dratetro.avidcentral.login.domain;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.component.domain.api.configurations.IPCConfiguration;
import com.dratetro.avidcentral.component.domain.api.version.IPCVersion;

public enum  LoginDomainTypes implements DomainType {
    LOGIN("login", ContextIdentifier.LOGIN, Object.class),
    LOGOUT("logout", ContextIdentifier.LOGIN, Object.class),
    CONFIGURATION("configuration", ContextIdentifier.LOGIN, IPCConfiguration.class),
    API_VERSION("api-version", ContextIdentifier.LOGIN, IPCVersion.class),
    SIGN_IN("sign-in", ContextIdentifier.LOGIN, Object.class),
    UNKNOWN("unknown", ContextIdentifier.LOGIN, Object.class);

    private final String type;
    private final String contextIdentifier;
    private final Class presenterType;

    LoginDomainTypes(String type, String contextIdentifier, Class presenterType) {
        this.type = type;
        this.contextIdentifier = contextIdentifier;
        this.presenterType = presenterType;
    }

    @Override
    public String getType() {
        return this.type;
    }

    @Override
    public String getContextIdentifier() {
        return this.contextIdentifier;
    }

    @Override
    public Class getPresenterType() {
        return this.presenterType;
    }

    /**
     * Holds the context identifier string shared by every constant; LoginPlugin also returns this
     * same value as its plugin id.
     */
    public static class ContextIdentifier {
        public static final String LOGIN = "login";
    }
}
