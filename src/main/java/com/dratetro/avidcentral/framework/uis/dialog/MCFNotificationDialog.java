/*
 * Non-cancelable message dialog that inflates the subclass's layout and shows it in an AlertDialog
 * with an optional title and a single OK button. Subclasses supply getLayoutId and getTitleId. The
 * default layout id 0 is not a valid resource, so a subclass must override getLayoutId for
 * inflation to succeed.
 */
package com.dratetro.avidcentral.framework.uis.dialog;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.view.View;

import com.dratetro.avidcentral.framework.util.Ln;

public class MCFNotificationDialog extends MCFDialog{
    public MCFNotificationDialog() {
        super();
        setCancelable(false);
    }

    protected @StringRes int getTitleId() {
        return 0;
    }
    protected @LayoutRes int getLayoutId() {
        return 0;
    }

    @Override
    public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
        Ln.d("%s onCreateDialog: savedInstanceState=[%s]", TAG, savedInstanceState);

        View view = getActivity().getLayoutInflater().inflate(getLayoutId(), null);

        AlertDialog.Builder builder;
        int theme = getTheme();
        // getTheme returns 0 unless a style was set with setStyle, and in that case the builder's
        // default theme is used.
        if (theme == 0) {
            builder = new AlertDialog.Builder(getActivity());
        } else {
            builder = new AlertDialog.Builder(getActivity(), theme);
        }
        if (getTitleId() != 0) {
            builder.setTitle(getTitleId());
        }
        // The OK button gets a null listener, so pressing it simply dismisses the dialog.
        android.app.Dialog dialog = builder.setCancelable(false)
                .setView(view)
                .setPositiveButton(android.R.string.ok, null)
                .create();

        return dialog;
    }
}
