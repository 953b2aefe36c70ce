/*
 * Heals HEAL_AMOUNT on every 50th tick call when the offhand item is one of three ModItems fuels,
 * compared by identity.
 */
package com.garrorel.power;

import com.garrorel.TheRusted;
import com.garrorel.item.ModItems;

import io.github.apace100.apoli.power.Power;
import io.github.apace100.apoli.power.PowerType;
import io.github.apace100.apoli.power.factory.PowerFactory;
import io.github.apace100.calio.data.SerializableData;

import net.minecraft.class_1309;
import net.minecraft.class_1799;

// 自修复：副手持有充能燃料时定期回复生命
public class SelfRepairPower extends Power {
    private static final int REPAIR_INTERVAL = 50;
    private static final float HEAL_AMOUNT = 1.0f;
    private int tickCounter;

    public SelfRepairPower(PowerType<?> type, class_1309 entity) {
        super(type, entity);
        this.setTicking();
    }

    @Override
    public void tick() {
        tickCounter++;
        // The counter increments before the check, so the first heal can come on call 50. With a
        // fuel held throughout, that is 1.0 of healing per 50 calls.
        if (tickCounter % REPAIR_INTERVAL != 0) {
            return;
        }
        class_1799 offhand = entity.method_6079();
        if (offhand.method_7909() == ModItems.REDSTONE_POWERED
                || offhand.method_7909() == ModItems.COAL_POWERED
                || offhand.method_7909() == ModItems.CHARCOAL_POWERED) {
            entity.method_6025(HEAL_AMOUNT);
        }
    }

    public static PowerFactory<SelfRepairPower> createFactory() {
        return new PowerFactory<>(TheRusted.id("self_repair"),
                new SerializableData(),
                data -> SelfRepairPower::new)
                .allowCondition();
    }
}
