// Stand-in for Minecraft's EntityAttributeInstance (class_1324): base value and modifiers by UUID.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class class_1324 {
    private final double base;
    private final Map<UUID, class_1322> modifiers = new LinkedHashMap<>();

    public class_1324(double base) {
        this.base = base;
    }

    public void method_6200(UUID id) { modifiers.remove(id); }

    public void method_26835(class_1322 modifier) {
        if (modifiers.containsKey(modifier.method_6189())) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        modifiers.put(modifier.method_6189(), modifier);
    }

    public Set<class_1322> method_6195() { return new LinkedHashSet<>(modifiers.values()); }

    /** Addition, then multiply base, then multiply total, as the game computes it. */
    public double method_6194() {
        double value = base;
        for (class_1322 m : modifiers.values()) if (m.method_6182() == class_1322.class_1323.field_6328) value += m.method_6186();
        double result = value;
        for (class_1322 m : modifiers.values()) if (m.method_6182() == class_1322.class_1323.field_6330) result += value * m.method_6186();
        for (class_1322 m : modifiers.values()) if (m.method_6182() == class_1322.class_1323.field_6331) result *= 1.0 + m.method_6186();
        // Unlike the game, the result is not clamped to the attribute's allowed range.
        return result;
    }
}
