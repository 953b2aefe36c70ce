// Stand-in for Trinkets' TrinketItem.
package dev.emi.trinkets.api;

import net.minecraft.class_1792;

/**
 * No use override here, unlike Trinkets' TrinketItem, which equips the held stack into a free
 * trinket slot when used.
 */
public class TrinketItem extends class_1792 implements Trinket {
    public TrinketItem(class_1792.class_1793 settings) {
        super(settings);
    }
}
