/*
 * Describes a queue: its dotted name, its type, its refresh, index, inversion and lock flags, and
 * the seven permission flags inherited from Perms. The name is stored whole; getFullName returns
 * it unchanged while getName returns only the text after the last dot, and toString appends the
 * inherited permissions to its own fields.
 */
package com.dratetro.avidcentral.inews.domain.queue;

import com.dratetro.avidcentral.inews.domain.perms.Perms;

public class INewsQueueAttributes extends Perms {

    /**
     * Stored undivided and may hold several dot-separated segments; only getName shortens it.
     */
    private String name;
    private String type;
    private boolean autoRefresh;
    private boolean indexed;
    private boolean inverted;
    private boolean easylocked;
    private boolean keylocked;

    public String getFullName() {
        return name;
    }

    /**
     * Keeps the last dot-separated segment: "A.B.C" gives "C", while a name without dots, or null,
     * comes back unchanged.
     */
    public String getName() {
        String shortName;

        if (name != null && name.contains(".")) {
            // The dot is escaped because split takes a regular expression, where a bare dot would
            // match any character; split also drops trailing empty pieces, so "A.B." gives "B".
            final String[] splitResult = name.split("\\.");
            shortName = splitResult[splitResult.length - 1];
        } else {
            shortName = name;
        }

        return shortName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public boolean isIndexed() {
        return indexed;
    }

    public void setIndexed(boolean indexed) {
        this.indexed = indexed;
    }

    public boolean isInverted() {
        return inverted;
    }

    public void setInverted(boolean inverted) {
        this.inverted = inverted;
    }

    public boolean isEasylocked() {
        return easylocked;
    }

    public void setEasylocked(boolean easylocked) {
        this.easylocked = easylocked;
    }

    public boolean isKeylocked() {
        return keylocked;
    }

    public void setKeylocked(boolean keylocked) {
        this.keylocked = keylocked;
    }

    /**
     * Prints the full stored name, not the shortened one, and adds the inherited flags through
     * super.toString().
     */
    @Override
    public String toString() {
        return "QueueAttributes{" +
                "name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", autoRefresh=" + autoRefresh +
                ", indexed=" + indexed +
                ", inverted=" + inverted +
                ", easylocked=" + easylocked +
                ", keylocked=" + keylocked +
                ", perms=" + super.toString() +
                '}';
    }
}
