// Stand-in for Minecraft's ClientPlayerEntity (class_746): the client's player, its input and network handler.
package net.minecraft;

public class class_746 extends class_1657 {
    public final class_744 field_3913 = new class_744();
    public final class_634 field_3944 = new class_634(this);

    public class_746(class_1937 world, String name, class_1661 inventory) {
        super(world, name);
        this.inventory = inventory;
    }

    @Override
    public void method_5773() {
        super.method_5773();
    }
}
