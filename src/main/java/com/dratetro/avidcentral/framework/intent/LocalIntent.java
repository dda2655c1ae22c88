/*
 * Intent subclass used to pass messages between decoupled components. It defines action strings
 * for UI, navigation, heartbeat, loading and CRUD events, plus the keys for its extras, and adds
 * typed accessors over those extras. A payload travels as a Parcelable, a body as a string (JSON
 * for non-string objects), and a domain type and a parameter map as Serializable values. Every
 * accessor works only on the Intent's extras, so the parcel hooks just delegate to Intent, and
 * CREATOR rebuilds a parcelled instance as a LocalIntent. The parameter helpers read the stored
 * map, change it and write it back.
 */
package com.dratetro.avidcentral.framework.intent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.component.domain.gson.IPCGsonFactory;
import com.dratetro.avidcentral.framework.payload.DefaultIntentPayload;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Custom Intent that are use as bridge between components that require decoupling.
 */
public class LocalIntent extends Intent {

    // ----- BEGIN: Constants for Action -----
    public static final String ACTION_BACK_PRESSED = "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_BACK_PRESSED";
    /**
     * Each action value is the class name, a dot, and the constant's own name, so each value in
     * this class is distinct.
     */
    public static final String ACTION_FAB_PRESSED = "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_FAB_PRESSED";
    public static final String ACTION_SHOW_TOAST = "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_SHOW_TOAST";
    public static final String ACTION_DISPLAY_FAB = "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_DISPLAY_FAB";
    public static final String ACTION_CLOSE_DIALOG = "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_CLOSE_DIALOG";
    public static final String ACTION_APPROVE_DIALOG_OK = "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_APPROVE_DIALOG_OK";
    public static final String ACTION_APPROVE_DIALOG_CANCEL = "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_APPROVE_DIALOG_CANCEL";
    public static final String ACTION_DISCARD_CANCEL = "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_DISCARD_CANCEL";
    public static final String ACTION_FINISH_ACTIVITY = "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_FINISH_ACTIVITY";

    public static final String ACTION_QUEUE_RELOAD = "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_QUEUE_RELOAD";

    public static final String ACTION_SUBSCRIBE_TO_UPDATE_CENTER = "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_SUBSCRIBE_TO_UPDATE_CENTER";
    public static final String ACTION_UNSUBSCRIBE_FROM_UPDATE_CENTER = "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_UNSUBSCRIBE_FROM_UPDATE_CENTER";

    public static final String ACTION_SYSTEMS_ITEM_SELECTED = "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_SYSTEMS_ITEM_SELECTED";
    public static final String ACTION_DISPLAY_ITEM = "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_DISPLAY_ITEM";
    @Deprecated
    public static final String ACTION_LOAD_DATA = "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_LOAD_DATA";


    public static final String ACTION_MENU_ITEM_PRESSED = "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_MENU_ITEM_PRESSED";
    public static final String ACTION_NAVIGATION_BUTTON_PRESSED = "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_NAVIGATION_BUTTON_PRESSED";
    public static final String ACTION_CHECK_LOCKED_ITEM = "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_CHECK_LOCKED_ITEM";
    public static final String ACTION_NAVIGATION_BTN_SAVE_STORY = "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_NAVIGATION_BTN_SAVE_STORY";
    public static final String ACTION_NAVIGATION_BTN_SHOW_DRAWER = "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_NAVIGATION_BTN_SHOW_DRAWER";
    /**
     * Start and stop heartbeat actions form a pair; a receiver that starts on one action expects
     * the other to stop it.
     */
    public static final String ACTION_START_HEARTBEAT = "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_START_HEARTBEAT";
    public static final String ACTION_STOP_HEARTBEAT = "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_STOP_HEARTBEAT";
    public static final String ACTION_DEACTIVATE_STORY_EDIT_BUTTONS = "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_DEACTIVATE_STORY_EDIT_BUTTONS";

    public static final String ACTION_LOAD_CONTENT = "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_LOAD_CONTENT";
    @Deprecated
    public static final String ACTION_DATA_LOADED = "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_DATA_LOADED";
    public static final String ACTION_CANCEL_LOADING_CONTENT = "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_CANCEL_LOADING_CONTENT";

    /**
     * Request actions for the four CRUD operations; each has a matching _COMPLETED action and a
     * matching _EXCEPTION action below with the same prefix.
     */
    public static final String ACTION_CREATE_DATA = "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_CREATE_DATA";
    public static final String ACTION_READ_DATA = "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_READ_DATA";
    public static final String ACTION_UPDATE_DATA = "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_UPDATE_DATA";
    public static final String ACTION_DELETE_DATA = "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_DELETE_DATA";

    public static final String ACTION_CREATE_DATA_COMPLETED = "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_CREATE_DATA_COMPLETED";
    public static final String ACTION_READ_DATA_COMPLETED = "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_READ_DATA_COMPLETED";
    public static final String ACTION_UPDATE_DATA_COMPLETED = "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_UPDATE_DATA_COMPLETED";
    public static final String ACTION_DELETE_DATA_COMPLETED = "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_DELETE_DATA_COMPLETED";

    public static final String ACTION_CREATE_DATA_EXCEPTION = "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_CREATE_DATA_EXCEPTION";
    public static final String ACTION_READ_DATA_EXCEPTION = "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_READ_DATA_EXCEPTION";
    public static final String ACTION_UPDATE_DATA_EXCEPTION = "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_UPDATE_DATA_EXCEPTION";
    public static final String ACTION_DELETE_DATA_EXCEPTION = "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_DELETE_DATA_EXCEPTION";

    @Deprecated
    public static final String ACTION_LOAD_DATA_EXCEPTION = "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_LOAD_DATA_EXCEPTION";
    public static final String ACTION_UNKNOWN_DATA_ACTION_EXCEPTION = "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_UNKNOWN_DATA_ACTION_EXCEPTION";
    public static final String ACTION_INEWS_CREDENTIALS_ARE_CHANGED = "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_INEWS_CREDENTIALS_ARE_CHANGED";

    // ----- END: Constants for Action -----

    // ----- BEGIN: Constants for Intent Dialog -----
    public static final String EXTRA_DIALOG_TITLE = "com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_TITLE";
    /**
     * Keys for dialog extras. These strings are the names under which values are stored in the
     * extras Bundle, so sender and receiver must use the same constant.
     */
    public static final String EXTRA_DIALOG_TITLE_ID = "com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_TITLE_ID";
    public static final String EXTRA_DIALOG_MESSAGE = "com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_MESSAGE";
    public static final String EXTRA_DIALOG_CHECK = "com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_CHECK";
    public static final String EXTRA_DIALOG_VALUES = "com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_VALUES";
    public static final String EXTRA_DIALOG_LAYOUT_ID = "com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_LAYOUT_ID";
    public static final String EXTRA_DIALOG_LIFE_TIME = "com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_LIFE_TIME";
    public static final String EXTRA_DIALOG_SELECTED_VALUE = "com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_SELECTED_VALUE";
    public static final String EXTRA_DIALOG_DELEGATE = "com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_DELEGATE";

    public static final String EXTRA_DIALOG_NOTIFICATION_TYPE = "com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_NOTIFICATION_TYPE";
    public static final String EXTRA_DIALOG_OK_ACTION = "com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_OK_ACTION";
    public static final String EXTRA_DIALOG_CANCEL_ACTION = "com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_CANCEL_ACTION";
    // ----- END: Constants for Intent Dialog -----

    // ----- BEGIN: Constants for Intent Additional Data -----
    public static final String EXTRA_LIST_INTENT_PAYLOADS = "com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_LIST_INTENT_PAYLOADS";
    /**
     * Key read and written by getIntentPayload and setIntentPayload.
     */
    public static final String EXTRA_INTENT_PAYLOAD = "com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_INTENT_PAYLOAD";

    public static final String EXTRA_UPDATE_HANDLER_CLASS = "com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_UPDATE_HANDLER_CLASS";
    public static final String EXTRA_UPDATE_HANDLER_ID = "com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_UPDATE_HANDLER_ID";


    public static final String EXTRA_DISPLAY_ITEM_RESOURCE_ID = "com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DISPLAY_ITEM_RESOURCE_ID";

    public static final String EXTRA_MENU_CONFIG = "com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_MENU_CONFIG";
    public static final String EXTRA_TOOLBAR_CONFIGURATION = "com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_TOOLBAR_CONFIGURATION";
    public static final String EXTRA_MENU_ITEM_ID = "com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_MENU_ITEM_ID";
    public static final String EXTRA_NEIGHBOUR_LOCATOR = "com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_NEIGHBOUR_LOCATOR";
    public static final String EXTRA_MEDIA_INFO_FORCERELOAD = "com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_MEDIA_INFO_FORCERELOAD";

    public static final String EXTRA_DRAWER_FRAGMENT = "com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DRAWER_FRAGMENT";
    public static final String EXTRA_BACKSTACK_SWAP_ABILITY = "com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_BACKSTACK_SWAP_ABILITY";
    public static final String EXTRA_MAX_INDEX = "com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_MAX_INDEX";

    /**
     * EXTRA_BODY holds the string or JSON written by setBody. EXTRA_PARAMETERS holds the map used
     * by the parameter helpers.
     */
    public static final String EXTRA_BODY = "com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_BODY";
    public static final String EXTRA_PARAMETERS = "com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_PARAMETERS";
    public static final String EXTRA_FORCED_LOAD_DATA = "com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_FORCED_LOAD_DATA";

    /**
     * Key for the value stored by setDomainType and read back as a Serializable by getDomainType.
     */
    public static final String EXTRA_DOMAIN_TYPE = "com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DOMAIN_TYPE";
    public static final String EXTRA_AUTHORITY = "com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_AUTHORITY";
    public static final String EXTRA_RESOURCE_TYPE = "com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_RESOURCE_TYPE";
    public static final String EXTRA_LOCAL_INTENT = "com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_LOCAL_INTENT";
    public static final String EXTRA_LOCAL_INTENT_ACTION = "com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_LOCAL_INTENT_ACTION";
    public static final String EXTRA_LOCAL_INTENT_TYPE = "com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_LOCAL_INTENT_TYPE";
    public static final String EXTRA_LOCAL_INTENT_URI = "com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_LOCAL_INTENT_URI";
    public static final String EXTRA_LOCAL_INTENT_CRUD = "com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_LOCAL_INTENT_CRUD";
    public static final String EXTRA_LOCAL_INTENT_EXCEPTION = "com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_LOCAL_INTENT_EXCEPTION";
    /**
     * The two cause keys are read and written by ExceptionLocalIntent's cause accessors.
     */
    public static final String EXTRA_EXCEPTION_CAUSE_INTENT = "com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_EXCEPTION_CAUSE_INTENT";
    public static final String EXTRA_EXCEPTION_CAUSE = "com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_EXCEPTION_CAUSE";
    public static final String EXTRA_PASSWORD = "com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_PASSWORD";

    // ----- END: Constants for Intent Additional Data -----


    public LocalIntent() {
    }

    /**
     * Creates an intent with no action or data; its only content is the payload extra.
     */
    public LocalIntent(IntentPayload intentPayload) {
        setIntentPayload(intentPayload);
    }

    /**
     * Copies the given intent's action, data, component and extras through Intent's copy
     * constructor.
     */
    public LocalIntent(Intent o) {
        super(o);
    }

    public LocalIntent(String action) {
        super(action);
    }

    public LocalIntent(String action, Uri uri) {
        super(action, uri);
    }

    public LocalIntent(Context packageContext, Class<?> cls) {
        super(packageContext, cls);
    }

    public LocalIntent(String action, Uri uri, Context packageContext, Class<?> cls) {
        super(action, uri, packageContext, cls);
    }

    protected LocalIntent(Parcel in) {
        // Restores action, data, flags and extras from the parcel; this is the path CREATOR uses.
        readFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Only Intent's own state is written. Everything this class adds lives in the extras, so
        // all of it survives parcelling without any extra fields here.
        super.writeToParcel(out, flags);
    }

    @Override
    public int describeContents() {
        // Returns 0, so no special contents such as file descriptors are reported for the parcel.
        return 0;
    }

    public static final Creator<LocalIntent> CREATOR = new Creator<LocalIntent>() {
        @Override
        public LocalIntent createFromParcel(Parcel in) {
            // Returns a LocalIntent rather than an Intent, so the typed accessors are still
            // available after unparcelling.
            return new LocalIntent(in);
        }

        @Override
        public LocalIntent[] newArray(int size) {
            return new LocalIntent[size];
        }
    };

    public DomainType getDomainType() {
        // Casts the stored extra to DomainType; returns null when setDomainType was never called.
        return (DomainType) getSerializableExtra(LocalIntent.EXTRA_DOMAIN_TYPE);
    }

    public void setDomainType(DomainType domainType) {
        putExtra(LocalIntent.EXTRA_DOMAIN_TYPE, domainType);
    }

    /**
     * Precondition: the stored payload must be a DefaultIntentPayload. The generic
     * getParcelableExtra result is cast to that type on return, so a different Parcelable under
     * this key throws ClassCastException at the caller. Returns null when no payload is present.
     */
    public DefaultIntentPayload getIntentPayload() {
        // The extras must be unmarshalled with the class loader that knows the payload class.
        setExtrasClassLoader(DefaultIntentPayload.class.getClassLoader());
        return getParcelableExtra(EXTRA_INTENT_PAYLOAD);
    }

    public void setIntentPayload(IntentPayload intentPayload) {
        // The payload is cast to Parcelable before it is stored, so an IntentPayload
        // implementation that is not Parcelable throws ClassCastException here.
        putExtra(EXTRA_INTENT_PAYLOAD, (Parcelable) intentPayload);
    }

    public void setBody(Object obj) {
        // Non-string bodies are stored as JSON.
        String json;
        // A String body is stored unchanged, without JSON quoting. For example, setBody("abc")
        // stores abc. Any other object is converted to its JSON text by the IPC Gson instance. A
        // reader therefore cannot tell a plain string from JSON, and must know which one was sent.
        if (obj instanceof String) {
            json = (String) obj;
        } else {
            json = IPCGsonFactory.getIPCGson().toJson(obj);

        }
        // The body is always stored as a String, whichever branch ran, and replaces any earlier
        // body.
        putExtra(EXTRA_BODY, json);
    }

    public Object getBody() {
        // Returns the String that setBody stored, typed as Object. A String is Serializable, so
        // getSerializableExtra finds it. Returns null when no body is set.
        return getSerializableExtra(LocalIntent.EXTRA_BODY);
    }

    public void addParameter(String key, Object value) {
        // Precondition: the parameters extra, if present, must be a Map. setParameters accepts any
        // Serializable, and this cast fails on anything else.
        Map<String, Object> parameters = (Map<String, Object>) getSerializableExtra(EXTRA_PARAMETERS);
        if (parameters == null) {
            // The first call on an intent has no stored map, so an empty HashMap is created and
            // then stored below.
            parameters = new HashMap<>();
        }
        parameters.put(key, value);
        // The map is written back after every change, so a newly created map is stored too. For
        // example, addParameter("a", 1) then addParameter("b", 2) leaves the stored map as {a=1,
        // b=2}. A repeated key overwrites the earlier value.
        putExtra(EXTRA_PARAMETERS, (Serializable) parameters);
    }

    /**
     * The return type T is taken from the call site and the cast is unchecked. A value of another
     * type fails with ClassCastException where the caller assigns it.
     */
    public <T> T getParameter(String key) {
        Map<String, Object> parameters = (Map<String, Object>) getSerializableExtra(EXTRA_PARAMETERS);
        // Returns null when no map is stored or the key is missing.
        return parameters == null ? null : (T) parameters.get(key);
    }

    public Map<String, Object> getParameters() {
        Map<String, Object> parameters = (Map<String, Object>) getSerializableExtra(EXTRA_PARAMETERS);
        // With no stored map, a fresh empty map is returned but not stored. Changes to it are kept
        // only if it is passed to setParameters.
        if (parameters == null) {
            parameters = new HashMap<>();
        }
        return parameters;
    }

    public void setParameters(Serializable parameters) {
        // Replaces the whole parameter map in one step; any entries added earlier with
        // addParameter are dropped.
        putExtra(EXTRA_PARAMETERS, parameters);
    }

}
