// Stand-in for Trinkets' TrinketsApi: an entity has a trinket component when data enables slots for its type.
package dev.emi.trinkets.api;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.class_1309;
import net.minecraft.class_1657;

public final class TrinketsApi {
    /** Entity type ("player") to its slots ("group/slot"), from data/trinkets/entities/*.json. */
    public static final Map<String, Set<String>> ENTITY_SLOTS = new LinkedHashMap<>();

    public static Optional<TrinketComponent> getTrinketComponent(class_1309 entity) {
        if (entity.trinketComponent == null && entity instanceof class_1657) {
            Set<String> slots = ENTITY_SLOTS.getOrDefault("player", new LinkedHashSet<>());
            if (!slots.isEmpty()) entity.trinketComponent = new TrinketComponent(entity, slots);
        }
        return Optional.ofNullable(entity.trinketComponent);
    }
}
