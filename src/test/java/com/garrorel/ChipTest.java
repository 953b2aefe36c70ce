/*
 * Tests the faulty chip worn as a trinket: the five powers it grants, which ones go when it comes
 * off or breaks, its wear, and how overload_operation, chain_reaction, pulse and resonance behave,
 * all read from console lines.
 */
package com.garrorel;

import static com.garrorel.Console.energy;
import static com.garrorel.Console.grep;
import static com.garrorel.Console.last;
import static com.garrorel.Console.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class ChipTest {
    /**
     * The powers the chip's source grants, in the order status lists them; assertEquals on lists
     * makes that order part of the check.
     */
    private static final List<String> CHIP_POWERS = List.of("unleash", "overload_operation", "resonance", "chain_reaction", "pulse");

    private static List<String> powers(List<String> out, String source) {
        // Keeps lines naming the source in brackets and cuts each to its id, so "  power
        // the-rusted:pulse ... from [the-rusted:trinket]" becomes "pulse".
        return grep(out, "from [" + source + "]").stream().map(l -> l.replaceAll("  power the-rusted:(\\w+) .*", "$1")).toList();
    }

    @Test
    void wearingTheChipGrantsFivePowersAndTakingItOffRevokesExactlyThose() {
        List<String> out = run("join Alex", "origin Alex the-rusted:the_rusted", "give Alex the-rusted:faulty_chip",
                "equip Alex the-rusted:faulty_chip", "tick", "status Alex");
        assertEquals(CHIP_POWERS, powers(out, "the-rusted:trinket"));
        // Unequipping must remove only the trinket-sourced powers, leave the origin's four, and
        // hand the chip back to selected slot 0 unworn.
        List<String> off = run("join Alex", "origin Alex the-rusted:the_rusted", "equip Alex the-rusted:faulty_chip", "tick",
                "unequip Alex", "tick", "status Alex");
        assertEquals(List.of(), powers(off, "the-rusted:trinket"));
        assertEquals(List.of("energy_depletion", "recharging", "self_repair", "leakage"), powers(off, "the-rusted:the_rusted"));
        assertEquals("  slot 0 (selected): the-rusted:faulty_chip x1 damage 0/600", last(off, "slot 0"));
    }

    @Test
    void theChipWearsOnePer20TicksAndItsPowersGoWhenItBreaks() {
        // 11999 ticks give 599 wear steps of 20 ticks (599 × 20 = 11980); two more ticks reach
        // tick 12000 and the 600th step, which breaks the chip.
        List<String> out = run("join Alex", "equip Alex the-rusted:faulty_chip", "tick 11999", "status Alex", "tick 2", "status Alex");
        assertEquals("  trinket head/face: the-rusted:faulty_chip x1 damage 599/600", grep(out, "trinket head/face").get(0));
        assertEquals("Alex's field_6169 equipment broke", last(out, "broke"));
        assertEquals("  trinket head/face: air", last(out, "trinket head/face"));
        assertEquals(List.of(), powers(out.subList(out.indexOf("Alex's field_6169 equipment broke"), out.size()), "the-rusted:trinket"));
    }

    @Test
    void overloadBoostsThenSlowsThenCoolsDownAndSurvivesRelog() {
        // Two presses 50 ticks apart step through both stages; later statuses check the end of the
        // effect and a cooldown still running after the relog, so the last press changes nothing.
        List<String> out = run("join Alex", "origin Alex the-rusted:the_rusted", "equip Alex the-rusted:faulty_chip", "tick 200",
                "key Alex", "tick 50", "status Alex", "key Alex", "status Alex", "tick 50", "status Alex", "tick 30", "status Alex",
                "tick 100", "relog Alex", "key Alex", "status Alex");
        List<String> speed = grep(out, "speed");
        List<String> bar = grep(out, "bar the-rusted:overload_operation");
        assertTrue(speed.get(0).endsWith("speed 0.1200"), "first stage, energy slowdown suspended: " + speed.get(0));
        assertEquals("  bar the-rusted:overload_operation fill 0.5000", bar.get(0));
        assertTrue(speed.get(1).endsWith("speed 0.1400"), "second stage replaces the first: " + speed.get(1));
        assertTrue(speed.get(2).endsWith("speed 0.0682"), "slow, energy slowdown back: " + speed.get(2));
        assertEquals("  bar the-rusted:overload_operation fill 0.0000", bar.get(2));
        assertTrue(speed.get(3).endsWith("speed 0.0973"), speed.get(3));
        assertTrue(last(out, "overload_operation from").endsWith("{Cooldown=170, Remaining=0}"), "a press in cooldown does nothing");
        assertEquals(List.of(true, true, false, false, false),
                grep(out, "Suspended=").stream().map(l -> l.contains("Suspended=true")).toList());
    }

    @Test
    void chainReactionJumpsTwiceNeverBackAndAThirdChainedHitLosesAggroFor60Ticks() {
        // The zombies stand 2 blocks apart in a row; three hits on zombie1 should chain, and
        // zombie2 is watched for losing its target.
        List<String> out = run("join Alex", "equip Alex the-rusted:faulty_chip", "spawn zombie 3 64 0", "spawn zombie 5 64 0",
                "spawn zombie 7 64 0", "tick", "attack Alex zombie1 2", "attack Alex zombie1 2", "attack Alex zombie1 2",
                "status zombie2", "tick 30", "status zombie2", "tick 31", "status zombie2");
        // The first chain reports its jumps, zombie2 then zombie3, before the struck zombie1's own
        // damage, and never returns to zombie1.
        assertEquals(List.of("zombie2 took 2.0 damage (player) -> health 18.0", "zombie3 took 2.0 damage (player) -> health 18.0",
                "zombie1 took 2.0 damage (player) -> health 18.0"), grep(out, "took").subList(0, 3));
        assertTrue(grep(out, "zombie4").isEmpty());
        List<String> target = grep(out, "target");
        // Read after 0, 30 and 61 ticks: no target until more than 60 ticks have passed since the
        // third chained hit, then Alex again.
        assertEquals("  target none, move target 0.00 64.00 0.00 speed 1.00", target.get(0));
        assertTrue(target.get(1).startsWith("  target none, move target 4.77"), "held in place: " + target.get(1));
        assertTrue(target.get(2).startsWith("  target Alex"), target.get(2));
        List<String> unchipped = run("join Alex", "spawn zombie 3 64 0", "spawn zombie 4 64 0", "attack Alex zombie1 2");
        assertEquals(List.of("zombie1 took 2.0 damage (player) -> health 18.0"), grep(unchipped, "took"));
    }

    @Test
    void pulseSpendsEnergyToHurtWhatIsNearAndNeverUnder30() {
        List<String> script = new ArrayList<>(List.of("seed 3", "join Alex", "origin Alex the-rusted:the_rusted",
                "equip Alex the-rusted:faulty_chip", "spawn zombie 1 64 1", "spawn zombie 9 64 9"));
        // Seed 3 fixes the 25% rolls over the six hurts, so the pulse count lands strictly between
        // 0 and 6; no ticks pass, so energy falls only by 30 per pulse.
        script.addAll(Collections.nCopies(6, "hurt Alex 0 zombie1"));
        script.add("status Alex");
        List<String> out = run(script.toArray(String[]::new));
        int pulses = grep(out, "zombie1 took 6.0 damage (magic)").size();
        assertTrue(pulses > 0 && pulses < 6, "a 25% roll: " + pulses);
        assertEquals(600 - 30 * pulses, energy(out));
        assertTrue(grep(out, "zombie2 took").isEmpty());
        // Index 6 puts the wait after both spawns and before the hurts: 11500 / 20 = 575 drain
        // steps leave 600 − 575 = 25 energy, under the 30 a pulse needs, so no magic damage.
        script.add(6, "tick 11500");
        List<String> low = run(script.toArray(String[]::new));
        assertEquals(25, energy(low));
        assertTrue(grep(low, "magic").isEmpty());
    }

    @Test
    void resonanceLetsABareHandHarvestNaturalStoneOnly() {
        List<String> out = run("join Alex", "equip Alex the-rusted:faulty_chip",
                "setblock 1 60 1 minecraft:stone", "break Alex 1 60 1",
                "setblock 1 60 1 minecraft:cobblestone", "break Alex 1 60 1",
                "hold Alex main minecraft:dirt", "setblock 1 60 1 minecraft:granite", "break Alex 1 60 1",
                "unequip Alex", "hold Alex main air", "tick", "setblock 1 60 1 minecraft:deepslate", "break Alex 1 60 1");
        // Each break prints either a drop line or "no drop"; only natural stone broken by a bare,
        // chipped hand yields one.
        assertEquals(List.of("dropped minecraft:stone x1", "no drop", "no drop", "no drop"),
                out.stream().filter(l -> l.startsWith("dropped") || l.equals("no drop")).toList());
    }
}
