/*
 * Declares a power that adds no state or behaviour to Power. Its factory is built under the id
 * pulse with no data fields and allows a condition.
 */
package com.garrorel.power;

import com.garrorel.TheRusted;

import io.github.apace100.apoli.power.Power;
import io.github.apace100.apoli.power.PowerType;
import io.github.apace100.apoli.power.factory.PowerFactory;
import io.github.apace100.calio.data.SerializableData;

import net.minecraft.class_1309;

public class PulsePower extends Power {
    public PulsePower(PowerType<?> type, class_1309 entity) {
        super(type, entity);
    }

    public static PowerFactory<PulsePower> createFactory() {
        return new PowerFactory<>(TheRusted.id("pulse"),
                new SerializableData(),
                data -> PulsePower::new)
                .allowCondition();
    }
}
