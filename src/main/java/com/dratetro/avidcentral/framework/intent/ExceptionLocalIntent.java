/*
 * LocalIntent subtype for reporting a failure: it keeps the intent whose handling failed and the
 * exception that was raised as two extras under the shared LocalIntent keys. The constructors
 * mirror LocalIntent's, and CREATOR rebuilds parcelled instances as this subtype.
 */
package com.dratetro.avidcentral.framework.intent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;

import com.dratetro.avidcentral.api.IntentPayload;

/**
 * Exception intent that are use to transport the information that an inner exception has occurred.
 */
public class ExceptionLocalIntent extends LocalIntent {

    public ExceptionLocalIntent(IntentPayload intentPayload) {
        setIntentPayload(intentPayload);
    }

    public ExceptionLocalIntent(Intent o) {
        super(o);
    }

    public ExceptionLocalIntent(String action) {
        super(action);
    }

    public ExceptionLocalIntent(String action, Uri uri) {
        super(action, uri);
    }

    public ExceptionLocalIntent(Context packageContext, Class<?> cls) {
        super(packageContext, cls);
    }

    public ExceptionLocalIntent(String action, Uri uri, Context packageContext, Class<?> cls) {
        super(action, uri, packageContext, cls);
    }

    /**
     * Fills this instance from the parcel through Intent.readFromParcel, so CREATOR can return an
     * ExceptionLocalIntent instead of a plain LocalIntent.
     */
    protected ExceptionLocalIntent(Parcel in) {
        readFromParcel(in);
    }

    public ExceptionLocalIntent() {
    }

    public static final Creator<ExceptionLocalIntent> CREATOR = new Creator<ExceptionLocalIntent>() {
        @Override
        public ExceptionLocalIntent createFromParcel(Parcel in) {
            return new ExceptionLocalIntent(in);
        }

        @Override
        public ExceptionLocalIntent[] newArray(int size) {
            return new ExceptionLocalIntent[size];
        }
    };

    public Intent getCauseIntent() {
        return getParcelableExtra(LocalIntent.EXTRA_EXCEPTION_CAUSE_INTENT);
    }

    public void setCauseIntent(Intent intent) {
        putExtra(LocalIntent.EXTRA_EXCEPTION_CAUSE_INTENT, intent);
    }

    public Exception getCauseException() {
        // Casts the stored Serializable back to Exception; if no cause was set, the extra is
        // absent and this returns null.
        return (Exception) getSerializableExtra(LocalIntent.EXTRA_EXCEPTION_CAUSE);
    }

    public void setCauseException(Exception exception) {
        // The putExtra overload that takes a Serializable is chosen here, so the exception is
        // serialized together with the intent's extras.
        putExtra(LocalIntent.EXTRA_EXCEPTION_CAUSE, exception);
    }
}
