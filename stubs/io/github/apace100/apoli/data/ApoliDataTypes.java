// Stand-in for Apoli's ApoliDataTypes.
package io.github.apace100.apoli.data;

import com.google.gson.JsonObject;

import io.github.apace100.apoli.util.HudRender;
import io.github.apace100.calio.data.SerializableDataType;

public final class ApoliDataTypes {
    /**
     * Only should_render is read, defaulting to true when absent; Apoli's HudRender also reads the
     * bar sprite, bar index and condition.
     */
    public static final SerializableDataType<HudRender> HUD_RENDER = new SerializableDataType<>(json -> {
        JsonObject o = json.getAsJsonObject();
        return new HudRender(!o.has("should_render") || o.get("should_render").getAsBoolean());
    });
}
