/*
 * Declares a power with no fields and no overrides of Power. Its factory is registered under the
 * id resonance with empty data and condition support.
 */
package com.garrorel.power;

import com.garrorel.TheRusted;

import io.github.apace100.apoli.power.Power;
import io.github.apace100.apoli.power.PowerType;
import io.github.apace100.apoli.power.factory.PowerFactory;
import io.github.apace100.calio.data.SerializableData;

import net.minecraft.class_1309;

public class ResonancePower extends Power {
    public ResonancePower(PowerType<?> type, class_1309 entity) {
        super(type, entity);
    }

    public static PowerFactory<ResonancePower> createFactory() {
        return new PowerFactory<>(TheRusted.id("resonance"),
                new SerializableData(),
                data -> ResonancePower::new)
                .allowCondition();
    }
}
