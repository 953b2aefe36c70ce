// Stand-in for the Minecraft client: connects as a player, in a client world, with its own copy of the player.
package standin;

import io.github.apace100.apoli.component.PowerHolderComponent;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_2596;
import net.minecraft.class_746;

final class Client {
    static void disconnect() { }

    /** Moves the client's copy of a server entity where the server put it. */
    static void mirror(class_1297 entity) { }

    static void tick() { }

    static boolean command(String[] a) {
        return false;
    }

    static void sync(class_1309 owner, PowerHolderComponent component) { }

    static void receive(class_746 player, class_2596 packet) { }
}
