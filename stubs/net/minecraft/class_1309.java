// Stand-in for Minecraft's LivingEntity (class_1309): health, hands, attributes, item use, AI step, and the
// ticking of its powers (Apoli's component) and trinkets.
package net.minecraft;

import dev.emi.trinkets.api.TrinketComponent;
import io.github.apace100.apoli.component.PowerHolderComponent;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class class_1309 extends class_1297 {
    private float health;
    private final float maxHealth;
    private final Map<class_1320, class_1324> attributes = new LinkedHashMap<>();
    private final double baseSpeed;
    protected class_1799 activeItemStack = class_1799.field_8037;
    protected int itemUseTimeLeft;
    private class_1268 activeHand = class_1268.field_5808;
    private class_1799 mainHand = class_1799.field_8037;
    private class_1799 offHand = class_1799.field_8037;
    private boolean dead;
    public PowerHolderComponent powerComponent;
    public TrinketComponent trinketComponent;

    protected class_1309(class_1937 world, String name, float maxHealth, double baseSpeed) {
        super(world, name);
        this.maxHealth = maxHealth;
        this.health = maxHealth;
        this.baseSpeed = baseSpeed;
    }

    public float method_6032() { return health; }
    public float method_6063() { return maxHealth; }
    public void method_6033(float health) { this.health = Math.max(0, Math.min(maxHealth, health)); }
    public void method_6025(float amount) { if (health > 0) method_6033(health + amount); }
    public class_5819 method_6051() { return random; }

    @Override public boolean method_5805() { return super.method_5805() && !dead && health > 0; }

    public class_1324 method_5996(class_1320 attribute) {
        // The game returns null for an attribute the entity lacks; this stub creates an instance
        // on demand, using baseSpeed for movement speed.
        return attributes.computeIfAbsent(attribute, a -> new class_1324(a == class_5134.field_23719 ? baseSpeed : a.fallback()));
    }

    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? mainHand : offHand;
    }

    public void method_6122(class_1268 hand, class_1799 stack) {
        if (hand == class_1268.field_5808) mainHand = stack;
        else offHand = stack;
    }

    public class_1799 method_6047() { return method_5998(class_1268.field_5808); }
    public class_1799 method_6079() { return method_5998(class_1268.field_5810); }

    public boolean method_5643(class_1282 source, float amount) {
        // This stub applies no hurt cooldown, invulnerability or armor check before taking health,
        // unlike the game.
        if (world.field_9236 || !method_5805()) return false;
        method_6074(source, amount);
        if (health <= 0) method_6078(source);
        return true;
    }

    /** Vanilla applyDamage: the health that a hit which method_5643 has accepted takes away. */
    protected void method_6074(class_1282 source, float amount) {
        // The full amount comes off health here; the game first reduces it by armor and
        // protection.
        method_6033(health - amount);
        standin.Host.print(String.format("%s took %.1f damage (%s) -> health %.1f", name(), amount, source.method_5525(), health));
    }

    /** Dies: AFTER_DEATH fires on the server. */
    public void method_6078(class_1282 source) {
        dead = true;
        standin.Host.print(name() + " died");
        net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
        // The entity is removed at once; the game keeps a dead mob for its death animation before
        // removing it.
        method_31472();
    }

    protected void revive() {
        dead = false;
        method_6033(maxHealth);
    }

    public void method_20235(class_1304 slot) {
        standin.Host.print(name() + "'s " + slot + " equipment broke");
    }

    public void method_6019(class_1268 hand) {
        class_1799 stack = method_5998(hand);
        if (stack.method_7960() || method_6115()) return;
        activeItemStack = stack;
        itemUseTimeLeft = stack.method_7935();
        activeHand = hand;
    }

    public class_1799 method_6030() { return activeItemStack; }
    public int method_6014() { return itemUseTimeLeft; }
    public boolean method_6115() { return !activeItemStack.method_7960(); }

    public void method_6021() {
        activeItemStack = class_1799.field_8037;
        itemUseTimeLeft = 0;
    }

    /** Vanilla consumeItem: the active stack finishes its use in the hand that holds it. */
    protected void method_6040() {
        class_1799 stack = method_5998(activeHand);
        if (stack == activeItemStack && !stack.method_7960()) {
            class_1799 result = activeItemStack.method_7910(world, this);
            if (result != stack) method_6122(activeHand, result);
        }
        method_6021();
    }

    private void tickActiveItem() {
        if (!method_6115()) return;
        if (method_5998(activeHand) != activeItemStack) {
            method_6021();
            return;
        }
        if (--itemUseTimeLeft == 0) {
            if (!world.field_9236) method_6040();
            else method_6021();
        }
    }

    /** The AI step; mobs declare it. */
    protected void method_6023() { }

    /** Declared again here, as in the game: FuelUseHoldMixin targets this class's baseTick. */
    @Override
    public void method_5670() {
        super.method_5670();
    }

    @Override
    public void method_5773() {
        super.method_5773();
        tickActiveItem();
        if (!world.field_9236) method_6023();
        class_243 v = method_18798();
        // Gravity is applied with no air drag, and horizontal velocity never decays by friction,
        // unlike the game.
        double vy = method_24828() ? 0 : v.field_1351 - 0.08;
        if (v.field_1352 != 0 || v.field_1350 != 0 || !method_24828()) {
            method_5784(class_1313.field_6308, new class_243(v.field_1352, vy, v.field_1350));
        }
        method_18800(v.field_1352, method_24828() ? 0 : vy, v.field_1350);
        if (powerComponent != null) powerComponent.tick();
        if (trinketComponent != null && !world.field_9236) trinketComponent.tick();
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        nbt.method_10549("Health", health);
        if (powerComponent != null) nbt.method_10566("apoli:powers", powerComponent.toTag());
        if (trinketComponent != null) nbt.method_10566("trinkets:trinkets", trinketComponent.toTag());
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        health = (float) nbt.method_10574("Health");
        if (nbt.method_10545("apoli:powers")) PowerHolderComponent.KEY.get(this).fromTag(nbt.method_10562("apoli:powers"));
        if (nbt.method_10545("trinkets:trinkets")) {
            dev.emi.trinkets.api.TrinketsApi.getTrinketComponent(this).ifPresent(t -> t.fromTag(nbt.method_10562("trinkets:trinkets")));
        }
    }
}
