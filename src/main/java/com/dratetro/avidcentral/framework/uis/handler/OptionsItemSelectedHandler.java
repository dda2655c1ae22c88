package com.dratetro.avidcentral.framework.uis.handler;

import android.content.Context;
import android.view.MenuItem;

import java.io.Serializable;

/**
 * Extends Serializable, so every field of an implementation must also be serializable or
 * transient.
 */
public interface OptionsItemSelectedHandler extends Serializable {

  /**
   * Method should be implemented for the action, else returns <code>false</code>
   *
   * @param context application {@linkplain Context}
   * @param item    MenuItem
   *
   * @return <b>true</b> for successful handling; otherwise <b>false</b>
   */
  boolean handle(Context context, MenuItem item);

}
