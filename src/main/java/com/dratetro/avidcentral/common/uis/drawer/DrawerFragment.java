package com.dratetro.avidcentral.common.uis.drawer;

import com.dratetro.avidcentral.common.uis.fragment.SystemsFragment;

/**
 * The navigation drawer of the system activities: the systems list, where a click opens the
 * system and closes the drawer.
 */
public class DrawerFragment extends SystemsFragment {
}
