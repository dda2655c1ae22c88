/*
 * Serializable contract for an alert that shows an error by message id with a click listener and
 * can be closed.
 */
package com.dratetro.avidcentral.component.player;

import android.content.Context;
import android.content.DialogInterface;

import java.io.Serializable;

public interface MediaAlertDialog extends Serializable {

    void showError(Context context, int messageId, DialogInterface.OnClickListener onClickListener);

    void close(Context context);
}
