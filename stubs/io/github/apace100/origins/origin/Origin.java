// Stand-in for Origins' Origin: an origin from data/NS/origins/NAME.json, its powers and icon; the origin
// layers from data/NS/origin_layers/NAME.json say which origins are offered.
package io.github.apace100.origins.origin;

import io.github.apace100.apoli.component.PowerHolderComponent;
import io.github.apace100.apoli.power.PowerTypeRegistry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2960;

public class Origin {
    public static final Map<class_2960, Origin> REGISTRY = new LinkedHashMap<>();
    /** Layer id to the origins it offers; Origins' own layer offers its human origin. */
    public static final Map<class_2960, Set<class_2960>> LAYERS = new LinkedHashMap<>();

    static {
        LAYERS.put(new class_2960("origins", "origin"), new LinkedHashSet<>(List.of(new class_2960("origins", "human"))));
    }

    private final class_2960 identifier;
    private final List<class_2960> powers;
    private final class_1799 icon;

    public Origin(class_2960 identifier, List<class_2960> powers, class_1799 icon) {
        this.identifier = identifier;
        this.powers = powers;
        this.icon = icon;
    }

    public class_2960 getIdentifier() { return identifier; }
    public List<class_2960> getPowers() { return powers; }
    public class_1799 getDisplayItem() { return icon; }

    public static Origin get(class_1657 player) {
        return player.origin == null ? null : REGISTRY.get(player.origin);
    }

    public static boolean offered(class_2960 id) {
        return REGISTRY.containsKey(id) && LAYERS.values().stream().anyMatch(s -> s.contains(id));
    }

    /** Picks the origin: the old origin's powers go, the new one's are granted with the origin as source. */
    public static List<class_2960> choose(class_1657 player, Origin origin) {
        PowerHolderComponent component = PowerHolderComponent.KEY.get(player);
        if (player.origin != null) component.removeAllPowersFromSource(player.origin);
        player.origin = origin.identifier;
        List<class_2960> granted = new ArrayList<>();
        for (class_2960 power : origin.powers) {
            if (component.addPower(PowerTypeRegistry.get(power), origin.identifier)) granted.add(power);
        }
        component.sync();
        return granted;
    }
}
