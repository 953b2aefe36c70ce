// Stand-in for Apoli's PowerFactory: reads a power JSON with its data and makes a power type of it.
package io.github.apace100.apoli.power.factory;

import com.google.gson.JsonObject;

import io.github.apace100.apoli.power.Power;
import io.github.apace100.apoli.power.PowerType;
import io.github.apace100.calio.data.SerializableData;

import java.util.function.BiFunction;
import java.util.function.Function;

import net.minecraft.class_1309;
import net.minecraft.class_2960;

public class PowerFactory<P extends Power> {
    private final SerializableData data;
    private final Function<SerializableData.Instance, BiFunction<PowerType<P>, class_1309, P>> factoryConstructor;

    public PowerFactory(class_2960 id, SerializableData data,
                        Function<SerializableData.Instance, BiFunction<PowerType<P>, class_1309, P>> factoryConstructor) {
        this.data = data;
        this.factoryConstructor = factoryConstructor;
    }

    /** The stand-in reads no condition field: no data here uses one. The result takes the caller's type. */
    @SuppressWarnings("unchecked")
    public <T extends Power> PowerFactory<T> allowCondition() {
        return (PowerFactory<T>) this;
    }

    public PowerType<P> read(class_2960 powerId, JsonObject json) {
        return new PowerType<>(powerId, factoryConstructor.apply(data.read(json)));
    }
}
