/*
 * Checks that the tab command lists exactly the mod's thirteen items in a fixed order.
 */
package com.garrorel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class TabTest {
    @Test
    void tabListsTheThirteenItemsInOrder() {
        List<String> out = Console.run("join Alex", "tab");
        // Entries are the indented lines starting with the mod's namespace, trimmed so the list
        // compares bare ids.
        List<String> entries = out.stream().filter(l -> l.startsWith("  the-rusted:")).map(String::trim).toList();
        assertEquals(List.of("the-rusted:core_mechanism", "the-rusted:charger", "the-rusted:rechargeable",
                "the-rusted:pressed_redstone", "the-rusted:polished_coal", "the-rusted:polished_charcoal",
                "the-rusted:redstone_powered", "the-rusted:coal_powered", "the-rusted:charcoal_powered",
                "the-rusted:sandpaper", "the-rusted:red_sandpaper", "the-rusted:soul_sandpaper",
                "the-rusted:faulty_chip"), entries);
    }
}
