// Stand-in for Minecraft's LootContextPredicate (class_5258): the stand-in knows only the empty one, which
// every player matches.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

public class class_5258 {
    public static final class_5258 field_24388 = new class_5258();

    public static class_5258 fromJson(JsonElement json) {
        if (json == null || json.isJsonNull() || json.isJsonArray() && json.getAsJsonArray().isEmpty()) return field_24388;
        throw new JsonSyntaxException("the stand-in reads no player conditions");
    }

    public JsonElement toJson() { return new JsonArray(); }
}
