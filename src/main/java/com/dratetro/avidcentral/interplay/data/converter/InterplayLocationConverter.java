/*
 * Copies a HAL location into a new InterplayLocation. It takes the name from the top level and the
 * id, type, system type and system ID from item.base. The mime type, audio-only, mob-complete and
 * status come from properties into a new InterplayLocationProperties, which is attached last.
 */
package com.dratetro.avidcentral.interplay.data.converter;

import com.dratetro.avidcentral.interplay.domain.InterplayLocation;
import com.dratetro.avidcentral.interplay.domain.InterplayLocationProperties;
import com.dratetro.avidcentral.interplay.domain.hal.HalInterplayLocation;

/**
 * Converts HalInterplayLocation to InterplayLocation
 */
public class InterplayLocationConverter {
    /**
     * Converts HalInterplayLocation to InterplayLocation
     *
     * @param halLocation HalInterplayLocation to convert
     * @return converted InterplayLocation
     */
    public static InterplayLocation convertToInterplayLocation(HalInterplayLocation halLocation) {
        InterplayLocation interplayLocation = new InterplayLocation();

        InterplayLocationProperties locationProperties = new InterplayLocationProperties();

        // The properties object must be non-null, or this getter chain throws
        // NullPointerException.
        locationProperties.setMimeType(halLocation.getProperties().getMimeType());
        locationProperties.setAudioOnly(halLocation.getProperties().getAudioOnly());
        locationProperties.setMobComplete(halLocation.getProperties().getMobComplete());
        locationProperties.setStatus(halLocation.getProperties().getStatus());

        // The same applies to item and item.base, which supply four of the five top-level fields.
        interplayLocation.setId(halLocation.getItem().getBase().getId());
        interplayLocation.setName(halLocation.getName());
        interplayLocation.setType(halLocation.getItem().getBase().getType());
        interplayLocation.setSystemType(halLocation.getItem().getBase().getSystemType());
        interplayLocation.setSystemID(halLocation.getItem().getBase().getSystemID());

        interplayLocation.setProperties(locationProperties);

        return interplayLocation;
    }
}
