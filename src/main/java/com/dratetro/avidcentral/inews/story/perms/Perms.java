/*
 * Abstract bundle of seven boolean permission flags, each with a has-getter and a setter, all
 * false until set. Subclasses add further flags on top of these.
 */
package com.dratetro.avidcentral.inews.story.perms;

public abstract class Perms {

    private boolean editPerm;
    private boolean createPerm;
    private boolean movePerm;
    private boolean orderPerm;
    private boolean floatPerm;
    private boolean breakPerm;
    private boolean deletePerm;

    public boolean hasEditPerm() {
        return editPerm;
    }

    public void setEditPerm(boolean editPerm) {
        this.editPerm = editPerm;
    }

    public boolean hasCreatePerm() {
        return createPerm;
    }

    public void setCreatePerm(boolean createPerm) {
        this.createPerm = createPerm;
    }

    public boolean hasMovePerm() {
        return movePerm;
    }

    public void setMovePerm(boolean movePerm) {
        this.movePerm = movePerm;
    }

    public boolean hasOrderPerm() {
        return orderPerm;
    }

    public void setOrderPerm(boolean orderPerm) {
        this.orderPerm = orderPerm;
    }

    public boolean hasFloatPerm() {
        return floatPerm;
    }

    public void setFloatPerm(boolean floatPerm) {
        this.floatPerm = floatPerm;
    }

    public boolean hasBreakPerm() {
        return breakPerm;
    }

    public void setBreakPerm(boolean breakPerm) {
        this.breakPerm = breakPerm;
    }

    public boolean hasDeletePerm() {
        return deletePerm;
    }

    public void setDeletePerm(boolean deletePerm) {
        this.deletePerm = deletePerm;
    }

    /**
     * The text always starts with "Perms{" and lists only these seven flags, whatever the runtime
     * subclass. Flags a subclass adds, such as sequencePerm, never appear in it.
     */
    @Override
    public String toString() {
        return "Perms{" +
                "editPerm=" + editPerm +
                ", createPerm=" + createPerm +
                ", movePerm=" + movePerm +
                ", orderPerm=" + orderPerm +
                ", floatPerm=" + floatPerm +
                ", breakPerm=" + breakPerm +
                ", deletePerm=" + deletePerm +
                "}";
    }
}
