// Stand-in for Minecraft's AbstractCriterion (class_4558): parses its criteria from advancement data, and
// grants a player's unearned criteria of this trigger whose conditions match.
package net.minecraft;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

public abstract class class_4558<T extends class_195> {
    /** Advancement id to its criteria (name to conditions), loaded from data/NS/advancements. */
    public static final Map<class_2960, Map<String, class_184>> ADVANCEMENTS = new LinkedHashMap<>();

    public abstract class_2960 method_794();

    protected abstract T method_27854(JsonObject json, class_5258 player, class_5257 deserializer);

    public final T method_27853(JsonObject json, class_5257 deserializer) {
        return method_27854(json, class_5258.fromJson(json.get("player")), deserializer);
    }

    public class_184 method_795(JsonObject json, class_5257 deserializer) {
        return method_27853(json, deserializer);
    }

    @SuppressWarnings("unchecked")
    protected void method_22510(class_3222 player, Predicate<T> predicate) {
        ADVANCEMENTS.forEach((id, criteria) -> {
            if (player.advancements.contains(id)) return;
            criteria.forEach((name, conditions) -> {
                if (conditions.method_806().equals(method_794()) && predicate.test((T) conditions)) {
                    player.criteria.add(id + "/" + name);
                }
            });
            if (criteria.keySet().stream().allMatch(name -> player.criteria.contains(id + "/" + name))) {
                player.advancements.add(id);
                standin.Host.print(player.name() + " has made the advancement " + id);
            }
        });
    }
}
