// Stand-in for Minecraft's TagKey (class_6862): its members are the values of data/NS/tags/<registry>s/PATH.json.
package net.minecraft;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public record class_6862<T>(class_5321<? extends class_2378<T>> registry, class_2960 id) {
    /** Tag contents loaded from data, keyed "registry path/tag id", e.g. "block/origins:natural_stone". */
    public static final Map<String, Set<class_2960>> LOADED = new HashMap<>();

    public static <T> class_6862<T> method_40092(class_5321<? extends class_2378<T>> registry, class_2960 id) {
        return new class_6862<>(registry, id);
    }

    public boolean contains(class_2960 value) {
        return LOADED.getOrDefault(registry.id().method_12832() + "/" + id, new HashSet<>()).contains(value);
    }
}
