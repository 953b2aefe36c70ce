/*
 * Grants the five powers under one shared source id, so they can be revoked together by that
 * source. grant removes everything from the source, resolves each id to a power type and adds it,
 * then syncs and logs. Ids that are already present or do not resolve are skipped. revoke removes
 * and syncs. Both return at once when field_9236 is true.
 */
package com.garrorel.power;

import com.garrorel.TheRusted;

import io.github.apace100.apoli.component.PowerHolderComponent;
import io.github.apace100.apoli.power.PowerType;
import io.github.apace100.apoli.power.PowerTypeReference;

import net.minecraft.class_1309;
import net.minecraft.class_2960;

// 以饰品为来源授予或撤销 5 个 power
public class TrinketPowers {
    private static final class_2960 SOURCE = TheRusted.id("trinket");
    private static final class_2960 UNLEASH_ID = TheRusted.id("unleash");
    private static final class_2960 OVERLOAD_OPERATION_ID = TheRusted.id("overload_operation");
    private static final class_2960 RESONANCE_ID = TheRusted.id("resonance");
    private static final class_2960 CHAIN_REACTION_ID = TheRusted.id("chain_reaction");
    private static final class_2960 PULSE_ID = TheRusted.id("pulse");

    public static void grant(class_1309 entity) {
        if (entity.method_37908().field_9236) return;
        // Clearing the source first makes grant repeatable: calling it twice leaves one copy of
        // each power, not two.
        PowerHolderComponent component = PowerHolderComponent.KEY.get(entity);
        // 先清除此来源已有的 power
        component.removeAllPowersFromSource(SOURCE);
        grant(component, UNLEASH_ID);
        grant(component, OVERLOAD_OPERATION_ID);
        grant(component, RESONANCE_ID);
        grant(component, CHAIN_REACTION_ID);
        grant(component, PULSE_ID);
        component.sync();
        // The ids list covers every power on the component, not only those from this source.
        TheRusted.LOGGER.info("Trinket powers of {}: total={} trinket={} ids={}",
                entity.method_5477().getString(),
                component.getPowers().size(),
                component.getPowersFromSource(SOURCE).size(),
                component.getPowers().stream()
                        .map(p -> p.getType().getIdentifier().toString())
                        .toList());
    }

    public static void revoke(class_1309 entity) {
        if (entity.method_37908().field_9236) return;
        PowerHolderComponent component = PowerHolderComponent.KEY.get(entity);
        // The count returned here is used only in the log line.
        int removed = component.removeAllPowersFromSource(SOURCE);
        component.sync();
        TheRusted.LOGGER.info("Trinket revoke {}: removed {}",
                entity.method_5477().getString(), removed);
    }

    private static void grant(PowerHolderComponent component, class_2960 id) {
        // After the clear in grant, this check matters only if the same id is passed twice in one
        // call.
        if (has(component, id)) return;
        PowerType<?> type = new PowerTypeReference<>(id).getReferencedPowerType();
        // An id that does not resolve is logged and skipped, so the remaining grants still happen.
        if (type == null) {
            TheRusted.LOGGER.warn("Trinket power {} not registered in registry!", id);
            return;
        }
        component.addPower(type, SOURCE);
    }

    private static boolean has(PowerHolderComponent component, class_2960 id) {
        return component.getPowersFromSource(SOURCE).stream()
                .anyMatch(t -> t.getIdentifier().equals(id));
    }

}
