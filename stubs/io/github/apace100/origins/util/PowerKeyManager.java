// Stand-in for Origins' PowerKeyManager: the key a power is used with.
package io.github.apace100.origins.util;

import io.github.apace100.apoli.power.Active;
import io.github.apace100.apoli.power.PowerTypeRegistry;

import net.minecraft.class_2960;

public final class PowerKeyManager {
    public static String getKeyIdentifier(class_2960 powerId) {
        if (PowerTypeRegistry.contains(powerId) && PowerTypeRegistry.get(powerId).create(null) instanceof Active active) {
            return active.getKey().key;
        }
        return "";
    }
}
