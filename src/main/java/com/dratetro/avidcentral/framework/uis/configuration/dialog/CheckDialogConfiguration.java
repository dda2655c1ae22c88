/*
 * Holds, immutably, the values for a checker-type dialog: the originating intent, a layout
 * resource id, title and message text, a boolean check flag, and the action strings for the ok and
 * cancel buttons. Every field is set once in the constructor and only read back through getters.
 */
package com.dratetro.avidcentral.framework.uis.configuration.dialog;

import com.dratetro.avidcentral.framework.intent.LocalIntent;

/**
 * MCF DialogConfiguration with ok and cancel buttons.
 */
public class CheckDialogConfiguration implements DialogConfiguration {

    private final LocalIntent intent;
    private final int layoutId;
    private final String title;
    private final String message;
    private final boolean check;
    /**
     * Action strings are stored as given; nothing here checks them, so null is accepted.
     */
    private final String okAction;
    private final String cancelAction;

    public CheckDialogConfiguration(LocalIntent intent, int layoutId, String title, String message, boolean check, String okAction, String cancelAction) {
        this.intent = intent;
        this.layoutId = layoutId;
        this.title = title;
        this.message = message;
        this.check = check;
        this.okAction = okAction;
        this.cancelAction = cancelAction;
    }

    /**
     * Final, so subclasses cannot report a type other than CHECKER.
     */
    @Override
    public final DialogType getType() {
        return DialogType.CHECKER;
    }

    public LocalIntent getLocalIntent() {
        return intent;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public boolean isCheck() {
        return check;
    }

    public String getOkAction() {
        return okAction;
    }

    public String getCancelAction() {
        return cancelAction;
    }
}
