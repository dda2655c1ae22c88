/*
 * Holds which entity kind, a story or a directory, an unknown-entity server error refers to.
 */
package com.dratetro.avidcentral.component.domain.api.exception.wrapper;

public class UnknownEntityExceptionData {

    ServerExceptionDataType type;

    public ServerExceptionDataType getType() {
        return type;
    }

    public void setType(ServerExceptionDataType type) {
        this.type = type;
    }
}
