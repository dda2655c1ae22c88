/*
 * Base dialog fragment that, in onCreate, reads a local intent and a dialog delegate from its
 * arguments. It keeps the intent's payload and the local intent system and broadcast receiver
 * obtained from the activity, and exposes them to subclasses. Each instance takes an id from
 * DefaultIdGenerator and logs its lifecycle callbacks with a tag built from that id. It implements
 * Dialog, so it can be shown from a context and closed like any other dialog. Arguments must be
 * set before onCreate runs, because a missing bundle or intent fails there.
 */
package com.dratetro.avidcentral.framework.uis.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;
import com.dratetro.avidcentral.framework.uis.dialog.delegate.DialogDelegate;
import com.dratetro.avidcentral.framework.util.DefaultIdGenerator;
import com.dratetro.avidcentral.framework.util.Ln;

public abstract class MCFDialog extends DialogFragment implements Dialog {

    /**
     * Assigned before TAG, which uses it; field initializers run in declaration order.
     */
    protected final int id = DefaultIdGenerator.getInstance().generateId();
    /**
     * Calls the overridable getLogTag during construction, before subclass fields are initialized,
     * so an override must not depend on subclass state.
     */
    protected final String TAG = "{AMCF}{UI}{ANDROID_UI_COMPONENT}" + "{" + getLogTag() + "<" + id + ">}";

    private LocalIntentSystem localIntentSystem;
    private LocalBroadcastReceiver localBroadcastReceiver;
    private LocalIntent localIntent;
    private IntentPayload intentPayload;

    private DialogDelegate delegate;

    public MCFDialog() {
        super();
        Ln.d("%s EditSlugDialog<constructor>", TAG);
    }

    /**
     * Defaults to the runtime class's simple name, for example MCFOkCancelDialog for a plain
     * instance.
     */
    protected String getLogTag() {
        return getClass().getSimpleName();
    }

    @Override
    public void onAttach(Activity activity) {
        Ln.v("%s onAttach: activity=[%s]", TAG, activity);
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Ln.v("%s onCreate: savedInstanceState=[%s]", TAG, savedInstanceState);
        super.onCreate(savedInstanceState);
        // Both instances are obtained through the hosting activity, so onCreate needs the fragment
        // to be attached.
        localIntentSystem = LocalIntentSystem.getInstance(getActivity());
        localBroadcastReceiver = LocalBroadcastReceiver.getInstance(getActivity());

        Bundle arguments = getArguments();
        // Throws NullPointerException here when no arguments were set or the intent extra is
        // absent, since the payload is read from the intent straight away.
        localIntent = arguments.getParcelable("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_LOCAL_INTENT");
        intentPayload = localIntent.getIntentPayload();
        // A value of any type other than DialogDelegate makes this cast throw ClassCastException.
        delegate = (DialogDelegate) arguments.getSerializable("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_DELEGATE");
    }

    protected LocalIntent getLocalIntent() {
        return localIntent;
    }

    protected LocalBroadcastReceiver getLocalReceiver() {
        return localBroadcastReceiver;
    }

    protected IntentPayload getIntentPayload() {
        return intentPayload;
    }

    public LocalIntentSystem getLocalIntentSystem() {
        return localIntentSystem;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Ln.d("%s onCreateView: container=[%s], savedInstanceState=[%s]", TAG, container, savedInstanceState);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    @Override
    public void show(Context context) {
        // The context must be a FragmentActivity, otherwise the cast throws.
        show(((FragmentActivity)context).getSupportFragmentManager(), getTag());
    }

    @Override
    public void close() {
        // dismiss goes through the fragment manager, removing the fragment as well as hiding its
        // dialog.
        dismiss();
    }

    @Override
    public void onStart() {
        Ln.v("%s onStart", TAG);
        super.onStart();
    }

    @Override
    public void onResume() {
        Ln.v("%s onResume", TAG);
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Ln.v("%s onSaveInstanceState: outState=[%s]", TAG, outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        Ln.v("%s onPause", TAG);
        super.onPause();
    }

    @Override
    public void onStop() {
        Ln.v("%s onStop", TAG);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        Ln.d("%s onDestroyView", TAG);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        Ln.d("%s onDestroy", TAG);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        Ln.v("%s onDetach", TAG);
        super.onDetach();
    }
}
