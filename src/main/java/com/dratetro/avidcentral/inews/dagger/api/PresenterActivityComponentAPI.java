/*
 * Extends the activity component contract with a single getter that supplies the
 * PresenterModeManager.
 */
package com.dratetro.avidcentral.inews.dagger.api;

import com.dratetro.avidcentral.framework.dagger.component.api.ActivityComponentAPI;
import com.dratetro.avidcentral.inews.presenter.mode.PresenterModeManager;

public interface PresenterActivityComponentAPI extends ActivityComponentAPI {
    PresenterModeManager getPresenterModeManager();
}
