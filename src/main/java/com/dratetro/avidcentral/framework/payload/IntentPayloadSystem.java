/*
 * Provides a fluent builder for DefaultIntentPayload. Setters and link methods only record values,
 * and build creates a new payload from them. Calls can therefore come in any order, and repeated
 * builds produce separate payloads. Named link methods store under the matching LINK_ constant
 * through addLink.
 */
package com.dratetro.avidcentral.framework.payload;

import android.net.Uri;

import com.dratetro.avidcentral.api.DomainType;

import java.util.HashMap;
import java.util.Map;

public final class IntentPayloadSystem {

    private IntentPayloadSystem() {
    }

    public static IntentPayloadBuilder newBuilder() {
        return new IntentPayloadBuilder();
    }

    public static final class IntentPayloadBuilder {
        /**
         * Two parallel maps keyed by link id; addLink writes both, so each key in domainTypeMap
         * has its URI in uriMap.
         */
        private Map<String, DomainType> domainTypeMap = new HashMap<>();
        private Map<String, Uri> uriMap = new HashMap<>();
        private DomainType domainType;
        private String id;
        private String name;
        private Uri selfUri;

        private IntentPayloadBuilder() {
        }

        public DefaultIntentPayload build() {
            DefaultIntentPayload intentPayload = new DefaultIntentPayload(id, name, domainType);
            // Each stored URI must be non-null, because the payload's Uri overload calls toString
            // on it. A null fails here at build, not when the link was added.
            for (String linkId : domainTypeMap.keySet()) {
                intentPayload.addLink(linkId, domainTypeMap.get(linkId), uriMap.get(linkId));
            }

            // The self link is added last with the payload's own domain type, so it replaces any
            // addLink(LINK_SELF, ...) entry. For example, setDomainType(T) with addSelfLink(u)
            // yields LINK_SELF -> (T, u), in either call order.
            if (selfUri != null) {
                intentPayload.addLink(DefaultIntentPayload.LINK_SELF, domainType, selfUri);
            }

            return intentPayload;
        }

        public IntentPayloadBuilder setDomainType(DomainType domainType) {
            this.domainType = domainType;
            return this;
        }

        public IntentPayloadBuilder setId(String id) {
            this.id = id;
            return this;
        }

        public IntentPayloadBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public IntentPayloadBuilder addRootLink(DomainType domainType, Uri uri) {
            addLink(DefaultIntentPayload.LINK_ROOT, domainType, uri);
            return this;
        }

        public IntentPayloadBuilder addSelfLink(Uri uri) {
            selfUri = uri;
            return this;
        }

        public IntentPayloadBuilder addReloadLink(DomainType domainType, Uri uri) {
            addLink(DefaultIntentPayload.LINK_RELOAD, domainType, uri);
            return this;
        }

        public IntentPayloadBuilder addNextLink(DomainType domainType, Uri uri) {
            addLink(DefaultIntentPayload.LINK_NEXT, domainType, uri);
            return this;
        }

        public IntentPayloadBuilder addParentLink(DomainType domainType, Uri uri) {
            addLink(DefaultIntentPayload.LINK_PARENT, domainType, uri);
            return this;
        }

        public IntentPayloadBuilder addContextLink(DomainType domainType, Uri uri) {
            addLink(DefaultIntentPayload.LINK_CONTEXT, domainType, uri);
            return this;
        }

        public IntentPayloadBuilder addNeighboursLink(DomainType domainType, Uri uri) {
            addLink(DefaultIntentPayload.LINK_NEIGHBOURS, domainType, uri);
            return this;
        }

        /**
         * Repeating a link id replaces both its domain type and its URI.
         */
        public IntentPayloadBuilder addLink(String linkId, DomainType domainType, Uri uri) {
            domainTypeMap.put(linkId, domainType);
            uriMap.put(linkId, uri);
            return this;
        }
    }
}
