// Stand-in for Minecraft's ClientPlayNetworkHandler (class_634): hands each packet to the stand-in server.
package net.minecraft;

public class class_634 {
    private final class_746 player;

    public class_634(class_746 player) {
        this.player = player;
    }

    public void method_2883(class_2596 packet) {
        standin.Host.receive(player, packet);
    }
}
