/*
 * Registers two entries under mod-namespaced ids and keeps them in static fields; both fields stay
 * null until register() runs.
 */
package com.garrorel.sound;

import com.garrorel.TheRusted;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

public class ModSounds {
    public static class_3414 SANDING_SHORT;
    public static class_3414 SANDING_LONG;

    public static void register() {
        SANDING_SHORT = register("sanding_short");
        SANDING_LONG = register("sanding_long");
    }

    /**
     * Builds one id from the name, then uses it both to construct the value and as its registry
     * key.
     */
    private static class_3414 register(String name) {
        class_2960 id = TheRusted.id(name);
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
    }
}
