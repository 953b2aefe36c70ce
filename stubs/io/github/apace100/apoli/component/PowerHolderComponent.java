// Stand-in for Apoli's PowerHolderComponent: the powers of one living entity with their sources, ticked each
// game tick, saved in the entity's NBT and synced to the client's copy of the entity.
package io.github.apace100.apoli.component;

import io.github.apace100.apoli.power.Power;
import io.github.apace100.apoli.power.PowerType;
import io.github.apace100.apoli.power.PowerTypeRegistry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_2487;
import net.minecraft.class_2960;

public class PowerHolderComponent {
    public static final ComponentKey KEY = new ComponentKey();

    private final class_1309 owner;
    private final Map<class_2960, Power> powers = new LinkedHashMap<>();
    private final Map<class_2960, List<class_2960>> sources = new LinkedHashMap<>();

    private PowerHolderComponent(class_1309 owner) {
        this.owner = owner;
    }

    /**
     * Every power of the class is returned here; Apoli's getPowers skips powers whose conditions
     * make them inactive.
     */
    public static <T extends Power> List<T> getPowers(class_1297 entity, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (!(entity instanceof class_1309 living) || living.powerComponent == null) return found;
        for (Power p : living.powerComponent.powers.values()) if (type.isInstance(p)) found.add(type.cast(p));
        return found;
    }

    /**
     * The power type is ignored and the whole component is sent, while Apoli's syncPower sends
     * only that power.
     */
    public static void syncPower(class_1297 entity, PowerType<?> type) {
        KEY.get(entity).sync();
    }

    public List<Power> getPowers() {
        return new ArrayList<>(powers.values());
    }

    public List<PowerType<?>> getPowersFromSource(class_2960 source) {
        List<PowerType<?>> found = new ArrayList<>();
        sources.forEach((id, list) -> { if (list.contains(source)) found.add(powers.get(id).getType()); });
        return found;
    }

    public List<class_2960> getSources(PowerType<?> type) {
        return sources.getOrDefault(type.getIdentifier(), List.of());
    }

    public boolean hasPower(PowerType<?> type) {
        return powers.containsKey(type.getIdentifier());
    }

    public boolean addPower(PowerType<?> type, class_2960 source) {
        List<class_2960> list = sources.computeIfAbsent(type.getIdentifier(), k -> new ArrayList<>());
        if (list.contains(source)) return false;
        list.add(source);
        if (!powers.containsKey(type.getIdentifier())) {
            Power power = type.create(owner);
            powers.put(type.getIdentifier(), power);
            power.onAdded();
        }
        return true;
    }

    public int removeAllPowersFromSource(class_2960 source) {
        int removed = 0;
        for (class_2960 id : new ArrayList<>(sources.keySet())) {
            List<class_2960> list = sources.get(id);
            if (!list.remove(source)) continue;
            removed++;
            if (list.isEmpty()) {
                sources.remove(id);
                powers.remove(id).onRemoved();
            }
        }
        return removed;
    }

    /**
     * Each ticking power ticks here whatever its conditions, while Apoli also checks whether the
     * power is active.
     */
    public void tick() {
        for (Power p : getPowers()) if (p.shouldTick() && powers.containsValue(p)) p.tick();
    }

    /** Sends this component to the client's copy of the entity, where there is one. */
    public void sync() {
        standin.Host.sync(owner, this);
    }

    public class_2487 toTag() {
        class_2487 tag = new class_2487();
        powers.forEach((id, power) -> {
            class_2487 entry = new class_2487();
            class_2487 src = new class_2487();
            List<class_2960> list = sources.get(id);
            for (int i = 0; i < list.size(); i++) src.method_10582(Integer.toString(i), list.get(i).toString());
            entry.method_10566("Sources", src);
            entry.method_10566("Data", power.toTag());
            tag.method_10566(id.toString(), entry);
        });
        return tag;
    }

    /** Reads the powers of the tag: existing ones keep their instance, new ones are made, the rest go. */
    public void fromTag(class_2487 tag) {
        for (class_2960 id : new ArrayList<>(powers.keySet())) {
            if (!tag.method_10545(id.toString())) {
                powers.remove(id);
                sources.remove(id);
            }
        }
        for (String key : tag.method_10541()) {
            class_2960 id = class_2960.of(key);
            if (!PowerTypeRegistry.contains(id)) continue;
            class_2487 entry = tag.method_10562(key);
            List<class_2960> list = new ArrayList<>();
            class_2487 src = entry.method_10562("Sources");
            for (String i : src.method_10541()) list.add(class_2960.of(src.method_10558(i)));
            sources.put(id, list);
            Power power = powers.computeIfAbsent(id, k -> PowerTypeRegistry.get(k).create(owner));
            power.fromTag(entry.method_10580("Data"));
        }
    }

    public static class ComponentKey {
        public PowerHolderComponent get(Object provider) {
            class_1309 entity = (class_1309) provider;
            if (entity.powerComponent == null) entity.powerComponent = new PowerHolderComponent(entity);
            return entity.powerComponent;
        }
    }
}
