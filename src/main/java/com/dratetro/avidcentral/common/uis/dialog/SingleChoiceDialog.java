/*
 * Shows a radio-button list dialog and reports the outcome as a local broadcast. The fragment
 * arguments supply the title, layout, option values, preselected value and the OK and cancel
 * action names. onCreate reads those arguments, onViewInflated fills the list and checks the
 * preselected entry, and item taps record the pick in newSelectedValue, which is saved and
 * restored when the dialog is recreated. On OK, a pick that differs from the preselected value is
 * broadcast under the OK action with the value attached; no pick, or the same value, is broadcast
 * as a cancel.
 */
package com.dratetro.avidcentral.common.uis.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.common.R;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.uis.dialog.MCFOkCancelDialog;
import com.dratetro.avidcentral.framework.util.Ln;

import java.util.Arrays;
import java.util.List;

/**
 * Dialog with radio buttons
 */
public class SingleChoiceDialog extends MCFOkCancelDialog {
    public static final String TAG = "{SingleChoiceDialog}";

    /**
     * Bundle key that carries the pending pick across recreation; onSaveInstanceState writes it
     * and restoreState reads it.
     */
    private static final String NEW_SELECTED_VALUE = "NewSelectedValue";

    private String title;
    private int layoutId;
    private List<String> values;
    private String selectedValue;
    private String okAction;
    private String cancelAction;
    /**
     * The value the user tapped; it stays null until a tap or a restored state, and the OK handler
     * compares it with selectedValue.
     */
    private String newSelectedValue;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // With no layout id passed, the module's own single-choice layout is used; any replacement
        // layout must still contain single_choice_list and alertTitle, or onViewInflated throws.
        layoutId = bundle.getInt("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_LAYOUT_ID",
                R.layout.single_choice_dialog);
        title = bundle.getString("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_TITLE", "");
        // The values array must be present in the arguments; the click listener indexes this list
        // by list position.
        values = Arrays.asList(bundle.getStringArray("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_VALUES"));
        // There is no default, so this may be null; a null never equals a user pick in the OK
        // handler, so any tap then counts as a change.
        selectedValue = bundle.getString("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_SELECTED_VALUE");
        // Bundle.getString with a default also returns "" when the key holds an explicit null, so
        // a missing action name becomes the empty action rather than null.
        okAction = bundle.getString("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_OK_ACTION", "");
        cancelAction = bundle.getString("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_CANCEL_ACTION", "");
    }

    private void restoreState(final Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            newSelectedValue = savedInstanceState.getString(NEW_SELECTED_VALUE);
            Ln.d("%s restoreState, savedInstanceState=[%s], newSelectedValue=[%s]",
                    TAG, savedInstanceState, newSelectedValue);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // The pending pick is restored before the base dialog is built, so pressing OK after
        // recreation without tapping again still sends it.
        restoreState(savedInstanceState);
        return super.onCreateDialog(savedInstanceState);
    }


    @Override
    protected int getOkButtonTextId() {
        return R.string.btn_ok;
    }

    @Override
    protected int getCancelButtonTextId() {
        return R.string.btn_cancel;
    }

    @Override
    protected int getLayoutId() {
        return layoutId;
    }

    @Override
    protected DialogInterface.OnClickListener getPositiveButtonHandler() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                Ln.d("%s getPositiveButtonHandler<onClick>, selectedValue=[%s], newSelectedValue=[%s]",
                        TAG, selectedValue, newSelectedValue);
                // Example: with "B" preselected, tapping "B" or tapping nothing sends a cancel,
                // while tapping "C" sends OK with "C".
                if (newSelectedValue == null || newSelectedValue.equals(selectedValue)) {
                    sendCancelAction();
                } else {
                    sendOkAction(newSelectedValue);
                }
                // The dialog closes after either broadcast, so exactly one result is sent per
                // button press.
                close();
            }
        };
    }

    @Override
    protected DialogInterface.OnClickListener getNegativeButtonHandler() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                // Cancel sends the same broadcast that the OK button sends when nothing changed.
                sendCancelAction();
                close();
            }
        };
    }

    /**
     * The cancel broadcast carries only the domain type and the payload, with no selected value.
     */
    private void sendCancelAction() {
        getLocalIntentSystem().sendBroadcast(
                createLocalIntent(cancelAction, getIntentPayload().getDomainType(), getIntentPayload()));
        Ln.d("%s sendCancelAction", TAG);
    }

    private void sendOkAction(final String value) {
        LocalIntent localIntent = createLocalIntent(okAction, getIntentPayload().getDomainType(), getIntentPayload());
        // The new value goes under the same key that the builder used for the initial selection,
        // so receivers read the choice from that key.
        localIntent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_SELECTED_VALUE", value);
        getLocalIntentSystem().sendBroadcast(localIntent);
        Ln.d("%s sendOkAction, localIntent=[%s], value=[%s]", TAG, localIntent, value);
    }

    private LocalIntent createLocalIntent(final String actionName, final DomainType domainType, final IntentPayload intentPayload) {
        LocalIntent localIntent = new LocalIntent();
        localIntent.setAction(actionName);
        localIntent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DOMAIN_TYPE", domainType);
        // The payload is cast to Parcelable, so the IntentPayload object must also implement
        // Parcelable or this throws ClassCastException.
        localIntent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_INTENT_PAYLOAD",
                (Parcelable) intentPayload);
        return localIntent;
    }

    @Override
    protected void onViewInflated(final View view) {
        super.onViewInflated(view);
        if (view == null) {
            throw new NullPointerException("View is null");
        }

        ListView listView = (ListView) view.findViewById(R.id.single_choice_list);
        TextView tvTitle = (TextView) view.findViewById(R.id.alertTitle);
        if (listView == null || tvTitle == null) {
            throw new NullPointerException("Layout file not contains required views");
        }

        tvTitle.setText(title);

        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Each list row uses the platform single-choice row, with each value shown as-is in its
        // text1 view.
        listView.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_single_choice, android.R.id.text1, values));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, final View view, final int i, final long l) {
                // The list position indexes values directly because the adapter wraps that same
                // list.
                newSelectedValue = values.get(i);
            }
        });
        // An entry is checked in advance only when selectedValue is non-empty and found in values;
        // otherwise nothing starts checked.
        if (!TextUtils.isEmpty(selectedValue)) {
            int selectedPosition = values.indexOf(selectedValue);
            if (selectedPosition != -1) {
                listView.setItemChecked(selectedPosition, true);
            }
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // The pick is stored even when it is null, and a null restores as null.
        outState.putString(NEW_SELECTED_VALUE, newSelectedValue);
        Ln.d("%s onSaveInstanceState, outState=[%s]", TAG, outState);
    }
}
