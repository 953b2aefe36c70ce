// Stand-in for the Minecraft server and its console: loads the data, runs one command a line, prints what
// each did. Each script gets a fresh server; SERVER_STOPPING fires when it ends.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.emi.trinkets.api.TrinketComponent;
import dev.emi.trinkets.api.TrinketsApi;

import io.github.apace100.apoli.component.PowerHolderComponent;
import io.github.apace100.apoli.power.Active;
import io.github.apace100.apoli.power.HudRendered;
import io.github.apace100.apoli.power.ModifyAttributePower;
import io.github.apace100.apoli.power.Power;
import io.github.apace100.apoli.power.PowerTypeRegistry;
import io.github.apace100.apoli.registry.ApoliRegistries;
import io.github.apace100.origins.origin.Origin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1642;
import net.minecraft.class_174;
import net.minecraft.class_184;
import net.minecraft.class_1657;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2477;
import net.minecraft.class_2487;
import net.minecraft.class_2596;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3966;
import net.minecraft.class_4558;
import net.minecraft.class_5257;
import net.minecraft.class_5134;
import net.minecraft.class_6862;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public final class Host {
    private static long seed;
    private static Consumer<String> out = System.out::println;
    private static MinecraftServer server;
    private static class_3218 world;
    private static boolean running;
    private static int mobs;

    public static long seed() { return seed; }

    public static void print(String line) { out.accept(line); }

    // ---- data ----

    public static void loadData() throws IOException {
        Path root;
        try {
            root = Path.of(Host.class.getClassLoader().getResource("fabric.mod.json").toURI()).getParent();
        } catch (Exception e) {
            throw new IOException(e);
        }
        for (Path file : files(root.resolve("data"))) {
            String[] p = root.resolve("data").relativize(file).toString().replace('\\', '/').replaceAll("\\.json$", "").split("/", 3);
            if (p.length < 3) continue;
            class_2960 id = new class_2960(p[0], p[2]);
            JsonObject json = read(file);
            switch (p[1]) {
                case "powers" -> {
                    class_2960 type = class_2960.of(json.get("type").getAsString());
                    PowerTypeRegistry.register(id, ApoliRegistries.POWER_FACTORY.method_10223(type).read(id, json));
                }
                case "origins" -> {
                    List<class_2960> powers = new ArrayList<>();
                    if (json.has("powers")) for (JsonElement e : json.getAsJsonArray("powers")) powers.add(class_2960.of(e.getAsString()));
                    class_1799 icon = json.has("icon") ? new class_1799(class_7923.field_41178.method_10223(class_2960.of(json.get("icon").getAsString()))) : class_1799.field_8037;
                    Origin.REGISTRY.put(id, new Origin(id, powers, icon));
                }
                case "origin_layers" -> {
                    var layer = Origin.LAYERS.computeIfAbsent(id, k -> new LinkedHashSet<>());
                    if (json.has("replace") && json.get("replace").getAsBoolean()) layer.clear();
                    for (JsonElement e : json.getAsJsonArray("origins")) layer.add(class_2960.of(e.getAsString()));
                }
                case "tags" -> {
                    String[] t = p[2].split("/", 2);
                    var values = class_6862.LOADED.computeIfAbsent(t[0].replaceAll("s$", "") + "/" + p[0] + ":" + t[1], k -> new LinkedHashSet<>());
                    // A tag file's replace flag is ignored here, so values always add up, unlike
                    // Minecraft, where replace set to true drops the values given before it.
                    for (JsonElement e : json.getAsJsonArray("values")) values.add(class_2960.of(e.getAsString()));
                }
                case "entities" -> {
                    for (JsonElement entity : json.getAsJsonArray("entities")) {
                        var slots = TrinketsApi.ENTITY_SLOTS.computeIfAbsent(entity.getAsString(), k -> new LinkedHashSet<>());
                        for (JsonElement slot : json.getAsJsonArray("slots")) slots.add(slot.getAsString());
                    }
                }
                case "advancements" -> {
                    // A requirements array is ignored, so every criterion must be met. In
                    // Minecraft, requirements can group criteria so that any one of a group
                    // suffices.
                    Map<String, class_184> criteria = new LinkedHashMap<>();
                    for (var c : json.getAsJsonObject("criteria").entrySet()) {
                        JsonObject criterion = c.getValue().getAsJsonObject();
                        class_4558<?> trigger = class_174.VALUES.get(class_2960.of(criterion.get("trigger").getAsString()));
                        JsonObject conditions = criterion.has("conditions") ? criterion.getAsJsonObject("conditions") : new JsonObject();
                        criteria.put(c.getKey(), trigger.method_795(conditions, new class_5257(id)));
                    }
                    class_4558.ADVANCEMENTS.put(id, criteria);
                }
                default -> { }
            }
        }
        for (Path file : files(root.resolve("assets"))) {
            if (!file.getFileName().toString().equals("en_us.json")) continue;
            read(file).entrySet().forEach(e -> class_2477.TRANSLATIONS.put(e.getKey(), e.getValue().getAsString()));
        }
    }

    private static List<Path> files(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.walk(dir)) {
            return s.filter(f -> f.toString().endsWith(".json")).sorted().toList();
        }
    }

    private static JsonObject read(Path file) throws IOException {
        return JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    // ---- running ----

    public static void console(InputStream in, PrintStream ps) throws IOException {
        out = ps::println;
        run(new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)));
    }

    public static List<String> script(String script) throws IOException {
        List<String> lines = new ArrayList<>();
        out = lines::add;
        run(new BufferedReader(new StringReader(script)));
        return lines;
    }

    private static void run(BufferedReader in) throws IOException {
        server = new MinecraftServer();
        world = server.method_30002();
        seed = 0;
        mobs = 0;
        running = true;
        Client.disconnect();
        String line;
        while (running && (line = in.readLine()) != null) {
            int hash = line.indexOf('#');
            String[] a = (hash < 0 ? line : line.substring(0, hash)).trim().split("\\s+");
            if (a[0].isEmpty()) continue;
            try {
                command(a);
            } catch (RuntimeException e) {
                print("error: " + (e.getMessage() == null ? e.toString() : e.getMessage()));
            }
        }
        if (running) stop();
    }

    private static void stop() {
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(server);
        running = false;
        print("server stopped");
    }

    private static void command(String[] a) {
        switch (a[0]) {
            case "seed" -> {
                seed = Long.parseLong(a[1]);
                print("seed " + seed);
            }
            case "join" -> join(a[1], null);
            case "origin" -> {
                class_1657 p = player(a[1]);
                class_2960 id = class_2960.of(a[2]);
                if (!Origin.offered(id)) throw new IllegalArgumentException("no origin layer offers " + id);
                List<class_2960> granted = Origin.choose(p, Origin.REGISTRY.get(id));
                print(p.name() + " is now " + id + ", granted " + granted);
            }
            case "give" -> {
                class_1657 p = player(a[1]);
                class_1799 stack = stack(a[2], a.length > 3 ? Integer.parseInt(a[3]) : 1);
                int count = stack.method_7947();
                // Items that do not fit are only reported, whereas the game's give command drops
                // the rest at the player.
                boolean all = p.method_31548().method_7394(stack);
                print("gave " + (count - stack.method_7947()) + " " + a[2] + " to " + p.name() + (all ? "" : ", " + stack.method_7947() + " did not fit"));
            }
            case "hold" -> {
                class_1657 p = player(a[1]);
                p.method_6122(hand(a[2]), stack(a[3], a.length > 4 ? Integer.parseInt(a[4]) : 1));
                print(p.name() + " holds " + p.method_5998(hand(a[2])) + " in " + a[2]);
            }
            case "slot" -> {
                class_1657 p = player(a[1]);
                int slot = Integer.parseInt(a[2]);
                class_1799 stack = stack(a[3], a.length > 4 ? Integer.parseInt(a[4]) : 1);
                if (a.length > 5) stack.method_7974(Integer.parseInt(a[5]));
                // 36-39 are the armor slots, as the game numbers them
                if (slot < 36) p.method_31548().field_7547.set(slot, stack);
                else p.method_31548().field_7548.set(slot - 36, stack);
                print(p.name() + " slot " + slot + ": " + stack);
            }
            case "sneak" -> {
                class_1657 p = player(a[1]);
                p.method_5660(a[2].equals("on"));
                Client.mirror(p);
                print(p.name() + " sneaking " + a[2]);
            }
            case "gamemode" -> {
                class_1657 p = player(a[1]);
                p.setCreative(a[2].equals("creative"));
                Client.mirror(p);
                print(p.name() + " is in " + (p.method_7337() ? "creative" : "survival"));
            }
            case "use" -> use(player(a[1]), hand(a[2]));
            case "useon" -> {
                class_1657 p = player(a[1]);
                class_1297 target = entity(a[3]);
                class_1269 result = UseEntityCallback.EVENT.invoker().interact(p, world, hand(a[2]), target, new class_3966(target));
                print("useon " + target.name() + " -> " + result);
            }
            case "equip" -> {
                class_1657 p = player(a[1]);
                TrinketComponent trinkets = TrinketsApi.getTrinketComponent(p).orElseThrow(() -> new IllegalStateException("no trinket slots"));
                class_1792 item = stack(a[2], 1).method_7909();
                class_1799 stack = take(p, item);
                String slot = trinkets.equip(stack);
                if (slot == null) {
                    p.method_31548().method_7394(stack);
                    throw new IllegalArgumentException("no trinket slot takes " + a[2]);
                }
                print(p.name() + " equipped " + stack + " in " + slot);
            }
            case "unequip" -> {
                class_1657 p = player(a[1]);
                class_1799 stack = TrinketsApi.getTrinketComponent(p).map(TrinketComponent::unequip).orElse(class_1799.field_8037);
                if (stack.method_7960()) throw new IllegalStateException("nothing equipped");
                print(p.name() + " unequipped " + stack);
                p.method_31548().method_7394(stack);
            }
            case "key" -> {
                class_1657 p = player(a[1]);
                for (Power power : PowerHolderComponent.KEY.get(p).getPowers()) {
                    // Only powers bound to the primary key fire. Origins also has a secondary
                    // active key, which no command here presses.
                    if (power instanceof Active active && active.getKey().key.equals("key.origins.primary_active")) {
                        print(p.name() + " pressed key.origins.primary_active: " + power.getType().getIdentifier());
                        active.onUse();
                    }
                }
            }
            case "spawn" -> {
                if (!a[1].equals("zombie")) throw new IllegalArgumentException("unknown mob " + a[1]);
                class_1642 mob = new class_1642(world, "zombie" + ++mobs);
                mob.method_5814(Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]));
                world.spawn(mob);
                print("spawned " + mob.name());
            }
            case "tp" -> {
                class_1297 e = entity(a[1]);
                e.method_5814(Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]));
                Client.mirror(e);
                print(String.format("%s at %.2f %.2f %.2f", e.name(), e.method_23317(), e.method_23318(), e.method_23321()));
            }
            case "attack" -> {
                // The damage is the given amount, 1 when omitted, dealt straight to the target.
                // The game's player attack works out its damage from the attacker's attributes and
                // held item.
                class_1657 p = player(a[1]);
                ((class_1309) entity(a[2])).method_5643(world.method_48963().method_48802(p), a.length > 3 ? Float.parseFloat(a[3]) : 1);
            }
            case "hurt" -> {
                class_1309 e = (class_1309) entity(a[1]);
                class_1282 source = world.method_48963().method_48830();
                if (a.length > 3) {
                    class_1297 attacker = entity(a[3]);
                    source = attacker instanceof class_1657 p ? world.method_48963().method_48802(p) : world.method_48963().method_48812((class_1309) attacker);
                }
                e.method_5643(source, Float.parseFloat(a[2]));
            }
            case "kill" -> {
                class_1309 e = (class_1309) entity(a[1]);
                // Health goes to zero and the death handler runs directly, so no damage passes
                // through the entity's damage method. The game's kill deals generic-kill damage of
                // the largest float instead.
                e.method_6033(0);
                e.method_6078(world.method_48963().method_48829());
            }
            case "setblock" -> {
                class_2338 pos = pos(a, 1);
                var block = class_7923.field_41175.method_10223(class_2960.of(a[4]));
                if (block == null) throw new IllegalArgumentException("unknown block " + a[4]);
                world.method_8501(pos, block.method_9564());
                print("set " + a[1] + " " + a[2] + " " + a[3] + " to " + block);
            }
            case "break" -> {
                class_3222 p = player(a[1]);
                class_2338 pos = pos(a, 2);
                String block = world.method_8320(pos).toString();
                print(p.name() + (p.field_13974.method_14266(pos) ? " broke " + block : " broke nothing"));
            }
            case "tick" -> {
                int n = a.length > 1 ? Integer.parseInt(a[1]) : 1;
                for (int i = 0; i < n; i++) {
                    world.tick();
                    // Only the end-of-tick event fires here, whereas the game's server also fires
                    // START_SERVER_TICK before it ticks its worlds.
                    ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
                    Client.tick();
                }
                print("ticked " + n + ", time " + world.method_8510());
            }
            case "relog" -> {
                class_3222 p = player(a[1]);
                class_2487 nbt = p.method_5647(new class_2487());
                world.entities().remove(p);
                server.method_3760().method_14571().remove(p);
                print(p.name() + " left the game");
                join(p.name(), nbt);
            }
            case "status" -> status(entity(a[1]));
            case "tab" -> {
                class_1761 tab = class_7923.field_44687.method_10223(new class_2960("the-rusted", "the_rusted"));
                print("tab " + tab.method_7737().getString());
                for (class_1799 entry : tab.method_47313()) print("  " + entry.method_7909());
            }
            case "advancements" -> {
                class_3222 p = player(a[1]);
                print(p.name() + " has " + p.advancements);
            }
            case "stop" -> stop();
            default -> {
                if (!Client.command(a)) throw new IllegalArgumentException("unknown command " + a[0]);
            }
        }
    }

    private static void join(String name, class_2487 nbt) {
        class_3222 p = new class_3222(world, name);
        if (nbt != null) p.method_5651(nbt);
        world.spawn(p);
        server.method_3760().method_14571().add(p);
        print(name + " joined the game");
    }

    /** A right-click in the air: UseItemCallback, then on PASS the stack's use; the hand holds what it returned. */
    static class_1269 use(class_1657 p, class_1268 hand) {
        class_1271<class_1799> result = UseItemCallback.EVENT.invoker().interact(p, p.method_37908(), hand);
        if (result.method_5467() == class_1269.field_5811) {
            result = p.method_5998(hand).method_7913(p.method_37908(), p, hand);
            class_1799 returned = result.method_5466();
            // The server's copy decides; the client shares the server's inventory here.
            if (!p.method_37908().field_9236 && (returned != p.method_5998(hand) || returned.method_7960())) {
                p.method_6122(hand, returned.method_7960() ? class_1799.field_8037 : returned);
            }
        }
        print((p.method_37908().field_9236 ? "client " : "") + "use " + p.name() + " " + (hand == class_1268.field_5808 ? "main" : "off") + " -> " + result.method_5467());
        return result.method_5467();
    }

    private static class_1799 take(class_1657 p, class_1792 item) {
        var inv = p.method_31548();
        for (List<class_1799> list : List.of(inv.field_7547, inv.field_7544)) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).method_7909() == item) {
                    class_1799 stack = list.get(i);
                    list.set(i, class_1799.field_8037);
                    return stack;
                }
            }
        }
        return new class_1799(item);
    }

    private static void status(class_1297 e) {
        print(String.format("%s at %.2f %.2f %.2f velocity %.2f %.2f %.2f%s", e.name(), e.method_23317(), e.method_23318(), e.method_23321(),
                e.method_18798().field_1352, e.method_18798().field_1351, e.method_18798().field_1350, e.method_24828() ? " on ground" : " in air"));
        if (!(e instanceof class_1309 living)) return;
        print(String.format("  health %.1f/%.1f speed %.4f", living.method_6032(), living.method_6063(), ModifyAttributePower.value(living, class_5134.field_23719)));
        if (living instanceof class_1657 p) {
            print("  " + (p.method_7337() ? "creative" : "survival") + (p.method_5715() ? ", sneaking" : "") + ", hunger " + p.hunger() + ", origin " + p.origin);
        }
        PowerHolderComponent powers = PowerHolderComponent.KEY.get(living);
        for (Power power : powers.getPowers()) {
            print("  power " + power.getType().getIdentifier() + " from " + powers.getSources(power.getType()) + " " + power.toTag());
            if (power instanceof HudRendered hud && hud.getRenderSettings().shouldRender() && hud.shouldRender()) {
                print(String.format("  bar %s fill %.4f", power.getType().getIdentifier(), hud.getFill()));
            }
        }
        if (living instanceof class_1657 p) {
            var inv = p.method_31548();
            for (int i = 0; i < 36; i++) if (!inv.field_7547.get(i).method_7960()) print("  slot " + i + (i == inv.field_7545 ? " (selected)" : "") + ": " + inv.field_7547.get(i));
            if (!inv.field_7544.get(0).method_7960()) print("  offhand: " + inv.field_7544.get(0));
            TrinketsApi.getTrinketComponent(p).ifPresent(t -> t.slots().forEach((slot, stack) -> print("  trinket " + slot + ": " + stack)));
        }
        if (living.method_6115()) print("  using " + living.method_6030() + ", " + living.method_6014() + " ticks left");
        if (living instanceof class_1308 mob) {
            print("  target " + (mob.method_5968() == null ? "none" : mob.method_5968().name()) + ", move target " + mob.method_5962());
        }
    }

    // ---- lookups ----

    static class_3222 player(String name) {
        for (class_3222 p : server.method_3760().method_14571()) if (p.name().equals(name)) return p;
        throw new IllegalArgumentException("no player " + name);
    }

    static class_1297 entity(String name) {
        for (class_1297 e : world.entities()) if (e.name().equals(name)) return e;
        throw new IllegalArgumentException("no entity " + name);
    }

    static class_1268 hand(String name) {
        if (name.equals("main")) return class_1268.field_5808;
        if (name.equals("off")) return class_1268.field_5810;
        throw new IllegalArgumentException("hand is main or off");
    }

    static class_1799 stack(String id, int count) {
        if (id.equals("air")) return class_1799.field_8037;
        class_1792 item = class_7923.field_41178.method_10223(class_2960.of(id));
        if (item == null || id.endsWith(":air")) throw new IllegalArgumentException("unknown item " + id);
        return new class_1799(item, count);
    }

    private static class_2338 pos(String[] a, int from) {
        return new class_2338(Integer.parseInt(a[from]), Integer.parseInt(a[from + 1]), Integer.parseInt(a[from + 2]));
    }

    static MinecraftServer server() { return server; }

    /** Apoli's sync: the client's copy of the entity gets the server's powers. */
    public static void sync(class_1309 owner, PowerHolderComponent component) {
        Client.sync(owner, component);
    }

    /** A packet from the client's player, handled by the server. */
    public static void receive(class_746 player, class_2596 packet) {
        Client.receive(player, packet);
    }
}
