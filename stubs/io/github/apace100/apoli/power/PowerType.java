// Stand-in for Apoli's PowerType: an id and the factory instance that makes its powers.
package io.github.apace100.apoli.power;

import java.util.function.BiFunction;

import net.minecraft.class_1309;
import net.minecraft.class_2960;

/**
 * Lacks Apoli's name, description and per-entity lookups such as get and isActive.
 */
public class PowerType<T extends Power> {
    private final class_2960 identifier;
    private final BiFunction<PowerType<T>, class_1309, T> factory;

    public PowerType(class_2960 identifier, BiFunction<PowerType<T>, class_1309, T> factory) {
        this.identifier = identifier;
        this.factory = factory;
    }

    public class_2960 getIdentifier() { return identifier; }

    public T create(class_1309 entity) {
        return factory.apply(this, entity);
    }

    @Override public boolean equals(Object o) { return o instanceof PowerType<?> t && t.identifier.equals(identifier); }
    @Override public int hashCode() { return identifier.hashCode(); }
    @Override public String toString() { return identifier.toString(); }
}
