/*
 * Holds a link target and its media type. Value equality and hashing cover both fields.
 */
package com.dratetro.avidcentral.component.domain.api.core.system;

/**
 * Model class for system data
 */

public class SystemDetails {

    private String href;
    private String mediaType;


    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Rejects null and any other runtime class before the cast below, so the cast cannot fail.
        if (o == null || getClass() != o.getClass()) return false;

        SystemDetails that = (SystemDetails) o;

        // Compares href in a null-safe way, the same pattern used for mediaType on the next line.
        if (href != null ? !href.equals(that.href) : that.href != null) return false;
        if (mediaType != null ? !mediaType.equals(that.mediaType) : that.mediaType != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Example: href null and mediaType "x" give 31 * 0 + 120 = 120, since "x".hashCode() is
        // 120.
        int result = href != null ? href.hashCode() : 0;
        result = 31 * result + (mediaType != null ? mediaType.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SystemDetails{" +
                "href='" + href + '\'' +
                ", mediaType='" + mediaType + '\'' +
                '}';
    }
}
