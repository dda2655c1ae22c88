/*
 * Forwards each call, with its arguments in the same order and overload, to roboguice.util.temp.Ln
 * and returns that class's int or boolean result unchanged, so framework code depends on this one
 * class rather than on the library's.
 */
package com.dratetro.avidcentral.framework.util;

/**
 * The framework's logger: a facade over RoboSpice's {@link roboguice.util.temp.Ln}, so that the
 * whole app logs through one configuration (level set by {@link roboguice.util.temp.Ln#getConfig()}).
 */
public final class Ln {

    /**
     * Throwing here makes even a reflective instantiation fail; the class only holds static
     * forwarders.
     */
    private Ln() {
        throw new IllegalAccessError("Utility class");
    }

    /**
     * Message and args pass through untouched; any formatting of args into the message is left to
     * the target class.
     */
    public static int v(Object message, Object... args) {
        return roboguice.util.temp.Ln.v(message, args);
    }

    public static int v(Throwable throwable, Object message, Object... args) {
        return roboguice.util.temp.Ln.v(throwable, message, args);
    }

    public static int d(Object message, Object... args) {
        return roboguice.util.temp.Ln.d(message, args);
    }

    public static int d(Throwable throwable, Object message, Object... args) {
        return roboguice.util.temp.Ln.d(throwable, message, args);
    }

    public static int i(Object message, Object... args) {
        return roboguice.util.temp.Ln.i(message, args);
    }

    public static int i(Throwable throwable, Object message, Object... args) {
        return roboguice.util.temp.Ln.i(throwable, message, args);
    }

    public static int w(Object message, Object... args) {
        return roboguice.util.temp.Ln.w(message, args);
    }

    public static int w(Throwable throwable, Object message, Object... args) {
        return roboguice.util.temp.Ln.w(throwable, message, args);
    }

    /**
     * The only overload taking a throwable with no message; v, d, i and w have nothing like it.
     */
    public static int e(Throwable throwable) {
        return roboguice.util.temp.Ln.e(throwable);
    }

    public static int e(Object message, Object... args) {
        return roboguice.util.temp.Ln.e(message, args);
    }

    public static int e(Throwable throwable, Object message, Object... args) {
        return roboguice.util.temp.Ln.e(throwable, message, args);
    }

    public static boolean isDebugEnabled() {
        return roboguice.util.temp.Ln.isDebugEnabled();
    }
}
