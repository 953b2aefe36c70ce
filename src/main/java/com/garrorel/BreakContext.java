/*
 * Holds one player per thread: set stores it, get reads it (null when unset), and clear removes
 * the thread's entry.
 */
package com.garrorel;

import net.minecraft.class_1657;

public class BreakContext {

    private static final ThreadLocal<class_1657> CURRENT =
            new ThreadLocal<>();

    public static void set(class_1657 player) {
        CURRENT.set(player);
    }

    public static void clear() {
        CURRENT.remove();
    }

    public static class_1657 get() {
        return CURRENT.get();
    }
}
