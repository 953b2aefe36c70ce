// Stand-in for Minecraft's PlayerInventory (class_1661): 36 main slots, 4 armor, 1 offhand, and its player.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_1661 {
    public final List<class_1799> field_7547 = slots(36);
    public final List<class_1799> field_7548 = slots(4);
    public final List<class_1799> field_7544 = slots(1);
    public int field_7545;
    public final class_1657 field_7546;

    public class_1661(class_1657 player) {
        this.field_7546 = player;
    }

    private static List<class_1799> slots(int size) {
        return new ArrayList<>(Collections.nCopies(size, class_1799.field_8037));
    }

    public class_1799 method_7391() { return field_7547.get(field_7545); }

    /** Merges into matching stacks first, then fills the first empty main slot; false when something is left. */
    public boolean method_7394(class_1799 stack) {
        if (stack.method_7960()) return false;
        for (class_1799 s : field_7547) {
            if (stack.method_7960()) break;
            if (!s.method_7960() && class_1799.method_31577(s, stack) && s.method_7947() < s.method_7914()) {
                int moved = Math.min(stack.method_7947(), s.method_7914() - s.method_7947());
                s.method_7933(moved);
                stack.method_7934(moved);
            }
        }
        for (int i = 0; i < field_7547.size() && !stack.method_7960(); i++) {
            if (field_7547.get(i).method_7960()) {
                int moved = Math.min(stack.method_7947(), stack.method_7914());
                class_1799 placed = stack.method_7972();
                placed.method_7939(moved);
                field_7547.set(i, placed);
                stack.method_7934(moved);
            }
        }
        return stack.method_7960();
    }

    /** Vanilla offerOrDrop: inserts the stack, and what does not fit drops at the player's feet. */
    public void method_7398(class_1799 stack) {
        if (!method_7394(stack)) standin.Host.print(field_7546.name() + " dropped " + stack);
    }
}
