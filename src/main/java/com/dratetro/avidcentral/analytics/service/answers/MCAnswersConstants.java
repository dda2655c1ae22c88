package com.dratetro.avidcentral.analytics.service.answers;

/**
 * Class that defines all constants needed to log information in Answers service
 */

public interface MCAnswersConstants {

    // Main Events
    /**
     * Event for MC version
     * args:
     *          -   MC VERSION (ARG_MC): presenter/mc
     *          -   VERSION INFO (ARG_MC_VERSION)
     */
    String EVENT_MC_VERSION = "MC Version";

    /**
     * Event for UI Events
     */
    String EVENT_UI_VIEW_OPENED = "Business View opened";
    /**
     * These strings are sent verbatim as Answers event names. Renaming a value makes later events
     * appear under the new name.
     */
    String EVENT_UI_MENU_ITEM_PRESSED = "Menu Item Pressed";
    String EVENT_UI_FAB_PRESSED = "FAB Pressed";
    String EVENT_UI_DIALOG_PRESENTED = "Dialog Presented";
    String EVENT_UI_EXIT_EDIT_MODE = "Exit edit mode";
    /**
     * Event for Edit Operation
     * args:
     *          -   OPERATION: copy/cut/paste/break/bold/italic/normal/underline
     */
    String  EVENT_EDIT_OPERATION = "Edit operation";

    /**
     * Event for Edit Style Operation
     * args:
     *          -   OPERATION: bold/italic/underline/normal
     */
    String  EVENT_EDIT_STYLE_OPERATION = "Edit style operation";

    /**
     * Event for Edit Color Operation
     */
    String  EVENT_EDIT_COLOR_OPERATION = "Edit color operation";


    // ARGUMENTS
    // CATEGORY COMMON DATA
    /**
     * Key for UI View type
     */
    String  ARG_UI_VIEW_TYPE            = "type";
    /**
     * Key for UI View System type
     */
    String  ARG_UI_VIEW_SYSTEM_TYPE     = "system type";



    // CATEGORY MAIN EVENTS
    /**
     * Key for MC Version entry
     */
    String  ARG_MC                  = "mc";
    /**
     * Value for Presenter MC Version
     */
    String  ARG_PRESENTER           = "presenter";
    /**
     * Key used to get mc value entry
     */
    String  ARG_MC_VERSION          = "version";

    /**
     * Key to identify the operation
     */
    String ARG_OPERATION         = "operation";

    // ACTION SHEET
    String ARG_MENU_PRESENTER_MODE      = "action presenter mode";
    /**
     * Values for a chosen menu action. The string value is what gets recorded, not the constant
     * name.
     */
    String ARG_MENU_APPROVE             = "action approve";
    String ARG_MENU_EDIT_SLUG           = "action edit slug";
    String ARG_MENU_CHANGE_TEXT_SIZE    = "action change text size";

    // DIALOGS
    String ARG_ADD_PRODUCTION_CUE    = "add production cue"; // dialog name
    /**
     * Values keep their exact case when recorded, so "Discard" and "discard" would count as
     * different values.
     */
    String ARG_DISCARD               = "Discard";
    String ARG_CANCEL                = "Cancel";
    String ARG_SAVE_STORY            = "Save story";


    // ARG EDIT STYLE

    String  ARG_NORMAL              = "normal";
    /**
     * Style values for the OPERATION key of EVENT_EDIT_STYLE_OPERATION, matching the list in its
     * doc comment.
     */
    String  ARG_BOLD                = "bold";
    String  ARG_ITALIC              = "italic";
    String  ARG_UNDERLINE           = "underline";

    // ARG EDIT OPERATIONS

    String  ARG_COPY             = "copy";
    /**
     * Values for the OPERATION key of edit events. None contains a '.', so buildCorrectArgName
     * passes them through unchanged.
     */
    String  ARG_CUT              = "cut";
    String  ARG_PASTE            = "paste";
    String  ARG_BREAK            = "break";
    String  ARG_IMAGE            = "image";
    String  ARG_CC               = "cc";
    String  ARG_TEXT             = "text";

}
