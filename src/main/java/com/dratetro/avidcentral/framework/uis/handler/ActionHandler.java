package com.dratetro.avidcentral.framework.uis.handler;

/**
 * Lifecycle pair: deactivate() undoes what activate() set up.
 */
public interface ActionHandler {

  /**
   * Do activation routines here, e.g. subscription to LocalBroadcastReceiver.
   */
  void activate();

  /**
   * Do deactivation routines here, e.g. removing subscription from LocalBroadcastReceiver.
   */
  void deactivate();
}
