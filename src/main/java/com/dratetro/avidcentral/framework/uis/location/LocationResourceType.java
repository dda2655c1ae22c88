/*
 * Serializable resource kind, identified by the string from getType.
 */
package com.dratetro.avidcentral.framework.uis.location;

import java.io.Serializable;

public interface LocationResourceType extends Serializable {

    String getType();
}
