// Stand-in for Minecraft's MobEntity (class_1308): a hostile mob's AI targets the nearest survival player
// within 16 blocks and walks to it.
package net.minecraft;

public class class_1308 extends class_1309 {
    /**
     * Fixed here; the game reads the follow range attribute, 35 for zombies.
     */
    private static final double FOLLOW_RANGE = 16;

    private class_1309 target;
    private final class_1335 moveControl = new class_1335(this);

    public class_1308(class_1937 world, String name, float maxHealth, double baseSpeed) {
        super(world, name, maxHealth, baseSpeed);
    }

    public void method_5980(class_1309 target) {
        this.target = target;
    }

    public class_1309 method_5968() { return target; }
    public class_1335 method_5962() { return moveControl; }

    @Override
    protected void method_6023() {
        // The game picks targets through each mob's AI goals instead.
        if (target != null && (!target.method_5805() || method_5858(target) > FOLLOW_RANGE * FOLLOW_RANGE
                || target instanceof class_1657 p && p.method_7337())) {
            method_5980(null);
        }
        if (target == null) {
            class_1657 nearest = null;
            for (class_1297 e : world.entities()) {
                if (e instanceof class_1657 p && p.method_5805() && !p.method_7337() && method_5858(p) <= FOLLOW_RANGE * FOLLOW_RANGE
                        && (nearest == null || method_5858(p) < method_5858(nearest))) nearest = p;
            }
            if (nearest != null) method_5980(nearest);
        }
        if (target != null) moveControl.method_6239(target.method_23317(), target.method_23318(), target.method_23321(), 1.0);
        moveControl.tick();
    }
}
