/*
 * Returns 32 from method_7881 for the three listed items and cancels the rest of the method. Every
 * other item falls through to the normal result.
 */
package com.garrorel.mixin;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Gives fuel items the same hold duration as food (32 ticks = 1.6 seconds).
 */
@Mixin(class_1792.class)
public class ItemUseDurationMixin {

    @Inject(method = "method_7881(Lnet/minecraft/class_1799;)I", at = @At("HEAD"), cancellable = true)
    private void theRusted$useDuration(class_1799 stack, CallbackInfoReturnable<Integer> cir) {
        class_1792 item = stack.method_7909();
        if (item == class_1802.field_8725
                || item == class_1802.field_8713
                || item == class_1802.field_8665) {
            // The value ignores the stack's count and other data, so any stack of these items gets
            // 32.
            cir.setReturnValue(32);
        }
    }
}
