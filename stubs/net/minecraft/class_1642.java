// Stand-in for Minecraft's ZombieEntity (class_1642): 20 health, speed 0.23.
package net.minecraft;

public class class_1642 extends class_1308 {
    public class_1642(class_1937 world, String name) {
        super(world, name, 20, 0.23);
    }
}
