/*
 * Action strings for the approve-status dialog: one asks for the dialog to be shown, and two name
 * its OK and cancel outcomes, which LoggingLocalIntentSystem writes into the dialog intent.
 */
package com.dratetro.avidcentral.logging.intent;

public interface LoggingActions {
    String ACTION_SHOW_SELECT_APPROVE_STATUS_DIALOG =
        "com.dratetro.avidcentral.logging.intent.LoggingActions.ACTION_SHOW_SELECT_APPROVE_STATUS_DIALOG";

    String ACTION_LOGGING_SELECT_STATUS_DIALOG_OK =
        "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_LOGGING_SELECT_STATUS_DIALOG_OK";

    String ACTION_LOGGING_SELECT_STATUS_DIALOG_CANCEL =
        "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_LOGGING_SELECT_STATUS_DIALOG_CANCEL";
}
