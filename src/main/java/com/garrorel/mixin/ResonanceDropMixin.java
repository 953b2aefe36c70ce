/*
 * Makes method_7951 return true when this stack is empty, the block state is in the
 * origins:natural_stone tag, and BreakContext holds a player whose method_6047 stack is empty and
 * who has the power TheRusted.id("resonance"). Any failed check returns without touching the
 * result, so the normal answer stands. BreakContext is filled only during method_14266 through
 * PlayerBreakMixin, so calls made outside that window see null and fall through.
 */
package com.garrorel.mixin;

import com.garrorel.BreakContext;
import com.garrorel.TheRusted;

import io.github.apace100.apoli.component.PowerHolderComponent;
import io.github.apace100.apoli.power.PowerType;
import io.github.apace100.apoli.power.PowerTypeReference;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_6862;
import net.minecraft.class_7924;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1799.class)
public class ResonanceDropMixin {

    /**
     * The tag key is built once and compared by identity of its registry and id on each check.
     */
    private static final class_6862<class_2248> NATURAL_STONE =
            class_6862.method_40092(class_7924.field_41254,
                    new class_2960("origins", "natural_stone"));

    @Inject(method = "method_7951", at = @At("HEAD"), cancellable = true)
    private void theRusted$forceDrops(class_2680 state, CallbackInfoReturnable<Boolean> cir) {
        class_1799 stack = (class_1799) (Object) this;
        if (!stack.method_7960()) return;                       // stack is not empty, normal path
        if (!state.method_26164(NATURAL_STONE)) return;          // not natural stone

        class_1657 player = BreakContext.get();
        if (player == null) return;
        // This checks the player's own method_6047 stack as well as this stack, so an empty stack
        // reached some other way does not qualify.
        if (!player.method_6047().method_7960()) return;        // only when bare-handed

        // The reference is resolved on every call, and it is null when no power is registered
        // under that id, leaving the normal result.
        PowerType<?> resonance = new PowerTypeReference<>(TheRusted.id("resonance")).getReferencedPowerType();
        if (resonance == null) return;
        if (!PowerHolderComponent.KEY.get(player).hasPower(resonance)) return;

        cir.setReturnValue(true);
    }
}
