// Stand-in for Minecraft's SoundEvents (class_3417): the five that the mod plays, named by their fields.
package net.minecraft;

public class class_3417 {
    public static final class_3414 field_15134 = class_3414.method_47908(new class_2960("minecraft", "field_15134"));
    public static final class_3414 field_15228 = class_3414.method_47908(new class_2960("minecraft", "field_15228"));
    public static final class_3414 field_20614 = class_3414.method_47908(new class_2960("minecraft", "field_20614"));
    public static final class_3414 field_14956 = class_3414.method_47908(new class_2960("minecraft", "field_14956"));
    public static final class_3414 field_14896 = class_3414.method_47908(new class_2960("minecraft", "field_14896"));
}
