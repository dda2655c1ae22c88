/*
 * Lists the modes the application can be in, from login to presenter.
 */
package com.dratetro.avidcentral.component.domain.app;

public enum AppMode {
    APP_MODE_LOGIN,
    APP_MODE_MAIN,
    APP_MODE_PRESENTER
}
