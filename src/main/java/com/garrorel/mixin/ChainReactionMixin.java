/*
 * When a player-sourced method_5643 reaches a non-player entity on the server side and the
 * attacker has a ChainReactionPower, the same amount is passed to the nearest valid entity within
 * reach, then from there to that entity's nearest, skipping the first. Each class_1308 reached by
 * a hop is counted per UUID in CHAIN_HITS. On its third counted hop, the count resets, method_5980
 * is called with null, and ChainAggroState gets a deadline 60 ticks ahead, which MobAggroMixin
 * reads. The static chaining flag stops the forwarded hits from starting chains of their own.
 */
package com.garrorel.mixin;

import com.garrorel.ChainAggroState;
import com.garrorel.power.ChainReactionPower;

import io.github.apace100.apoli.component.PowerHolderComponent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1282;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1937;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public class ChainReactionMixin {

    private static final double CHAIN_RADIUS = 3.0D;
    private static final int TRIGGER_HITS = 3;
    private static final int LOST_AGGRO_TICKS = 60;

    /**
     * Static and keyed only by UUID, so counts are shared across all levels. Entries are reset to
     * 0 here but never removed.
     */
    private static final Map<UUID, Integer> CHAIN_HITS = new HashMap<>();
    private static boolean chaining = false;

    @Inject(method = "method_5643", at = @At("HEAD"))
    private void theRusted$chain(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        // The forwarded method_5643 calls below re-enter this same injection, and returning here
        // keeps one hit to at most two hops.
        if (chaining) return;
        if (!(source.method_5529() instanceof class_1657 player)) return;

        class_1309 first = (class_1309) (Object) this;
        if (first.method_37908().field_9236 || first instanceof class_1657) return;

        List<ChainReactionPower> powers = PowerHolderComponent.getPowers(player, ChainReactionPower.class);
        if (powers.isEmpty()) return;

        class_1937 level = first.method_37908();
        // The finally block clears the flag on the early returns and on exceptions too, so later
        // hits can chain again.
        chaining = true;
        try {
            class_1309 second = nearest(level, first, player, null);
            if (second == null) return;
            second.method_5643(level.method_48963().method_48802(player), amount);
            registerChainHit(second, player, level);

            // Passing first as exclude stops the third hop from bouncing back; second is already
            // excluded as the origin.
            class_1309 third = nearest(level, second, player, first);
            if (third == null) return;
            third.method_5643(level.method_48963().method_48802(player), amount);
            registerChainHit(third, player, level);
        } finally {
            chaining = false;
        }
    }

    /**
     * The box grows by CHAIN_RADIUS on each side, so corners reach past 3 blocks. The smallest
     * squared distance wins, ties keep the earlier list entry, and the result is null when nothing
     * qualifies.
     */
    private static class_1309 nearest(class_1937 level, class_1309 origin, class_1657 player, class_1309 exclude) {
        List<class_1309> list = level.method_8390(class_1309.class,
                origin.method_5829().method_1014(CHAIN_RADIUS),
                e -> e != origin && e != exclude && e != player && !(e instanceof class_1657) && e.method_5805());
        class_1309 best = null;
        double bestDist = Double.MAX_VALUE;
        for (class_1309 e : list) {
            double dist = origin.method_5858(e);
            if (dist < bestDist) {
                bestDist = dist;
                best = e;
            }
        }
        return best;
    }

    private static void registerChainHit(class_1309 target, class_1657 player, class_1937 level) {
        if (!(target instanceof class_1308 mob)) return;
        // Counting runs 1, 2, 3 across separate chains. At 3 it triggers, so a mob must be a chain
        // target three times.
        int hits = CHAIN_HITS.merge(target.method_5667(), 1, Integer::sum);
        if (hits < TRIGGER_HITS) return;

        CHAIN_HITS.put(target.method_5667(), 0);
        mob.method_5980(null);
        // For example, at time 500 the deadline is 560.
        ChainAggroState.setLostAggro(target.method_5667(), level.method_8510() + LOST_AGGRO_TICKS, player.method_5667());
    }
}
