/*
 * Static access point for the app's settings, spread over two SharedPreferences stores. Most
 * values live in the default store. The password lives in a private store named after the package;
 * it is encrypted with Crypto before writing and decrypted on read. Key constants are looked up
 * through Resources.getResource when the class is initialized, so MCFApplication.getContext() is
 * called at that point. Every write goes through commit(), which saves synchronously on the
 * calling thread. Several values are stored as strings and parsed to int on read, so a non-numeric
 * stored value makes those getters throw NumberFormatException.
 */
package com.dratetro.avidcentral.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dratetro.avidcentral.common.R;
import com.dratetro.avidcentral.component.domain.api.configurations.IPCConfiguration;
import com.dratetro.avidcentral.component.domain.api.configurations.inews.IPCConfigurationINews;
import com.dratetro.avidcentral.component.domain.api.configurations.inews.data.IPCConfigurationINewsData;
import com.dratetro.avidcentral.component.domain.util.Crypto;
import com.dratetro.avidcentral.framework.MCFApplication;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import roboguice.util.temp.Ln;

/**
 * Reads / writes preferences to the default and private {@link SharedPreferences}
 */
public class PreferencesRepository {

    private static final String TAG = "{PreferencesRepository}";

    //Preference keys constants
    public static final String PREF_KEEP_ME_SIGNED_IN = Resources.getResource(R.string.PREF_kmsi);
    public static final String PREF_LOGGING_STATE = Resources.getResource(R.string.PREF_logs);
    public static final String PREF_LOGGING_LEVEL = Resources.getResource(R.string.PREF_logs_lvl);
    public static final String PREF_REQUEST_TIME_OUT = Resources.getResource(R.string.PREF_request_timeout);
    public static final String PREF_AUTOSAVE = Resources.getResource(R.string.PREF_autosave);
    public static final String PREF_CURRENT_ROLE = Resources.getResource(R.string.PREF_current_role);

    //Preference default constants
    public static final String PREF_REQUEST_TIME_OUT_DEF = Resources.getResource(R.string.PREF_request_timeout_30s);

    /**
     * Key names for server, user and password carry the ICS_ prefix; the page-size key has no
     * prefix.
     */
    private static final String ICS = "ICS_";
    public static final String ICS_SERVER = ICS + "server";
    public static final String ICS_USER = ICS + "user";
    public static final String ICS_PWD = ICS + "pwd";
    public static final String ICS_PREF_MAX_PAGE_SIZE = "maxPageSize";
    /**
     * The default page size is kept as the string "255", matching how
     * storeIPCConfigurationSettings writes page sizes as strings.
     */
    public static final String ICS_PREF_MAX_PAGE_SIZE_DEFAULT = String.valueOf(255);

    public static final int MILIS_IN_SEC = 1000;

    /**
     * The no-argument helpers use the application context from MCFApplication, while the Context
     * overloads below use the caller's context.
     */
    private static SharedPreferences getDefaultSharedPreferences() {
        return getDefaultSharedPreferences(MCFApplication.getContext());
    }

    private static SharedPreferences getDefaultSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * This is the private store, named after the package and opened in MODE_PRIVATE. Only the
     * password key is read or written here.
     */
    private static SharedPreferences getDefaultPrivateSharedPreferences() {
        return MCFApplication.getContext().getSharedPreferences(MCFApplication.getContext().getPackageName(), Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor getEditor() {
        return getDefaultSharedPreferences().edit();
    }

    private static SharedPreferences.Editor getPrivateEditor() {
        return getDefaultPrivateSharedPreferences().edit();
    }

    /**
     * Returns "" when no login name is stored. isMarkersCollapsed builds its per-user keys from
     * this value.
     */
    public static String getLoginName() {
        return getDefaultSharedPreferences().getString(ICS_USER, "");
    }

    public static void setLoginName(String loginName) {
        getEditor().putString(ICS_USER, loginName).commit();
    }

    public static String getServerName() {
        return getDefaultSharedPreferences().getString(ICS_SERVER, "");
    }

    public static void setServerName(String serverName) {
        getEditor().putString(ICS_SERVER, serverName).commit();
    }

    /**
     * Builds one boolean key per version code, server and login. For example, 42, "srv" and
     * "user1" give "versionCode=42 server=srv user=user1". A new version code, server or user
     * therefore finds no stored acceptance. Null arguments appear as the text null.
     */
    private static String getEulaKey(int applicationVersionCode, String serverName, String loginName) {
        String eulaKey = "versionCode=" + applicationVersionCode + " server=" + serverName + " user=" + loginName;
        return eulaKey;
    }

    public static void saveEulaKey(int applicationVersionCode, String serverName, String loginName) {
        String eulaKey = getEulaKey(applicationVersionCode, serverName, loginName);
        Ln.d("%s saveEulaKey: eulaKey=[%s]", TAG, eulaKey);

        getEditor().putBoolean(eulaKey, true).commit();
    }

    /**
     * Returns false until saveEulaKey has stored true under exactly the same key.
     */
    public static boolean isEulaAccepted(int applicationVersionCode, String serverName, String loginName) {
        String eulaKey = getEulaKey(applicationVersionCode, serverName, loginName);
        boolean acepted = getDefaultSharedPreferences().getBoolean(eulaKey, false);

        Ln.d("%s accepted: eulaKey=[%s], accepted=[%s]", TAG, eulaKey, acepted);
        return acepted;
    }

    /**
     * Returns null when nothing is stored, when the stored value is the empty string written by
     * dropPwd, or when decryption throws. A decryption error is logged, not rethrown.
     */
    public static String getPwd() {
        @SuppressWarnings("ConstantConditions")
        String pwd = getDefaultPrivateSharedPreferences().getString(ICS_PWD, "");
        String decryptPwd = null;

        if (pwd != null && pwd.length() > 0) {
            try {
                decryptPwd = Crypto.decrypt(pwd);
            } catch (GeneralSecurityException | IOException e) {
                Ln.e("%s getPwd: %s", TAG, e);
            }
        }

        return decryptPwd;
    }

    /**
     * Writes "" instead of removing the key; getPwd treats an empty value as no password.
     */
    public static void dropPwd() {
        setPwd(""); //Overwrite old pwd
    }

    /**
     * If encryption throws, the error is logged and the previously stored password stays
     * unchanged.
     */
    public static void setEncryptedPwd(String pwd) {
        String encryptPwd = null;
        try {
            encryptPwd = Crypto.encrypt(pwd);
        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            Ln.e("%s setEncryptedPwd: %s", TAG, e);
        }
        if (encryptPwd != null) {
            setPwd(encryptPwd);
        }
    }

    /**
     * Stores the string exactly as given, without encryption. getPwd will try to decrypt whatever
     * non-empty value it finds here.
     */
    public static void setPwd(String pwd) {
        getPrivateEditor().putString(ICS_PWD, pwd).commit();
    }

    public static boolean getKeepMeSignedIn() {
        return getDefaultSharedPreferences().getBoolean(PREF_KEEP_ME_SIGNED_IN, false);
    }

    public static void setKeepMeSignedIn(boolean isKMSIChecked) {
        getEditor().putBoolean(PREF_KEEP_ME_SIGNED_IN, isKMSIChecked).commit();
    }

    public static boolean getLoggingState() {
        return getDefaultSharedPreferences().getBoolean(PREF_LOGGING_STATE, false);
    }

    /**
     * This is an instance method, unlike the static getter, so callers need a
     * PreferencesRepository object.
     */
    public void setLoggingState(boolean loggingState) {
        getEditor().putBoolean(PREF_LOGGING_STATE, loggingState).commit();
    }

    /**
     * Defaults to "v". Resources uses this value as the logcat priority filter, and any value
     * matching none of the level resources maps to the most verbose level.
     */
    public static String getLoggingLevel() {
        return getDefaultSharedPreferences().getString(PREF_LOGGING_LEVEL, "v");
    }

    public void setLoggingLevel(String logLevel) {
        getEditor().putString(PREF_LOGGING_LEVEL, logLevel).commit();
    }

    /**
     * Writes the page size only when the configuration, its INews part and that part's data are
     * all non-null and the size is positive. Otherwise nothing is committed and the previous or
     * default value remains. The size is stored as a string, so 100 becomes "100".
     */
    public static void storeIPCConfigurationSettings(IPCConfiguration ipcConfiguration) {
        SharedPreferences.Editor editor = getEditor();
        if (ipcConfiguration != null) {
            IPCConfigurationINews ipcConfigurationINews = ipcConfiguration.getIpcConfigurationINews();
            if (ipcConfigurationINews != null) {
                IPCConfigurationINewsData ipcConfigurationINewsData = ipcConfigurationINews.getData();
                if (ipcConfigurationINewsData != null) {
                    int pageSize = ipcConfigurationINewsData.getPageSize();
                    if (pageSize > 0) {
                        editor.putString(ICS_PREF_MAX_PAGE_SIZE, String.valueOf(pageSize));
                        editor.commit();
                    }
                }
            }
        }
    }

    public static String getICSMaxPageSize() {
        return getDefaultSharedPreferences().getString(ICS_PREF_MAX_PAGE_SIZE, ICS_PREF_MAX_PAGE_SIZE_DEFAULT);
    }

    /**
     * The value is stored as a string and parsed here, so a non-numeric value throws
     * NumberFormatException.
     */
    public static int getRequestTimeOut() {
        String timeOutValue = getDefaultSharedPreferences().getString(PREF_REQUEST_TIME_OUT, PREF_REQUEST_TIME_OUT_DEF);
        return Integer.parseInt(timeOutValue);
    }

    /**
     * Falls back to the localized text of the unknown string resource when no role is stored.
     */
    public static String getCurrentRoleID() {
        String unknownRoleName = Resources.getResource(R.string.unknown);
        return getDefaultSharedPreferences().getString(PREF_CURRENT_ROLE, unknownRoleName);
    }

    public static void setCurrentRoleID(String roleID) {
        getEditor().putString(PREF_CURRENT_ROLE, roleID).commit();
    }

    /**
     * Multiplies seconds by 1000; a stored "45" gives 45000. Values above 2147483 seconds overflow
     * int.
     */
    public static int getRequestTimeOutInMilliseconds() {
        return getRequestTimeOut() * PreferencesRepository.MILIS_IN_SEC;
    }

    public static boolean getAutoSaveState() {
        return getDefaultSharedPreferences().getBoolean(PREF_AUTOSAVE, false);
    }

    public static void setAutosaveState(boolean autosaveState) {
        getEditor().putBoolean(PREF_AUTOSAVE, autosaveState).commit();
    }

    /**
     * Reads the same resource key as PREF_AUTOSAVE, but through the caller's context instead of
     * the application context.
     */
    public static boolean getAutoSaveState(Context context) {
        return getDefaultSharedPreferences(context)
                .getBoolean(context.getString(R.string.PREF_autosave), false);
    }

    /**
     * Defaults to true, so blank stories are skipped unless false has been stored.
     */
    public static boolean shouldSkipBlankStories(Context context) {
        return getDefaultSharedPreferences(context)
                .getBoolean(context.getString(R.string.PREF_key_blank_stories), true);
    }

    /**
     * Each text-color getter returns the stored entry string as text, or a resource entry string
     * as the default.
     */
    public static String getNormalTextColor(Context context) {
        return getDefaultSharedPreferences(context).getString(context.getString(R.string.PREF_key_normal_text),
                context.getString(R.string.PREF_black_on_white_entry));
    }

    public static String getPresenterTextColor(Context context) {
        return getDefaultSharedPreferences(context).getString(context.getString(R.string.PREF_key_presenter_text),
                context.getString(R.string.PREF_red_on_white_entry));
    }

    public static String getCCTextColor(Context context) {
        return getDefaultSharedPreferences(context).getString(context.getString(R.string.PREF_key_cc_text),
                context.getString(R.string.PREF_green_on_white_entry));
    }

    /**
     * Reads a string and parses it to int. The default comes from the resource
     * PREF_presenter_font_size_18_entry, and non-numeric text throws NumberFormatException.
     */
    public static int getPresenterModeFontSize(Context context) {
        String presenterModeFontSize = getDefaultSharedPreferences(context).getString(context.getString(R.string.PREF_key_presenter_font_size),
                context.getString(R.string.PREF_presenter_font_size_18_entry));
        return Integer.parseInt(presenterModeFontSize);
    }

    /**
     * Stored as an int, unlike the string-valued presenter size, so it is read back with getInt.
     */
    public static void setStoryTextSize(Context context, int size) {
        getDefaultSharedPreferences(context).edit().putInt(context.getString(R.string.PREF_key_story_font_size), size).commit();
    }

    /**
     * The default is parsed from the same string resource that supplies the presenter font size
     * default.
     */
    public static int getStoryTextSize(Context context) {
        int defaultStorySize = Integer.parseInt(context.getString(R.string.PREF_presenter_font_size_18_entry));
        return getDefaultSharedPreferences(context).getInt(context.getString(R.string.PREF_key_story_font_size), defaultStorySize);
    }

    /**
     * The key is the login name, a colon and the resource string, so each login has its own flag.
     * With no login stored, the key starts with a bare colon.
     */
    public static boolean isMarkersCollapsed(Context context) {
        String collapsedPref = getLoginName() + ":" + context.getString(R.string.PREF_markers_collapsed);
        return getDefaultSharedPreferences(context).getBoolean(collapsedPref, false);
    }

    public static void setMarkersCollapsed(Context context, boolean collapsed) {
        String collapsedPref = getLoginName() + ":" + context.getString(R.string.PREF_markers_collapsed);
        getDefaultSharedPreferences(context).edit().putBoolean(collapsedPref, collapsed).commit();
    }
}
