// Stand-in for Minecraft's NbtInt (class_2497).
package net.minecraft;

public class class_2497 extends class_2520 {
    private final int value;

    public class_2497(int value) { this.value = value; }

    public int method_10701() { return value; }

    @Override public class_2520 method_10707() { return this; }
    @Override public String toString() { return Integer.toString(value); }
}
