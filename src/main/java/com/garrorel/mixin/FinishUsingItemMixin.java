package com.garrorel.mixin;

import com.garrorel.TheRusted;
import com.garrorel.advancement.RustedEventTrigger;
import com.garrorel.power.EnergyDepletionPower;
import com.garrorel.power.RechargingPower;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Fuel consumption.
 *
 * <p>When a player completes the eat animation ({@code finishUsingItem}),
 * the server computes the energy gain, shrinks the stack, and plays the
 * sound — all in one place.
 *
 * <p>The vanilla path is cancelled on both client and server.
 */
@Mixin(class_1309.class)
public class FinishUsingItemMixin {

    @Inject(method = "method_6040", at = @At("HEAD"), cancellable = true)
    private void theRusted$onFinishUsing(CallbackInfo ci) {
        class_1309 entity = (class_1309) (Object) this;
        // Non-players take the vanilla path unchanged.
        if (!(entity instanceof class_1657 player)) return;

        class_1799 useItem = player.method_6030();
        class_1792 item = useItem.method_7909();
        if (item != class_1802.field_8725
                && item != class_1802.field_8713
                && item != class_1802.field_8665) return;

        // Only run on the logical server.
        if (!entity.method_37908().field_9236) {
            EnergyDepletionPower energy = RechargingPower.getEnergyPower(player);
            // Without an energy power the method returns before the cancel below, so vanilla
            // method_6040 still runs on this side.
            if (energy == null) return;

            // At full energy nothing is gained or consumed, but the vanilla path is still
            // cancelled below.
            if (energy.getValue() < energy.getMax()) {
                // Energy per item is 20 for field_8725, 10 for field_8713 and 5 for field_8665.
                // The total is capped at max, e.g. 95 of 100 plus 20 gives 100.
                int restore = item == class_1802.field_8725 ? 20
                        : item == class_1802.field_8713  ? 10
                        : 5;

                energy.setValue(Math.min(energy.getMax(), energy.getValue() + restore));
                // This cast relies on the branch running only where field_9236 is false.
                RustedEventTrigger.INSTANCE.trigger((class_3222) player, "fuel_meal");

                // Exactly one item is removed, and only when energy was below max.
                useItem.method_7934(1);

                entity.method_37908().method_43128(
                        null,
                        entity.method_23317(),
                        entity.method_23318(),
                        entity.method_23321(),
                        class_3417.field_20614,
                        class_3419.field_15248,
                        0.5F,
                        0.9F + entity.method_6051().method_43057() * 0.1F
                );

                TheRusted.LOGGER.info("[FuelEat] {} ate {} (+{} energy)",
                        player.method_5477().getString(), item, restore);
            }
        }

        // Cancel on both sides so vanilla doesn't consume the item as well.
        entity.method_6021();
        ci.cancel();
    }
}
