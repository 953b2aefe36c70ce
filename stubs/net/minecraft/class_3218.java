// Stand-in for Minecraft's ServerWorld (class_3218): particles are printed, not shown.
package net.minecraft;

public class class_3218 extends class_1937 {
    public class_3218() {
        super(false);
    }

    public int method_14199(class_2394 type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        standin.Host.print(String.format("particles %s x%d at %.2f %.2f %.2f", type.name(), count, x, y, z));
        return count;
    }
}
