// Stand-in for Apoli's Modifier: an operation and its data.
package io.github.apace100.apoli.util.modifier;

import io.github.apace100.calio.data.SerializableData;

public class Modifier {
    private final ModifierOperation operation;
    private final SerializableData.Instance data;

    public Modifier(ModifierOperation operation, SerializableData.Instance data) {
        this.operation = operation;
        this.data = data;
    }

    /**
     * Only the value field counts here; Apoli's Modifier also takes the entity and reads its
     * resource and modifier fields.
     */
    public double apply(double value) {
        return operation.apply(value, data.getDouble("value"));
    }
}
