package com.dratetro.avidcentral.framework.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.PatternMatcher;
import android.support.v4.content.LocalBroadcastManager;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.util.Ln;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Receiving broadcasted events.
 */
public class LocalBroadcastReceiver {

    private static final String TAG = "{AMCF}{INTENT SYSTEM}{RECEIVER}";

    /**
     * Shared instance, written by getInstance and also by every constructor call, so building an
     * object directly replaces what getInstance returns afterwards.
     */
    private static LocalBroadcastReceiver instance;

    private static final String TEST = "test";

    /**
     * Guards creation of the shared instance in getInstance.
     */
    private static final Object LOCK = new Object();

    private static final String HTTPS = "https";

    /**
     * Receivers registered through subscribe and not yet removed; as a HashSet it keeps a receiver
     * subscribed with several filters only once.
     */
    private Set<BroadcastReceiver> receivers;

    private LocalBroadcastManager broadcastManager;

    /**
     * The context is used only to look up the LocalBroadcastManager that every later register and
     * unregister call goes through.
     */
    public LocalBroadcastReceiver(final Context context) {
        receivers = new HashSet<BroadcastReceiver>();
        instance = this;
        broadcastManager = LocalBroadcastManager.getInstance(context);
    }

    /**
     * Creates the instance lazily under LOCK from the application context rather than the caller's
     * own context; later calls return the same object whatever context they pass.
     */
    public static LocalBroadcastReceiver getInstance(final Context context) {
        // A null context is rejected even when the instance already exists.
        if (context == null)
            throw new NullPointerException("context");

        synchronized (LOCK) {
            if (instance == null) {
                instance = new LocalBroadcastReceiver(context.getApplicationContext());
            }
            return instance;
        }
    }

    /**
     * With an action and no data rules, Android matches this filter only against intents that
     * carry no data URI and no MIME type.
     */
    private static IntentFilter createIntentFilter(final String action) {
        Ln.d("%s create intent filter: action=[%s]", TAG, action);
        return new IntentFilter(action);
    }

    private static IntentFilter createIntentFilter(final String action, final DomainType domainType) {
        Ln.d("%s create intent filter: action=[%s], domainType=[%s]", TAG, action, domainType);

        // The null check comes after the log call, so a null domainType is logged before the
        // exception is thrown.
        if (domainType == null)
            throw new NullPointerException(" [domainType] is null");

        try {
            final IntentFilter filter = new IntentFilter(action);
            // Restricts the filter to the MIME type derived from the domain, so only intents typed
            // for that domain reach the receiver; an intent with no type does not match.
            filter.addDataType(LocalIntentSystem.makeMIME(domainType));
            return filter;
        } catch (IntentFilter.MalformedMimeTypeException e) {
            Ln.e("%s e=[%s]", TAG, e);
            // The checked MIME exception becomes an unchecked one, so callers of the factories
            // need no try block; the original exception is only logged, not chained.
            throw new IllegalArgumentException("Incorrect mime type");
        }
    }

    public static IntentFilter createStartHeartbeatIntentFilter() {
        return createIntentFilter("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_START_HEARTBEAT");
    }

    public static IntentFilter createStopHeartbeatIntentFilter() {
        return createIntentFilter("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_STOP_HEARTBEAT");
    }

    public static IntentFilter createCheckLockedItemIntentFilter() {
        IntentFilter intentFilter = createIntentFilter("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_CHECK_LOCKED_ITEM");
        // Accepting any MIME type lets typed intents for this action match whatever their domain,
        // while an untyped intent does not match.
        addDefaultMimeToFilter(intentFilter);
        return intentFilter;
    }

    public static IntentFilter createDisplayItemIntentFilter() {
        IntentFilter intentFilter = createIntentFilter("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_DISPLAY_ITEM");
        addDefaultMimeToFilter(intentFilter);
        return intentFilter;
    }

    public static IntentFilter createDisplayFloatingActionButtonIntentFilter() {
        IntentFilter intentFilter = createIntentFilter("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_DISPLAY_FAB");
        addDefaultMimeToFilter(intentFilter);
        return intentFilter;
    }

    public static IntentFilter createIntentDataManagerFilter() {
        // One filter covers all four data commands, so a single receiver can handle create, read,
        // update and delete.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_CREATE_DATA");
        intentFilter.addAction("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_READ_DATA");
        intentFilter.addAction("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_UPDATE_DATA");
        intentFilter.addAction("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_DELETE_DATA");
        addDefaultMimeToFilter(intentFilter);
        // With schemes declared, a matching intent must carry both a MIME type and a data URI
        // whose scheme is test or https; a URI without a scheme does not match.
        intentFilter.addDataScheme(TEST);
        intentFilter.addDataScheme(HTTPS);

        return intentFilter;
    }

    /**
     * Unlike the no-argument overload, this matches only intents typed for the given domain.
     */
    public static IntentFilter createDisplayFloatingActionButtonIntentFilter(final DomainType domainType) {
        return createIntentFilter("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_DISPLAY_FAB", domainType);
    }

    public static IntentFilter createDisplayItemIntentFilter(final DomainType domainType) {
        return createIntentFilter("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_DISPLAY_ITEM", domainType);
    }

    public static IntentFilter createMenuItemIntentFilter(final DomainType domainType) {
        return createIntentFilter("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_MENU_ITEM_PRESSED", domainType);
    }

    public static IntentFilter createNavigationButtonShowDrawerIntentFilter() {
        return createIntentFilter("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_NAVIGATION_BTN_SHOW_DRAWER");
    }

    public static IntentFilter createInewsCredentialsChangedReceiver() {
        return createIntentFilter("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_INEWS_CREDENTIALS_ARE_CHANGED");
    }

    public static IntentFilter createNavigationButtonSaveStoryIntentFilter() {
        return createIntentFilter("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_NAVIGATION_BTN_SAVE_STORY");
    }

    public static IntentFilter createBackPressedIntentFilter() {
        return createIntentFilter("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_BACK_PRESSED");
    }

    public static IntentFilter createCloseDialogIntentFilter() {
        return createIntentFilter("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_CLOSE_DIALOG");
    }

    public static IntentFilter createNavigationButtonIntentFilter() {
        return createIntentFilter("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_NAVIGATION_BUTTON_PRESSED");
    }

    public static IntentFilter createCreateDataCompletedIntentFilter(final DomainType domainType) {
        return createCRUDCommandFilter(domainType, "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_CREATE_DATA_COMPLETED");
    }

    /**
     * The overloads that take a Uri narrow the match to that Uri's scheme, host and path instead
     * of the fixed test and https schemes.
     */
    public static IntentFilter createCreateDataCompletedIntentFilter(final DomainType domainType, final Uri uri) {
        return createCRUDCommandFilterWithUri(domainType, "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_CREATE_DATA_COMPLETED", uri);
    }

    public static IntentFilter createCreateDataExceptionIntentFilter(final DomainType domainType) {
        return createCRUDCommandFilter(domainType, "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_CREATE_DATA_EXCEPTION");
    }

    public static IntentFilter createCreateDataExceptionIntentFilter(final DomainType domainType, final Uri uri) {
        return createCRUDCommandFilterWithUri(domainType, "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_CREATE_DATA_EXCEPTION", uri);
    }

    public static IntentFilter createReadDataCompletedIntentFilter(final DomainType domainType) {
        return createCRUDCommandFilter(domainType, "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_READ_DATA_COMPLETED");
    }

    public static IntentFilter createReadDataCompletedIntentFilter(final DomainType domainType, final Uri uri) {
        return createCRUDCommandFilterWithUri(domainType, "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_READ_DATA_COMPLETED", uri);
    }

    public static IntentFilter createReadDataExceptionIntentFilter(final DomainType domainType) {
        return createCRUDCommandFilter(domainType, "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_READ_DATA_EXCEPTION");
    }

    public static IntentFilter createReadDataExceptionIntentFilter(final DomainType domainType, final Uri uri) {
        return createCRUDCommandFilterWithUri(domainType, "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_READ_DATA_EXCEPTION", uri);
    }

    public static IntentFilter createUpdateDataCompletedIntentFilter(final DomainType domainType) {
        return createCRUDCommandFilter(domainType, "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_UPDATE_DATA_COMPLETED");
    }

    public static IntentFilter createUpdateDataCompletedIntentFilter(final DomainType domainType, final Uri uri) {
        return createCRUDCommandFilterWithUri(domainType, "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_UPDATE_DATA_COMPLETED", uri);
    }

    public static IntentFilter createUpdateDataExceptionIntentFilter(final DomainType domainType) {
        return createCRUDCommandFilter(domainType, "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_UPDATE_DATA_EXCEPTION");
    }

    public static IntentFilter createUpdateDataExceptionIntentFilter(final DomainType domainType, final Uri uri) {
        return createCRUDCommandFilterWithUri(domainType, "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_UPDATE_DATA_EXCEPTION", uri);
    }

    public static IntentFilter createQueueReloadFilter() {
        return createIntentFilter("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_QUEUE_RELOAD");
    }

    /**
     * Shared by the factories that accept any typed intent; the constant type cannot be malformed,
     * but the checked exception must still be handled.
     */
    private static void addDefaultMimeToFilter(final IntentFilter intentFilter) {
        try {
            //Add default mime type.
            intentFilter.addDataType("*/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            Ln.e("%s e=[%s]", TAG, e);
            throw new IllegalArgumentException("Incorrect mime type");
        }
    }

    public static IntentFilter createFinishActivityFilter() {
        return createIntentFilter("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_FINISH_ACTIVITY");
    }

    public static IntentFilter createDrawerItemSelectedFilter() {
        return createIntentFilter("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_SYSTEMS_ITEM_SELECTED");
    }

    /**
     * Unsubscribe all BroadcastReceivers
     */
    public void invalidate() {
        // Removing through the iterator rather than the set avoids a
        // ConcurrentModificationException while walking it.
        final Iterator<BroadcastReceiver> iterator = receivers.iterator();
        while (iterator.hasNext()) {
            final BroadcastReceiver receiver = iterator.next();
            this.broadcastManager.unregisterReceiver(receiver);
            iterator.remove();
        }
    }

    public void subscribe(final BroadcastReceiver broadcastReceiver, final IntentFilter intentFilter) {
        Ln.d("%s subscribe receiver: broadcastReceiver=[%s], intentFilter=[%s]", TAG, broadcastReceiver, intentFilter);
        // LocalBroadcastManager keeps each filter passed for the same receiver, while the set
        // keeps a single entry for it.
        this.broadcastManager.registerReceiver(broadcastReceiver, intentFilter);

        this.receivers.add(broadcastReceiver);
    }

    public void unsubscribe(final BroadcastReceiver broadcastReceiver) {
        Ln.d("%s unsubscribe receiver: broadcastReceiver=[%s]", TAG, broadcastReceiver);

        // LocalBroadcastManager drops every filter registered for this receiver, which matches
        // removing its single set entry next.
        this.broadcastManager.unregisterReceiver(broadcastReceiver);
        this.receivers.remove(broadcastReceiver);
    }

    /**
     * Reflects only receivers subscribed through this object and not yet unsubscribed.
     */
    public boolean isReceiversEmpty() {
        return this.receivers.isEmpty();
    }

    public boolean hasReceiver(final BroadcastReceiver broadcastReceiver) {
        return this.receivers.contains(broadcastReceiver);
    }

    /**
     * Each action is added with no data rules, so the filter matches only intents without data or
     * type; called with no arguments, it lists no actions.
     */
    public static IntentFilter createActionFilter(final String... actions) {
        IntentFilter intentFilter = new IntentFilter();
        for (String action : actions) {
            intentFilter.addAction(action);
        }
        return intentFilter;
    }

    /**
     * A matching intent needs both the domain's MIME type and a data URI in the test or https
     * scheme.
     */
    public static IntentFilter createCRUDCommandFilter(final DomainType domainType, final String intentAction) {
        final IntentFilter intentFilter = createIntentFilter(intentAction, domainType);
        intentFilter.addDataScheme(TEST);
        intentFilter.addDataScheme(HTTPS);
        return intentFilter;
    }

    public static IntentFilter createCRUDCommandFilterWithUri(final DomainType domainType,
                                                              final String intentAction,
                                                              final Uri uri) {
        final IntentFilter intentFilter = createIntentFilter(intentAction, domainType);
        configureIntentFilterWithUri(uri, intentFilter);
        return intentFilter;
    }

    /**
     * A null uri fails at getScheme with a NullPointerException; the scheme, authority and path
     * are each added only when the Uri has them.
     */
    private static void configureIntentFilterWithUri(final Uri uri, final IntentFilter intentFilter) {
        final String scheme = uri.getScheme();
        if (scheme != null) {
            intentFilter.addDataScheme(scheme);
        }
        final String host = uri.getHost();
        if (host != null && uri.getPort() != 0) {
            intentFilter.addDataAuthority(host, String.valueOf(uri.getPort()));
        }
        final String path = uri.getPath();
        if (path != null) {
            // PATTERN_LITERAL requires the intent's path to equal this path exactly, so a filter
            // for /a does not match /a/b.
            intentFilter.addDataPath(path, PatternMatcher.PATTERN_LITERAL);
        }
    }
}
