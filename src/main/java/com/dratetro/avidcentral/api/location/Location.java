/*
 * Describes a location by id, name, type and system type, and through FrameworkEntity it also
 * carries an IntentPayload.
 */
package com.dratetro.avidcentral.api.location;

import com.dratetro.avidcentral.api.FrameworkEntity;

public interface Location extends FrameworkEntity {
	
	  public abstract String getId() ;
	  public abstract String getName() ;
	  public abstract String getType() ;
	  public abstract String getSystemType() ;

}
