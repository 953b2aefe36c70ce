// Stand-in for the Minecraft client: connects as a player, with its own copy of that player in a client world
// (sharing the server player's inventory and trinkets), ticks after the server, and opens Origins' screen.
package standin;

import dev.emi.trinkets.api.TrinketsApi;

import io.github.apace100.apoli.component.PowerHolderComponent;
import io.github.apace100.origins.origin.Origin;
import io.github.apace100.origins.screen.ViewOriginScreen;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_2596;
import net.minecraft.class_2846;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_746;

final class Client {
    private static class_1937 world;
    private static class_746 player;
    private static class_437 screen;

    static void disconnect() {
        world = null;
        player = null;
        screen = null;
        class_310.method_1551().field_1724 = null;
        class_310.method_1551().field_1690.field_1904.method_23481(false);
    }

    private static boolean isServerPlayer(class_1297 entity) {
        return player != null && !entity.method_37908().field_9236 && entity.method_5667().equals(player.method_5667());
    }

    /** Moves the client's copy of the server player where the server put it. */
    static void mirror(class_1297 entity) {
        if (!isServerPlayer(entity)) return;
        player.method_5814(entity.method_23317(), entity.method_23318(), entity.method_23321());
        player.method_5660(entity.method_5715());
        player.setCreative(((class_3222) entity).method_7337());
    }

    /** The client ticks after the server; its player's movement goes back to the server, as the game does. */
    static void tick() {
        if (player == null) return;
        world.tick();
        Host.player(player.name()).method_5814(player.method_23317(), player.method_23318(), player.method_23321());
    }

    static void sync(class_1309 owner, PowerHolderComponent component) {
        if (!isServerPlayer(owner)) return;
        PowerHolderComponent.KEY.get(player).fromTag(component.toTag());
        player.origin = ((class_3222) owner).origin;
    }

    /** RELEASE_USE_ITEM stops the server player's item use. */
    static void receive(class_746 from, class_2596 packet) {
        // Any other packet or action is dropped here, whereas the game's server handles every
        // action the client sends.
        if (packet instanceof class_2846 action && action.action() == class_2846.class_2847.field_12974) {
            Host.player(from.name()).method_6021();
            Host.print("server: " + from.name() + " released the use item");
        }
    }

    static boolean command(String[] a) {
        switch (a[0]) {
            case "client" -> {
                disconnect();
                class_3222 serverPlayer = Host.player(a[1]);
                world = new class_1937(true);
                player = new class_746(world, a[1], serverPlayer.method_31548());
                player.trinketComponent = TrinketsApi.getTrinketComponent(serverPlayer).orElse(null);
                world.spawn(player);
                class_310.method_1551().field_1724 = player;
                mirror(serverPlayer);
                sync(serverPlayer, PowerHolderComponent.KEY.get(serverPlayer));
                Host.print("client connected as " + a[1]);
            }
            case "input" -> {
                connected().field_3913.field_3905 = Float.parseFloat(a[1]);
                player.field_3913.field_3907 = Float.parseFloat(a[2]);
                Host.print("input " + a[1] + " " + a[2]);
            }
            case "usekey" -> {
                class_310.method_1551().field_1690.field_1904.method_23481(a[1].equals("down"));
                Host.print("use key " + a[1]);
            }
            case "cuse" -> {
                Host.use(connected(), Host.hand(a[1]));
                Host.use(Host.player(player.name()), Host.hand(a[1]));
            }
            case "screen" -> {
                if (!a[1].equals("origin")) throw new IllegalArgumentException("unknown screen " + a[1]);
                screen = new ViewOriginScreen(Origin.get(connected()));
                // The screen always gets this fixed size here, whereas the game sizes a screen to
                // the scaled window.
                screen.init(427, 240);
                Host.print("opened the view-origin screen");
            }
            case "render" -> {
                Host.print("render " + a[1] + " " + a[2]);
                screen().method_25394(new class_332(), Integer.parseInt(a[1]), Integer.parseInt(a[2]), 0);
            }
            case "click" -> Host.print("click -> " + screen().method_25402(Double.parseDouble(a[1]), Double.parseDouble(a[2]), 0));
            case "drag" -> Host.print("drag -> " + screen().method_25403(Double.parseDouble(a[1]), Double.parseDouble(a[2]), 0, 0, 0));
            case "release" -> Host.print("release -> " + screen().method_25406(Double.parseDouble(a[1]), Double.parseDouble(a[2]), 0));
            case "scroll" -> Host.print("scroll -> " + screen().method_25401(0, 0, Double.parseDouble(a[1])));
            default -> {
                return false;
            }
        }
        return true;
    }

    private static class_746 connected() {
        if (player == null) throw new IllegalStateException("no client connected");
        return player;
    }

    private static class_437 screen() {
        if (screen == null) throw new IllegalStateException("no screen open");
        return screen;
    }
}
