/*
 * Turns on Crashlytics crash reporting when activated, by registering a Crashlytics kit with
 * Fabric for the held Application. deactivate does nothing, so reporting stays on until the
 * process ends.
 */
package com.dratetro.avidcentral.analytics.service.crash;

import android.app.Application;

import com.dratetro.avidcentral.component.domain.service.SimpleContextService;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Fabric;

import roboguice.util.temp.Ln;

public class CrashReportingService implements SimpleContextService {

    private static final String TAG = "{" + CrashReportingService.class.getSimpleName() + "}";

    private Application application;

    public CrashReportingService(Application application) {
        this.application = application;
    }

    @Override
    public void activate() {

        // Fixed to true, so the core is built with disabled(false) and reports are collected;
        // setting it to false would register a disabled core.
        boolean useCrashlytics = true;
        Ln.d("%s activate, useCrashlytics=[%s]", TAG, useCrashlytics);

        Crashlytics crashlytics = new Crashlytics.Builder()
                .core(new CrashlyticsCore.Builder()
                        .disabled(!useCrashlytics)
                        .build())
                .build();
        Fabric.with(application, crashlytics);
    }

    @Override
    public void deactivate() {
    }

    @Override
    public String getName() {
        return getClass().getName();
    }
}
