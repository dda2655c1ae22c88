/*
 * Adapts a toast to the Dialog interface. The configuration is cast to ToastConfiguration, which
 * throws for any other type. show builds a new toast from the configured message and display
 * length. close cancels the last toast shown and does nothing before the first show.
 */
package com.dratetro.avidcentral.framework.uis.dialog;

import android.content.Context;
import android.widget.Toast;

import com.dratetro.avidcentral.framework.uis.configuration.dialog.DialogConfiguration;
import com.dratetro.avidcentral.framework.uis.configuration.dialog.ToastConfiguration;

public class MCFToastDialog implements Dialog {

    private ToastConfiguration dialogConfiguration;
    private Context context;
    private Toast toast;

    public MCFToastDialog(DialogConfiguration toastConfiguration) {
        this.dialogConfiguration = (ToastConfiguration) toastConfiguration;
    }

    @Override
    public void show(Context context) {
        this.context = context;

        toast = Toast.makeText(context, dialogConfiguration.getMessage(), dialogConfiguration.getDisplayLength());
        toast.show();
    }

    @Override
    public void close() {
        if (context != null) {
            toast.cancel();
        }
    }
}
