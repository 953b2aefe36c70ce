/*
 * When a player on the server side has a PulsePower and takes a hit that reaches method_6074
 * inside method_5643, and the player has at least 30 energy, a 25% roll decides whether to pulse.
 * A pulse subtracts 30 energy, spawns three particle rings and two centre bursts, plays two
 * sounds, and calls method_5643 with 6 damage on each living entity in a box grown 2.0 around the
 * player. Energy comes from the same RechargingPower.getEnergyPower lookup that the fuel mixins
 * use.
 */
package com.garrorel.mixin;

import com.garrorel.power.EnergyDepletionPower;
import com.garrorel.power.PulsePower;
import com.garrorel.power.RechargingPower;

import io.github.apace100.apoli.component.PowerHolderComponent;

import java.util.List;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Pulse: 25% chance on getting hit to emit an expanding energy ring that
 * damages nearby entities. Costs 30 energy units.
 */
@Mixin(class_1309.class)
public class PulseMixin {

    private static final float  CHANCE        = 0.25f;
    private static final int    ENERGY_COST   = 30;
    private static final double RADIUS        = 2.0;
    private static final float  DAMAGE        = 6.0f;

    /**
     * Runs where method_5643 applies the damage, so a hit that it rejects first (invulnerable,
     * dead, in hurt cooldown) never pulses.
     */
    @Inject(method = "method_5643", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1309;method_6074(Lnet/minecraft/class_1282;F)V"))
    private void theRusted$pulse(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        class_1309 entity = (class_1309) (Object) this;
        if (entity.method_37908().field_9236) return;
        if (!(entity instanceof class_1657 player)) return;

        List<PulsePower> powers = PowerHolderComponent.getPowers(player, PulsePower.class);
        if (powers.isEmpty()) return;

        EnergyDepletionPower energy = RechargingPower.getEnergyPower(player);
        // Checking the cost before the roll means a player below 30 energy never rolls or pulses.
        if (energy == null || energy.getValue() < ENERGY_COST) return;

        if (player.method_6051().method_43057() >= CHANCE) return;

        // The cost is taken only after a successful roll; 45 energy drops to 15.
        energy.setValue(energy.getValue() - ENERGY_COST);

        class_3218 serverLevel = (class_3218) entity.method_37908();

        // --- Visual: expanding rings of particles ---
        double cx = player.method_23317();
        // Particles and sounds are centred 1.0 above the player's position.
        double cy = player.method_23318() + 1.0;
        double cz = player.method_23321();

        // Three rings of increasing radius
        for (int ring = 0; ring < 3; ring++) {
            // The rings reach 3.5, beyond the 2.0 damage RADIUS, so the visual spread is wider
            // than the hit area.
            double r  = 1.5 + ring;          // radius:  1.5, 2.5, 3.5
            double vy = 0.15 + ring * 0.05;  // outward speed differs per ring
            for (int i = 0; i < 24; i++) {
                // Twenty-four points 15 degrees apart cover the full circle. Each ring is turned
                // by ring times 7.5 degrees, so ring 1 falls between ring 0's points and ring 2
                // lines up with ring 0 again.
                double angle = Math.toRadians(i * 15.0 + ring * 7.5);
                double dx = Math.cos(angle);
                double dz = Math.sin(angle);
                // The last three offsets grow with the ring index, since vy is 0.15, 0.20 and
                // 0.25.
                serverLevel.method_14199(class_2398.field_29644,
                        cx + dx * r, cy, cz + dz * r,
                        1, dx * vy, 0.0, dz * vy, 0.0);
            }
        }

        // Dense burst at center
        serverLevel.method_14199(class_2398.field_11207,
                cx, cy, cz, 24, 0, 0.5, 0, 0.3);

        // Sparkle burst at center
        serverLevel.method_14199(class_2398.field_29644,
                cx, cy, cz, 16, 0.3, 0.3, 0.3, 0.3);

        // Sounds
        serverLevel.method_43128(null, cx, cy, cz,
                class_3417.field_14956, class_3419.field_15248, 0.5F, 1.0F);
        // Both sounds share one position and category but use different volumes, 0.5 and 0.8.
        serverLevel.method_43128(null, cx, cy, cz,
                class_3417.field_14896, class_3419.field_15248, 0.8F, 1.0F);

        // --- AoE damage ---
        List<class_1309> targets = entity.method_37908().method_8390(class_1309.class,
                entity.method_5829().method_1014(RADIUS),
                e -> e != entity && e.method_5805());
        // The filter excludes only the pulsing entity, so other players are hit as well. If they
        // also hold PulsePower, their own hit can start another pulse.
        for (class_1309 target : targets) {
            target.method_5643(entity.method_37908().method_48963().method_48831(), DAMAGE);
        }
    }
}
