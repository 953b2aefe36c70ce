/*
 * Advancement criterion keyed by an event string: each condition reads an "event" field from its
 * JSON, and trigger fires those whose stored event equals the given name. method_807 writes the
 * field back when the condition is serialized. Callers share the single INSTANCE and pass names
 * such as install_charger and first_charge.
 */
package com.garrorel.advancement;

import com.google.gson.JsonObject;
import com.garrorel.TheRusted;

import net.minecraft.class_184;
import net.minecraft.class_195;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3518;
import net.minecraft.class_4558;
import net.minecraft.class_5257;
import net.minecraft.class_5258;
import net.minecraft.class_5267;

public class RustedEventTrigger extends class_4558<RustedEventTrigger.TriggerInstance> {

    public static final RustedEventTrigger INSTANCE = new RustedEventTrigger();
    private static final class_2960 ID = TheRusted.id("rusted_event");

    @Override
    public class_2960 method_794() {
        return ID;
    }

    @Override
    protected TriggerInstance method_27854(JsonObject json, class_5258 predicate, class_5257 context) {
        return new TriggerInstance(predicate, class_3518.method_15265(json, "event"));
    }

    /** Fires this trigger for every instance whose event matches the given one. */
    public void trigger(class_3222 player, String event) {
        method_22510(player, instance -> instance.matches(event));
    }

    @Override
    public class_184 method_795(JsonObject object, class_5257 context) {
        return super.method_27853(object, context);
    }

    public static class TriggerInstance extends class_195 {

        private final String event;

        public TriggerInstance(class_5258 predicate, String event) {
            // The shared ID makes every instance name this trigger when serialized.
            super(ID, predicate);
            this.event = event;
        }

        public boolean matches(String event) {
            // Exact, case-sensitive match; a null argument gives false.
            return this.event.equals(event);
        }

        @Override
        public JsonObject method_807(class_5267 context) {
            JsonObject json = super.method_807(context);
            json.addProperty("event", this.event);
            return json;
        }
    }
}
