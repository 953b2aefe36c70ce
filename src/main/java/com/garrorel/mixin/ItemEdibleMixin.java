package com.garrorel.mixin;

import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_4174;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Registers the fuel items as edible food items.
 * Vanilla uses {@link class_4174} split across:
 *   - {@code class_1792.method_19263()}  → isEdible()
 *   - {@code class_1792.method_19264()}  → getFoodProperties()
 */
@Mixin(class_1792.class)
public class ItemEdibleMixin {

    /**
     * One instance is built at class load and shared by all three fuel items.
     */
    private static final class_4174 RUST_FUEL_FOOD = new class_4174.class_4175()
            .method_19238(1)        // nutrition
            .method_19237(0.0f)     // saturation
            .method_19240()         // alwaysEdible → can be eaten even at full hunger
            .method_19242();        // build

    /**
     * Tells the game these items are edible.
     */
    @Inject(method = "method_19263", at = @At("HEAD"), cancellable = true)
    private void theRusted$isEdible(CallbackInfoReturnable<Boolean> cir) {
        class_1792 item = (class_1792) (Object) this;
        // Other items keep the normal method_19263 result.
        if (item == class_1802.field_8725
                || item == class_1802.field_8713
                || item == class_1802.field_8665) {
            cir.setReturnValue(true);
        }
    }

    @Inject(method = "method_19264", at = @At("HEAD"), cancellable = true)
    private void theRusted$foodProperties(CallbackInfoReturnable<class_4174> cir) {
        class_1792 item = (class_1792) (Object) this;
        // The same three items are checked in EdibleFuelMixin, FinishUsingItemMixin,
        // FuelUseHoldMixin and ItemUseDurationMixin. Changing the set here needs the same change
        // there.
        if (item == class_1802.field_8725
                || item == class_1802.field_8713
                || item == class_1802.field_8665) {
            cir.setReturnValue(RUST_FUEL_FOOD);
        }
    }
}
