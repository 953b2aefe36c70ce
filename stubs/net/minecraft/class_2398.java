// Stand-in for Minecraft's ParticleTypes (class_2398): the three that the mod spawns, named by their fields.
package net.minecraft;

public class class_2398 {
    public static final class_2394 field_11251 = new class_2394("field_11251");
    public static final class_2394 field_29644 = new class_2394("field_29644");
    public static final class_2394 field_11207 = new class_2394("field_11207");
}
