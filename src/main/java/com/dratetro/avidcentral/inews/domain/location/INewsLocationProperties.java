package com.dratetro.avidcentral.inews.domain.location;

/**
 * Properties of an iNews location as the server lists them: whether it is a leaf (a queue),
 * whether it is locked, whether the user has already unlocked it, and the URI that lists its
 * children. The flags are primitives, so a key missing from the JSON reads as false.
 */
public class INewsLocationProperties {

    private boolean leaf;
    private boolean isLocked;
    private boolean unlocked;
    private String childrenURI;

    public void setLeaf(boolean leaf) {
        this.leaf = leaf;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setIsLocked(boolean isLocked) {
        this.isLocked = isLocked;
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    public String getChildrenURI() {
        return childrenURI;
    }

    @Override
    public String toString() {
        return "INewsLocationProperties{" +
                "leaf=" + leaf +
                ", isLocked=" + isLocked +
                ", unlocked=" + unlocked +
                ", childrenURI='" + childrenURI + '\'' +
                '}';
    }
}
