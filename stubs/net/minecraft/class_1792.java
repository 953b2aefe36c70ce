// Stand-in for Minecraft's Item (class_1792) and Item.Settings: stack size, durability, food and use.
package net.minecraft;

public class class_1792 {
    private final int maxCount;
    private final int maxDamage;

    public class_1792(class_1793 settings) {
        this.maxCount = settings.maxCount;
        this.maxDamage = settings.maxDamage;
    }

    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (method_19263()) {
            if (user.canConsume(method_19264().method_19233())) {
                user.method_6019(hand);
                return class_1271.method_22428(stack);
            }
            return class_1271.method_22431(stack);
        }
        return class_1271.method_22430(stack);
    }

    /** Vanilla finishUsing: food is eaten. */
    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        return method_19263() && user instanceof class_1657 player ? player.eat(world, stack) : stack;
    }

    public int method_7881(class_1799 stack) {
        return method_19263() ? 32 : 0;
    }

    /** No stand-in item is food of its own; ItemEdibleMixin makes the fuels food. */
    public boolean method_19263() { return false; }
    public class_4174 method_19264() { return null; }
    public int method_7882() { return maxCount; }
    public int method_7841() { return maxDamage; }
    public boolean method_7846() { return maxDamage > 0; }

    /** Whether this item harvests a block that needs a tool; the stand-in has no tool items. */
    public boolean method_7856(class_2680 state) { return false; }

    @Override public String toString() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return id == null ? super.toString() : id.toString();
    }

    public static class class_1793 {
        int maxCount = 64;
        int maxDamage;

        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public class_1793 method_7895(int maxDamage) {
            this.maxDamage = maxDamage;
            this.maxCount = 1;
            return this;
        }
    }
}
