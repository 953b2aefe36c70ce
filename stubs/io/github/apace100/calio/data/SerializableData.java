// Stand-in for Calio's SerializableData: named fields with types and defaults, read from a JSON object.
package io.github.apace100.calio.data;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class SerializableData {
    private record Field(SerializableDataType<?> type, Object defaultValue, boolean optional) { }

    private final Map<String, Field> fields = new LinkedHashMap<>();

    public <T> SerializableData add(String name, SerializableDataType<T> type) {
        fields.put(name, new Field(type, null, false));
        return this;
    }

    public <T> SerializableData add(String name, SerializableDataType<T> type, T defaultValue) {
        fields.put(name, new Field(type, defaultValue, true));
        return this;
    }

    public Instance read(JsonObject json) {
        Instance instance = new Instance();
        fields.forEach((name, field) -> {
            if (json.has(name)) instance.set(name, field.type().read(json.get(name)));
            else if (field.optional()) instance.set(name, field.defaultValue());
            else throw new JsonSyntaxException("JSON requires field: " + name);
        });
        return instance;
    }

    public class Instance {
        private final Map<String, Object> data = new HashMap<>();

        public Instance set(String name, Object value) {
            data.put(name, value);
            return this;
        }

        @SuppressWarnings("unchecked")
        public <T> T get(String name) {
            if (!data.containsKey(name)) throw new IllegalArgumentException("Tried to get field " + name + " which does not exist");
            return (T) data.get(name);
        }

        /**
         * Any stored Number is accepted here; Calio casts the value to Integer, so a stored Double
         * throws there.
         */
        public int getInt(String name) {
            return ((Number) get(name)).intValue();
        }

        public double getDouble(String name) {
            return ((Number) get(name)).doubleValue();
        }
    }
}
