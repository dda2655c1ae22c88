/*
 * Interplay's own activity type, inheriting all behaviour from the no-action-bar drawer base.
 */
package com.dratetro.avidcentral.interplay.uis.activity;

import com.dratetro.avidcentral.framework.uis.activity.MCFDrawerBaseActivityNoActionBar;

public class InterplayDrawerBaseActivity extends MCFDrawerBaseActivityNoActionBar {
}
