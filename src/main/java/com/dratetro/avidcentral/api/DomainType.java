package com.dratetro.avidcentral.api;

import java.io.Serializable;

/**
 * Serializable, like IntentPayload. AnswersService logs getType and getContextIdentifier as the
 * "type" and "system type" attributes.
 */
public interface DomainType extends Serializable {

	/** Returns the type of this entity
	*/
	public abstract String getType() ;
	
	/** Returns this entity's context identifier
	@return the context identifier
	*/
	public abstract String getContextIdentifier() ;

	/** Returns the presenter class used for instances of this type
	@return A Class
	*/
	public abstract Class getPresenterType() ;


}
