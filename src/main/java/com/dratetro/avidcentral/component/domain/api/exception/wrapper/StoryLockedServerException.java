/*
 * Server error with story lock details, built when the exception name matches
 * INJCStoryAlreadyLockedException.
 */
package com.dratetro.avidcentral.component.domain.api.exception.wrapper;

public class StoryLockedServerException extends ServerException {

    StoryLockedExceptionData data;


    public StoryLockedExceptionData getData() {
        return data;
    }
}
