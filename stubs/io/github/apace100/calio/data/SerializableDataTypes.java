// Stand-in for Calio's SerializableDataTypes.
package io.github.apace100.calio.data;

import com.google.gson.JsonElement;

import net.minecraft.class_2960;

/**
 * These read JSON only; Calio's types also encode to network packets.
 */
public final class SerializableDataTypes {
    public static final SerializableDataType<Integer> INT = new SerializableDataType<>(JsonElement::getAsInt);
    public static final SerializableDataType<Double> DOUBLE = new SerializableDataType<>(JsonElement::getAsDouble);
    public static final SerializableDataType<Boolean> BOOLEAN = new SerializableDataType<>(JsonElement::getAsBoolean);
    public static final SerializableDataType<class_2960> IDENTIFIER = new SerializableDataType<>(j -> class_2960.of(j.getAsString()));
}
