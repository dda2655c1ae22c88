/*
 * Holds the action string that MCFAuthExceptionHandler puts on a failed request's intent to ask
 * for the authentication dialog.
 */
package com.dratetro.avidcentral.common.intent;

public interface ICommonActions {
    // Show authentication dialog action
    String ACTION_SHOW_AUTH_DIALOG = "com.dratetro.avidcentral.common.intent.ICommonActions.ACTION_SHOW_AUTH_DIALOG";
}
