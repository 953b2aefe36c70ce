// Stand-in for Apoli's ModifyAttributePower: its modifiers change the value of its attribute.
package io.github.apace100.apoli.power;

import io.github.apace100.apoli.component.PowerHolderComponent;
import io.github.apace100.apoli.util.modifier.Modifier;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1309;
import net.minecraft.class_1320;

public class ModifyAttributePower extends Power {
    private final class_1320 attribute;
    private final List<Modifier> modifiers = new ArrayList<>();

    public ModifyAttributePower(PowerType<?> type, class_1309 entity, class_1320 attribute) {
        super(type, entity);
        this.attribute = attribute;
    }

    public List<Modifier> getModifiers() { return modifiers; }
    public void addModifier(Modifier modifier) { modifiers.add(modifier); }

    /** The entity's value of the attribute after every modifier and every such power. */
    public static double value(class_1309 entity, class_1320 attribute) {
        double value = entity.method_5996(attribute).method_6194();
        for (ModifyAttributePower power : PowerHolderComponent.getPowers(entity, ModifyAttributePower.class)) {
            if (power.attribute == attribute) for (Modifier m : power.modifiers) value = m.apply(value);
        }
        return value;
    }
}
