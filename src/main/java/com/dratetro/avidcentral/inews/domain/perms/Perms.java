/*
 * Holds seven separate boolean permission flags, each with its own has and set accessor pair, and
 * prints them all in toString. The class is abstract but has no abstract members, so the flags are
 * used through a subclass such as INewsQueueAttributes, which inherits them and nests this
 * toString inside its own.
 */
package com.dratetro.avidcentral.inews.domain.perms;

public abstract class Perms {
    /**
     * Every flag starts false, so an instance grants nothing until the matching setter or the
     * object's filler sets it to true.
     */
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
     * Lists the flags in declaration order; subclasses call this through super.toString() to show
     * their permissions.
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
                '}';
    }
}
