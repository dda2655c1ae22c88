/*
 * Holds, immutably, the values for a single-choice dialog: the intent, a layout resource id, a
 * title, the candidate values, the selected value, and ok and cancel action strings. Fields are
 * set once in the constructor and read back through getters.
 */
package com.dratetro.avidcentral.framework.uis.configuration.dialog;

import com.dratetro.avidcentral.framework.intent.LocalIntent;

/**
 * MCF DialogConfiguration that allow to make a single choice in
 * a list of values.
 */
public class SingleChoiceDialogConfiguration implements DialogConfiguration {

    private final LocalIntent intent;
    private final int layoutId;
    private final String title;
    /**
     * The constructor keeps the caller's array reference and getValues returns that same
     * reference, so later changes to the array are visible here.
     */
    private final String[] values;
    private final String selectedValue;
    private final String okAction;
    private final String cancelAction;

    public SingleChoiceDialogConfiguration(LocalIntent intent, int layoutId, String title, String[] values, String selectedValue, String okAction, String cancelAction) {
        this.intent = intent;
        this.layoutId = layoutId;
        this.title = title;
        this.values = values;
        this.selectedValue = selectedValue;
        this.okAction = okAction;
        this.cancelAction = cancelAction;
    }

    /**
     * Reports CHECKER, the same type as CheckDialogConfiguration, so code dispatching on getType
     * alone cannot tell the two apart.
     */
    @Override
    public final DialogType getType() {
        return DialogType.CHECKER;
    }

    public LocalIntent getIntent() {
        return intent;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public String getTitle() {
        return title;
    }

    public String getOkAction() {
        return okAction;
    }

    public String getCancelAction() {
        return cancelAction;
    }

    public String[] getValues() {
        return values;
    }

    public String getSelectedValue() {
        return selectedValue;
    }
}
