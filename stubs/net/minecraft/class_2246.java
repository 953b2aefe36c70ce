// Stand-in for Minecraft's Blocks (class_2246): stone and its natural kin need a tool, as do cobblestone and
// stone bricks; dirt does not.
package net.minecraft;

import java.util.List;

public class class_2246 {
    static final List<String> NAMES = List.of("air", "stone", "granite", "diorite", "andesite", "deepslate", "tuff",
            "cobblestone", "stone_bricks", "dirt");

    public static final class_2248 AIR = block("air", false);

    static {
        for (String name : NAMES) if (!name.equals("air")) block(name, !name.equals("dirt"));
    }

    private static class_2248 block(String name, boolean toolRequired) {
        return class_2378.method_10230(class_7923.field_41175, new class_2960("minecraft", name), new class_2248(toolRequired));
    }
}
