/*
 * Shows the approval-process status of a logging item and lets the user change it through a
 * selection dialog. Data arrives in onDataReceived, which displays the APPROVAL_PROCESS attribute
 * and, when that attribute is editable and its type definition is not yet known, broadcasts a load
 * request that StatusTypeDefinitionReceiver completes. Once the definition is stored, the arrow
 * appears, and a tap on the root view broadcasts the dialog intent with the definition's enum
 * values. The dialog's OK broadcast leads to changeStatus, which sends an update and waits on
 * success and failure receivers. The whole container is hidden when the session setting says so or
 * when the data has no approval attribute.
 */
package com.dratetro.avidcentral.logging.uis.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.component.domain.session.IPCSettings;
import com.dratetro.avidcentral.component.domain.session.SessionSettings;
import com.dratetro.avidcentral.framework.dagger.component.ActivityComponent;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.payload.IntentPayloadSystem;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;
import com.dratetro.avidcentral.framework.uis.fragment.BusinessFragment;
import com.dratetro.avidcentral.framework.uis.layoutlayer.LayerController;
import com.dratetro.avidcentral.framework.uis.layoutlayer.LayerControllerBuilder;
import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.logging.R;
import com.dratetro.avidcentral.logging.dagger.component.DaggerLoggingFragmentComponent;
import com.dratetro.avidcentral.logging.domain.LoggingDomainType;
import com.dratetro.avidcentral.logging.domain.attribute.LoggingAttribute;
import com.dratetro.avidcentral.logging.domain.attribute.LoggingAttributeId;
import com.dratetro.avidcentral.logging.domain.attribute.LoggingAttributeItems;
import com.dratetro.avidcentral.logging.domain.attribute.LoggingTypeDefinition;
import com.dratetro.avidcentral.logging.domain.attribute.LoggingTypeDefinitions;
import com.dratetro.avidcentral.logging.domain.hal.HalLoggingLocation;
import com.dratetro.avidcentral.logging.intent.LoggingLocalIntentSystem;
import com.google.common.base.Preconditions;

import javax.inject.Inject;

/**
 * Business fragment over a HalLoggingLocation payload whose received data is a
 * LoggingAttributeItems collection.
 */
public class LoggingApproveFragment extends BusinessFragment<HalLoggingLocation, LoggingAttributeItems> {

    /**
     * Injected by the fragment component. It is read in onCreateView and written false in
     * onDataReceived when the data has no approval attribute.
     */
    @Inject
    SessionSettings sessionSettings;

    /**
     * Dialog OK.
     */
    private final SelectStatusDialogOKReceiver selectStatusDialogOKReceiver = new SelectStatusDialogOKReceiver();

    /**
     * Dialog Cancel.
     */
    private final SelectStatusDialogCancelReceiver selectStatusDialogCancelReceiver = new SelectStatusDialogCancelReceiver();

    /**
     * Change status success.
     */
    private final ChangeStatusSuccessReceiver changeStatusSuccessReceiver = new ChangeStatusSuccessReceiver();

    /**
     * Change status failure.
     */
    private final ChangeStatusFailureReceiver changeStatusFailureReceiver = new ChangeStatusFailureReceiver();

    /**
     * Status type definition load.
     */
    private final StatusTypeDefinitionReceiver statusTypeDefinitionReceiver = new StatusTypeDefinitionReceiver();

    private ImageView approveArrow;
    private TextView statusTextView;
    /**
     * Parent passed to onCreateView. Visibility is toggled on this container, not on the
     * fragment's own view, so the surrounding space collapses too.
     */
    private ViewGroup container;
    /**
     * Last APPROVAL_PROCESS attribute seen, or null if the data lacked one. It feeds updateArrow
     * and the dialog's current value, and is replaced after a successful change.
     */
    private LoggingAttribute currentLoggingAttribute;
    /**
     * Null until StatusTypeDefinitionReceiver stores it, and reset to null if loading fails. While
     * it is null, the arrow stays invisible and taps open nothing.
     */
    private LoggingTypeDefinition statusTypeDefinition;


    @Override
    protected void initializeInjector(ActivityComponent activityComponent) {
        // Builds the logging fragment component on top of the activity component and injects
        // sessionSettings into this fragment.
        DaggerLoggingFragmentComponent.builder()
                .activityComponent(activityComponent)
                .build()
                .inject(this);
    }

    @Override
    public LayerController buildLayerController(LayoutInflater inflater, ViewGroup root) {
        // Single-layer controller whose only content layer is the fragment's layout resource.
        return new LayerControllerBuilder(getLayerFactory())
                .setMode(LayerControllerBuilder.MODE_SINGLE_LAYER)
                .setInflater(inflater)
                .setRootView(root)
                .applyContentLayer(getResourceId())
                .build();
    }

    /**
     * The two dialog receivers are subscribed once here rather than per dialog, so they stay
     * registered for the fragment's whole life until onDestroy removes them.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // subscribe static receiver
        getLocalReceiver().subscribe(selectStatusDialogOKReceiver,
                LocalBroadcastReceiver.createActionFilter("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_LOGGING_SELECT_STATUS_DIALOG_OK"));
        getLocalReceiver().subscribe(selectStatusDialogCancelReceiver,
                LocalBroadcastReceiver.createActionFilter("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_LOGGING_SELECT_STATUS_DIALOG_CANCEL"));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.container = container;
        // Defaults to true, so the section shows until some data has proven it has no approval
        // attribute.
        boolean show = sessionSettings.get(IPCSettings.SHOW_LOGGING_APPROVE, true);
        if (!show) {
            // Hidden before inflation. onDataReceived sets the container VISIBLE again as soon as
            // data with an approval attribute arrives.
            container.setVisibility(View.GONE);
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);
        Preconditions.checkNotNull(view, "Root view must be defined!");
        // A click anywhere on the root opens the dialog; showSelectApprovalStatusDialog ignores it
        // until the status definition is loaded.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectApprovalStatusDialog();
            }
        });
        return view;
    }

    @Override
    protected void onViewInflated(View inflatedView) {
        super.onViewInflated(inflatedView);

        // init text view
        statusTextView = (TextView) inflatedView.findViewById(R.id.approve_status);
        // The status text is mandatory because onDataReceived and the success receiver write to it
        // unconditionally.
        Preconditions.checkNotNull(statusTextView, "statusTextView text view must be defined!");

        approveArrow = (ImageView) inflatedView.findViewById(R.id.approve_arrow);
    }

    @Override
    protected void onSelfDataLoaded(LocalIntent intent) {
        Ln.d("%s onSelfDataLoaded: localIntent=[%s]", TAG, intent);
        // nothing yet
    }

    @Override
    protected void onDataReceived(LocalIntent intent, LoggingAttributeItems userData) {
        Ln.d("%s onDataReceived<INPUT>: data=[%s]", TAG, userData);

        // A null attribute sends control to the else branch, which hides the section and remembers
        // that choice in the session.
        currentLoggingAttribute = userData.getAttribute(LoggingAttributeId.APPROVAL_PROCESS);
        if (currentLoggingAttribute != null) {
            container.setVisibility(View.VISIBLE);
            statusTextView.setText(currentLoggingAttribute.getValue());
            // The definition is requested only while none is stored and the value may be edited.
            // For example, the first editable data sends the request and leaves the arrow alone
            // until the receiver answers; later data takes the else branch and only refreshes the
            // arrow.
            if (statusTypeDefinition == null && currentLoggingAttribute.isEditable()) {
                // load status definition
                IntentPayload newPayload = IntentPayloadSystem.newBuilder()
                        .setDomainType(LoggingDomainType.LOGGING_TYPE_DEFINITIONS)
                        .setName(getIntentPayload().getName())
                        .setId(getIntentPayload().getId())
                        .addSelfLink(Uri.parse(getIntentPayload().getLinkURI("com.dratetro.avidcentral.logging.payload.LoggingIntentPayload.LINK_TYPE_DEFINITIONS")))
                        .build();
                // subscribe to load completed
                final IntentFilter intentFilter = LocalBroadcastReceiver.createReadDataCompletedIntentFilter(newPayload.getDomainType(),
                        Uri.parse(newPayload.getLinkURI("com.dratetro.avidcentral.api.IntentPayload.SELF")));
                // The filter matches the read-completed event for LOGGING_TYPE_DEFINITIONS at the
                // new payload's self link, which is the current payload's type-definitions link.
                // Subscribing before the broadcast below means the receiver is registered even if
                // completion is delivered at once.
                getLocalReceiver().subscribe(statusTypeDefinitionReceiver, intentFilter);
                // send load self intent
                getLocalIntentSystem().sendBroadcast(LocalIntentSystem.createLoadSelfIntent(newPayload));
                Ln.d("%s onDataReceived<OUTPUT>: request sent", TAG);
            } else {
                updateArrow();
                Ln.d("%s onDataReceived<RETURN>", TAG);
            }
        } else {
            // Persisting false makes later onCreateView calls hide the container before any data
            // arrives.
            sessionSettings.put(IPCSettings.SHOW_LOGGING_APPROVE, false);
            container.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // Removes the dialog and change-status receivers; each pair is unsubscribed together.
        super.onDestroy();
        unsubscribeSelectStatusDialogReceivers();
        unsubscribeChangeStatusReceivers();
    }

    /**
     * Requires currentLoggingAttribute to be set, as it is on every call path. INVISIBLE rather
     * than GONE keeps the arrow's space in the layout, so the text does not shift when it appears.
     */
    private void updateArrow() {
        if (statusTypeDefinition != null && currentLoggingAttribute.isEditable()) {
            // make visible arrow
            approveArrow.setVisibility(View.VISIBLE);
        } else {
            approveArrow.setVisibility(View.INVISIBLE);
        }
    }

    private void showSelectApprovalStatusDialog() {
        // The enum values come from the loaded definition, so without it there is nothing to offer
        // and the tap does nothing.
        if (statusTypeDefinition != null) {
            // create payload for the dialog
            IntentPayload intentPayload = IntentPayloadSystem.newBuilder()
                    .setId(getIntentPayload().getId())
                    .setName(getIntentPayload().getName())
                    .setDomainType(LoggingDomainType.LOGGING_SELECT_APPROVAL_STATUS)
                    .addSelfLink(Uri.parse(getIntentPayload().getLinkURI("com.dratetro.avidcentral.api.IntentPayload.CONTEXT")))
                    .build();
            // send intent to show dialog
            getLocalIntentSystem().sendBroadcast(LoggingLocalIntentSystem.createSelectApproveStatusDialogIntent(
                    getActivity(),
                    intentPayload,
                    statusTypeDefinition.getEnumValues(),
                    currentLoggingAttribute.getValue()));
        }
    }

    /**
     * Unsubscribe all dialog receivers.
     */
    private void unsubscribeSelectStatusDialogReceivers() {
        Ln.d("%s unsubscribeSelectStatusDialogReceivers:", TAG);
        getLocalReceiver().unsubscribe(selectStatusDialogOKReceiver);
        getLocalReceiver().unsubscribe(selectStatusDialogCancelReceiver);
    }

    /**
     * Unsubscribe all change status receivers.
     */
    private void unsubscribeChangeStatusReceivers() {
        Ln.d("%s unsubscribeChangeStatusReceivers:", TAG);
        getLocalReceiver().unsubscribe(changeStatusSuccessReceiver);
        getLocalReceiver().unsubscribe(changeStatusFailureReceiver);
    }

    /**
     * Send change status intent.
     *
     * @param intent intent
     */
    private void changeStatus(Intent intent) {
        Ln.d("%s changeStatus: intent=[%s]", TAG, intent);

        // The value the user picked, read from the dialog's broadcast extra.
        String selectedValue = intent.getStringExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_SELECTED_VALUE");

        // create the attribute object to be saved
        LoggingAttributeItems loggingAttributeItems = new LoggingAttributeItems();
        // The update body holds exactly one attribute: APPROVAL_PROCESS with the selected value.
        loggingAttributeItems.addItem(new LoggingAttribute(LoggingAttributeId.APPROVAL_PROCESS.getId(), selectedValue, true));
        // get data context for context action
        Uri uri = Uri.parse(getIntentPayload().getLinkURI("com.dratetro.avidcentral.api.IntentPayload.CONTEXT"));
        IntentPayload intentPayload = IntentPayloadSystem.newBuilder()
                .setId(getIntentPayload().getId())
                .setName(getIntentPayload().getName())
                .setDomainType(LoggingDomainType.LOGGING_CHANGE_ATTRIBUTES)
                .addSelfLink(uri)
                .build();

        LocalIntent saveAttributesIntent = LocalIntentSystem.createLocalIntent(
                "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_UPDATE_DATA",
                uri,
                intentPayload.getDomainType(),
                intentPayload);
        saveAttributesIntent.setBody(loggingAttributeItems);

        // subscribe to change attributes receivers
        getLocalReceiver().subscribe(changeStatusSuccessReceiver,
                LocalBroadcastReceiver.createUpdateDataCompletedIntentFilter(
                        LoggingDomainType.LOGGING_CHANGE_ATTRIBUTES, uri));

        getLocalReceiver().subscribe(changeStatusFailureReceiver,
                LocalBroadcastReceiver.createUpdateDataExceptionIntentFilter(
                        LoggingDomainType.LOGGING_CHANGE_ATTRIBUTES, uri));

        // Sends the update only after both outcome receivers are listening.
        getLocalIntentSystem().sendBroadcast(saveAttributesIntent);
    }


    /*
     *  R E C E I V E R S
     */

    /*
    * Select status dialog OK.
    */
    private class SelectStatusDialogOKReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Ln.d("%s SelectStatusDialogOKReceiver <onReceive>: context=[%s], intent=[%s]", TAG, context, intent);
            changeStatus(intent);
        }
    }

    /*
    * Select status dialog Cancel.
    */
    private class SelectStatusDialogCancelReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Ln.d("%s SelectStatusDialogCancelReceiver <onReceive>: context=[%s], intent=[%s]", TAG, context, intent);
            // nothing yet
        }
    }

    /**
     * Change status broadcast completion.
     */
    private class ChangeStatusSuccessReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            Ln.d("%s ChangeStatusSuccessReceiver.onReceive: intent =[%s]", TAG, intent);
            // Both outcome receivers are dropped first, so the stored data read below is no longer
            // being watched by this update.
            unsubscribeChangeStatusReceivers();

            // update data
            LocalIntent localIntent = (LocalIntent) intent;
            LoggingAttributeItems datas;
            // Reads the saved items from the data storage using the intent's domain type and data
            // URI. A missing entry or a wrong type is logged and turned into an
            // IllegalStateException.
            try {
                // we unsubscribe here , so we can work directly with the data storage
                datas = (LoggingAttributeItems) getDataStorage()
                        .get(localIntent.getDomainType(), localIntent.getData()).getData();
            } catch (NullPointerException | ClassCastException e) {
                Ln.e("%s ChangeStatusSuccessReceiver<EXCEPTION>: exception=[%s]", TAG, e);
                throw new IllegalStateException("There is no attribute items in DataStorage!");
            }
            // flush current data
            retainData = datas;
            currentLoggingAttribute = datas.getAttribute(LoggingAttributeId.APPROVAL_PROCESS);
            statusTextView.setText(currentLoggingAttribute.getValue());
        }
    }

    /**
     * Change status broadcast exception.
     */
    private class ChangeStatusFailureReceiver extends BroadcastReceiver {
        /**
         * On failure only the subscriptions are removed; the displayed status keeps its old value.
         */
        public void onReceive(Context context, Intent intent) {
            Ln.d("%s ChangeStatusFailureReceiver.onReceive: intent =[%s]", TAG, intent);
            unsubscribeChangeStatusReceivers();
            // nothing yet
        }
    }

    /**
     * Receiver for status type definition.
     */
    private class StatusTypeDefinitionReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            LocalIntent localIntent = (LocalIntent) intent;
            try {
                LoggingTypeDefinitions loggingTypeDefinitions = (LoggingTypeDefinitions) getDataStorage()
                        .get(localIntent.getDomainType(), localIntent.getData()).getData();
                statusTypeDefinition = loggingTypeDefinitions.getTypeDefinition(LoggingAttributeId.APPROVAL_PROCESS);
                // unsubscribe quickly
                getLocalReceiver().unsubscribe(this);
                // update arrow
                updateArrow();

            } catch (NullPointerException | ClassCastException e) {
                Ln.e("%s StatusTypeDefinitionReceiver<onReceive>: exception=[%s]", TAG, e);
                statusTypeDefinition = null;
            }

        }
    }
}
