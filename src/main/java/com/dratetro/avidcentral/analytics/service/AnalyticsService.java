/*
 * Bundles crash reporting and event analytics behind one SimpleContextService. The constructor
 * builds both services from the same Application, and activate starts crash reporting first, then
 * the Answers service. deactivate does nothing, so both stay active once started.
 */
package com.dratetro.avidcentral.analytics.service;

import android.app.Application;

import com.dratetro.avidcentral.analytics.service.answers.AnswersService;
import com.dratetro.avidcentral.analytics.service.crash.CrashReportingService;
import com.dratetro.avidcentral.component.domain.service.SimpleContextService;

import roboguice.util.temp.Ln;

public class AnalyticsService implements SimpleContextService {
    private static final String TAG = "{" + AnalyticsService.class.getSimpleName() + "}";

    private CrashReportingService    crashReportingService;
    private AnswersService           answersService;

    public AnalyticsService(Application app) {
        crashReportingService = new CrashReportingService(app);
        answersService = new AnswersService(app);
    }

    @Override
    public void activate() {
        Ln.d("%s activate", TAG);
        crashReportingService.activate();
        answersService.activate();
    }

    @Override
    public void deactivate() {
    }

    @Override
    public String getName() {
        return getClass().getName();
    }

}
