// Stand-in for Minecraft's MoveControl (class_1335): walks its mob to the position it was given.
package net.minecraft;

public class class_1335 {
    private final class_1308 mob;
    private double targetX, targetY, targetZ, speed;
    private boolean moving;

    public class_1335(class_1308 mob) {
        this.mob = mob;
    }

    public void method_6239(double x, double y, double z, double speed) {
        targetX = x;
        targetY = y;
        targetZ = z;
        this.speed = speed;
        moving = true;
    }

    public void tick() {
        double dx = targetX - mob.method_23317(), dz = targetZ - mob.method_23321();
        double dist = Math.sqrt(dx * dx + dz * dz);
        double step = speed * mob.method_5996(class_5134.field_23719).method_6194();
        if (!moving || dist < 0.5 || step <= 0) {
            mob.method_18800(0, mob.method_18798().field_1351, 0);
        } else {
            step = Math.min(step, dist);
            // Sets x/z velocity straight at the target, ignoring targetY; the game turns the mob
            // and sets forward speed instead.
            mob.method_18800(dx / dist * step, mob.method_18798().field_1351, dz / dist * step);
        }
    }

    @Override public String toString() {
        return String.format("%.2f %.2f %.2f speed %.2f", targetX, targetY, targetZ, speed);
    }
}
