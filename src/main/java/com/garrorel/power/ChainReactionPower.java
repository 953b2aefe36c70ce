/*
 * Defines a power with no state or behaviour beyond the Power base. Its factory is registered
 * under the id chain_reaction, reads no data fields and allows a condition.
 */
package com.garrorel.power;

import com.garrorel.TheRusted;

import io.github.apace100.apoli.power.Power;
import io.github.apace100.apoli.power.PowerType;
import io.github.apace100.apoli.power.factory.PowerFactory;
import io.github.apace100.calio.data.SerializableData;

import net.minecraft.class_1309;

public class ChainReactionPower extends Power {
    public ChainReactionPower(PowerType<?> type, class_1309 entity) {
        super(type, entity);
    }

    public static PowerFactory<ChainReactionPower> createFactory() {
        return new PowerFactory<>(TheRusted.id("chain_reaction"),
                new SerializableData(),
                data -> ChainReactionPower::new)
                .allowCondition();
    }
}
