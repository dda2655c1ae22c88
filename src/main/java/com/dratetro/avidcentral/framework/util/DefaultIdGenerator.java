/*
 * Hands out sequential int ids from a lazily created shared generator. The counter advances
 * atomically, so concurrent callers get distinct values until it wraps after 2^32 ids.
 */
package com.dratetro.avidcentral.framework.util;

import java.util.concurrent.atomic.AtomicInteger;

public class DefaultIdGenerator implements IdGenerator {

    private static final Object LOCK = new Object();
    private static IdGenerator instance;

    /**
     * The first id is -2147483648, the next -2147483647, and so on.
     */
    private final AtomicInteger atomicInteger = new AtomicInteger(Integer.MIN_VALUE);

    public static IdGenerator getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new DefaultIdGenerator();
            }
            return instance;
        }
    }

    @Override
    public int generateId() {
        return atomicInteger.getAndIncrement();
    }

}
