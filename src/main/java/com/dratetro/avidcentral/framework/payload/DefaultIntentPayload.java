/*
 * Holds an intent payload made of an id, a name, a domain type and named links. Each link pairs a
 * domain type with a URI and is stored under a link id such as the LINK_ constants. Links live in
 * a map of LinkValue entries, so adding a link under an existing id replaces it. Both the payload
 * and LinkValue are Parcelable: each writes its fields in a fixed order that its Parcel
 * constructor reads back in the same order. Equality and hash codes cover every field, including
 * the whole link map.
 */
package com.dratetro.avidcentral.framework.payload;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.api.IntentPayload;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class DefaultIntentPayload implements IntentPayload, Parcelable {

    public static final String LINK_CONTEXT = "com.dratetro.avidcentral.api.IntentPayload.CONTEXT";

    public static final String LINK_NEXT = "com.dratetro.avidcentral.api.IntentPayload.LINK_NEXT";

    public static final String LINK_NEIGHBOURS = "com.dratetro.avidcentral.api.IntentPayload.NEIGHBOURS";

    public static final String LINK_PARENT = "com.dratetro.avidcentral.api.IntentPayload.PARENT";

    public static final String LINK_SELF = "com.dratetro.avidcentral.api.IntentPayload.SELF";

    public static final String LINK_RELOAD = "com.dratetro.avidcentral.api.IntentPayload.LINK_RELOAD";

    public static final String LINK_ROOT = "com.dratetro.avidcentral.api.IntentPayload.ROOT";

    private final DomainType domainType;

    private String id;

    private String name;

    /**
     * Keyed by link id. It is never reassigned, and the Parcel constructor fills this same
     * instance through readMap.
     */
    private Map<String, LinkValue> links = new HashMap<>();

    /**
     * One link target. The URI is kept as its string form, so the value is Serializable and can be
     * parceled with writeString; getUri parses it again on every call.
     */
    public static class LinkValue implements Parcelable, Serializable {

        private final DomainType domainType;

        private final String uri;

        /**
         * The Uri must be non-null, since its toString is taken here.
         */
        private LinkValue(DomainType domainType, Uri uri) {
            this.domainType = domainType;
            this.uri = uri.toString();
        }

        /**
         * Reads in the same order that writeToParcel writes: domain type first, then the URI
         * string.
         */
        private LinkValue(Parcel source) {
            domainType = (DomainType) source.readSerializable();
            uri = source.readString();
        }

        public DomainType getType() {
            return domainType;
        }

        public Uri getUri() {
            return Uri.parse(uri);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            LinkValue linkValue = (LinkValue) o;

            // Two links are equal when both domain type and URI string match, with null matching
            // null; hashCode combines the same two fields.
            if (domainType != null ? !domainType.equals(linkValue.domainType) : linkValue.domainType != null)
                return false;
            if (uri != null ? !uri.equals(linkValue.uri) : linkValue.uri != null) return false;

            return true;
        }

        @Override
        public int hashCode() {
            int result = domainType != null ? domainType.hashCode() : 0;
            result = 31 * result + (uri != null ? uri.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "LinkValue{" +
                    "domainType=" + domainType +
                    ", uri='" + uri + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeSerializable(domainType);
            dest.writeString(uri);
        }

        public static final Parcelable.Creator<LinkValue> CREATOR = new Parcelable.Creator<LinkValue>() {
            public LinkValue createFromParcel(Parcel in) {
                return new LinkValue(in);
            }

            public LinkValue[] newArray(int size) {
                return new LinkValue[size];
            }
        };
    }

    /**
     * Field order must match writeToParcel: id, name, domain type, then the link map. This class's
     * loader is passed so readMap can rebuild the nested LinkValue entries.
     */
    private DefaultIntentPayload(Parcel source) {
        id = source.readString();
        name = source.readString();
        domainType = (DomainType) source.readSerializable();
        source.readMap(links, getClass().getClassLoader());
    }

    public DefaultIntentPayload(String id, String name, DomainType domainType) {
        this.id = id;
        this.name = name;
        this.domainType = domainType;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public DomainType getDomainType() {
        return domainType;
    }

    /**
     * The string is parsed with Uri.parse and stored just like the Uri overload, overwriting any
     * link with the same id.
     */
    @Override
    public void addLink(String linkId, DomainType domainType, String uri) {
        links.put(linkId, new LinkValue(domainType, Uri.parse(uri)));
    }

    @Override
    public DomainType getLinkType(String linkId) {
        LinkValue linkValue = links.get(linkId);
        return linkValue == null ? null : linkValue.getType();
    }

    /**
     * Goes through getLinkUri, so the stored string is parsed and turned back into a string. Null
     * means no link is stored under that id.
     */
    @Override
    public String getLinkURI(String linkId) {
        Uri linkUri = getLinkUri(linkId);
        return linkUri == null ? null : linkUri.toString();
    }

    /**
     * False only when no link is stored under linkId.
     */
    @Override
    public boolean containsUrl(String linkId) {
        return getLinkUri(linkId) != null;
    }

    public void addLink(String linkId, DomainType domainType, Uri uri) {
        links.put(linkId, new LinkValue(domainType, uri));
    }

    public Uri getLinkUri(String linkId) {
        LinkValue linkValue = links.get(linkId);
        return linkValue == null ? null : linkValue.getUri();
    }

    /**
     * Payloads are equal when domain type, id, name and every link entry match. The null checks
     * allow any of these fields to be null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DefaultIntentPayload that = (DefaultIntentPayload) o;

        if (domainType != null ? !domainType.equals(that.domainType) : that.domainType != null)
            return false;
        if (id != null ? !id.equals(that.id) : that.id != null)
            return false;
        if (name != null ? !name.equals(that.name) : that.name != null)
            return false;
        if (links != null ? !links.equals(that.links) : that.links != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = domainType != null ? domainType.hashCode() : 0;
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (links != null ? links.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "DefaultIntentPayload{" +
                "domainType=" + domainType +
                ", id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", links=" + links +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeSerializable(domainType);
        // writeMap writes each key and value with Parcel's generic value encoding, which stores
        // each LinkValue as a Parcelable.
        dest.writeMap(links);
    }

    /**
     * Used by Android to rebuild a payload through the private Parcel constructor.
     */
    public static final Parcelable.Creator<DefaultIntentPayload> CREATOR = new Creator<DefaultIntentPayload>() {
        @Override
        public DefaultIntentPayload createFromParcel(Parcel source) {
            return new DefaultIntentPayload(source);
        }

        @Override
        public DefaultIntentPayload[] newArray(int size) {
            return new DefaultIntentPayload[size];
        }
    };
}
