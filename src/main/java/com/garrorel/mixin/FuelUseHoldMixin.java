package com.garrorel.mixin;

import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2846;
import net.minecraft.class_310;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Client-only: releases use of a fuel item when the use key comes up.
 * Holding the key still eats the item.
 *
 * <p>No-op on server: this only acts when the entity is a
 * {@code LocalPlayer} (i.e. the client instance).
 */
@Mixin(class_1309.class)
public class FuelUseHoldMixin {

    @Inject(method = "method_5670", at = @At("HEAD"))
    private void theRusted$releaseOnKeyUp(CallbackInfo ci) {
        class_1309 entity = (class_1309) (Object) this;
        // Only the client's own class_746 gets past these checks, and only while an item is in
        // use.
        if (!entity.method_37908().field_9236) return;
        if (!(entity instanceof class_746 player)) return;
        if (!player.method_6115()) return;

        class_1799 useItem = player.method_6030();
        class_1792 item = useItem.method_7909();
        if (item != class_1802.field_8725
                && item != class_1802.field_8713
                && item != class_1802.field_8665) return;

        // Read straight from field_1904 every tick, so letting go of the key is caught on the next
        // tick.
        boolean keyDown = class_310.method_1551().field_1690.field_1904.method_1434();
        if (!keyDown) {
            // The release action goes to the server first, then use stops locally, so both sides
            // end the use together.
            player.field_3944.method_2883(new class_2846(
                    class_2846.class_2847.field_12974,
                    class_2338.field_10980,
                    class_2350.field_11033));
            player.method_6021();
        }
    }
}
