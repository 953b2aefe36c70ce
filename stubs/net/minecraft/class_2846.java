// Stand-in for Minecraft's PlayerActionC2SPacket (class_2846).
package net.minecraft;

public record class_2846(class_2847 action, class_2338 pos, class_2350 direction) implements class_2596 {
    public enum class_2847 {
        field_12974
    }
}
