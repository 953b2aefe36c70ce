/*
 * Each server tick compares every player's rusted state, which holds when RechargingPower finds an
 * energy power, with the value stored in RUST_STATE on the previous tick. A player's first
 * sighting only records the state. A later change to rusted grants a core mechanism once per
 * player, guarded by the CoreGrantedData flag, and puts it in main slot 22 when that slot is free.
 * RUST_STATE is cleared when the server stops.
 */
package com.garrorel.core;

import com.garrorel.TheRusted;
import com.garrorel.item.ModItems;
import com.garrorel.power.RechargingPower;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

public class CoreBindHandler {

    private static final int CENTER_SLOT = 22;

    private static final Map<UUID, Boolean> RUST_STATE = new HashMap<>();

    public static void register() {
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> RUST_STATE.clear());
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                handleOriginState(player);
            }
        });
    }

    private static void handleOriginState(class_3222 player) {
        boolean rusted = RechargingPower.getEnergyPower(player) != null;
        UUID uuid = player.method_5667();
        Boolean prev = RUST_STATE.get(uuid);

        // A player already rusted when first seen gets no core, since only later changes count.
        if (prev == null) {
            RUST_STATE.put(uuid, rusted);
            return;
        }
        if (rusted == prev) return;

        RUST_STATE.put(uuid, rusted);

        if (rusted) {
            // The cast needs the player object to implement CoreGrantedData; the flag stops a
            // player who toggles back to rusted from getting a second core.
            CoreGrantedData data = (CoreGrantedData) player;
            if (!data.theRusted$isCoreGranted()) {
                data.theRusted$setCoreGranted(true);
                TheRusted.LOGGER.info("[CoreBind] {} first time rusted, granting core", player.method_5477().getString());
                giveOrReturn(player, new class_1799(ModItems.CORE_MECHANISM));
            } else {
                TheRusted.LOGGER.info("[CoreBind] {} switched back to rusted, core already granted", player.method_5477().getString());
            }
        }
    }

    private static void giveOrReturn(class_3222 player, class_1799 stack) {
        class_1661 inv = player.method_31548();
        // Slot 22 is filled only when empty, so an existing stack there is never replaced.
        if (inv.field_7547.get(CENTER_SLOT).method_7960()) {
            inv.field_7547.set(CENTER_SLOT, stack);
            return;
        }
        // Falls back to method_7398 when slot 22 is taken: the core drops at the player's feet
        // when nothing else has room.
        inv.method_7398(stack);
    }
}
