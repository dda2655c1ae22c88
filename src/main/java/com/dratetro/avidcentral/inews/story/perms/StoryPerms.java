/*
 * Story permissions: the seven inherited flags plus a sequence flag, which starts false and is
 * left out of the inherited toString.
 */
package com.dratetro.avidcentral.inews.story.perms;

public class StoryPerms extends Perms {

    private boolean sequencePerm;

    public boolean hasSequencePerm() {
        return sequencePerm;
    }

    public void setSequencePerm(boolean sequencePerm) {
        this.sequencePerm = sequencePerm;
    }
}
