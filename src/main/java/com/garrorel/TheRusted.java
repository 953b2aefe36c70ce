/*
 * Mod entry point that registers items, powers, the advancement trigger, sounds and core binding,
 * then hooks server events. Each tick it compares every player's faulty-chip trinket state with
 * the last one seen and grants or revokes trinket powers on a change. Death refills the energy
 * power. Both use callbacks run sandpaper from either hand first, and the item callback also
 * combines charger with core mechanism and rechargeable with fuel. Server stop clears the saved
 * energy and the chip map, so tracking starts over on the next start.
 */
package com.garrorel;

import com.garrorel.advancement.RustedEventTrigger;
import com.garrorel.core.CoreBindHandler;
import com.garrorel.item.ModItems;
import com.garrorel.item.SandpaperItem;
import com.garrorel.power.EnergyDepletionPower;
import com.garrorel.power.RechargingPower;
import com.garrorel.power.RustedPowers;
import com.garrorel.power.TrinketPowers;
import com.garrorel.sound.ModSounds;

import dev.emi.trinkets.api.TrinketsApi;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_174;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TheRusted implements ModInitializer {

    public static final String MOD_ID = "the-rusted";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    // 装备追踪：<玩家UUID, 上次是否持有故障芯片>
    private static final Map<UUID, Boolean> LAST_CHIP_STATE = new HashMap<>();

    /**
     * Builds an identifier in the MOD_ID namespace: id("rusted_event") gives
     * the-rusted:rusted_event.
     */
    public static class_2960 id(String path) {
        return new class_2960(MOD_ID, path);
    }

    @Override
    public void onInitialize() {
        ModItems.register();
        RustedPowers.register();
        class_174.method_767(RustedEventTrigger.INSTANCE);
        ModSounds.register();
        CoreBindHandler.register();

        ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
            EnergyDepletionPower.clearSavedEnergy();
            // Emptying the map means the first tick after a restart sees last as null for every
            // player and grants or revokes once for each.
            LAST_CHIP_STATE.clear();
        });

        // 每 tick 检查：装备故障芯片 → 授予饰品能力；卸下 → 撤销
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (var player : server.method_3760().method_14571()) {
                boolean hasChip = TrinketsApi.getTrinketComponent(player)
                        .map(c -> c.isEquipped(ModItems.FAULTY_CHIP))
                        .orElse(false);
                Boolean last = LAST_CHIP_STATE.get(player.method_5667());
                // Only a change reaches grant or revoke: equipped on tick 1 grants, still equipped
                // on tick 2 skips, removed on tick 3 revokes.
                if (last != null && last == hasChip) continue;
                LAST_CHIP_STATE.put(player.method_5667(), hasChip);
                if (hasChip) TrinketPowers.grant(player);
                else         TrinketPowers.revoke(player);
            }
        });

        // 死亡后能量回满
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, damageSource) -> {
            if (entity instanceof class_1657 player) {
                EnergyDepletionPower energy = RechargingPower.getEnergyPower(player);
                // A null energy power means the player has none, so there is nothing to refill.
                if (energy != null) {
                    energy.setValue(energy.getMax());
                }
            }
        });

        // 对实体使用：任一只手持砂纸时使用砂纸
        UseEntityCallback.EVENT.register((player, level, hand, entity, hitResult) -> {
            // Sandpaper in the hand being used goes first, and its result is collapsed so that
            // only field_5812 passes through and anything else becomes field_5811.
            class_1799 stack = player.method_5998(hand);
            class_1792 item = stack.method_7909();

            if (item instanceof SandpaperItem sandpaperItem) {
                class_1271<class_1799> result = sandpaperItem.method_7836(level, player, hand);
                return result.method_5467() == class_1269.field_5812
                        ? class_1269.field_5812
                        : class_1269.field_5811;
            }

            // The other hand is found by flipping hand between field_5808 and field_5810.
            class_1799 offhandStack = player.method_5998(
                    hand == class_1268.field_5808 ? class_1268.field_5810 : class_1268.field_5808);
            class_1792 offhandItem = offhandStack.method_7909();

            if (offhandItem instanceof SandpaperItem offhandSandpaper) {
                // When the held item has its own use, that item wins and the sandpaper in the
                // other hand is not used.
                if (hasRightClickAction(stack)) return class_1269.field_5811;
                class_1271<class_1799> result = offhandSandpaper.method_7836(level, player,
                        hand == class_1268.field_5808 ? class_1268.field_5810 : class_1268.field_5808);
                return result.method_5467() == class_1269.field_5812
                        ? class_1269.field_5812
                        : class_1269.field_5811;
            }

            return class_1269.field_5811;
        });

        // 砂纸使用 + 充能器安装 + 核心充能
        UseItemCallback.EVENT.register((player, level, hand) -> {
            class_1799 stack = player.method_5998(hand);
            class_1792 item = stack.method_7909();

            if (item instanceof SandpaperItem sandpaperItem) {
                return sandpaperItem.method_7836(level, player, hand);
            }

            class_1799 offhandStack = player.method_5998(
                    hand == class_1268.field_5808 ? class_1268.field_5810 : class_1268.field_5808);
            class_1792 offhandItem = offhandStack.method_7909();

            if (offhandItem instanceof SandpaperItem offhandSandpaper) {
                // Same precedence as the entity callback: an item with its own use passes, so that
                // use runs instead of the sandpaper.
                if (hasRightClickAction(stack)) return class_1271.method_22430(stack);
                return offhandSandpaper.method_7836(level, player,
                        hand == class_1268.field_5808 ? class_1268.field_5810 : class_1268.field_5808);
            }

            // Matches in either hand order. Each stack loses one item and the product goes into
            // the inventory, or drops at the player's feet when that is full.
            if (isChargerAndCore(stack, offhandStack)) {
                // Stacks and the trigger change only when field_9236 is false, yet both sides
                // return method_22427, so client and server report the same outcome.
                if (!level.field_9236) {
                    stack.method_7934(1);
                    offhandStack.method_7934(1);
                    player.method_31548().method_7398(new class_1799(ModItems.RECHARGEABLE));
                    RustedEventTrigger.INSTANCE.trigger((class_3222) player, "install_charger");
                }
                return class_1271.method_22427(stack);
            }

            if (isRechargeableAndFuel(stack, offhandStack)) {
                if (!level.field_9236) {
                    // Room is checked before anything is used up, so with a full main inventory
                    // the fail result leaves both stacks as they were.
                    if (!hasFreeSlot(player.method_31548())) {
                        return class_1271.method_22431(stack);
                    }
                    // The product is chosen before the decrements, since a stack brought to zero
                    // no longer reports its item.
                    class_1792 product = getPoweredCore(stack, offhandStack);
                    stack.method_7934(1);
                    offhandStack.method_7934(1);
                    player.method_31548().method_7394(new class_1799(product));
                    RustedEventTrigger.INSTANCE.trigger((class_3222) player, "first_charge");
                }
                return class_1271.method_22427(stack);
            }

            return class_1271.method_22430(stack);
        });
    }

    /**
     * Keyed by item class, so the reflective lookup runs once per class. Concurrent, as the client
     * and the integrated server both fire the use callback.
     */
    private static final Map<Class<?>, Boolean> USE_OVERRIDE_CACHE = new ConcurrentHashMap<>();

    /**
     * The name that use carries at runtime: method_7836 in a released game, another in a
     * development run with mapped names.
     */
    private static final String USE_METHOD = FabricLoader.getInstance().getMappingResolver().mapMethodName("intermediary",
            "net.minecraft.class_1792", "method_7836",
            "(Lnet/minecraft/class_1937;Lnet/minecraft/class_1657;Lnet/minecraft/class_1268;)Lnet/minecraft/class_1271;");

    /**
     * getMethod also finds inherited public methods, so the declaring class shows whether any
     * class below class_1792 overrides use. A plain item inherits class_1792's own method and
     * gives false; a missing method also gives false.
     */
    private static boolean hasRightClickAction(class_1799 stack) {
        return USE_OVERRIDE_CACHE.computeIfAbsent(stack.method_7909().getClass(), clazz -> {
            try {
                Method use = clazz.getMethod(USE_METHOD, class_1937.class, class_1657.class, class_1268.class);
                return use.getDeclaringClass() != class_1792.class;
            } catch (NoSuchMethodException e) {
                return false;
            }
        });
    }

    /**
     * Order-free: charger in either hand with the core mechanism in the other.
     */
    private static boolean isChargerAndCore(class_1799 a, class_1799 b) {
        return (a.method_7909() == ModItems.CHARGER && b.method_7909() == ModItems.CORE_MECHANISM)
                || (a.method_7909() == ModItems.CORE_MECHANISM && b.method_7909() == ModItems.CHARGER);
    }

    /**
     * isFuel is tried with the arguments both ways round, so the rechargeable may sit in either
     * stack.
     */
    private static boolean isRechargeableAndFuel(class_1799 a, class_1799 b) {
        return isFuel(a.method_7909(), b.method_7909())
                || isFuel(b.method_7909(), a.method_7909());
    }

    private static boolean isFuel(class_1792 item, class_1792 fuel) {
        return item == ModItems.RECHARGEABLE
                && (fuel == ModItems.PRESSED_REDSTONE || fuel == ModItems.POLISHED_COAL || fuel == ModItems.POLISHED_CHARCOAL);
    }

    /**
     * Assumes isRechargeableAndFuel held: whichever stack is not the rechargeable is the fuel, and
     * after the redstone and coal checks only polished charcoal remains.
     */
    private static class_1792 getPoweredCore(class_1799 a, class_1799 b) {
        class_1792 fuel = a.method_7909() == ModItems.RECHARGEABLE ? b.method_7909() : a.method_7909();
        if (fuel == ModItems.PRESSED_REDSTONE) return ModItems.REDSTONE_POWERED;
        if (fuel == ModItems.POLISHED_COAL) return ModItems.COAL_POWERED;
        return ModItems.CHARCOAL_POWERED;
    }

    /**
     * Scans only field_7547 and returns true at the first empty stack, false when none is empty.
     */
    public static boolean hasFreeSlot(class_1661 inv) {
        for (class_1799 s : inv.field_7547) {
            if (s.method_7960()) return true;
        }
        return false;
    }
}
