/*
 * Empty serializable base type, so every delegate can be stored in a fragment's arguments Bundle.
 */
package com.dratetro.avidcentral.framework.uis.dialog.delegate;

import java.io.Serializable;

public class DialogDelegate implements Serializable {}
