// Stand-in for Apoli's ModifierOperation: the one operation the mod uses.
package io.github.apace100.apoli.util.modifier;

import io.github.apace100.calio.data.SerializableData;
import io.github.apace100.calio.data.SerializableDataTypes;

public enum ModifierOperation {
    MULTIPLY_TOTAL_MULTIPLICATIVE;

    public static final SerializableData DATA = new SerializableData()
            .add("value", SerializableDataTypes.DOUBLE)
            .add("resource", SerializableDataTypes.IDENTIFIER, null)
            .add("modifier", SerializableDataTypes.IDENTIFIER, null);

    /**
     * Applies one amount at a time, while Apoli's operations take all modifier data at once.
     */
    public double apply(double value, double amount) {
        return value * (1.0 + amount);
    }
}
