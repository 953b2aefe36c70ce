/*
 * Wearable trinket that slowly wears out while equipped and switches trinket powers on and off
 * with it. While it is worn, the server takes one point of durability each time the world time is
 * a multiple of 20. Equipping grants the powers and, for a server player, fires the chip_equip
 * advancement event; unequipping revokes the powers.
 */
package com.garrorel.item;

import com.garrorel.advancement.RustedEventTrigger;
import com.garrorel.power.TrinketPowers;

import dev.emi.trinkets.api.SlotReference;
import dev.emi.trinkets.api.TrinketItem;

import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

public class FaultyChipItem extends TrinketItem {
    public FaultyChipItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public void tick(class_1799 stack, SlotReference slot, class_1309 entity) {
        // Durability only changes on the server, so the client side returns here.
        if (entity.method_37908().field_9236) return;
        // Take 1 damage every 20 ticks
        if (entity.method_37908().method_8510() % 20L == 0L) {
            stack.method_7956(1, entity, e -> e.method_20235(class_1304.field_6169));
        }
    }

    @Override
    public void onEquip(class_1799 stack, SlotReference slot, class_1309 entity) {
        TrinketPowers.grant(entity);
        // Fire the chip_equip advancement event on the server
        if (!entity.method_37908().field_9236 && entity instanceof class_3222 player) {
            RustedEventTrigger.INSTANCE.trigger(player, "chip_equip");
        }
    }

    @Override
    public void onUnequip(class_1799 stack, SlotReference slot, class_1309 entity) {
        TrinketPowers.revoke(entity);
    }
}
