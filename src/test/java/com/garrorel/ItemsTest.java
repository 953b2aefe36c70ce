/*
 * Tests the mod's items in scripted runs: combining a charger with a core mechanism, charging a
 * rechargeable with fuel, sanding fuel, taking a powered core apart and eating fuel for energy,
 * including the refusals when the inventory is full, energy is full or the origin is missing.
 */
package com.garrorel;

import static com.garrorel.Console.energy;
import static com.garrorel.Console.grep;
import static com.garrorel.Console.last;
import static com.garrorel.Console.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ItemsTest {
    private static final String RUSTED = "origin Alex the-rusted:the_rusted";

    /**
     * Fills numbered slots 1 to 39 with dirt after joining as rusted, leaving slot 0 free for the
     * item held in the main hand.
     */
    private static List<String> fullInventory(String... then) {
        List<String> script = new ArrayList<>(List.of("join Alex", RUSTED));
        for (int i = 1; i < 40; i++) script.add("slot Alex " + i + " minecraft:dirt");
        script.addAll(List.of(then));
        return run(script.toArray(String[]::new));
    }

    @Test
    void aChargerAndACoreMechanismInEitherHandMakeARechargeable() {
        // Both hand orders must work; the emptied offhand prints no offhand line.
        for (String[] hands : new String[][]{{"charger", "core_mechanism"}, {"core_mechanism", "charger"}}) {
            List<String> out = run("join Alex", "hold Alex main the-rusted:" + hands[0], "hold Alex off the-rusted:" + hands[1],
                    "use Alex main", "status Alex");
            assertEquals("use Alex main -> SUCCESS", last(out, "use Alex"));
            assertEquals("  slot 0 (selected): the-rusted:rechargeable x1", last(out, "slot"));
            assertTrue(grep(out, "offhand").isEmpty());
        }
        // Two of each with no free slot: the rechargeable is dropped instead, and one core
        // mechanism stays in the offhand.
        List<String> full = fullInventory("hold Alex main the-rusted:charger 2", "hold Alex off the-rusted:core_mechanism 2",
                "use Alex main", "status Alex");
        assertEquals("Alex dropped the-rusted:rechargeable x1", last(full, "dropped"));
        assertEquals("  offhand: the-rusted:core_mechanism x1", last(full, "offhand"));
    }

    @Test
    void aRechargeableAndFuelMakeACoreUnlessNoMainSlotIsFree() {
        // One pressed redstone is spent and the offhand rechargeable comes back as an unworn
        // redstone core in slot 1, since slot 0 is held.
        List<String> out = run("join Alex", "hold Alex main the-rusted:pressed_redstone 2", "hold Alex off the-rusted:rechargeable",
                "use Alex main", "status Alex");
        assertEquals("  slot 0 (selected): the-rusted:pressed_redstone x1", last(out, "slot 0"));
        assertEquals("  slot 1: the-rusted:redstone_powered x1 damage 0/100", last(out, "slot 1"));
        // With no free slot the use fails before anything is spent.
        List<String> full = fullInventory("hold Alex main the-rusted:rechargeable", "hold Alex off the-rusted:polished_charcoal",
                "use Alex main", "status Alex");
        assertEquals("use Alex main -> FAIL", last(full, "use Alex"));
        assertEquals("  slot 0 (selected): the-rusted:rechargeable x1", last(full, "slot 0"));
        assertEquals("  offhand: the-rusted:polished_charcoal x1", last(full, "offhand"));
    }

    @Test
    void sandpaperSandsTheFuelInTheOtherHandFromEitherHandAndOnEntities() {
        // Sandpaper works from either hand and when used on an entity; each sanding plays the
        // short sound once and puts its product in the next free slot, and the red sandpaper
        // itself is not used up.
        List<String> out = run("join Alex", "spawn zombie 2 64 2",
                "hold Alex main the-rusted:sandpaper", "hold Alex off minecraft:coal 3", "use Alex main",
                "hold Alex main minecraft:charcoal 2", "hold Alex off the-rusted:soul_sandpaper", "use Alex main",
                "hold Alex main minecraft:redstone 2", "hold Alex off the-rusted:red_sandpaper", "useon Alex main zombie1",
                "status Alex");
        assertEquals(3, grep(out, "sound the-rusted:sanding_short").size());
        assertEquals("useon zombie1 -> SUCCESS", last(out, "useon"));
        assertEquals(List.of("  slot 0 (selected): minecraft:redstone x1", "  slot 1: the-rusted:polished_coal x1",
                "  slot 2: the-rusted:polished_charcoal x1", "  slot 3: the-rusted:pressed_redstone x1"), grep(out, "  slot"));
        assertEquals("  offhand: the-rusted:red_sandpaper x1", last(out, "offhand"));
    }

    @Test
    void sneakingSandsTheStackAndNothingSandableOrNoRoomStopsIt() {
        // Sneaking sands all 5 coal in one go with the long sound and empties the offhand; dirt
        // has no product, so the use passes.
        List<String> out = run("join Alex", "sneak Alex on", "hold Alex main the-rusted:sandpaper", "hold Alex off minecraft:coal 5",
                "use Alex main", "status Alex", "hold Alex off minecraft:dirt", "use Alex main");
        assertEquals(1, grep(out, "sound the-rusted:sanding_long").size());
        assertEquals("  slot 1: the-rusted:polished_coal x5", last(out, "slot 1"));
        assertTrue(grep(out, "offhand").isEmpty());
        assertEquals("use Alex main -> PASS", last(out, "use Alex"));
        // A full inventory fails before the coal is touched, since the free-slot check comes
        // before consuming.
        List<String> full = fullInventory("hold Alex main the-rusted:sandpaper", "hold Alex off minecraft:coal 2", "use Alex main", "status Alex");
        assertEquals("use Alex main -> FAIL", last(full, "use Alex"));
        assertEquals("  offhand: minecraft:coal x2", last(full, "offhand"));
    }

    @Test
    void aPoweredCoreComesApartAtFullEnergyAndKeepsItsUseBeforeAnOffhandSandpaper() {
        // At full energy the sneaking use takes the coal core apart: it becomes a rechargeable and
        // its polished coal joins the 4 already in slot 1, while the offhand sandpaper sands
        // nothing.
        List<String> out = run("join Alex", RUSTED, "sneak Alex on", "slot Alex 1 the-rusted:polished_coal 4",
                "hold Alex main the-rusted:coal_powered", "hold Alex off the-rusted:sandpaper", "use Alex main", "status Alex");
        assertEquals("use Alex main -> SUCCESS", last(out, "use Alex"));
        assertEquals("  slot 0 (selected): the-rusted:rechargeable x1", last(out, "slot 0"));
        assertEquals("  slot 1: the-rusted:polished_coal x5", last(out, "slot 1"));
    }

    @Test
    void aPoweredCoreStaysWholeBelowFullEnergyOrWithoutRoom() {
        // 20 ticks drain one energy, leaving 599, so the core stays whole.
        List<String> low = run("join Alex", RUSTED, "tick 20", "sneak Alex on", "hold Alex main the-rusted:redstone_powered",
                "use Alex main", "status Alex");
        assertEquals("use Alex main -> FAIL", last(low, "use Alex"));
        assertEquals("  slot 0 (selected): the-rusted:redstone_powered x1 damage 0/100", last(low, "slot 0"));
        // Slot 0 holds the core and every other slot is full, so there is no room for the parts.
        List<String> full = fullInventory("slot Alex 0 the-rusted:redstone_powered", "hold Alex off minecraft:dirt", "sneak Alex on",
                "use Alex main", "status Alex");
        assertEquals("use Alex main -> FAIL", last(full, "use Alex"));
        assertEquals("  slot 0 (selected): the-rusted:redstone_powered x1 damage 0/100", last(full, "slot 0"));
    }

    @Test
    void aRustedPlayerBelowMaxEatsFuelForEnergy() {
        // 600 ticks drain 30 to 570; the drain at tick 620 falls inside the 32-tick meal, giving
        // 569, and eating the redstone adds 20.
        List<String> out = run("join Alex", RUSTED, "tick 600", "hold Alex main minecraft:redstone 2", "use Alex main",
                "tick 31", "status Alex", "tick", "status Alex");
        assertEquals("use Alex main -> CONSUME", last(out, "use Alex"));
        assertEquals(569 + 20, energy(out), "a drain falls within the 32 ticks");
        assertEquals("  slot 0 (selected): minecraft:redstone x1", last(out, "slot 0"));
        assertEquals(1, grep(out, "sound minecraft:field_20614").size());
    }

    @Test
    void fuelIsNotEatenAtFullEnergyAndIsPlainFoodWithoutTheOrigin() {
        // At full energy the coal is not eaten even after 40 ticks; without the origin charcoal is
        // eaten like food.
        List<String> full = run("join Alex", RUSTED, "hold Alex main minecraft:coal", "use Alex main", "tick 40", "status Alex");
        assertEquals("use Alex main -> PASS", last(full, "use Alex"));
        assertEquals("  slot 0 (selected): minecraft:coal x1", last(full, "slot 0"));
        List<String> human = run("join Alex", "hold Alex main minecraft:charcoal 2", "use Alex main", "tick 32", "status Alex");
        assertEquals("Alex ate minecraft:charcoal -> hunger 20", last(human, "ate"));
        assertEquals("  slot 0 (selected): minecraft:charcoal x1", last(human, "slot 0"));
    }
}
