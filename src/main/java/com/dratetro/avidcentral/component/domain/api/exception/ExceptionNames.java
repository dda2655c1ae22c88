/*
 * Lists the exception name strings that can appear in a server error payload.
 * ServerExceptionDeserializer compares the payload's "exception" value with these constants to
 * choose the class to build.
 */
package com.dratetro.avidcentral.component.domain.api.exception;

public class ExceptionNames {

    public static final String CommunityEnumChildrenException = "CommunityEnumChildrenException";
    public static final String EnumChildrenException = "EnumChildrenException";
    public static final String ForcePasswordChangeException = "ForcePasswordChangeException";
    public static final String INJCCommunityServerUnavailableException = "INJCCommunityServerUnavailableException";
    public static final String INJCQueueKeyLockException = "INJCQueueKeyLockException";
    public static final String INJCQueueUserLockException = "INJCQueueUserLockException";
    /**
     * The value is "INJCAlreadyLockedException", so a payload naming exactly that string is
     * deserialized as StoryLockedServerException.
     */
    public static final String INJCStoryAlreadyLockedException = "INJCAlreadyLockedException";
    public static final String INJCStoryKeyLockException = "INJCStoryKeyLockException";
    public static final String INJCStoryUserLockException = "INJCStoryUserLockException";
    /**
     * A payload naming this exception is deserialized as UnknownEntityServerException.
     */
    public static final String INJCUnknownEntityException = "INJCUnknownEntityException";
    public static final String INewsSystemAuthenticationException = "INewsSystemAuthenticationException";
    public static final String INewsSystemUnavailableException = "INewsSystemUnavailableException";
    public static final String IPCNoSystemsAvailableException = "IPCNoSystemsAvailableException";
    public static final String IPCVersionNotSupportedException = "IPCVersionNotSupportedException";
    public static final String NetworkException = "NetworkException";
    public static final String NoNetworkException = "NoNetworkException";
    public static final String NotFoundException = "NotFoundException";
    public static final String ObjectNotFoundException = "ObjectNotFoundException";
    public static final String UnauthorizedException = "UnauthorizedException";

    /**
     * The constructor is private and also throws, so no instance can be created, not even by
     * reflection.
     */
    private ExceptionNames() {
        throw new IllegalAccessError("Utility class");
    }


}
