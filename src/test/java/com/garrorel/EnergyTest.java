/*
 * Tests the rusted origin's energy: its four powers and full start, the one-time core grant and
 * where the core goes, drain and its slowdown, refilling from cores, persistence over relog and
 * death, and self repair.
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

class EnergyTest {
    private static final String RUSTED = "origin Alex the-rusted:the_rusted";

    @Test
    void theOriginGrantsItsFourPowersWithFullEnergy() {
        List<String> out = run("join Alex", RUSTED, "status Alex");
        for (String power : List.of("energy_depletion", "recharging", "self_repair", "leakage")) {
            assertTrue(last(out, "power the-rusted:" + power).contains("from [the-rusted:the_rusted]"), power);
        }
        assertEquals(600, energy(out));
        assertEquals("  bar the-rusted:energy_depletion fill 1.0000", last(out, "bar the-rusted:energy_depletion"));
    }

    @Test
    void aCoreIsGrantedOnceAndTheFlagSurvivesRelog() {
        // The player is seen without the origin first each time; switching back and forth and
        // relogging must still yield only the first core, which lands in slot 22.
        List<String> out = run("join Alex", "tick", RUSTED, "tick", "status Alex",
                "origin Alex origins:human", "tick", RUSTED, "tick", "relog Alex", "tick",
                "origin Alex origins:human", "tick", RUSTED, "tick", "status Alex");
        assertEquals("  slot 22: the-rusted:core_mechanism x1", last(out, "core_mechanism"));
        assertEquals(2, grep(out, "core_mechanism").size(), "one core, seen by each status");
    }

    @Test
    void theCoreGoesElsewhereWhenSlot22IsTakenAndNotToAPlayerRustedWhenFirstSeen() {
        // With slot 22 taken the core goes to slot 0, with all 36 main slots full it is dropped,
        // and a player rusted on joining gets none.
        List<String> taken = run("join Alex", "slot Alex 22 minecraft:dirt", "tick", RUSTED, "tick", "status Alex");
        assertEquals("  slot 0 (selected): the-rusted:core_mechanism x1", last(taken, "core_mechanism"));
        List<String> full = new ArrayList<>(List.of("join Alex"));
        for (int i = 0; i < 36; i++) full.add("slot Alex " + i + " minecraft:dirt");
        full.addAll(List.of("tick", RUSTED, "tick"));
        assertEquals("Alex dropped the-rusted:core_mechanism x1", last(run(full.toArray(String[]::new)), "dropped"));
        List<String> rustedAtOnce = run("join Alex", RUSTED, "tick 2", "status Alex");
        assertTrue(grep(rustedAtOnce, "core_mechanism").isEmpty());
    }

    @Test
    void energyDrainsOnePer20TicksAndSlowsButNotInCreative() {
        // 300 ticks are 15 drains, 600 − 15 = 585, and 0.0975 equals 0.1 × 585 / 600; in creative
        // the second 300 ticks drain nothing and speed is back to 0.1.
        List<String> out = run("join Alex", RUSTED, "tick 300", "status Alex");
        assertEquals(585, energy(out));
        assertTrue(last(out, "speed").endsWith("speed 0.0975"), last(out, "speed"));
        List<String> creative = run("join Alex", RUSTED, "tick 300", "gamemode Alex creative", "tick 300", "status Alex");
        assertEquals(585, energy(creative));
        assertTrue(last(creative, "speed").endsWith("speed 0.1000"));
    }

    @Test
    void coresRefillOnePer20TicksAndTheBestWearsEveryRateSteps() {
        // 800 ticks drain 40 to 560, and the expected 560 + 40 counts the 40 refill steps of the
        // next 800; the redstone core set at damage 90 still shows 90 after 39 steps, and the 40th
        // turns it into a rechargeable while the coal core stays unworn.
        List<String> out = run("join Alex", RUSTED, "tick 800",
                "slot Alex 3 the-rusted:coal_powered", "slot Alex 4 the-rusted:redstone_powered 1 90",
                "tick 799", "status Alex", "tick", "status Alex");
        assertEquals(560 + 40, energy(out));
        assertEquals("  slot 4: the-rusted:rechargeable x1", last(out, "slot 4"));
        assertEquals("  slot 3: the-rusted:coal_powered x1 damage 0/100", last(out, "slot 3"));
        assertEquals(2, grep(out, "redstone_powered x1 damage 90/100").size(), "set, then seen before the 40th step");
    }

    @Test
    void energySurvivesRelogAndDeathRefillsIt() {
        // 200 ticks are 10 drains, so 590, read only from lines before "Alex died".
        List<String> out = run("join Alex", RUSTED, "tick 200", "relog Alex", "status Alex", "kill Alex", "status Alex");
        assertEquals(590, energy(out.subList(0, out.indexOf("Alex died"))));
        assertEquals(600, energy(out));
    }

    @Test
    void selfRepairHealsEvery50TicksOnlyWithACoreInTheOffhand() {
        // Hurt to 15, the player does not heal in 100 ticks with no core in the offhand, then
        // gains 2 in the next 100 ticks with one, one per 50 ticks.
        List<String> out = run("join Alex", RUSTED, "hurt Alex 5", "tick 100", "status Alex",
                "hold Alex off the-rusted:charcoal_powered", "tick 100", "status Alex");
        List<String> health = grep(out, "health 1");
        assertTrue(health.get(1).startsWith("  health 15.0/20.0"), health.get(1));
        assertTrue(health.get(2).startsWith("  health 17.0/20.0"), health.get(2));
    }
}
