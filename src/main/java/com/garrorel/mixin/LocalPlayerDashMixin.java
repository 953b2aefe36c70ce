/*
 * Each tick, at the end of class_746.method_5773, a player holding LeakagePower who is on the
 * ground and giving movement input gets a roll every 20 ticks, with a 25% chance to dash. A dash
 * moves the player 0.20 per tick for 10 ticks in the input direction, and it stops the moment the
 * player leaves the ground. Per-player roll and dash state lives in STATES under the UUID, and it
 * is dropped when the power is absent.
 */
package com.garrorel.mixin;

import com.garrorel.DashState;
import com.garrorel.power.LeakagePower;

import io.github.apace100.apoli.component.PowerHolderComponent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1313;
import net.minecraft.class_243;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_746.class)
public class LocalPlayerDashMixin {

    private static final float TRIGGER_CHANCE = 0.25f;
    private static final int   ROLL_INTERVAL  = 20;
    private static final int   DASH_TICKS     = 10;
    private static final double DASH_STEP     = 0.20;

    /**
     * The removal at 435 is skipped while method_5805 is false, because 432 returns first.
     */
    private static final Map<UUID, DashState> STATES = new HashMap<>();

    @Inject(method = "method_5773", at = @At("TAIL"))
    private void theRusted$dash(CallbackInfo ci) {
        class_746 player = (class_746) (Object) this;
        if (!player.method_5805()) return;

        List<LeakagePower> powers = PowerHolderComponent.getPowers(player, LeakagePower.class);
        if (powers.isEmpty()) { STATES.remove(player.method_5667()); return; }

        DashState s = STATES.computeIfAbsent(player.method_5667(), k -> new DashState());

        // The cooldown keeps counting down during a dash, so the 20-tick window overlaps the
        // 10-tick dash.
        if (s.rollCooldown > 0) s.rollCooldown--;

        // Active dash
        if (s.dashTicks > 0) {
            // Leaving the ground ends the dash for good; it does not resume on landing.
            if (!player.method_24828()) { s.dashTicks = 0; return; }
            s.dashTicks--;
            // Over 10 ticks this is up to 2.0 blocks of extra horizontal movement, less if
            // something blocks it.
            player.method_5784(class_1313.field_6308,
                    new class_243(s.dashDx, 0, s.dashDz));
            return;
        }

        if (!player.method_24828()) return;

        float fwd   = player.field_3913.field_3905;
        float side  = player.field_3913.field_3907;

        if (fwd == 0 && side == 0) return;

        if (s.rollCooldown > 0) return;
        // The cooldown is set before the roll, so a failed roll also waits 20 ticks, giving one
        // chance per 20 ticks of walking.
        s.rollCooldown = ROLL_INTERVAL;

        // Roll for trigger
        if (player.method_6051().method_43057() >= TRIGGER_CHANCE) return;

        // Dash direction from look yaw and movement input.
        double yawRad  = Math.toRadians(player.method_36454());
        // At yaw 0 the forward vector is (0, 1) on X, Z and right is (1, 0). At yaw 90 forward
        // becomes (-1, 0).
        double fwdX    = -Math.sin(yawRad);
        double fwdZ    =  Math.cos(yawRad);
        double rightX  =  Math.cos(yawRad);
        double rightZ  =  Math.sin(yawRad);
        // The length is never zero because 455 returned when both inputs were zero. For fwd 1 and
        // side 1 it is about 1.414, so each part becomes about 0.707 and a diagonal dash keeps the
        // same 0.20 step.
        double len      = Math.sqrt(fwd * fwd + side * side);
        double nFwd     = fwd  / len;
        double nSide    = side / len;
        // For example, at yaw 0 with fwd 1 and side 0, dashDx is 0 and dashDz is 0.20.
        s.dashDx = (nFwd * fwdX + nSide * rightX) * DASH_STEP;
        s.dashDz = (nFwd * fwdZ + nSide * rightZ) * DASH_STEP;
        s.dashTicks = DASH_TICKS;
    }
}
