/*
 * Tracks the current mode and connection state, starting at login with the default state.
 * isSignedIn is true in any mode other than login, including presenter. setSignedIn and
 * setSignedOut each reset the state to default, which clears offline, before switching the mode.
 */
package com.dratetro.avidcentral.component.domain.app;

public class ApplicationState {

    private AppMode appMode;
    private AppState appState;

    public ApplicationState() {

        setAppMode(AppMode.APP_MODE_LOGIN);
        setAppState(AppState.APP_STATE_DEFAULT);
    }

    public AppMode getAppMode() {
        return appMode;
    }

    public void setAppMode(AppMode appMode) {
        this.appMode = appMode;
    }

    public AppState getAppState() {
        return appState;
    }

    public void setAppState(AppState appState) {
        this.appState = appState;
    }

    public boolean isSignedIn() {
        return getAppMode() != AppMode.APP_MODE_LOGIN;
    }

    public boolean isWorkingOffline() {
        return getAppState() == AppState.APP_STATE_OFFLINE;
    }

    public void setSignedIn() {
        setAppState(AppState.APP_STATE_DEFAULT);
        setAppMode(AppMode.APP_MODE_MAIN);
    }

    public void setSignedOut() {
        setAppState(AppState.APP_STATE_DEFAULT);
        setAppMode(AppMode.APP_MODE_LOGIN);
    }
}
