/*
 * Defines a power with no fields and no behaviour beyond the base Power, so it acts only as a
 * marker; createFactory builds its factory under the "unleash" id.
 */
package com.garrorel.power;

import com.garrorel.TheRusted;

import io.github.apace100.apoli.power.Power;
import io.github.apace100.apoli.power.PowerType;
import io.github.apace100.apoli.power.factory.PowerFactory;
import io.github.apace100.calio.data.SerializableData;

import net.minecraft.class_1309;

public class UnleashPower extends Power {
    public UnleashPower(PowerType<?> type, class_1309 entity) {
        super(type, entity);
    }

    /**
     * Empty SerializableData means definitions take no extra fields; allowCondition lets each
     * attach a condition.
     */
    public static PowerFactory<UnleashPower> createFactory() {
        return new PowerFactory<UnleashPower>(TheRusted.id("unleash"),
                new SerializableData(),
                data -> UnleashPower::new
        ).allowCondition();
    }
}
