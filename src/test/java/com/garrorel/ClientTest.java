/*
 * Attaches a client to a scripted player to test the Leakage dash, letting go of the use key
 * during a fuel meal, and the chip abilities page on the origin screen, checking position, energy,
 * slots and drawn elements.
 */
package com.garrorel;

import static com.garrorel.Console.energy;
import static com.garrorel.Console.grep;
import static com.garrorel.Console.last;
import static com.garrorel.Console.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class ClientTest {
    private static final String RUSTED = "origin Alex the-rusted:the_rusted";

    @Test
    void leakageDashesTwoBlocksTheWayOfTheInputUntilTheGroundIsLeft() {
        // After 15 ticks of input the rusted player has moved exactly 2 blocks along x and
        // stopped.
        List<String> out = run("seed 1", "join Alex", RUSTED, "client Alex", "input 0 1", "tick 15", "status Alex");
        assertTrue(last(out, "Alex at").startsWith("Alex at 2.00 64.00 0.00"), last(out, "Alex at"));
        // the mixin keeps each player's dash state across worlds, so this run is another player
        List<String> jump = run("seed 1", "join Bo", "origin Bo the-rusted:the_rusted", "client Bo", "input 1 0", "tick 5",
                "tp Bo 0 70 0.8", "tick 15", "status Bo");
        // Bo is teleported into the air 5 ticks after the input starts and lands at the teleport's
        // x and z, so no dash movement carries on once the ground is left.
        assertTrue(last(jump, "Bo at").startsWith("Bo at 0.00 64.00 0.80"), last(jump, "Bo at"));
        // Without the origin the same input moves nothing.
        List<String> human = run("seed 1", "join Alex", "client Alex", "input 1 0", "tick 15", "status Alex");
        assertTrue(last(human, "Alex at").startsWith("Alex at 0.00 64.00 0.00"), last(human, "Alex at"));
    }

    @Test
    void lettingGoOfTheUseKeyStopsTheMealOnBothSides() {
        // 100 ticks leave 595 energy; releasing after 10 ticks of the meal and waiting 30 more
        // makes 140 ticks and 7 drains, so 593 with the coal untouched.
        List<String> out = run("join Alex", RUSTED, "client Alex", "tick 100", "hold Alex main minecraft:coal 2",
                "usekey down", "cuse main", "tick 10", "usekey up", "tick 30", "status Alex");
        assertEquals("server: Alex released the use item", last(out, "released"));
        assertEquals(593, energy(out), "drained, nothing gained");
        assertEquals("  slot 0 (selected): minecraft:coal x2", last(out, "slot 0"));
        assertTrue(grep(out, "using").isEmpty());
        // Holding the key through the whole 32 ticks finishes the meal and uses one coal.
        List<String> held = run("join Alex", RUSTED, "client Alex", "tick 100", "hold Alex main minecraft:coal 2",
                "usekey down", "cuse main", "tick 32", "status Alex");
        assertEquals(600, energy(held));
        assertEquals("  slot 0 (selected): minecraft:coal x1", last(held, "slot 0"));
    }

    @Test
    void theAbilityPageListsTheChipPowersAndScrolls() {
        // The click at 213 260 lies inside the button (x 163 to 263, y 241 to 261) and opens the
        // page; the hover at 266 131 lies on the 9x9 badge drawn at 265 130.
        List<String> out = run("join Alex", RUSTED, "equip Alex the-rusted:faulty_chip", "client Alex", "screen origin",
                "render 0 0", "click 213 260", "render 266 131", "scroll 1", "render 0 0", "scroll -2", "render 0 0",
                "click 135 80", "drag 135 200", "release 135 200", "render 0 0");
        assertEquals("  button 163 241 100x20 \"Chip Abilities\"", last(out, "button"));
        assertEquals(1, grep(out, "item the-rusted:core_mechanism").size(), "the icon is drawn only while the page is closed");
        assertEquals("  centered text 213 47 #FFFFFF \"Chip Abilities\"", last(out, "centered text 213 47"));
        // Restricts the checks to the open page's first render, before any scrolling.
        List<String> page = out.subList(out.indexOf("render 266 131"), out.indexOf("scroll -> true"));
        assertEquals(List.of("  text 153 75 #FFFFFF \"Unleash\" field_1073", "  text 155 87 #CCCCCC \"Marks the chip's\"",
                "  text 155 99 #CCCCCC \"wearer. It has no\"", "  text 155 111 #CCCCCC \"effect of its own.\"",
                "  text 153 131 #FFFFFF \"Overload Operation\" field_1073"), grep(page, "  text ").subList(0, 5));
        assertEquals("  texture origins:textures/gui/badge/active.png 265 130 9x9", last(page, "badge"));
        assertEquals("  tooltip 266 131 \"Active power, used with [G]\"", last(page, "tooltip"));
        // Text at y 75 stays there after scrolling up at the top, and two notches down move it to
        // 67, 4 px per notch.
        assertEquals(List.of("  text 153 75 #FFFFFF \"Unleash\" field_1073", "  text 153 75 #FFFFFF \"Unleash\" field_1073",
                "  text 153 67 #FFFFFF \"Unleash\" field_1073"), grep(out, "\"Unleash\"").subList(0, 3),
                "scrolling up at the top stays, two notches down move 8 px");
        // The thumb is dragged to y 200 but its fill ends at 185.
        assertEquals("  fill 133 157 137 185 #FFCCCCCC", last(out, "#FFCCCCCC"), "the thumb dragged to the bottom stops there");
    }

    @Test
    void thePageButtonNeedsTheChipAndTheRustedOrigin() {
        // With no chip, clicking where the button would be opens nothing.
        List<String> noChip = run("join Alex", RUSTED, "client Alex", "screen origin", "render 0 0", "click 213 260", "render 0 0");
        assertTrue(grep(noChip, "button").isEmpty());
        assertTrue(grep(noChip, "Chip Abilities").isEmpty());
        List<String> human = run("join Alex", "origin Alex origins:human", "equip Alex the-rusted:faulty_chip", "client Alex",
                "screen origin", "render 0 0");
        assertTrue(grep(human, "button").isEmpty());
    }
}
