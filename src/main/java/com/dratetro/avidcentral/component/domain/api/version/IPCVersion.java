/*
 * Holds a version string that may be null or carry trailing text, and orders versions by their
 * numeric dot-separated parts. getUnifiedVersion trims the string to its leading numeric match.
 * compareTo splits that result on dots and compares part by part, padding the shorter side with
 * zeros. equals delegates to compareTo, and hashCode ignores leading zeros and trailing zero
 * parts, so versions that compare equal hash alike.
 */
package com.dratetro.avidcentral.component.domain.api.version;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IPCVersion implements Comparable<IPCVersion> {

    /**
     * One or more leading digits followed by any number of dot groups. A group may have no digits.
     */
    private static final Pattern PATTERN_IPC_VERSION = Pattern.compile("(\\d+)(\\.\\d*)*");
    private static final String SPLITTER = "\\.";
    private String version;

    public IPCVersion() {
    }

    public IPCVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public static final String ZERO_VERSION = "0";

    public String getUnifiedVersion() {
        return version == null ?
                null :
                getUnifiedVersion(version);
    }

    /**
     * Keeps a full match unchanged. Otherwise it takes the longest matching prefix, so "2.6-beta"
     * becomes "2.6", and it falls back to "0" when no digit starts the string, as with "" or
     * "abc".
     */
    private String getUnifiedVersion(String parsedVersion) {
        Matcher matcher = PATTERN_IPC_VERSION.matcher(parsedVersion);
        if (!matcher.matches()) {
            if (matcher.lookingAt()) {
                parsedVersion = matcher.group(0);
            } else {
                parsedVersion = ZERO_VERSION;
            }
        }
        return parsedVersion;
    }

    @Override
    public String toString() {
        return "IPCVersion{" +
                "version='" + version + '\'' +
                '}';
    }

    @Override
    public int compareTo(IPCVersion thatIPCVersionStr) {
        int result = 0;

        String thisVersionStr = getUnifiedVersion();
        String thatVersionStr = thatIPCVersionStr.getUnifiedVersion();

        // Only a null version reaches these checks, since unification turns any other string into
        // at least "0".
        if (thisVersionStr == null || thisVersionStr.isEmpty()) {
            throw new IllegalArgumentException("version must be not empty");
        }

        if (thatVersionStr == null || thatVersionStr.isEmpty()) {
            throw new IllegalArgumentException("versionToCompare must be not empty");
        }

        // A part that parseInt rejects, such as the empty one in "1..2" or one beyond int range,
        // lands in the catch and is rethrown as IllegalArgumentException.
        try {
            String[] thisVersion = thisVersionStr.split(SPLITTER);
            String[] thatVersion = thatVersionStr.split(SPLITTER);

            int length = Math.max(thisVersion.length, thatVersion.length);

            for (int counter = 0; counter < length; ++counter) {
                // Missing parts count as 0, so "2" equals "2.0". Parts compare as numbers, so
                // "1.7" is less than "1.10".
                int thisPart = counter < thisVersion.length ?
                        Integer.parseInt(thisVersion[counter]) :
                        0;
                int thatPart = counter < thatVersion.length ?
                        Integer.parseInt(thatVersion[counter]) :
                        0;

                if (thisPart < thatPart) {
                    result = -1;
                    break;
                }
                if (thisPart > thatPart) {
                    result = 1;
                    break;
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("versions has unknown format");
        }

        return result;
    }

    @Override
    public int hashCode() {
        String unified = getUnifiedVersion();
        if (unified == null) {
            return 0;
        }
        String[] parts = unified.split(SPLITTER);
        int end = parts.length;
        // Drops trailing all-zero parts, so "2", "2.0" and "2.00" hash the same, matching
        // compareTo's zero padding.
        while (end > 0 && parts[end - 1].replaceFirst("^0+", "").isEmpty()) {
            end--;
        }
        int result = 1;
        for (int counter = 0; counter < end; ++counter) {
            // Stripping leading zeros makes "1.07" hash like "1.7", just as parseInt reads both
            // parts as 7.
            result = 31 * result + parts[counter].replaceFirst("^0+", "").hashCode();
        }
        return result;
    }

    @Override
    public boolean equals(Object that) {
        boolean result = true;
        if (this != that) {
            if (that == null) {
                result = false;
            } else if (getClass() != that.getClass()) {
                result = false;
            } else if (compareTo((IPCVersion) that) != 0) {
                result = false;
            }
        }
        return result;
    }
}
