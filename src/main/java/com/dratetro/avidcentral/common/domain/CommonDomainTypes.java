/*
 * Enumerates the domain types shared under the common context. Each entry pairs a type string with
 * a context identifier and the class that a payload of that type carries. The three DomainType
 * getters return the constructor values unchanged, so an entry's identity is fixed when the enum
 * loads. Entries that use Object.class as their presenter type name no specific data class.
 */
package com.dratetro.avidcentral.common.domain;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.common.data.Role;
import com.dratetro.avidcentral.common.uis.systems.json.SystemLocation;
import com.dratetro.avidcentral.common.uis.systems.json.Systems;
import com.dratetro.avidcentral.component.domain.api.configurations.IPCConfiguration;

public enum CommonDomainTypes implements DomainType {
    IPC_SERVER("ipc-server", ContextIdentifier.COMMON, Object.class),
    CONFIGURATION("configuration", ContextIdentifier.COMMON, IPCConfiguration.class),
    SYSTEMS("systems", ContextIdentifier.COMMON, Systems.class),
    SYSTEM("system", ContextIdentifier.COMMON, SystemLocation.class),
    CURRENT_ROLE("current-role", ContextIdentifier.COMMON, Role.class),
    MEDIA_PLAYER_CANCEL_RENDERING("media-player-cancel-rendering", ContextIdentifier.COMMON, Object.class),
    ;

    public static class ContextIdentifier {
        /**
         * Every entry in this enum passes this value, so getContextIdentifier returns it for all
         * of them.
         */
        public static final String COMMON = "common-application";
    }

    private final String type;
    /**
     * Holds the context identifier; getContextIdentifier returns it under that other name.
     */
    private final String systemType;
    private final Class presenterType;

    CommonDomainTypes(String type, String systemType, Class presenterType) {
        this.type = type;
        this.systemType = systemType;
        this.presenterType = presenterType;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getContextIdentifier() {
        return systemType;
    }

    @Override
    public Class getPresenterType() {
        return presenterType;
    }

}
