// Stand-in for Minecraft's MatrixStack (class_4587): prints its pushes, translations and pops.
package net.minecraft;

public class class_4587 {
    public void method_22903() { standin.Host.print("  push"); }
    public void method_46416(float x, float y, float z) { standin.Host.print(String.format("  translate %.1f %.1f %.1f", x, y, z)); }
    public void method_22909() { standin.Host.print("  pop"); }
}
