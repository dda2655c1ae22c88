/*
 * Holds the lock state of a story's body and form, and the user holding each lock.
 */
package com.dratetro.avidcentral.component.domain.api.exception.wrapper;

public class StoryLockedExceptionData {

    boolean bodyLocked;
    boolean formLocked;
    String formLockUser;
    String bodyLockUser;


    public boolean isBodyLocked() {
        return bodyLocked;
    }

    public boolean isFormLocked() {
        return formLocked;
    }

    public String getFormLockUser() {
        // Returns "unknown" when the payload omits the user, so this getter never returns null.
        return formLockUser != null ? formLockUser : "unknown";
    }

    /**
     * The same fallback applies here: a missing body lock user reads as "unknown".
     */
    public String getBodyLockUser() {
        return bodyLockUser != null ? bodyLockUser : "unknown";
    }
}
