// Stand-in for Minecraft's AbstractCriterionConditions (class_195).
package net.minecraft;

import com.google.gson.JsonObject;

public abstract class class_195 implements class_184 {
    private final class_2960 id;
    private final class_5258 player;

    public class_195(class_2960 id, class_5258 player) {
        this.id = id;
        this.player = player;
    }

    @Override public class_2960 method_806() { return id; }

    @Override
    public JsonObject method_807(class_5267 serializer) {
        JsonObject json = new JsonObject();
        // The serializer is ignored here; Minecraft passes it to the player predicate.
        json.add("player", player.toJson());
        return json;
    }
}
