// Stand-in for Minecraft's ServerPlayerInteractionManager (class_3225): breaking a block and its drops.
package net.minecraft;

public class class_3225 {
    protected final class_3222 field_14008;
    protected final class_3218 field_14007;

    public class_3225(class_3222 player, class_3218 world) {
        this.field_14008 = player;
        this.field_14007 = world;
    }

    /** Breaks the block; it drops only where the player can harvest it. */
    public boolean method_14266(class_2338 pos) {
        class_2680 state = field_14007.method_8320(pos);
        if (state.method_26204() == class_2246.AIR) return false;
        field_14007.method_8501(pos, class_2246.AIR.method_9564());
        boolean canHarvest = !state.method_29291() || field_14008.method_6047().method_7951(state);
        if (!field_14008.method_7337() && canHarvest) {
            standin.Host.print("dropped " + new class_1799(state.method_26204().method_8389()));
        } else {
            standin.Host.print("no drop");
        }
        return true;
    }
}
