/*
 * Log tag constants for the UI subsystem, built from bracketed segments nested under {AMCF}{UI}
 * and combined with class names, as AbstractActionBarManager does.
 */
package com.dratetro.avidcentral.framework.uis;

import com.dratetro.avidcentral.framework.CommonLogTag;

public interface UISLogTag extends CommonLogTag
{
    String UI_SUBSYSTEM = "{AMCF}{UI}";
    String ACTIONBAR = "{AMCF}{UI}{ACTIONBAR}";
    String TOOLBAR = "{AMCF}{UI}{TOOLBAR}";
    String SERVICE = "{AMCF}{UI}{SERVICE}";
    String UPDATE_SERVICE = "{AMCF}{UI}{SERVICE}{UPDATE}";
    String LAYER = "{AMCF}{UI}{LAYER}";
    String ANDROID_UI_COMPONENT = "{AMCF}{UI}{ANDROID_UI_COMPONENT}";
    String CONFIGURATION = "{AMCF}{UI}{CONFIGURATION}";
    String CONFIGURATION_RESOLVER = "{AMCF}{UI}{CONFIGURATION}{RESOLVER}";
    String CONFIGURATION_BUILDER = "{AMCF}{UI}{CONFIGURATION}{BUILDER}";
    /**
     * CONTROLLER sits directly under {AMCF}, and HANDLER and PRESENTER_MODE carry no prefix of
     * their own.
     */
    String CONTROLLER = "{AMCF}{CONTROLLER}";
    String HANDLER = "{HANDLER}";
    String PRESENTER_MODE = "{PRESENTER_MODE}";
}
