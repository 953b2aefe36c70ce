/*
 * Applies the deadlines that ChainReactionMixin stores in ChainAggroState. Until a mob's deadline,
 * server-side method_5980 calls are cancelled. After each method_6023, its horizontal velocity is
 * zeroed and its move control is aimed at its own position. Either hook clears the entry once the
 * level time reaches the deadline.
 */
package com.garrorel.mixin;

import com.garrorel.ChainAggroState;

import java.util.UUID;

import net.minecraft.class_1308;
import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1308.class)
public class MobAggroMixin {

    @Inject(method = "method_5980", at = @At("HEAD"), cancellable = true)
    private void theRusted$lostAggro(class_1309 target, CallbackInfo ci) {
        class_1308 mob = (class_1308) (Object) this;
        // ChainReactionMixin calls method_5980(null) before it stores the deadline, so that call
        // is never blocked here.
        if (mob.method_37908().field_9236) return;

        UUID uuid = mob.method_5667();
        Long until = ChainAggroState.getLostAggroUntil(uuid);
        if (until == null) return;

        // A deadline of 560 cancels calls up to time 559, and at 560 the entry is cleared and the
        // call proceeds.
        if (mob.method_37908().method_8510() < until) {
            ci.cancel();
        } else {
            ChainAggroState.clearLostAggro(uuid);
        }
    }

    @Inject(method = "method_6023", at = @At("TAIL"))
    private void theRusted$restrain(CallbackInfo ci) {
        class_1308 mob = (class_1308) (Object) this;
        UUID uuid = mob.method_5667();

        Long until = ChainAggroState.getLostAggroUntil(uuid);
        if (until == null) return;

        // A mob whose method_5980 is never called after expiry is released here instead.
        if (mob.method_37908().method_8510() >= until) {
            ChainAggroState.clearLostAggro(uuid);
            return;
        }

        // Stop horizontal movement and hold the mob in place
        mob.method_18800(0, mob.method_18798().field_1351, 0);
        mob.method_5962().method_6239(mob.method_23317(), mob.method_23318(), mob.method_23321(), 0.0);
    }
}
