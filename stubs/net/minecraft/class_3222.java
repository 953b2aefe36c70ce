// Stand-in for Minecraft's ServerPlayerEntity (class_3222).
package net.minecraft;

public class class_3222 extends class_1657 {
    public final class_3225 field_13974;
    /** Earned advancements and criteria (Minecraft's PlayerAdvancementTracker). */
    public final java.util.Set<class_2960> advancements = new java.util.LinkedHashSet<>();
    public final java.util.Set<String> criteria = new java.util.HashSet<>();

    public class_3222(class_3218 world, String name) {
        super(world, name);
        field_13974 = new class_3225(this, world);
    }
}
