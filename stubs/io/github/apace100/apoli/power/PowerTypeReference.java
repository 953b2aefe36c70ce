// Stand-in for Apoli's PowerTypeReference: a power type named by id, looked up in the registry.
package io.github.apace100.apoli.power;

import net.minecraft.class_1309;
import net.minecraft.class_2960;

public class PowerTypeReference<T extends Power> extends PowerType<T> {
    public PowerTypeReference(class_2960 id) {
        super(id, null);
    }

    @SuppressWarnings("unchecked")
    public PowerType<T> getReferencedPowerType() {
        return PowerTypeRegistry.contains(getIdentifier()) ? (PowerType<T>) PowerTypeRegistry.get(getIdentifier()) : null;
    }

    @Override
    public T create(class_1309 entity) {
        PowerType<T> type = getReferencedPowerType();
        return type == null ? null : type.create(entity);
    }
}
