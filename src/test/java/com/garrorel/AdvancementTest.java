/*
 * Plays one long script in which a rusted player installs a charger, charges rechargeables, takes
 * a powered core apart, lets a core refill energy, eats fuel and wears the chip, then checks that
 * each advancement is announced once, in order, and that the final listing holds the same six.
 */
package com.garrorel;

import static com.garrorel.Console.grep;
import static com.garrorel.Console.last;
import static com.garrorel.Console.run;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class AdvancementTest {
    /** The advancements made, in order. */
    private static List<String> made(List<String> out) {
        // The greedy .* removes everything up to the last " the-rusted:" on each announcement
        // line, leaving only the advancement id.
        return grep(out, "has made the advancement").stream().map(l -> l.replaceAll(".* the-rusted:", "")).toList();
    }

    @Test
    void eachEventEarnsItsOwnAdvancementOnce() {
        List<String> out = run("join Alex", "origin Alex the-rusted:the_rusted",
                "hold Alex main the-rusted:charger 2", "hold Alex off the-rusted:core_mechanism 2", "use Alex main", "use Alex main",
                "hold Alex main the-rusted:rechargeable", "hold Alex off the-rusted:polished_charcoal 2", "use Alex main",
                "hold Alex main the-rusted:rechargeable", "use Alex main",
                "hold Alex off air", "sneak Alex on", "hold Alex main the-rusted:charcoal_powered", "use Alex main", "sneak Alex off",
                "tick 400", "slot Alex 9 the-rusted:charcoal_powered", "tick 800", "slot Alex 9 air",
                "hold Alex main minecraft:coal 2", "use Alex main", "tick 32", "tick 100", "use Alex main", "tick 32",
                "equip Alex the-rusted:faulty_chip", "unequip Alex", "equip Alex the-rusted:faulty_chip", "advancements Alex");
        // Charging, eating coal and equipping the chip each happen twice in the script, so a
        // repeated id here would mean an advancement was granted again.
        assertEquals(List.of("install_charger", "first_charge", "core_disassemble", "core_supply", "fuel_meal", "chip_equip"), made(out));
        assertEquals("Alex has [the-rusted:install_charger, the-rusted:first_charge, the-rusted:core_disassemble, "
                + "the-rusted:core_supply, the-rusted:fuel_meal, the-rusted:chip_equip]", last(out, "Alex has ["));
    }
}
