/*
 * Wraps class_3225.method_14266 with BreakContext.set and BreakContext.clear. Code that runs
 * during the call, such as ResonanceDropMixin, can then read the player from field_14008 through
 * BreakContext.get.
 */
package com.garrorel.mixin;

import com.garrorel.BreakContext;

import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.class_3225;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3225.class)
public abstract class PlayerBreakMixin {

    /**
     * Mixin generates this getter for field_14008; it has no body to write.
     */
    @Accessor("field_14008")
    protected abstract class_3222 getPlayer();

    @Inject(method = "method_14266", at = @At("HEAD"))
    private void theRusted$beginBreak(class_2338 pos, CallbackInfoReturnable<Boolean> cir) {
        BreakContext.set(getPlayer());
    }

    /**
     * RETURN fires before each return instruction, so the context is cleared on every normal exit
     * path.
     */
    @Inject(method = "method_14266", at = @At("RETURN"))
    private void theRusted$endBreak(class_2338 pos, CallbackInfoReturnable<Boolean> cir) {
        BreakContext.clear();
    }
}
