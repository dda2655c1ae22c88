/*
 * Builds the app's local broadcast intents and sends them through Android's LocalBroadcastManager.
 * Static factories set a fixed action string. For data requests they also attach the domain type
 * and payload as extras, plus a data URI and a MIME type derived from the domain type. Exception
 * variants copy those fields from the intent that failed. One shared instance, created lazily
 * under a lock or set by the public constructor, owns the broadcast manager and a
 * LocalBroadcastReceiver. sendAndGetBroadcastSync subscribes a one-shot receiver, broadcasts the
 * read request, and blocks on a single-slot queue until a result arrives or sixty seconds pass.
 */
package com.dratetro.avidcentral.framework.intent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.framework.data.CommonObject;
import com.dratetro.avidcentral.framework.data.storage.DataStorage;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;
import com.dratetro.avidcentral.framework.uis.location.DefaultLocationResourceType;
import com.dratetro.avidcentral.framework.uis.location.LocationResourceType;
import com.dratetro.avidcentral.framework.util.Ln;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Local intent system constructed on an application-specific local broadcasting.
 */
public class LocalIntentSystem {

    /**
     * Prefix put in front of every log message from this class, so its send and receive logs can
     * be filtered together.
     */
    private static final String TAG = "{AMCF}{INTENT SYSTEM}{SENDER}";

    /**
     * Monitor that getInstance holds while it checks for and creates the shared instance, so two
     * threads cannot both create one.
     */
    private static final Object LOCK = new Object();

    /**
     * Shared instance returned by getInstance; it is set either lazily there or directly by the
     * public constructor.
     */
    private static LocalIntentSystem instance;

    /**
     * Android's in-process broadcaster; both sendBroadcast methods hand intents to it.
     */
    private LocalBroadcastManager broadcastManager;

    /**
     * Subscription point that sendAndGetBroadcastSync uses to register its one-shot result
     * receiver and later remove it.
     */
    private final LocalBroadcastReceiver broadcastReceiver;

    /**
     * Sets the shared instance to this object, so later getInstance calls return it instead of
     * creating or keeping another. Uses the given receiver instead of looking one up.
     */
    public LocalIntentSystem(LocalBroadcastReceiver broadcastReceiver, Context context) {
        instance = this;
        this.broadcastReceiver = broadcastReceiver;
        broadcastManager = LocalBroadcastManager.getInstance(context);
    }

    /**
     * Called only by getInstance, which passes the application context; the receiver comes from
     * LocalBroadcastReceiver's own shared instance for that context.
     */
    private LocalIntentSystem(Context context) {
        broadcastManager = LocalBroadcastManager.getInstance(context);
        broadcastReceiver = LocalBroadcastReceiver.getInstance(context);
    }

    /**
     * Rejects a null context before locking. The first successful call creates the instance from
     * context.getApplicationContext(), so the shared object keeps the application context rather
     * than the caller's. Later calls ignore their context and return the existing instance.
     */
    public static LocalIntentSystem getInstance(Context context) {

        if (context == null) {
            throw new NullPointerException("context");
        }

        synchronized (LOCK) {
            if (instance == null) {
                instance = new LocalIntentSystem(context.getApplicationContext());
            }

            return instance;
        }
    }

    /**
     * Joins the domain type's context identifier and its type with a slash, so identifier "a" and
     * type "b" give "a/b". createLocalIntent uses this as the intent's MIME type.
     */
    public static String makeMIME(DomainType domainType) {
        return domainType.getContextIdentifier() + "/" + domainType.getType();
    }

    public static LocalIntent createStopHeartbeatIntent() {
        LocalIntent intent = new LocalIntent();
        intent.setAction("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_STOP_HEARTBEAT");
        return intent;
    }

    public static LocalIntent createStartHeartbeatIntent() {
        LocalIntent intent = new LocalIntent();
        intent.setAction("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_START_HEARTBEAT");
        return intent;
    }

    /**
     * Puts the payload's domain type in its own extra and the payload itself as a Parcelable, so
     * the cast requires the payload object to be Parcelable. No data or MIME type is set.
     */
    public static LocalIntent createDiscardDialogIntent(IntentPayload intentPayload, String dialogMessage) {
        LocalIntent intent = new LocalIntent();
        intent.setAction("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_DISCARD_CANCEL");
        intent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DOMAIN_TYPE", intentPayload.getDomainType());
        intent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_INTENT_PAYLOAD", (Parcelable) intentPayload);
        intent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_MESSAGE", dialogMessage);
        return intent;
    }


    /**
     * Builds on the one-argument overload and only adds the lifetime extra, so both overloads
     * share the same action and message extra.
     */
    public static LocalIntent createShowToastIntent(String dialogMessage, int dialogLifeTime) {
        LocalIntent localIntent = createShowToastIntent(dialogMessage);
        localIntent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_LIFE_TIME", dialogLifeTime);
        return localIntent;
    }

    public static LocalIntent createShowToastIntent(String dialogMessage) {
        LocalIntent localIntent = new LocalIntent();
        localIntent.setAction("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_SHOW_TOAST");
        localIntent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_MESSAGE", dialogMessage);
        return localIntent;
    }

    /**
     * Same shape as the other completed intents: an action plus domain type, payload, data URI and
     * the MIME type from makeMIME.
     */
    public static LocalIntent createCreateDataCompletedIntent(Uri data, DomainType domainType,
                                                              IntentPayload intentPayload) {
        return createLocalIntent("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_CREATE_DATA_COMPLETED", data, domainType, intentPayload);
    }

    /**
     * Exception intents come from createExceptionLocalIntent. It copies data, type, domain type
     * and payload from the failed request and keeps both the request and the exception.
     */
    public static ExceptionLocalIntent createCreateDataExceptionIntent(Intent causeIntent, Exception causeException) {
        return createExceptionLocalIntent("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_CREATE_DATA_EXCEPTION", causeIntent, causeException);
    }

    public static LocalIntent createReadDataCompletedIntent(Uri data, DomainType domainType,
                                                            IntentPayload intentPayload) {
        return createLocalIntent("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_READ_DATA_COMPLETED", data, domainType, intentPayload);
    }

    public static ExceptionLocalIntent createReadDataExceptionIntent(Intent causeIntent, Exception causeException) {
        return createExceptionLocalIntent("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_READ_DATA_EXCEPTION", causeIntent, causeException);
    }

    public static LocalIntent createUpdateDataCompletedIntent(Uri data, DomainType domainType,
                                                              IntentPayload intentPayload) {
        return createLocalIntent("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_UPDATE_DATA_COMPLETED", data, domainType, intentPayload);
    }

    public static ExceptionLocalIntent createUpdateDataExceptionIntent(Intent causeIntent, Exception causeException) {
        return createExceptionLocalIntent("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_UPDATE_DATA_EXCEPTION", causeIntent, causeException);
    }

    public static LocalIntent createDeleteDataCompletedIntent(Uri data, DomainType domainType,
                                                              IntentPayload intentPayload) {
        return createLocalIntent("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_DELETE_DATA_COMPLETED", data, domainType, intentPayload);
    }

    public static ExceptionLocalIntent createDeleteDataExceptionIntent(Intent causeIntent, Exception causeException) {
        return createExceptionLocalIntent("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_DELETE_DATA_EXCEPTION", causeIntent, causeException);
    }

    /**
     * Works like the fixed-action exception factories, except that the caller chooses the action
     * string.
     */
    public static ExceptionLocalIntent createDataExceptionIntent(String action, Intent causeIntent, Exception causeException) {
        return createExceptionLocalIntent(action, causeIntent, causeException);
    }

    @Deprecated
    public static LocalIntent createDataLoadedIntent(Uri data, DomainType domainType, IntentPayload intentPayload) {
        return createLocalIntent("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_DATA_LOADED", data, domainType, intentPayload);
    }

    /**
     * Resolves the link's domain type and URI from the payload through createIntent, which throws
     * NullPointerException when either one is missing. It then records whether loading is forced.
     */
    public static LocalIntent createLoadLinkIntent(String linkType, IntentPayload intentPayload, boolean forcedLoadData) {
        LocalIntent localIntent = createIntent("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_READ_DATA", linkType, intentPayload);
        localIntent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_FORCED_LOAD_DATA", forcedLoadData);
        return localIntent;
    }

    /**
     * Delegates to the single-argument overload, so the payload must contain the context link. It
     * then sets the forced-load flag from the argument.
     */
    public static LocalIntent createLoadContextIntent(IntentPayload intentPayload, boolean forcedLoadData) {
        LocalIntent localIntent = createLoadContextIntent(intentPayload);
        localIntent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_FORCED_LOAD_DATA", forcedLoadData);
        return localIntent;
    }

    /**
     * Dismiss [Edit Mode] UI
     */
    public static LocalIntent createDismissButtonsIntent() {
        LocalIntent localIntent = new LocalIntent();
        localIntent.setAction("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_DEACTIVATE_STORY_EDIT_BUTTONS");
        return localIntent;
    }

    /**
     * Reads the context link through createIntent and sets no forced-load extra, unlike the self,
     * reload and next-page variants.
     */
    public static LocalIntent createLoadContextIntent(IntentPayload intentPayload) {
        return createIntent("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_READ_DATA",
                "com.dratetro.avidcentral.api.IntentPayload.CONTEXT", intentPayload);
    }

    /**
     * Unlike the overload above, the domain type comes from the caller instead of the payload's
     * link. The context link URI is parsed directly, without createIntent's null checks.
     */
    public static LocalIntent createLoadContextIntent(IntentPayload intentPayload, DomainType domainType) {
        return createLocalIntent("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_READ_DATA",
                Uri.parse(intentPayload.getLinkURI("com.dratetro.avidcentral.api.IntentPayload.CONTEXT")),
                domainType, intentPayload);
    }

    public static LocalIntent createLoadSelfIntent(IntentPayload intentPayload) {
        LocalIntent localIntent = createIntent("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_READ_DATA",
                "com.dratetro.avidcentral.api.IntentPayload.SELF", intentPayload);

        //By default load data for selected item is forced.
        localIntent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_FORCED_LOAD_DATA", true);
        return localIntent;
    }

    /**
     * Identical to createLoadSelfIntent except that it follows the reload link; the forced flag is
     * always true.
     */
    public static LocalIntent createReloadDataIntent(IntentPayload intentPayload) {
        LocalIntent localIntent = createIntent("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_READ_DATA",
                "com.dratetro.avidcentral.api.IntentPayload.LINK_RELOAD", intentPayload);
        localIntent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_FORCED_LOAD_DATA", true);
        return localIntent;
    }

    /**
     * Follows the next-page link from the payload, with loading always forced.
     */
    public static LocalIntent createLoadNextPageIntent(IntentPayload intentPayload) {
        LocalIntent localIntent = createIntent("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_READ_DATA",
                "com.dratetro.avidcentral.api.IntentPayload.LINK_NEXT", intentPayload);
        localIntent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_FORCED_LOAD_DATA", true);
        return localIntent;
    }

    /**
     * Uses the action-only constructor, so no data, type or extras are attached.
     */
    public static LocalIntent createQueueReloadIntent() {
        return new LocalIntent("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_QUEUE_RELOAD");
    }

    @Deprecated
    public static ExceptionLocalIntent createLoadDataExceptionIntent(Intent causeIntent, Exception causeException) {
        return createExceptionLocalIntent("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_LOAD_DATA_EXCEPTION", causeIntent, causeException);
    }

    /**
     * Copies the action, data, type, flags, clip data and all extras. The class loader is set on
     * the bundle before it is copied, so custom Parcelable or Serializable extras are unmarshalled
     * with the given loader.
     */
    @Deprecated
    public static LocalIntent createLocalIntent(Intent intent, ClassLoader classLoader) {
        LocalIntent localIntent = new LocalIntent();
        localIntent.setAction(intent.getAction());
        localIntent.setDataAndType(intent.getData(), intent.getType());
        localIntent.setFlags(intent.getFlags());
        localIntent.setClipData(intent.getClipData());

        Bundle extras = intent.getExtras();
        if (extras != null) {
            extras.setClassLoader(classLoader);
            localIntent.putExtras(extras);
        }

        return localIntent;
    }

    /**
     * Shared by the link-based read factories, and both lookups must succeed. For linkType "L"
     * with no domain type the message is "L [domain type] is null". With a domain type but no URI
     * it is "L [uri] is null". The URI string becomes the intent's data.
     */
    private static LocalIntent createIntent(String action, String linkType, IntentPayload intentPayload) {
        DomainType domainType = intentPayload.getLinkType(linkType);
        if (domainType == null) {
            throw new NullPointerException("" + linkType + " [domain type] is null");
        }

        String linkURI = intentPayload.getLinkURI(linkType);
        if (linkURI == null) {
            throw new NullPointerException("" + linkType + " [uri] is null");
        }

        return createLocalIntent(action, Uri.parse(linkURI), domainType, intentPayload);
    }

    /**
     * Reads causeIntent right away, so it must not be null. The domain type and payload are read
     * back from the same extra keys that createLocalIntent writes. An exception intent built from
     * such a request therefore carries the request's data, type, domain type and payload, so
     * receivers can tell which request failed.
     */
    private static ExceptionLocalIntent createExceptionLocalIntent(String action, Intent causeIntent, Exception causeException) {
        ExceptionLocalIntent exceptionIntent = new ExceptionLocalIntent();
        exceptionIntent.setAction(action);
        exceptionIntent.setDataAndType(causeIntent.getData(), causeIntent.getType());
        exceptionIntent.setDomainType((DomainType) causeIntent.getSerializableExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DOMAIN_TYPE"));
        exceptionIntent.setIntentPayload((IntentPayload) causeIntent.getParcelableExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_INTENT_PAYLOAD"));
        exceptionIntent.setCauseIntent(causeIntent);
        exceptionIntent.setCauseException(causeException);
        return exceptionIntent;
    }

    /**
     * Central builder for data intents. makeMIME is called on domainType, so a null domain type
     * throws NullPointerException. Data may be null, in which case only the type is set. The
     * payload cast requires a Parcelable object.
     */
    public static LocalIntent createLocalIntent(String action, Uri data, DomainType domainType,
                                                IntentPayload intentPayload) {
        LocalIntent intent = new LocalIntent();
        intent.setAction(action);
        intent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DOMAIN_TYPE", domainType);
        intent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_INTENT_PAYLOAD", (Parcelable) intentPayload);
        intent.setDataAndType(data, makeMIME(domainType));
        return intent;
    }

    /**
     * @deprecated Consider the method {@link #createDisplayItemIntent(IntentPayload)} instead.
     */
    @Deprecated
    public static LocalIntent createDisplayItemIntent(DomainType domainType, IntentPayload intentPayload) {
        // Takes the domain type from the caller and adds no resource-type extra, unlike the
        // payload-only overloads below.
        return createLocalIntent("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_DISPLAY_ITEM", null, domainType, intentPayload);
    }

    /**
     * Uses DefaultLocationResourceType.DEFAULT as the resource type.
     */
    public static LocalIntent createDisplayItemIntent(IntentPayload intentPayload) {
        return createDisplayItemIntent(intentPayload, DefaultLocationResourceType.DEFAULT);
    }

    /**
     * Sets no data URI, so the intent carries only the MIME type built from the payload's own
     * domain type, plus the payload and the resource-type extra.
     */
    public static LocalIntent createDisplayItemIntent(IntentPayload intentPayload, LocationResourceType locationResourceType) {
        LocalIntent intent = createLocalIntent("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_DISPLAY_ITEM", null, intentPayload.getDomainType(), intentPayload);
        intent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_RESOURCE_TYPE", locationResourceType);
        return intent;
    }

    /**
     * Carries the caller's domain type, the payload and the matching MIME type, with no data URI.
     */
    public static LocalIntent createCheckLockedItemIntent(IntentPayload intentPayload, DomainType domainType) {
        return createLocalIntent("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_CHECK_LOCKED_ITEM", null, domainType, intentPayload);
    }

    public static LocalIntent createDisplayFloatingActionButtonIntent(IntentPayload intentPayload) {
        return createDisplayFloatingActionButtonIntent(intentPayload, DefaultLocationResourceType.DEFAULT);
    }

    /**
     * Built the same way as createDisplayItemIntent with a resource type; only the action differs.
     */
    public static LocalIntent createDisplayFloatingActionButtonIntent(IntentPayload intentPayload, LocationResourceType locationResourceType) {
        LocalIntent intent = createLocalIntent("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_DISPLAY_FAB", null, intentPayload.getDomainType(), intentPayload);
        intent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_RESOURCE_TYPE", locationResourceType);
        return intent;
    }

    /*** layout manager's related intents ***/

    public static LocalIntent createFinishActivityIntent() {
        // Each factory from here through createSystemsItemSelectedIntent sets only an action, with
        // no data, type or extras.
        LocalIntent localIntent = new LocalIntent();
        localIntent.setAction("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_FINISH_ACTIVITY");
        return localIntent;
    }

    public static LocalIntent createBackPressedIntent() {
        LocalIntent localIntent = new LocalIntent();
        localIntent.setAction("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_BACK_PRESSED");
        return localIntent;
    }

    public static LocalIntent createCloseDialogIntent() {
        LocalIntent localIntent = new LocalIntent();
        localIntent.setAction("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_CLOSE_DIALOG");
        return localIntent;
    }

    public static LocalIntent createCredentialsChangedIntent() {
        LocalIntent localIntent = new LocalIntent();
        localIntent.setAction("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_INEWS_CREDENTIALS_ARE_CHANGED");
        return localIntent;
    }

    public static LocalIntent createSystemsItemSelectedIntent() {
        LocalIntent localIntent = new LocalIntent();
        localIntent.setAction("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_SYSTEMS_ITEM_SELECTED");
        return localIntent;
    }

    /**
     * LocalBroadcastManager.sendBroadcast queues the intent and returns at once; receivers run
     * later on the main thread.
     */
    public void sendBroadcast(LocalIntent intent) {
        Ln.i("%s sendBroadcast: intent=[%s]", TAG, intent);
        broadcastManager.sendBroadcast(intent);
    }

    /**
     * LocalBroadcastManager.sendBroadcastSync delivers the intent to matching receivers on the
     * calling thread before it returns.
     */
    public void sendBroadcastSync(LocalIntent intent) {
        Ln.i("%s sendBroadcastSync: intent=[%s]", TAG, intent);
        broadcastManager.sendBroadcastSync(intent);
    }

    /**
     * Sends a read-data intent and blocks until the matching completed or exception
     * intent arrives, or until the wait times out.
     */
    public <T> CommonObject<T> sendAndGetBroadcastSync(LocalIntent intent) {
        // Stays null for any action other than ACTION_READ_DATA, and such intents are not sent at
        // all.
        CommonObject<T> data = null;
        if ("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_READ_DATA".equals(intent.getAction())) {
            // Capacity one: the receiver hands over a single result, and the sender takes it.
            final BlockingQueue<BroadcastResult> localSyncQueue = new ArrayBlockingQueue<>(1);
            // Both filters are built from the request's domain type and data URI, one for the
            // completed action and one for the exception action.
            IntentFilter intentFilterReadDataCompleted = LocalBroadcastReceiver.createReadDataCompletedIntentFilter(intent.getDomainType(), intent.getData());
            IntentFilter intentFilterReadDataException = LocalBroadcastReceiver.createReadDataExceptionIntentFilter(intent.getDomainType(), intent.getData());

            // One-shot receiver: whatever it gets becomes a BroadcastResult. Its finally block
            // both queues that result and unsubscribes the receiver.
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    Ln.d("%s sendAndGetBroadcastSync<receiver.onReceive>: intent=[%s]", TAG, intent);
                    BroadcastResult broadcastResult = new BroadcastResult();

                    try {
                        if ("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_READ_DATA_COMPLETED".equals(intent.getAction())) {
                            DomainType domainType = (DomainType) intent.getSerializableExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DOMAIN_TYPE");
                            // A completed broadcast carries only a reference; the object itself is
                            // fetched from DataStorage by domain type and data URI.
                            broadcastResult.commonObject = DataStorage.getInstance().get(domainType, intent.getData());
                        }
                        else if ("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_READ_DATA_EXCEPTION".equals(intent.getAction())) {
                            // The cause exception arrives as a Serializable extra.
                            broadcastResult.exception = ((Exception) intent.getSerializableExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_EXCEPTION_CAUSE"));
                        }
                        else {
                            // Any other action becomes an exception result through the catch below
                            // instead of being dropped.
                            throw new UnsupportedOperationException("Unknown intent.action=[" + intent.getAction() + "]");
                        }

                    }
                    catch (Exception e) {
                        // Failures while reading, such as a failed cast or lookup, become the
                        // result's exception, so the waiting thread still receives a result.
                        broadcastResult.exception = e;
                    }
                    finally {
                        localSyncQueue.add(broadcastResult);
                        broadcastReceiver.unsubscribe(this);
                    }
                }
            };

            // Both subscriptions are made before sending, so a reply delivered right after
            // sendBroadcast is not missed.
            broadcastReceiver.subscribe(receiver, intentFilterReadDataCompleted);
            broadcastReceiver.subscribe(receiver, intentFilterReadDataException);

            sendBroadcast(intent);
            // Blocks the calling thread for up to sixty seconds, waiting for the receiver's
            // result.
            try {
                //Wait until the data is available.
                BroadcastResult broadcastResult = localSyncQueue.poll(60, TimeUnit.SECONDS);
                // poll returns null on timeout. The receiver never ran in that case, so it is
                // unsubscribed here. The following read of the null result then throws
                // NullPointerException, which the catch wraps.
                if (broadcastResult == null) {
                    broadcastReceiver.unsubscribe(receiver);
                }
                Ln.d("%s sendAndGetBroadcastSync: broadcastResult=[%s]", TAG, broadcastResult);
                // An exception result is rethrown. Like any failure in this block, it reaches the
                // caller wrapped in a RuntimeException with the message "Unable to retrieve data".
                if (broadcastResult.exception != null) {
                    throw broadcastResult.exception;
                }
                data = broadcastResult.commonObject;
            }
            catch (Exception e) {
                throw new RuntimeException("Unable to retrieve data", e);
            }
        }

        // Null for non-read intents; otherwise whatever DataStorage returned for the completed
        // broadcast.
        return data;
    }
}
