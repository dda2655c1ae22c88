// Stand-in for the halarious library (ch.halarious.core): only what this app calls.
package ch.halarious.core;

/**
 * One HAL link object, {"href": "..."}. Plain Gson fills it too (the href field is read by name),
 * so it can be used in ordinary JSON classes that map "_links" themselves.
 */
public class HalReference {

    private String href;

    public HalReference() {
    }

    public HalReference(String href) {
        this.href = href;
    }

    /**
     * The link target as sent, possibly a URI template such as "/a/{id}"; null if the link had
     * no href.
     */
    public String getHref() {
        return href;
    }

    @Override
    public String toString() {
        return "HalReference{href='" + href + "'}";
    }
}
