/*
 * Powered core item with 100 durability that feeds a player's energy power and can be taken apart.
 * Sneak-using a core at full energy swaps it, on the server, for its fuel item in the inventory
 * and a Rechargeable in the hand. Before anything changes, canAdd checks for room; addFull then
 * places the fuel, searching slots in the same order. The static helpers serve the recharging
 * power: deductDurabilityForRestore finds the best carried core, adds 1 energy, damages the core
 * every rate calls and swaps depleted cores for a Rechargeable.
 */
package com.garrorel.item;

import com.garrorel.advancement.RustedEventTrigger;
import com.garrorel.power.EnergyDepletionPower;
import com.garrorel.power.RechargingPower;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3222;

public class PoweredCoreItem extends class_1792 {
    public PoweredCoreItem(class_1792.class_1793 properties) {
        // Overrides any max damage in the passed settings with 100.
        super(properties.method_7895(100));
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);

        // Only handle recycling when sneaking with a powered core type
        if (!player.method_5715() || !isPoweredCore(stack.method_7909())) {
            return super.method_7836(level, player, hand);
        }

        // Check if the player has full energy
        EnergyDepletionPower energyPower = RechargingPower.getEnergyPower(player);
        // A missing energy power, or energy below its max, fails without touching the core.
        if (energyPower == null || energyPower.getValue() < energyPower.getMax()) {
            return class_1271.method_22431(stack);
        }

        // Inventory changes run only on the server; both sides go on to return the Rechargeable
        // result.
        if (!level.field_9236) {
            class_1661 inventory = player.method_31548();
            class_1792 fuelType = getFuel(stack.method_7909());
            class_1799 fuel = new class_1799(fuelType);

            // Skip the hand slot, which receives the Rechargeable
            int handSlot = (hand == class_1268.field_5808) ? inventory.field_7545 : 40;

            // Check for room before consuming the core
            if (!canAdd(inventory, fuel, handSlot)) {
                return class_1271.method_22431(stack);
            }

            // The room check comes first, so a full inventory keeps the core; only after it passes
            // is the core removed and the fuel added.
            stack.method_7934(1);
            addFull(inventory, fuel, handSlot);

            // Fire the core_disassemble advancement event
            RustedEventTrigger.INSTANCE.trigger((class_3222) player, "core_disassemble");
        }

        // On success, the hand that held the core receives one Rechargeable.
        return class_1271.method_22427(new class_1799(ModItems.RECHARGEABLE));
    }

    private static int countItems(class_1661 inv, class_1792 item) {
        int count = 0;
        for (class_1799 s : inv.field_7547) {
            if (s.method_7909() == item) count += s.method_7947();
        }
        for (class_1799 s : inv.field_7548) {
            if (s.method_7909() == item) count += s.method_7947();
        }
        if (inv.field_7544.get(0).method_7909() == item) count += inv.field_7544.get(0).method_7947();
        return count;
    }

    /**
     * Any item that is not redstone or coal powered maps to charcoal fuel, so callers must only
     * pass cores that passed isPoweredCore.
     */
    private static class_1792 getFuel(class_1792 core) {
        if (core == ModItems.REDSTONE_POWERED) return ModItems.PRESSED_REDSTONE;
        if (core == ModItems.COAL_POWERED) return ModItems.POLISHED_COAL;
        return ModItems.POLISHED_CHARCOAL;
    }

    private static boolean isPoweredCore(class_1792 item) {
        return item == ModItems.REDSTONE_POWERED
                || item == ModItems.COAL_POWERED
                || item == ModItems.CHARCOAL_POWERED;
    }

    /**
     * Mirrors addFull step for step. First it tries to merge into a matching stack in main, armor,
     * then offhand. Failing that, it looks for an empty main slot other than excludeSlot, then an
     * empty armor slot, then the offhand unless it is the excluded slot 40. Any change to one
     * method must be copied to the other, or the core can be consumed with no fuel placed.
     */
    private static boolean canAdd(class_1661 inv, class_1799 stack, int excludeSlot) {
        if (canMerge(inv.field_7547, stack) || canMerge(inv.field_7548, stack) || canMergeList(inv.field_7544, stack)) {
            return true;
        }
        for (int i = 0; i < inv.field_7547.size(); i++) {
            if (i != excludeSlot && inv.field_7547.get(i).method_7960()) return true;
        }
        for (class_1799 s : inv.field_7548) {
            if (s.method_7960()) return true;
        }
        return inv.field_7544.get(0).method_7960() && excludeSlot != 40;
    }

    private static void addFull(class_1661 inv, class_1799 stack, int excludeSlot) {
        if (merge(inv.field_7547, stack) || merge(inv.field_7548, stack) || mergeList(inv.field_7544, stack)) {
            return;
        }
        for (int i = 0; i < inv.field_7547.size(); i++) {
            if (i != excludeSlot && inv.field_7547.get(i).method_7960()) {
                inv.field_7547.set(i, stack);
                return;
            }
        }
        for (int i = 0; i < inv.field_7548.size(); i++) {
            if (inv.field_7548.get(i).method_7960()) {
                inv.field_7548.set(i, stack);
                return;
            }
        }
        if (inv.field_7544.get(0).method_7960() && excludeSlot != 40) {
            inv.field_7544.set(0, stack);
        }
    }

    /**
     * A matching stack only counts if the whole incoming count fits: with max 64, 63 + 1 fits but
     * 64 + 1 does not.
     */
    private static boolean canMerge(List<class_1799> list, class_1799 stack) {
        for (class_1799 s : list) {
            if (class_1799.method_31577(s, stack) && s.method_7947() + stack.method_7947() <= s.method_7914()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks only index 0, the single offhand slot.
     */
    private static boolean canMergeList(List<class_1799> list, class_1799 stack) {
        class_1799 s = list.get(0);
        return class_1799.method_31577(s, stack) && s.method_7947() + stack.method_7947() <= s.method_7914();
    }

    private static boolean merge(List<class_1799> list, class_1799 stack) {
        for (class_1799 s : list) {
            if (class_1799.method_31577(s, stack) && s.method_7947() + stack.method_7947() <= s.method_7914()) {
                // The matching stack grows by the incoming count; the incoming stack itself is not
                // stored.
                s.method_7933(stack.method_7947());
                return true;
            }
        }
        return false;
    }

    private static boolean mergeList(List<class_1799> list, class_1799 stack) {
        class_1799 s = list.get(0);
        if (class_1799.method_31577(s, stack) && s.method_7947() + stack.method_7947() <= s.method_7914()) {
            s.method_7933(stack.method_7947());
            return true;
        }
        return false;
    }

    /** Returns true if the player has a non-depleted powered core in main inventory or offhand. */
    public static boolean hasAnyCore(class_1657 player) {
        return findCore(player) != null;
    }

    /**
     * Drip-feeds the energy power from a powered core carried by the player.
     * Each call restores 1 energy. Every N calls (N = the core's rate),
     * the best core found takes 10 damage. Replaces depleted cores with Rechargeable.
     * Returns the updated drip count.
     */
    public static int deductDurabilityForRestore(class_1657 player, EnergyDepletionPower energyPower, int currentDrip) {
        class_1799 bestCore = findCore(player);
        if (bestCore == null) return 0; // no core → reset drip counter

        // Restore 1 energy per call
        energyPower.setValue(energyPower.getValue() + 1);

        // Deduct durability after N calls (N = core rate)
        int rate = RechargingPower.rateOf(bestCore.method_7909());
        // Example with rate 3 and drip 0: the first call returns 1, the second returns 2, and the
        // third damages the core and returns 0.
        currentDrip++;
        if (currentDrip >= rate) {
            // damage + 10, written directly to the "Damage" NBT int
            bestCore.method_7948().method_10569("Damage", bestCore.method_7919() + RechargingPower.DURABILITY_COST);
            currentDrip = 0;

            // Fire the core_supply advancement event
            RustedEventTrigger.INSTANCE.trigger((class_3222) player, "core_supply");
        }

        // Runs on every call, not only after damage, so depleted cores anywhere in the main
        // inventory or offhand are swapped.
        replaceIfDepleted(player);
        // The caller keeps the drip count between calls and passes it back in.
        return currentDrip;
    }

    /** Finds the best available powered core with remaining durability (Redstone > Coal > Charcoal). */
    private static class_1799 findCore(class_1657 player) {
        // Array order sets the priority: a usable redstone core wins over coal, and coal over
        // charcoal.
        for (class_1792 core : new class_1792[]{ModItems.REDSTONE_POWERED, ModItems.COAL_POWERED, ModItems.CHARCOAL_POWERED}) {
            class_1799 found = findCoreOfType(player, core);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Scans main inventory slots in index order and then the offhand, skipping depleted stacks;
     * armor is not searched. The live stack is returned, so damage written to it changes the
     * inventory directly.
     */
    private static class_1799 findCoreOfType(class_1657 player, class_1792 coreType) {
        class_1661 inv = player.method_31548();
        for (int i = 0; i < inv.field_7547.size(); i++) {
            class_1799 s = inv.field_7547.get(i);
            if (s.method_7909() == coreType && !isDepleted(s)) return s;
        }
        class_1799 offhand = inv.field_7544.get(0);
        if (offhand.method_7909() == coreType && !isDepleted(offhand)) return offhand;
        return null;
    }

    /** Replaces any depleted powered core in main inventory or offhand with a Rechargeable. */
    public static boolean replaceIfDepleted(class_1657 player) {
        boolean replaced = false;
        class_1661 inv = player.method_31548();
        for (int i = 0; i < inv.field_7547.size(); i++) {
            if (isDepleted(inv.field_7547.get(i))) {
                // The whole slot is replaced with a single Rechargeable.
                inv.field_7547.set(i, new class_1799(ModItems.RECHARGEABLE));
                replaced = true;
            }
        }
        if (isDepleted(inv.field_7544.get(0))) {
            inv.field_7544.set(0, new class_1799(ModItems.RECHARGEABLE));
            replaced = true;
        }
        return replaced;
    }

    private static boolean isDepleted(class_1799 stack) {
        // Only PoweredCoreItem stacks count; for example, damage 100 against max 100 is depleted,
        // while 90 is not.
        return stack.method_7909() instanceof PoweredCoreItem && stack.method_7919() >= stack.method_7936();
    }
}
