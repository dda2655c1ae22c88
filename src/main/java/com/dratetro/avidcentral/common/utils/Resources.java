/*
 * Static helpers around the application's Android resources and logging. String, integer and
 * dimension lookups go through the application context from MCFApplication. A help link is built
 * by formatting a resource with the current language code. The logging level chosen in
 * PreferencesRepository is translated into java.util.logging and android.util.Log levels, and into
 * a logcat filter used to dump the device log into a file. The log file name and the level
 * constants are computed when the class is initialized.
 */
package com.dratetro.avidcentral.common.utils;

import android.util.Log;

import com.dratetro.avidcentral.common.R;
import com.dratetro.avidcentral.framework.MCFApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

import roboguice.util.temp.Ln;

public class Resources {

    private static final String IT = "it";
    private static final String EN = "en";
    private static final String AR = "ar";
    private static final String TR = "tr";
    /**
     * The log file name is the package name plus "_logs".
     */
    private static final String LOG_FILE_NAME = getApplicationPackageName() + "_logs";

    public static final String PREF_LOG_LVL_V = getResource(R.string.PREF_logs_lvl_v);
    public static final String PREF_LOG_LVL_I = getResource(R.string.PREF_logs_lvl_i);
    public static final String PREF_LOG_LVL_W = getResource(R.string.PREF_logs_lvl_w);
    public static final String PREF_LOG_LVL_E = getResource(R.string.PREF_logs_lvl_e);

    /**
     * Throws even when reached through reflection, so no instance can be created.
     */
    private Resources() {
        throw new IllegalAccessError("Utility class");
    }

    public static android.content.res.Resources getResources() {
        return MCFApplication.getContext().getResources();
    }

    public static String getResource(int resourceId) {
        return getResources().getString(resourceId);
    }

    public static int getInteger(int resourceId) {
        return getResources().getInteger(resourceId);
    }

    public static float getDimension(int resourceId) {
        return getResources().getDimension(resourceId);
    }

    private static Locale getCurrentLocale() {
        return getResources().getConfiguration().locale;
    }

    /**
     * Maps the current language to the code used in help links. A null code, it, ar and tr all
     * become en, and any other code passes through, so de stays de.
     */
    private static String getCurrentLocaleCode() {
        String currentLocaleCode = getCurrentLocale().getLanguage();
        if (currentLocaleCode == null) {
            currentLocaleCode = EN;
        } else if (currentLocaleCode.equals(IT) || currentLocaleCode.equals(AR) || currentLocaleCode.equals(TR)) {
            // These locales fall back to English
            currentLocaleCode = EN;
        }
        return currentLocaleCode;
    }

    /**
     * Fills the format resource's placeholder with the language code via String.format. If the
     * format has no placeholder, String.format ignores the extra argument and returns the resource
     * text unchanged.
     */
    public static String generateHelpLinkURI() {
        String phoneFormat = getResource(R.string.help_link_cell_phone);
        String currentLocale = getCurrentLocaleCode();
        return String.format(phoneFormat, currentLocale);
    }

    private static File getDefaultLogFile() {
        return new File(MCFApplication.getContext().getFilesDir(), LOG_FILE_NAME);
    }

    /**
     * Runs logcat with -d so it dumps the buffer and exits, filtered to the configured level. It
     * reads every line, then closes the streams and destroys the process in finally. Only after
     * that does it write the text to the file and make the file readable by all. On IOException
     * the error is logged and the same File is still returned, which may hold an earlier dump or
     * not exist.
     */
    public static File getLogFile() {

        File logFile = getDefaultLogFile();
        try {
            String loggingLevel = getLoggingLevelFromSettings();
            String logsCommand = String.format("logcat -v threadtime -d *:%s", loggingLevel);
            Process process = Runtime.getRuntime().exec(logsCommand);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            StringBuilder log = new StringBuilder();
            try {
                String line;
                Ln.d("Start reading logs");
                while ((line = bufferedReader.readLine()) != null) {
                    log.append(line + "\n");
                }
                Ln.d("Finish reading logs");
            } finally {
                IOUtils.closeQuietly(bufferedReader);
                IOUtils.closeQuietly(process.getErrorStream());
                IOUtils.closeQuietly(process.getOutputStream());
                process.destroy();
            }
            FileUtils.writeStringToFile(logFile, log.toString());
            logFile.setReadable(true, false);
        } catch (IOException e) {
            Ln.e("can not write to file " + logFile.getName() + " e=[%s]", e);
        }
        return logFile;
    }

    public static String getApplicationPackageName() {
        return MCFApplication.getContext().getApplicationInfo().packageName;
    }

    /**
     * Applies the stored setting to both the java.util.logging logger named after the package and
     * the Ln configuration.
     */
    public static void restoreLoggingLevel() {
        Logger log = Logger.getLogger(getApplicationPackageName());
        log.setLevel(Resources.getLogLevel());

        Ln.getConfig().setLoggingLevel(Resources.getLogLevelNatural());
    }

    /**
     * Maps the setting to a java.util.logging level. Any value matching none of the four level
     * resources falls back to FINEST.
     */
    public static Level getLogLevel() {
        final String loggingLevel = getLoggingLevelFromSettings();

        Level logsLevel = Level.FINEST;

        if (loggingLevel.equals(PREF_LOG_LVL_V)) {
            logsLevel = Level.FINEST;
        } else if (loggingLevel.equals(PREF_LOG_LVL_I)) {
            logsLevel = Level.INFO;
        } else if (loggingLevel.equals(PREF_LOG_LVL_W)) {
            logsLevel = Level.WARNING;
        } else if (loggingLevel.equals(PREF_LOG_LVL_E)) {
            logsLevel = Level.SEVERE;
        }
        return logsLevel;
    }

    /**
     * Maps the setting onto android.util.Log constants in the same way, defaulting to VERBOSE for
     * unmatched values.
     */
    public static int getLogLevelNatural() {
        final String loggingLevel = getLoggingLevelFromSettings();

        int logsLevel = Log.VERBOSE;

        if (loggingLevel.equals(PREF_LOG_LVL_V)) {
            logsLevel = Log.VERBOSE;
        } else if (loggingLevel.equals(PREF_LOG_LVL_I)) {
            logsLevel = Log.INFO;
        } else if (loggingLevel.equals(PREF_LOG_LVL_W)) {
            logsLevel = Log.WARN;
        } else if (loggingLevel.equals(PREF_LOG_LVL_E)) {
            logsLevel = Log.ERROR;
        }
        return logsLevel;
    }

    /**
     * Uses the stored level, falling back to the verbose resource only when the stored value is
     * null.
     */
    public static String getLoggingLevelFromSettings() {
        final String loggingLevelPreferred = PreferencesRepository.getLoggingLevel();
        final String loggingLevel = (loggingLevelPreferred != null) ? loggingLevelPreferred : getResource(R.string.PREF_logs_lvl_v);
        return loggingLevel;
    }
}
