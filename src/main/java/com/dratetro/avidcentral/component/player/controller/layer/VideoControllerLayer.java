/*
 * Contract for controller overlays: attach to and detach from a parent ViewGroup, toggle
 * visibility, and refresh from controller state.
 */
package com.dratetro.avidcentral.component.player.controller.layer;

import android.view.ViewGroup;

public interface VideoControllerLayer {
    public void attach(ViewGroup viewGroup);
    public void detach();
    public boolean isAttached();
    public void show();
    public void hide();
    public boolean isShown();
    public void refresh();
}
