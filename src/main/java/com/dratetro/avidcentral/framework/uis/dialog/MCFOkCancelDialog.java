/*
 * Non-cancelable OK/Cancel dialog whose buttons act only through handlers the subclass supplies.
 * onCreateDialog inflates the layout, lets onViewInflated bind views, and builds an AlertDialog
 * with null button listeners. onStart then replaces the buttons' own click listeners, so a click
 * calls the handler instead of dismissing. This lets a subclass keep the dialog open, for example
 * after failed validation. The default handlers just cancel the dialog.
 */
package com.dratetro.avidcentral.framework.uis.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import com.dratetro.avidcentral.framework.R;
import com.dratetro.avidcentral.framework.util.Ln;

public class MCFOkCancelDialog extends MCFDialog {

    public MCFOkCancelDialog() {
        super();
        setCancelable(false);
    }

    protected @LayoutRes int getLayoutId() {
        return 0;
    }

    protected void onViewInflated(View view) {
        // Default it is empty
    }

    protected DialogInterface.OnClickListener getPositiveButtonHandler() {
        return new PositiveButtonHandler();
    }

    protected DialogInterface.OnClickListener getNegativeButtonHandler() {
        return new NegativeButtonHandler();
    }

    protected @StringRes int getOkButtonTextId() {
        return android.R.string.ok;
    }

    protected @StringRes int getCancelButtonTextId() {
        return android.R.string.cancel;
    }

    @NonNull
    @Override
    public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
        Ln.d("%s onCreateDialog: savedInstanceState=[%s]", TAG, savedInstanceState);

        View view = getActivity().getLayoutInflater().inflate(getLayoutId(), null);
        onViewInflated(view);

        AlertDialog.Builder builder;

        // Always uses the white dialog theme, ignoring any style set on the fragment.
        builder = new AlertDialog.Builder(getActivity(), R.style.DialogThemeWhite);
        android.app.Dialog dialog = builder.setCancelable(false)
                .setView(view)
                .setPositiveButton(getOkButtonTextId(), null)
                .setNegativeButton(getCancelButtonTextId(), null)
                .create();

        return dialog;
    }

    /**
     * Buttons exist only once super.onStart has shown the dialog, so they are wired after it; this
     * runs on every start and fetches new handlers each time.
     */
    @Override
    public void onStart() {
        super.onStart();
        AlertDialog d = (AlertDialog) getDialog();
        Button b = d.getButton(AlertDialog.BUTTON_POSITIVE);
        b.setOnClickListener(makeOnClickListener(getPositiveButtonHandler()));

        b = d.getButton(AlertDialog.BUTTON_NEGATIVE);
        b.setOnClickListener(makeOnClickListener(getNegativeButtonHandler()));
    }

    /**
     * Turns a button view click into DialogInterface's callback: the negative button maps to
     * BUTTON_NEGATIVE, and any other view maps to BUTTON_POSITIVE.
     */
    private View.OnClickListener makeOnClickListener(final DialogInterface.OnClickListener dialogInterfaceOnClickListener) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog d = (AlertDialog) getDialog();
                int which = v == d.getButton(AlertDialog.BUTTON_NEGATIVE)
                        ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE;
                dialogInterfaceOnClickListener.onClick(d, which);
            }
        };
    }

    private final class PositiveButtonHandler implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            Ln.i("%s PositiveButtonHandler.onClick: dialog=[%s], which=[%s]", TAG, dialog, which);
            // cancel also dismisses the dialog; setCancelable(false) blocks only the back key and
            // outside touches, not this call.
            dialog.cancel();
        }
    }

    private final class NegativeButtonHandler implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            Ln.i("%s NegativeButtonHandler.onClick: dialog=[%s], which=[%s]", TAG, dialog, which);
            dialog.cancel();
        }
    }
}
