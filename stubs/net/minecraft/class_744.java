// Stand-in for Minecraft's Input (class_744): the client's movement input.
package net.minecraft;

public class class_744 {
    public float field_3905;
    public float field_3907;
}
