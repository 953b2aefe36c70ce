// Stand-in for Minecraft's Criteria (class_174): the registered advancement triggers by id.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_174 {
    public static final Map<class_2960, class_4558<?>> VALUES = new HashMap<>();

    public static <T extends class_4558<?>> T method_767(T criterion) {
        if (VALUES.putIfAbsent(criterion.method_794(), criterion) != null) {
            throw new IllegalArgumentException("Duplicate criterion id " + criterion.method_794());
        }
        return criterion;
    }
}
