package com.garrorel.item;

import com.garrorel.TheRusted;
import com.garrorel.sound.ModSounds;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_3419;

/**
 * Sands the redstone, coal or charcoal held in the other hand into its pressed or polished fuel. Sneaking
 * sands the whole stack at once.
 */
public class SandpaperItem extends class_1792 {
    public SandpaperItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        class_1799 other = player.method_5998(hand == class_1268.field_5808 ? class_1268.field_5810 : class_1268.field_5808);
        class_1792 product = getProduct(other.method_7909());
        // Nothing to sand in the other hand, so the use passes
        if (product == null) return class_1271.method_22430(stack);

        // Only the server moves items. The client skips straight to the result below.
        if (!level.field_9236) {
            // Checked before anything is consumed, as the charging branch does
            if (!TheRusted.hasFreeSlot(player.method_31548())) return class_1271.method_22431(stack);
            boolean whole = player.method_5715();
            int count = whole ? other.method_7947() : 1;
            other.method_7934(count);
            player.method_31548().method_7394(new class_1799(product, count));
            level.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    whole ? ModSounds.SANDING_LONG : ModSounds.SANDING_SHORT, class_3419.field_15248, 1.0F, 1.0F);
        }
        return class_1271.method_22427(stack);
    }

    private static class_1792 getProduct(class_1792 item) {
        if (item == class_1802.field_8725) return ModItems.PRESSED_REDSTONE;
        if (item == class_1802.field_8713) return ModItems.POLISHED_COAL;
        if (item == class_1802.field_8665) return ModItems.POLISHED_CHARCOAL;
        return null;
    }
}
