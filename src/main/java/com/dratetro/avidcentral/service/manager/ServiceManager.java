/*
 * Creates an analytics service bound to the given Application and activates it.
 */
package com.dratetro.avidcentral.service.manager;

import android.app.Application;

import com.dratetro.avidcentral.analytics.service.AnalyticsService;

public class ServiceManager {
	public void activateServices(Application application){
		// Each call builds a new service, and no reference to it is kept afterwards.
		AnalyticsService analyticsService = new AnalyticsService(application);
		analyticsService.activate();
	}
}
