// Stand-in for Apoli's PowerTypeRegistry: the power types loaded from data.
package io.github.apace100.apoli.power;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_2960;

public final class PowerTypeRegistry {
    private static final Map<class_2960, PowerType<?>> TYPES = new LinkedHashMap<>();

    /**
     * A repeated id overwrites the earlier type here; Apoli's register throws on a duplicate id.
     */
    public static void register(class_2960 id, PowerType<?> type) {
        TYPES.put(id, type);
    }

    public static boolean contains(class_2960 id) {
        return TYPES.containsKey(id);
    }

    public static PowerType<?> get(class_2960 id) {
        PowerType<?> type = TYPES.get(id);
        if (type == null) throw new IllegalArgumentException("Could not get power type from id '" + id + "', as it was not registered!");
        return type;
    }
}
