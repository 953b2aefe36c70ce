package com.garrorel.mixin;

import com.garrorel.power.EnergyDepletionPower;
import com.garrorel.power.RechargingPower;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets the fuel items be eaten by players with an energy power: right-click
 * starts the use animation. If energy is already full the use is pass()-ed
 * so the item stays in the slot.
 *
 * <p>{@link FuelUseHoldMixin} handles the client-side key-release case.
 */
@Mixin(class_1799.class)
public class EdibleFuelMixin {

    @Inject(method = "method_7913(Lnet/minecraft/class_1937;Lnet/minecraft/class_1657;Lnet/minecraft/class_1268;)Lnet/minecraft/class_1271;", at = @At("HEAD"), cancellable = true)
    private void theRusted$eat(class_1937 level, class_1657 player, class_1268 hand,
                               CallbackInfoReturnable<class_1271<class_1799>> cir) {
        class_1799 stack = (class_1799) (Object) this;
        class_1792 item = stack.method_7909();
        // Any other item falls through to the normal method_7913.
        if (item != class_1802.field_8725
                && item != class_1802.field_8713
                && item != class_1802.field_8665) return;

        EnergyDepletionPower energy = RechargingPower.getEnergyPower(player);
        // Players with no energy power keep the normal item behaviour.
        if (energy == null) return;

        // Full means value >= max. The pass result returns the same stack, so nothing is used up.
        if (energy.getValue() >= energy.getMax()) {
            // Do NOT start the use animation when the bar is full.
            cir.setReturnValue(class_1271.method_22430(stack));
            return;
        }

        // The stack is not shrunk here. FinishUsingItemMixin removes one on the server when the
        // use completes.
        player.method_6019(hand);
        cir.setReturnValue(class_1271.method_22428(stack));
    }
}
