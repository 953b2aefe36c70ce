// Stand-in for Minecraft's AdvancementEntityPredicateSerializer (class_5267).
package net.minecraft;

public class class_5267 {
    public static final class_5267 field_24495 = new class_5267();
}
