// Stand-in for Minecraft's NbtElement (class_2520).
package net.minecraft;

public abstract class class_2520 {
    public abstract class_2520 method_10707();
}
