// Stand-in for Minecraft's ItemStack (class_1799): an item, a count and NBT that really count, merge and wear.
package net.minecraft;

import java.util.Objects;
import java.util.function.Consumer;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162, 0);

    private final class_1792 item;
    private int count;
    private class_2487 nbt;

    public class_1799(class_1792 item) {
        this(item, 1);
    }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public class_1792 method_7909() { return method_7960() ? class_1802.field_8162 : item; }
    public int method_7947() { return method_7960() ? 0 : count; }
    public void method_7939(int count) { if (this != field_8037) this.count = count; }
    public void method_7933(int amount) { method_7939(count + amount); }
    public void method_7934(int amount) { method_7939(count - amount); }
    public boolean method_7960() { return this == field_8037 || item == class_1802.field_8162 || count <= 0; }
    public int method_7914() { return item.method_7882(); }
    public int method_7936() { return item.method_7841(); }
    public boolean method_7963() { return item.method_7846(); }
    public int method_7919() { return nbt == null ? 0 : nbt.method_10550("Damage"); }
    public void method_7974(int damage) { method_7948().method_10569("Damage", Math.max(0, damage)); }
    public class_2487 method_7969() { return nbt; }
    public void method_7980(class_2487 nbt) { this.nbt = nbt; }

    public class_2487 method_7948() {
        if (nbt == null) nbt = new class_2487();
        return nbt;
    }

    public int method_7935() { return item.method_7881(this); }

    /** Wears the stack; at max damage it breaks: the callback runs, one is taken and the damage resets. */
    public <T extends class_1309> void method_7956(int amount, T entity, Consumer<T> onBreak) {
        if (!method_7963() || (entity instanceof class_1657 p && p.method_7337())) return;
        // No Unbreaking roll reduces the amount here, unlike the game.
        int damage = method_7919() + amount;
        method_7974(damage);
        if (damage >= method_7936()) {
            onBreak.accept(entity);
            method_7934(1);
            method_7974(0);
        }
    }

    public static boolean method_31577(class_1799 a, class_1799 b) {
        return a.method_7909() == b.method_7909() && Objects.equals(a.nbt, b.nbt);
    }

    public class_1271<class_1799> method_7913(class_1937 world, class_1657 user, class_1268 hand) {
        return method_7909().method_7836(world, user, hand);
    }

    public class_1799 method_7910(class_1937 world, class_1309 user) {
        return method_7909().method_7861(this, world, user);
    }

    public boolean method_7951(class_2680 state) {
        return method_7909().method_7856(state);
    }

    public class_1799 method_7972() {
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(item, count);
        if (nbt != null) copy.nbt = nbt.method_10707();
        return copy;
    }

    @Override public String toString() {
        if (method_7960()) return "air";
        return item + " x" + count + (method_7963() ? " damage " + method_7919() + "/" + method_7936() : "");
    }
}
