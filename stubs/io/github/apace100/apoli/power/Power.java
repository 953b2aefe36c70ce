// Stand-in for Apoli's Power: one power type's instance on one entity.
package io.github.apace100.apoli.power;

import net.minecraft.class_1309;
import net.minecraft.class_2487;
import net.minecraft.class_2520;

/**
 * There is no isActive or condition check here, unlike Apoli's Power, whose activity depends on
 * its conditions.
 */
public class Power {
    protected final class_1309 entity;
    protected final PowerType<?> type;
    private boolean shouldTick;

    public Power(PowerType<?> type, class_1309 entity) {
        this.type = type;
        this.entity = entity;
    }

    public PowerType<?> getType() { return type; }

    protected void setTicking() { shouldTick = true; }

    public boolean shouldTick() { return shouldTick; }

    public void tick() { }

    public void onAdded() { }

    public void onRemoved() { }

    public class_2520 toTag() { return new class_2487(); }

    public void fromTag(class_2520 tag) { }
}
