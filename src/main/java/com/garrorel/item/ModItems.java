/*
 * Creates every item of the mod and enters it in the item registry as the static fields
 * initialize, then builds a creative tab that lists them. Items are therefore registered the first
 * time the class is touched, while register() only adds the tab to the item group registry. Each
 * registerItem overload narrows down to the last one, which stores the item under the mod's
 * namespace and hands back the registered instance.
 */
package com.garrorel.item;

import com.garrorel.TheRusted;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_7923;

public class ModItems {

    // Materials
    public static final class_1792 CORE_MECHANISM = registerItem("core_mechanism", new class_1792.class_1793().method_7889(1));
    public static final class_1792 CHARGER = registerItem("charger", new class_1792.class_1793().method_7889(1));
    public static final class_1792 RECHARGEABLE = registerItem("rechargeable", new class_1792.class_1793().method_7889(1));
    public static final class_1792 PRESSED_REDSTONE = registerItem("pressed_redstone");
    public static final class_1792 POLISHED_COAL = registerItem("polished_coal");
    public static final class_1792 POLISHED_CHARCOAL = registerItem("polished_charcoal");

    // Powered Cores
    public static final class_1792 REDSTONE_POWERED = registerItem("redstone_powered",
            new PoweredCoreItem(new class_1792.class_1793().method_7889(1)));
    public static final class_1792 COAL_POWERED = registerItem("coal_powered",
            new PoweredCoreItem(new class_1792.class_1793().method_7889(1)));
    public static final class_1792 CHARCOAL_POWERED = registerItem("charcoal_powered",
            new PoweredCoreItem(new class_1792.class_1793().method_7889(1)));

    // Sandpaper
    public static final class_1792 SANDPAPER = registerItem("sandpaper",
            new SandpaperItem(new class_1792.class_1793().method_7889(1)));
    public static final class_1792 RED_SANDPAPER = registerItem("red_sandpaper",
            new SandpaperItem(new class_1792.class_1793().method_7889(1)));
    public static final class_1792 SOUL_SANDPAPER = registerItem("soul_sandpaper",
            new SandpaperItem(new class_1792.class_1793().method_7889(1)));

    // Trinket
    public static final class_1792 FAULTY_CHIP = registerItem("faulty_chip",
            new FaultyChipItem(new class_1792.class_1793().method_7889(1).method_7895(600)));

    /**
     * Built once during class initialization. The icon supplier and the entries callback only read
     * the item fields when the tab asks for them, and entries appear in the order listed.
     */
    public static final class_1761 RUSTED_TAB = FabricItemGroup.builder()
            .method_47320(() -> new class_1799(CORE_MECHANISM))
            .method_47321(class_2561.method_43471("itemGroup.the-rusted"))
            .method_47317((parameters, output) -> {
                output.method_45421(CORE_MECHANISM);
                output.method_45421(CHARGER);
                output.method_45421(RECHARGEABLE);
                output.method_45421(PRESSED_REDSTONE);
                output.method_45421(POLISHED_COAL);
                output.method_45421(POLISHED_CHARCOAL);
                output.method_45421(REDSTONE_POWERED);
                output.method_45421(COAL_POWERED);
                output.method_45421(CHARCOAL_POWERED);
                output.method_45421(SANDPAPER);
                output.method_45421(RED_SANDPAPER);
                output.method_45421(SOUL_SANDPAPER);
                output.method_45421(FAULTY_CHIP);
            })
            .method_47324();

    /**
     * Call once during mod setup. The first access to ModItems already registers all items,
     * because they are static fields.
     */
    public static void register() {
        class_2378.method_10230(class_7923.field_44687, TheRusted.id("the_rusted"), RUSTED_TAB);
    }

    private static class_1792 registerItem(String name) {
        return registerItem(name, new class_1792.class_1793());
    }

    private static class_1792 registerItem(String name, class_1792.class_1793 properties) {
        return registerItem(name, new class_1792(properties));
    }

    private static class_1792 registerItem(String name, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, TheRusted.id(name), item);
    }
}
