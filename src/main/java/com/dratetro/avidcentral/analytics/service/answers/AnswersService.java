/*
 * Sends custom analytics events through the Fabric Answers kit. activate registers the kit with
 * Fabric for the held Application. The static logEvent overloads build a CustomEvent from an event
 * name plus attributes and pass it to logCustomEvent, which silently drops the event while Fabric
 * is not initialized.
 */
package com.dratetro.avidcentral.analytics.service.answers;

import android.app.Application;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.component.domain.service.SimpleContextService;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;
import java.util.Map;

import roboguice.util.temp.Ln;

public class AnswersService implements SimpleContextService {


    private static final String TAG = "{" + AnswersService.class.getSimpleName() + "}";


    private Application application;

    public AnswersService(Application application) {
        this.application = application;
    }

    @Override
    public void activate() {
        Ln.d("%s activate", TAG);
        Fabric.with(application, new Answers());
    }

    @Override
    public void deactivate() {
    }

    @Override
    public String getName() {
        return getClass().getName();
    }


    /**
     * Both keys and values are shortened to the part after the last dot, so a value
     * "com.x.StoryPresenter" is logged as "StoryPresenter". A null key or value makes
     * buildCorrectArgName throw NullPointerException.
     */
    public static void logEvent(String event, Map<String, String> map) {
        CustomEvent customEvent = new CustomEvent(event);
        for (String key : map.keySet()) {
            customEvent.putCustomAttribute(buildCorrectArgName(key), buildCorrectArgName(map.get(key)));
        }
        logCustomEvent(customEvent);
    }

    /**
     * Uses the fixed attribute name "operation", the same text as ARG_OPERATION, and shortens only
     * the value.
     */
    public static void logEvent(String event, String arg) {
        CustomEvent customEvent = new CustomEvent(event).putCustomAttribute("operation", buildCorrectArgName(arg));
        logCustomEvent(customEvent);
    }

    /**
     * Unlike the other overloads, neither the attribute name nor the value is shortened here.
     */
    public static void logEvent(String event, String argName, String arg) {
        CustomEvent customEvent = new CustomEvent(event).putCustomAttribute(argName, arg);
        logCustomEvent(customEvent);
    }

    /**
     * The model's type and context identifier are put in raw and shortened later by the map
     * overload; a null model throws NullPointerException.
     */
    public static void logEvent(String event, DomainType model) {
        Map<String, String> mapToLog = new HashMap<>();
        mapToLog.put(MCAnswersConstants.ARG_UI_VIEW_TYPE, model.getType());
        mapToLog.put(MCAnswersConstants.ARG_UI_VIEW_SYSTEM_TYPE, model.getContextIdentifier());

        logEvent(event, mapToLog);
    }

    /**
     * Same as the model overload, plus an operation attribute; arg1 is shortened twice, which
     * leaves the result unchanged.
     */
    public static void logEvent(String event, String arg1, DomainType model) {
        Map<String, String> mapToLog = new HashMap<>();
        mapToLog.put(MCAnswersConstants.ARG_OPERATION, buildCorrectArgName(arg1));
        mapToLog.put(MCAnswersConstants.ARG_UI_VIEW_TYPE, model.getType());
        mapToLog.put(MCAnswersConstants.ARG_UI_VIEW_SYSTEM_TYPE, model.getContextIdentifier());

        logEvent(event, mapToLog);
    }


    /**
     * Events logged before any Fabric.with call in the process are discarded rather than queued.
     */
    private static void logCustomEvent(CustomEvent customEvent) {
        if (Fabric.isInitialized()) {
            Answers.getInstance().logCustom(customEvent);
        }
    }

    // Keeps only the part after the last '.', e.g. a simple class name out of a qualified one
    private static String buildCorrectArgName(String argName) {
        String fixedArgName = argName;
        if (argName.contains(".")) {
            fixedArgName = argName.substring(argName.lastIndexOf(".") + 1);
        }
        return fixedArgName;
    }

}
