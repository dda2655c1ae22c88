package com.dratetro.avidcentral.framework.uis.configuration.dialog;

/**
 * Interface with the minimum value to define a Dialog.
 */
public interface DialogConfiguration {

    public static enum DialogType {
        NOTIFICATION,
        CONFIRMATION,
        EDITOR,
        SIMPLE,
        CHECKER
    }

    /**
     * Every implementation shown marks this final, fixing the type per class.
     */
    public DialogType getType();
}
