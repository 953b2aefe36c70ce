/*
 * Declares a power with no fields or overridden behaviour. Its factory uses the id leakage, takes
 * no data fields and allows a condition.
 */
package com.garrorel.power;

import com.garrorel.TheRusted;

import io.github.apace100.apoli.power.Power;
import io.github.apace100.apoli.power.PowerType;
import io.github.apace100.apoli.power.factory.PowerFactory;
import io.github.apace100.calio.data.SerializableData;

import net.minecraft.class_1309;

public class LeakagePower extends Power {
    public LeakagePower(PowerType<?> type, class_1309 entity) {
        super(type, entity);
    }

    public static PowerFactory<LeakagePower> createFactory() {
        return new PowerFactory<>(TheRusted.id("leakage"),
                new SerializableData(),
                data -> LeakagePower::new)
                .allowCondition();
    }
}
