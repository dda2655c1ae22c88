package com.dratetro.avidcentral.common.uis.systems.json;

import java.util.ArrayList;

/**
 * Systems class: list of sub-categories and systems.
 */
public class Systems extends ArrayList<SystemLocation> {
}
