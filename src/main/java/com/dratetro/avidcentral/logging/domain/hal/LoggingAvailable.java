/*
 * Gson model of a logging-available response. Its "_links" object is read into LoggingDataLinks,
 * whose "ml:stratum-data" array becomes a list of HAL references. The intent payload has a setter
 * so it can be attached after parsing.
 */
package com.dratetro.avidcentral.logging.domain.hal;

import ch.halarious.core.HalReference;

import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.common.uis.systems.hal.HALLocationBase;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LoggingAvailable {
    private String globalID;
    private HALLocationBase base;
    private IntentPayload intentPayload;
    @SerializedName("_links")
    private LoggingDataLinks loggingDataLinks;

    public IntentPayload getIntentPayload() {
        return intentPayload;
    }

    public void setIntentPayload(IntentPayload intentPayload) {
        this.intentPayload = intentPayload;
    }

    public LoggingDataLinks getLoggingDataLinks() {
        return loggingDataLinks;
    }

    public class LoggingDataLinks {
        @SerializedName("ml:stratum-data")
        private List<HalReference> stratumDataReferences = new ArrayList<>();

        public List<HalReference> getStratumDataReferences() {
            return stratumDataReferences;
        }
    }

}
