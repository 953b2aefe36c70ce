// Stand-in for Minecraft's GameOptions (class_315): the use key and Origins' active-power keys.
package net.minecraft;

public class class_315 {
    public final class_304 field_1904 = new class_304("key.use", "Right Button");
    public final class_304[] field_1839 = {
            field_1904,
            new class_304("key.origins.primary_active", "G"),
            new class_304("key.origins.secondary_active", "Y")
    };
}
