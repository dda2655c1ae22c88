/*
 * Keeps IntentPayload entries in a LinkedList used as a stack with the top at the front. It asks
 * the attached serializer to persist the whole manager after a push that adds an entry, after pop
 * and after clear.
 */
package com.dratetro.avidcentral.framework.uis.backstack;

import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.framework.util.Ln;

import java.util.Deque;
import java.util.LinkedList;

public class DefaultBackStackManager implements BackStackManager {
    private static final String TAG = "{DefaultBackStackManager}";

    private static final long serialVersionUID = 1995803177646389358L;

    private Deque<IntentPayload> backStack;
    /**
     * Transient, so it is skipped when the manager is serialized; a restored manager needs
     * setBackStackSerializer before its next change, or that change throws a NullPointerException.
     */
    private transient BackStackSerializer backStackSerializer;

    public DefaultBackStackManager(BackStackSerializer backStackSerializer) {
        backStack = new LinkedList<>();
        this.backStackSerializer = backStackSerializer;
    }

    @Override
    public void setBackStackSerializer(BackStackSerializer backStackSerializer) {
        this.backStackSerializer = backStackSerializer;
    }

    @Override
    public void push(IntentPayload intentPayload) {
        Ln.d("%s push: intentPayload=[%s]", TAG, intentPayload);
        // If we pass to the same screen avoid to add the same screen to the back stack.
        if (!intentPayload.equals(backStack.peek())) {
            backStack.push(intentPayload);
            backStackSerializer.serialize(this);
        }
    }

    @Override
    public IntentPayload pop() {
        Ln.d("%s pop called", TAG);
        // LinkedList.pop throws NoSuchElementException on an empty stack, so callers check isEmpty
        // first.
        IntentPayload intentPayload = backStack.pop();
        Ln.d("%s pop: intentPayload=[%s]", TAG, intentPayload);
        backStackSerializer.serialize(this);
        return intentPayload;
    }

    @Override
    public void swap(IntentPayload intentPayload) {
        Ln.d("%s swap: intentPayload=[%s]", TAG, intentPayload);
        // Drops the top and routes the new entry through push, so swap(A) on [B, A] leaves [A].
        backStack.pop();
        push(intentPayload);
    }

    @Override
    public IntentPayload peek() {
        return backStack.peek();
    }

    @Override
    public boolean isEmpty() {
        return backStack.isEmpty();
    }

    @Override
    public void clear() {
        backStack.clear();
        backStackSerializer.serialize(this);
    }
}
