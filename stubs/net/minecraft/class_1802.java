// Stand-in for Minecraft's Items (class_1802): air, the three fuels, and the block items of the stand-in's blocks.
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8162 = register("air");
    public static final class_1792 field_8725 = register("redstone");
    public static final class_1792 field_8713 = register("coal");
    public static final class_1792 field_8665 = register("charcoal");

    static {
        for (String block : class_2246.NAMES) if (!block.equals("air")) register(block);
    }

    private static class_1792 register(String name) {
        return class_2378.method_10230(class_7923.field_41178, new class_2960("minecraft", name), new class_1792(new class_1792.class_1793()));
    }
}
