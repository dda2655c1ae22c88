// Stand-in for the Android system around the app, under Robolectric: it launches the activities
// the app starts (a single-top start of the activity on top as a new intent), reports them as the
// app's task, hands results back, and runs the main looper while the app's worker threads wait
// for it. Services the app binds are created and bound by Robolectric itself
// (robolectric.bindRealServices, set in the pom). Like a device's media player, it reads the media
// the app plays: Robolectric's player plays a source once it is told the media's length. It keeps
// what the app logs in the device's log buffer, which the logcat stand-in (stubs/host/bin) prints.
package com.dratetro.avidcentral.host;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.Process;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import com.dratetro.avidcentral.component.player.mediaplayer.AvidMediaPlayerProvider;
import com.dratetro.avidcentral.networking.utils.HttpUtils;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

public class Host {

    /** The device's log buffer: a file named by HOST_LOG_BUFFER (surefire's environment). */
    private static final String LOG_BUFFER = System.getenv("HOST_LOG_BUFFER");
    private static final DateTimeFormatter LOG_TIME = DateTimeFormatter.ofPattern("MM-dd HH:mm:ss.SSS");
    private static PrintStream logBuffer;

    private final Application application = RuntimeEnvironment.getApplication();
    private final List<Launched> activities = new ArrayList<>();
    private final List<Intent> outside = new ArrayList<>();

    /**
     * A host stands for a new process: it clears the static singletons that Robolectric does not
     * reset and that would otherwise carry the previous application over: the support library's
     * LocalBroadcastManager (with its receivers) and the player's AvidMediaPlayerProvider (with
     * its players, one per media, possibly prepared or playing).
     */
    public Host() {
        clearSingleton(LocalBroadcastManager.class, "mInstance");
        clearSingleton(AvidMediaPlayerProvider.class, "provider");
        endWaitsOfThePreviousProcess();
        ShadowMediaPlayer.setMediaInfoProvider(Host::readMedia);
        keepTheLog();
    }

    /**
     * What the app logs goes to the device's log buffer, each entry with its time, process and
     * thread ("MM-dd HH:mm:ss.SSS pid tid P/tag: message"). The buffer starts empty with the first
     * host of this process, as on a device just started.
     */
    private static synchronized void keepTheLog() {
        if (LOG_BUFFER == null) {
            return;
        }
        try {
            if (logBuffer == null) {
                logBuffer = new PrintStream(new FileOutputStream(LOG_BUFFER), true, "UTF-8");
            }
        } catch (IOException e) {
            throw new IllegalStateException("No log buffer at " + LOG_BUFFER, e);
        }
        ShadowLog.setTimeSupplier(() -> LOG_TIME.format(LocalDateTime.now()) + " " + Process.myPid() + " " + Process.myTid());
        ShadowLog.stream = logBuffer;
    }

    /**
     * The media player's reading of a source: the length of the HLS media at its URL (the sum of
     * its playlist's segment lengths). A source it cannot read has none, so the player refuses it.
     */
    private static ShadowMediaPlayer.MediaInfo readMedia(DataSource source) {
        try {
            Field url = DataSource.class.getDeclaredField("dataSource");
            url.setAccessible(true);
            return new ShadowMediaPlayer.MediaInfo((int) Math.round(playlistSeconds((String) url.get(source)) * 1000), 0);
        } catch (IOException | ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    @SuppressWarnings("deprecation")
    private static double playlistSeconds(String url) throws IOException {
        HttpClient client = HttpUtils.getNewHttpClient();
        try {
            HttpResponse response = client.execute(new HttpGet(url));
            String playlist = EntityUtils.toString(response.getEntity(), "UTF-8");
            if (response.getStatusLine().getStatusCode() != 200 || !playlist.startsWith("#EXTM3U")) {
                throw new IOException("No playlist at " + url + ": " + response.getStatusLine());
            }
            double seconds = 0;
            for (String line : playlist.split("\n")) {
                if (line.startsWith("#EXTINF:")) {
                    seconds += Double.parseDouble(line.substring("#EXTINF:".length(), line.indexOf(',')));
                }
            }
            if (seconds <= 0) {
                throw new IOException("No media in the playlist at " + url);
            }
            return seconds;
        } finally {
            client.getConnectionManager().shutdown();
        }
    }

    /**
     * The app's command threads are a static pool, so a request of the previous process that will
     * never be answered would keep its thread waiting here: it is interrupted, as the process's
     * end would have ended it.
     */
    private static void endWaitsOfThePreviousProcess() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : thread.getValue()) {
                if (frame.getClassName().equals("com.dratetro.avidcentral.framework.data.command.CRUDCommand")) {
                    thread.getKey().interrupt();
                    break;
                }
            }
        }
    }

    private static void clearSingleton(Class<?> type, String field) {
        try {
            Field instance = type.getDeclaredField(field);
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Starts the manifest's launcher activity, as tapping the app's icon does.
     */
    public Host launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(application.getPackageName());
        List<ResolveInfo> launchers = application.getPackageManager().queryIntentActivities(main, 0);
        if (launchers.isEmpty()) {
            throw new IllegalStateException("No launcher activity in the manifest");
        }
        main.setComponent(new ComponentName(application, launchers.get(0).activityInfo.name));
        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        start(main, null);
        pump();
        return this;
    }

    /**
     * Runs what is due on the main looper, starts the activities the app asked for, hands the
     * results of finished activities back and destroys them.
     */
    public void pump() {
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;

            Intent next;
            ShadowApplication shadowApplication = shadowOf(application);
            while ((next = shadowApplication.getNextStartedActivity()) != null) {
                if (next.getComponent() == null || !application.getPackageName().equals(next.getComponent().getPackageName())) {
                    // for another app (a browser, a mail app): the host only keeps it
                    outside.add(next);
                    continue;
                }
                // A start for a result comes from the activity on top; its result goes back there.
                Launched caller = null;
                Launched top = activities.isEmpty() ? null : activities.get(activities.size() - 1);
                if (top != null) {
                    ShadowActivity shadowTop = shadowOf(top.controller.get());
                    ShadowActivity.IntentForResult forResult = shadowTop.peekNextStartedActivityForResult();
                    if (forResult != null && forResult.intent.filterEquals(next)) {
                        shadowTop.getNextStartedActivityForResult();
                        caller = top;
                    }
                }
                start(next, caller);
                changed = true;
            }

            for (Launched launched : new ArrayList<>(activities)) {
                Activity activity = launched.controller.get();
                if (activity.isFinishing()) {
                    activities.remove(launched);
                    updateTask();
                    launched.controller.pause().stop().destroy();
                    if (launched.caller != null && activities.contains(launched.caller)) {
                        ShadowActivity shadow = shadowOf(activity);
                        shadowOf(launched.caller.controller.get()).receiveResult(
                                launched.intent, shadow.getResultCode(), shadow.getResultIntent());
                    }
                    changed = true;
                }
            }
            if (!changed) {
                return;
            }
        }
    }

    /**
     * Pumps until the condition holds, while the app's worker threads (network, plugins) go on.
     */
    public void waitFor(String what, Callable<Boolean> condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        try {
            while (true) {
                pump();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("Timed out waiting for " + what + "; showing: " + describe());
                }
                Thread.sleep(20);
            }
        } catch (AssertionError | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public <T extends Activity> T waitForActivity(final Class<T> type, long timeoutMillis) {
        waitFor(type.getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return type.isInstance(current());
            }
        }, timeoutMillis);
        return type.cast(current());
    }

    /**
     * What the app asked other apps to show (a web page, a chooser), latest last.
     */
    public List<Intent> getOutsideIntents() {
        return outside;
    }

    /**
     * The activity on top: the one started last that is still running.
     */
    public Activity current() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1).controller.get();
    }

    /**
     * The activity on top, its visible texts and its fields.
     */
    public String describe() {
        Activity activity = current();
        if (activity == null) {
            return "(no activity)";
        }
        StringBuilder out = new StringBuilder("Activity: ").append(activity.getClass().getName()).append('\n');
        View root = activity.getWindow().getDecorView();
        describe(root, out, activity);
        return out.toString();
    }

    private void describe(View view, StringBuilder out, Activity activity) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            String id = view.getId() != View.NO_ID && view.getId() > 0 ? idName(activity, view.getId()) : "";
            String kind = view instanceof EditText ? "field" : view instanceof Button ? "button" : "text";
            CharSequence text = textView.getText();
            CharSequence hint = textView.getHint();
            if ((text != null && text.length() > 0) || view instanceof EditText || kind.equals("button")) {
                out.append("  ").append(kind).append(id.isEmpty() ? "" : " " + id).append(": \"").append(text).append('"');
                if (view instanceof EditText && hint != null) {
                    out.append(" (hint \"").append(hint).append("\")");
                }
                if (view instanceof Checkable) {
                    out.append(((Checkable) view).isChecked() ? " [on]" : " [off]");
                }
                if (!view.isEnabled()) {
                    out.append(" [disabled]");
                }
                out.append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out, activity);
            }
        }
    }

    private static String idName(Activity activity, int id) {
        try {
            return activity.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return String.valueOf(id);
        }
    }

    private void start(Intent intent, Launched caller) {
        // A single-top start of the activity on top reaches that activity as a new intent.
        Activity top = current();
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 && top != null && !top.isFinishing()
                && top.getComponentName().equals(intent.getComponent())) {
            activities.get(activities.size() - 1).controller.newIntent(intent);
            return;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            Launched launched = new Launched(controller, intent, caller);
            activities.add(launched);
            controller.setup();
            updateTask();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("The app started an unknown activity: " + intent, e);
        }
    }

    /**
     * The app's task as ActivityManager reports it: its base (the oldest running activity) and
     * its top.
     */
    private void updateTask() {
        List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
        if (!activities.isEmpty()) {
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.baseActivity = activities.get(0).controller.get().getComponentName();
            task.topActivity = current().getComponentName();
            task.numActivities = activities.size();
            tasks.add(task);
        }
        shadowOf((ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(tasks);
    }

    private static final class Launched {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final Launched caller;

        Launched(ActivityController<? extends Activity> controller, Intent intent, Launched caller) {
            this.controller = controller;
            this.intent = intent;
            this.caller = caller;
        }
    }
}
