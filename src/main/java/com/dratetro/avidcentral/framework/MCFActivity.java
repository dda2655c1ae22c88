/*
 * A contract for activities to expose their activity-level dependency component and their menu
 * configuration.
 */
package com.dratetro.avidcentral.framework;

import com.dratetro.avidcentral.framework.dagger.component.ActivityComponent;
import com.dratetro.avidcentral.framework.uis.configuration.menu.MenuConfiguration;

public interface MCFActivity {

    ActivityComponent getActivityComponent();

    MenuConfiguration getMenuConfiguration();
}
