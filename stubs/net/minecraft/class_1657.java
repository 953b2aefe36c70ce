// Stand-in for Minecraft's PlayerEntity (class_1657): inventory in the hands, game mode, hunger.
package net.minecraft;

public abstract class class_1657 extends class_1309 {
    protected class_1661 inventory = new class_1661(this);
    private boolean creative;
    private int hunger = 20;
    /** The origin that Origins' stand-in has set for this player. */
    public class_2960 origin;

    protected class_1657(class_1937 world, String name) {
        super(world, name, 20, 0.1);
    }

    public class_1661 method_31548() { return inventory; }
    public boolean method_7337() { return creative; }
    public void setCreative(boolean creative) { this.creative = creative; }
    public int hunger() { return hunger; }

    @Override
    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? inventory.method_7391() : inventory.field_7544.get(0);
    }

    @Override
    public void method_6122(class_1268 hand, class_1799 stack) {
        if (hand == class_1268.field_5808) inventory.field_7547.set(inventory.field_7545, stack);
        else inventory.field_7544.set(0, stack);
    }

    public boolean canConsume(boolean ignoreHunger) {
        // Unlike the game, creative mode gives no pass here: only ignoreHunger or hunger below 20
        // allows eating.
        return ignoreHunger || hunger < 20;
    }

    /** Vanilla eatFood: hunger filled, one item taken outside creative. */
    public class_1799 eat(class_1937 world, class_1799 stack) {
        // Only hunger rises; the game's eatFood also adds saturation, plays sounds and applies the
        // food's effects.
        hunger = Math.min(20, hunger + stack.method_7909().method_19264().method_19230());
        standin.Host.print(name() + " ate " + stack.method_7909() + " -> hunger " + hunger);
        if (!creative) stack.method_7934(1);
        return stack;
    }

    /** A player respawns in place with full health and keeps what it had. */
    @Override
    public void method_6078(class_1282 source) {
        super.method_6078(source);
        revive();
        standin.Host.print(name() + " respawned");
    }

    @Override
    public void method_31472() {
        if (!(this instanceof class_3222)) super.method_31472();
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        class_2487 inv = new class_2487();
        // Slots are saved as named keys in one compound, not as the game's list of stacks tagged
        // with slot bytes.
        for (int i = 0; i < 36; i++) putStack(inv, "main" + i, inventory.field_7547.get(i));
        for (int i = 0; i < 4; i++) putStack(inv, "armor" + i, inventory.field_7548.get(i));
        putStack(inv, "offhand", inventory.field_7544.get(0));
        nbt.method_10566("Inventory", inv);
        nbt.method_10569("SelectedItemSlot", inventory.field_7545);
        nbt.method_10556("Creative", creative);
        nbt.method_10569("foodLevel", hunger);
        if (origin != null) nbt.method_10582("origins:origin", origin.toString());
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        class_2487 inv = nbt.method_10562("Inventory");
        for (int i = 0; i < 36; i++) inventory.field_7547.set(i, getStack(inv, "main" + i));
        for (int i = 0; i < 4; i++) inventory.field_7548.set(i, getStack(inv, "armor" + i));
        inventory.field_7544.set(0, getStack(inv, "offhand"));
        inventory.field_7545 = nbt.method_10550("SelectedItemSlot");
        creative = nbt.method_10577("Creative");
        hunger = nbt.method_10550("foodLevel");
        origin = nbt.method_10545("origins:origin") ? class_2960.of(nbt.method_10558("origins:origin")) : null;
        super.method_5749(nbt);
    }

    public static void putStack(class_2487 nbt, String key, class_1799 stack) {
        if (stack.method_7960()) return;
        class_2487 tag = new class_2487();
        tag.method_10582("id", stack.method_7909().toString());
        tag.method_10569("Count", stack.method_7947());
        if (stack.method_7969() != null) tag.method_10566("tag", stack.method_7969().method_10707());
        nbt.method_10566(key, tag);
    }

    public static class_1799 getStack(class_2487 nbt, String key) {
        if (!nbt.method_10545(key)) return class_1799.field_8037;
        class_2487 tag = nbt.method_10562(key);
        class_1799 stack = new class_1799(class_7923.field_41178.method_10223(class_2960.of(tag.method_10558("id"))), tag.method_10550("Count"));
        if (tag.method_10545("tag")) stack.method_7980(tag.method_10562("tag"));
        return stack;
    }
}
