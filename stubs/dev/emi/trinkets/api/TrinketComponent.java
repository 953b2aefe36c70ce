// Stand-in for Trinkets' TrinketComponent: one stack per enabled slot, taking only items of that slot's tag
// (data/trinkets/tags/items/GROUP/SLOT.json).
package dev.emi.trinkets.api;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_6862;

/**
 * Keeps one stack per named slot and equips by item tag alone, unlike Trinkets, where the
 * component is an interface over per-group inventories and equipping also asks the item's
 * canEquip.
 */
public class TrinketComponent {
    private final class_1309 entity;
    private final Map<String, class_1799> slots = new LinkedHashMap<>();

    TrinketComponent(class_1309 entity, Set<String> slotNames) {
        this.entity = entity;
        for (String slot : slotNames) slots.put(slot, class_1799.field_8037);
    }

    public boolean isEquipped(class_1792 item) {
        return slots.values().stream().anyMatch(s -> !s.method_7960() && s.method_7909() == item);
    }

    public Map<String, class_1799> slots() { return slots; }

    /** Puts the stack into the first empty slot whose tag holds its item; the slot's name, or null. */
    public String equip(class_1799 stack) {
        class_2960 item = net.minecraft.class_7923.field_41178.method_10221(stack.method_7909());
        for (Map.Entry<String, class_1799> e : slots.entrySet()) {
            class_6862<class_1792> tag = class_6862.method_40092(new class_5321<>(new class_2960("minecraft", "item")), new class_2960("trinkets", e.getKey()));
            if (e.getValue().method_7960() && tag.contains(item)) {
                e.setValue(stack);
                // Every SlotReference here carries a slot name and index 0, where Trinkets passes
                // an inventory and its index.
                if (stack.method_7909() instanceof Trinket t) t.onEquip(stack, new SlotReference(e.getKey(), 0), entity);
                return e.getKey();
            }
        }
        return null;
    }

    /** Takes the stack out of the first filled slot; empty when there was none. */
    public class_1799 unequip() {
        for (Map.Entry<String, class_1799> e : slots.entrySet()) {
            class_1799 stack = e.getValue();
            if (stack.method_7960()) continue;
            e.setValue(class_1799.field_8037);
            if (stack.method_7909() instanceof Trinket t) t.onUnequip(stack, new SlotReference(e.getKey(), 0), entity);
            return stack;
        }
        return class_1799.field_8037;
    }

    public void tick() {
        for (Map.Entry<String, class_1799> e : slots.entrySet()) {
            class_1799 stack = e.getValue();
            if (stack.method_7960()) continue;
            if (stack.method_7909() instanceof Trinket t) t.tick(stack, new SlotReference(e.getKey(), 0), entity);
            if (stack.method_7960()) e.setValue(class_1799.field_8037);
        }
    }

    public class_2487 toTag() {
        class_2487 tag = new class_2487();
        slots.forEach((slot, stack) -> class_1657.putStack(tag, slot, stack));
        return tag;
    }

    public void fromTag(class_2487 tag) {
        slots.replaceAll((slot, stack) -> class_1657.getStack(tag, slot));
    }
}
