/*
 * Names the kind of entity, a story or a directory, that an unknown-entity error refers to.
 */
package com.dratetro.avidcentral.component.domain.api.exception.wrapper;

public enum ServerExceptionDataType {

    STORY,

    DIRECTORY
}
