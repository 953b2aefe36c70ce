/*
 * Holds the fuel table and lookup helpers used by other powers. The power itself has no state and
 * does not tick. rateOf maps three ModItems fuels to fixed rates. isHoldingFuel scans field_7547
 * and the first entry of field_7544 for any item with a positive rate. getEnergyPower returns the
 * first EnergyDepletionPower on an entity, or null.
 */
package com.garrorel.power;

import com.garrorel.TheRusted;
import com.garrorel.item.ModItems;

import io.github.apace100.apoli.component.PowerHolderComponent;
import io.github.apace100.apoli.power.Power;
import io.github.apace100.apoli.power.PowerType;
import io.github.apace100.apoli.power.factory.PowerFactory;
import io.github.apace100.calio.data.SerializableData;

import java.util.List;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;

public class RechargingPower extends Power {
    public static final int REDSTONE_RATE = 40;
    public static final int COAL_RATE = 30;
    public static final int CHARCOAL_RATE = 20;
    public static final int DURABILITY_COST = 10;

    public RechargingPower(PowerType<?> type, class_1309 entity) {
        super(type, entity);
    }

    /**
     * Returns true on the first stack with a positive rate. An entity that is not a class_1657
     * always gives false.
     */
    public static boolean isHoldingFuel(class_1309 entity) {
        if (entity instanceof class_1657 player) {
            class_1661 inv = player.method_31548();
            for (class_1799 stack : inv.field_7547) {
                if (rateOf(stack.method_7909()) > 0) return true;
            }
            class_1799 offhandStack = inv.field_7544.get(0);
            return !offhandStack.method_7960() && rateOf(offhandStack.method_7909()) > 0;
        }
        return false;
    }

    public static EnergyDepletionPower getEnergyPower(class_1309 entity) {
        List<EnergyDepletionPower> powers = PowerHolderComponent.getPowers(entity, EnergyDepletionPower.class);
        // When several EnergyDepletionPower instances exist, only the first in the list is
        // returned.
        return powers.isEmpty() ? null : powers.get(0);
    }

    // 燃料物品对应的回复速率，非燃料返回 0
    public static int rateOf(class_1792 item) {
        // Items are compared by identity, so only these three item instances count, and any other
        // item gives 0.
        if (item == ModItems.CHARCOAL_POWERED) return CHARCOAL_RATE;
        if (item == ModItems.COAL_POWERED) return COAL_RATE;
        if (item == ModItems.REDSTONE_POWERED) return REDSTONE_RATE;
        return 0;
    }

    public static PowerFactory<RechargingPower> createFactory() {
        return new PowerFactory<>(TheRusted.id("recharging"),
                new SerializableData(),
                data -> RechargingPower::new)
                .allowCondition();
    }
}
