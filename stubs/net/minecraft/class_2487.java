// Stand-in for Minecraft's NbtCompound (class_2487): named ints, booleans, strings and nested elements.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_2487 extends class_2520 {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void method_10569(String key, int value) { values.put(key, value); }
    public void method_10556(String key, boolean value) { values.put(key, value); }
    public void method_10582(String key, String value) { values.put(key, value); }
    public void method_10549(String key, double value) { values.put(key, value); }
    public void method_10566(String key, class_2520 value) { values.put(key, value); }

    /**
     * Only ints read back; Minecraft also converts other numeric tags, where this stub gives 0.
     */
    public int method_10550(String key) {
        Object v = values.get(key);
        return v instanceof Integer i ? i : 0;
    }

    public boolean method_10577(String key) {
        Object v = values.get(key);
        return v instanceof Boolean b && b;
    }

    public String method_10558(String key) {
        Object v = values.get(key);
        return v instanceof String s ? s : "";
    }

    public double method_10574(String key) {
        Object v = values.get(key);
        return v instanceof Double d ? d : 0;
    }

    /**
     * Primitive values give null here, unlike Minecraft, which stores them as elements.
     */
    public class_2520 method_10580(String key) {
        Object v = values.get(key);
        return v instanceof class_2520 e ? e : null;
    }

    public class_2487 method_10562(String key) {
        Object v = values.get(key);
        return v instanceof class_2487 c ? c : new class_2487();
    }

    public boolean method_10545(String key) { return values.containsKey(key); }
    public Set<String> method_10541() { return values.keySet(); }

    @Override
    public class_2487 method_10707() {
        class_2487 copy = new class_2487();
        values.forEach((k, v) -> copy.values.put(k, v instanceof class_2520 e ? e.method_10707() : v));
        return copy;
    }

    @Override public boolean equals(Object o) { return o instanceof class_2487 c && c.values.equals(values); }
    @Override public int hashCode() { return values.hashCode(); }
    @Override public String toString() { return values.toString(); }
}
