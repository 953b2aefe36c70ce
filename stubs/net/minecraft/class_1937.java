// Stand-in for Minecraft's World (class_1937): its entities, blocks, time and sounds.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class class_1937 {
    public final boolean field_9236;
    protected long time;
    protected final List<class_1297> entities = new ArrayList<>();
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final class_8109 damageSources = new class_8109();

    public class_1937(boolean isClient) {
        this.field_9236 = isClient;
    }

    public long method_8510() { return time; }
    public class_8109 method_48963() { return damageSources; }
    public List<class_1297> entities() { return entities; }

    public void spawn(class_1297 entity) {
        entities.add(entity);
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 e : entities) {
            if (type.isInstance(e) && !e.isRemoved() && e.method_5829().intersects(box) && predicate.test(type.cast(e))) found.add(type.cast(e));
        }
        return found;
    }

    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category,
                             float volume, float pitch) {
        if (!field_9236) standin.Host.print(String.format("sound %s at %.2f %.2f %.2f volume %.2f pitch %.2f",
                sound.method_14833(), x, y, z, volume, pitch));
    }

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2246.AIR.method_9564());
    }

    public void method_8501(class_2338 pos, class_2680 state) {
        // This stub stores the state with no update flags or neighbor updates and returns nothing,
        // unlike the game's setBlockState.
        if (state.method_26204() == class_2246.AIR) blocks.remove(pos);
        else blocks.put(pos, state);
    }

    /** One game tick: time moves on and every entity ticks. */
    public void tick() {
        time++;
        for (class_1297 e : new ArrayList<>(entities)) {
            if (!e.isRemoved()) e.method_5773();
        }
        entities.removeIf(class_1297::isRemoved);
    }
}
