/*
 * Turns action bar selections, which arrive as local broadcasts, into app actions. init registers
 * an inner receiver for ACTION_BAR_ACTION. The receiver passes each intent to handle, which reads
 * EXTRA_ITEM_NAME, records an analytics event and runs the matching action: share the log file,
 * show legal notices, log out, open settings or open help. The receiver field is the shared state:
 * invalidate unregisters it and clears it so that a later init registers again.
 */
package com.dratetro.avidcentral.common.uis.actionbar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.dratetro.avidcentral.analytics.service.answers.AnswersService;
import com.dratetro.avidcentral.common.R;
import com.dratetro.avidcentral.common.uis.activity.PreferenceActivity;
import com.dratetro.avidcentral.common.uis.view.ResourceLoadingWebView;
import com.dratetro.avidcentral.common.utils.Resources;
import com.dratetro.avidcentral.framework.FrameworkApplication;
import com.dratetro.avidcentral.framework.MCFApplication;
import com.dratetro.avidcentral.framework.util.Ln;

import java.io.File;

public class ActionBarItemSelectedHandler {
    private static final String TAG = "{ACTIONBAR}";

    private ItemSelectedReceiver itemSelectedReceiver;
    /**
     * Used to reach LocalBroadcastManager and to start activities. legalNotices casts it to
     * FrameworkApplication, so it must be that application object.
     */
    private Context context;

    public ActionBarItemSelectedHandler(Context context) {
        this.context = context;
    }

    public void init() {
        Ln.d("%s init handler", TAG);
        // Keeps init from registering a second receiver when it runs twice with no invalidate in
        // between.
        if (itemSelectedReceiver == null) {
            itemSelectedReceiver = new ItemSelectedReceiver();
            LocalBroadcastManager.getInstance(context).registerReceiver(itemSelectedReceiver, new IntentFilter(ActionBarActions.ACTION_BAR_ACTION));
        }
    }

    public void invalidate() {
        Ln.d("%s invalidate handler", TAG);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(itemSelectedReceiver);
        itemSelectedReceiver = null;
    }

    private void handle(Intent intent) {
        Ln.d("%s handle: intent =[%s]", TAG, intent);
        final String itemName = intent.getStringExtra(ActionBarActions.EXTRA_ITEM_NAME);

        // The intent must carry EXTRA_ITEM_NAME, because equals is called on that value. Names
        // that match no branch, HOME among them, do nothing and log no analytics event.
        if (itemName.equals(ActionBarActions.SEND_LOG)) {
            logMenuItemPressed(ActionBarActions.SEND_LOG);
            sendLog();
        } else if (itemName.equals(ActionBarActions.LEGAL_NOTICES)) {
            logMenuItemPressed(ActionBarActions.LEGAL_NOTICES);
            legalNotices();
        } else if (itemName.equals(ActionBarActions.SIGN_OUT)) {
            logMenuItemPressed(ActionBarActions.SIGN_OUT);
            signOut();
        } else if (itemName.equals(ActionBarActions.SETTINGS)) {
            logMenuItemPressed(ActionBarActions.SETTINGS);
            settings();
        } else if (itemName.equals(ActionBarActions.HELP)) {
            logMenuItemPressed(ActionBarActions.HELP);
            help();
        }
    }

    private void logMenuItemPressed(String itemType) {
        AnswersService.logEvent("Menu Item Pressed", itemType);
    }

    private void sendLog() {
        File logFile = Resources.getLogFile();
        // The authority is the package name plus ".fileprovider". It has to match a FileProvider
        // declared for the app whose paths cover the log file, or getUriForFile throws
        // IllegalArgumentException.
        Uri contextUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", logFile);
        Ln.d("%s send logs: Log File=[%s], ContextUri=[%s]",
                TAG,
                logFile,
                contextUri);

        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/*");

        String subject = Resources.getResource(R.string.STR_IPC_LOGS_SUBJECT);

        // The same localized subject string serves as the mail subject, the body text and the
        // chooser title.
        i.putExtra(Intent.EXTRA_SUBJECT, subject);
        i.putExtra(Intent.EXTRA_TEXT, subject);
        i.putExtra(Intent.EXTRA_STREAM, contextUri);

        i = Intent.createChooser(i, subject);
        // Started from a non-activity context, so a new task is required
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(i);
        } catch (ActivityNotFoundException ex) {
            Ln.e("%s can not start activity e=[%s]", TAG, ex);
            Toast.makeText(context, Resources.getResource(R.string.STR_IPC_LOGS_HINT_NO_MAIL_CLIENTS_INSTALLED), Toast.LENGTH_SHORT).show();
        }
    }

    private void legalNotices() {
        Ln.d("%s legal notices", TAG);
        // A dialog needs an activity window, so the application's current activity is used rather
        // than the stored context.
        Activity currentActivity = ((FrameworkApplication) context).getCurrentActivity();

        // The legal text is read from a raw resource stream and shown by ResourceLoadingWebView;
        // the OK button only dismisses the dialog.
        new AlertDialog.Builder(currentActivity)
                .setView(new ResourceLoadingWebView(currentActivity
                        , currentActivity.getResources().openRawResource(R.raw.legal_notice_text)))
                .setPositiveButton(Resources.getResource(R.string.btn_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        dialog.dismiss();
                    }
                }).show();

    }

    private void signOut() {
        Ln.d("%s sign out", TAG);
        MCFApplication.logout();
    }

    private void settings() {
        Ln.d("%s settings", TAG);
        Intent startIntent = new Intent(context, PreferenceActivity.class);
        startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(startIntent);
    }

    private void help() {
        Ln.d("%s help", TAG);
        // Opens the help URI from Resources, in a new task, in whichever app handles ACTION_VIEW
        // for it.
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Resources.generateHelpLinkURI()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Non-static inner class, so onReceive can call handle on this handler; the receiver's own
     * context argument is ignored.
     */
    private class ItemSelectedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            handle(intent);
        }
    }
}
