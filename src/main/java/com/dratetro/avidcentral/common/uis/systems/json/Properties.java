/*
 * Holds three display values for a node: a primitive leaf flag, a nullable lock status and a
 * children URI string, each read through a getter. equals and hashCode cover all three fields. A
 * missing lock status (null) therefore differs from an explicit false.
 */
package com.dratetro.avidcentral.common.uis.systems.json;

/**
 * Properties information.
 */
public class Properties {
    // True if object is a leaf.
    private boolean leaf;
    // For displaying system(s) lock status.
    private Boolean isLocked;
    // Endpoint for obtaining category's systems.
    private String childrenURI;

    /**
     * Getter for leaf.
     *
     * @return leaf
     */
    public boolean isLeaf() {
        return leaf;
    }

    /**
     * Getter for isLocked.
     *
     * @return isLocked.
     */
    public Boolean getIsLocked() {
        // May return null, which has to be told apart from false before unboxing, since unboxing
        // null throws NullPointerException.
        return isLocked;
    }

    /**
     * Getter for childrenURI.
     *
     * @return childrenURI
     */
    public String getChildrenURI() {
        return childrenURI;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = true;

        if (this == o) {
            result = true;
        } else if (o == null || getClass() != o.getClass()) {
            result = false;
        } else {
            Properties that = (Properties) o;

            if (leaf != that.leaf) {
                result = false;
            } else if (isLocked != null ? !isLocked.equals(that.isLocked) : that.isLocked != null) {
                result = false;
            } else if (childrenURI != null ? !childrenURI.equals(that.childrenURI) : that.childrenURI != null) {
                result = false;
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        // The leaf flag counts as 1 or 0. For example, leaf true with a null lock status and a
        // null URI gives 31*(31*1+0)+0 = 961.
        int result = (leaf ? 1 : 0);
        result = 31 * result + (isLocked != null ? isLocked.hashCode() : 0);
        result = 31 * result + (childrenURI != null ? childrenURI.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Properties{" +
                "leaf=" + leaf +
                ", isLocked=" + isLocked +
                ", childrenURI='" + childrenURI + '\'' +
                '}';
    }
}
