/*
 * Pins the version rules with plain JUnit and no Android runtime: how IPCVersion orders and
 * unifies version strings, which server versions Compatibility accepts, and which features
 * FeatureToggle allows for a given server version.
 */
package com.dratetro.avidcentral.component.domain;

import com.dratetro.avidcentral.component.domain.api.version.IPCVersion;
import com.dratetro.avidcentral.component.domain.app.Compatibility;
import com.dratetro.avidcentral.component.domain.app.FeatureToggle;
import com.dratetro.avidcentral.component.domain.app.FeatureToggle.FeatureName;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class VersionRulesTest {

    @Test
    public void versionsCompareByNumberPartByPart() {
        // Parts compare as numbers, not text: 10 is greater than 9, so 2.10 comes after 2.9.
        // compareTo returns exactly 1, 0 or -1 in these cases.
        assertEquals(1, new IPCVersion("2.10").compareTo(new IPCVersion("2.9")));
        assertEquals(1, new IPCVersion("10.0").compareTo(new IPCVersion("9.9")));
        // Missing trailing parts count as zero, so 2.6 and 2.6.0 are equal in order and in hash.
        assertEquals(0, new IPCVersion("2.6").compareTo(new IPCVersion("2.6.0")));
        assertEquals(new IPCVersion("2.6").hashCode(), new IPCVersion("2.6.0").hashCode());
        assertEquals(-1, new IPCVersion("2.5.9").compareTo(new IPCVersion("2.6")));
        // The -SNAPSHOT suffix is dropped from the unified form.
        assertEquals("2.7", new IPCVersion("2.7-SNAPSHOT").getUnifiedVersion());
    }

    @Test
    public void serversBelowTheMinimumVersionAreRefused() {
        assertTrue(Compatibility.isIPCVersionSupported(new IPCVersion("1.7")));
        assertTrue(Compatibility.isIPCVersionSupported(new IPCVersion("2.5")));
        // The cut-off lies between 1.6.9, which is refused, and 1.7, which is accepted.
        assertFalse(Compatibility.isIPCVersionSupported(new IPCVersion("1.6.9")));
    }

    @Test
    public void loggingNeedsServerVersionTwoSixAndExoPlayerStaysOff() {
        assertTrue(FeatureToggle.isFeatureCompatible(FeatureName.LOGGING, "2.6"));
        // LOGGING needs 2.6; 2.5.9, just below it, is refused.
        assertFalse(FeatureToggle.isFeatureCompatible(FeatureName.LOGGING, "2.5.9"));
        assertTrue(FeatureToggle.isFeatureCompatible(FeatureName.AUTO_REFRESH_QUEUE, "1.7"));
        // EXO_PLAYER is checked for being enabled, not against any server version.
        assertFalse(FeatureToggle.isFeatureEnabled(FeatureName.EXO_PLAYER));
    }
}
