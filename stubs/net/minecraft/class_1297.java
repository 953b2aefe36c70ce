// Stand-in for Minecraft's Entity (class_1297): position, velocity, a flat ground at y 64, and NBT.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public abstract class class_1297 {
    public static final double GROUND = 64;

    protected class_1937 world;
    private UUID uuid;
    private String name;
    private double x, y = GROUND, z;
    private class_243 velocity = new class_243(0, 0, 0);
    private boolean onGround = true;
    private float yaw;
    private boolean sneaking;
    private boolean removed;
    protected class_5819 random;

    protected class_1297(class_1937 world, String name) {
        this.world = world;
        this.name = name;
        // a player's UUID comes from its name, as in offline mode; any other entity's is new
        this.uuid = this instanceof class_1657 ? UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)) : UUID.randomUUID();
        this.random = new class_5819(standin.Host.seed() * 31 + name.hashCode() + (world.field_9236 ? 1 : 0));
    }

    public UUID method_5667() { return uuid; }
    public class_2561 method_5477() { return class_2561.method_43470(name); }
    public String name() { return name; }
    public class_1937 method_37908() { return world; }
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public float method_36454() { return yaw; }
    public boolean method_5715() { return sneaking; }
    public void method_5660(boolean sneaking) { this.sneaking = sneaking; }
    public boolean method_24828() { return onGround; }
    public class_243 method_18798() { return velocity; }
    public void method_18800(double vx, double vy, double vz) { velocity = new class_243(vx, vy, vz); }
    public boolean isRemoved() { return removed; }
    public void method_31472() { removed = true; }
    public boolean method_5805() { return !removed; }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        // Unlike the game's setPosition, this stub clamps y to at least 64 and sets onGround from
        // it.
        this.y = Math.max(GROUND, y);
        this.z = z;
        this.onGround = this.y <= GROUND;
    }

    public class_238 method_5829() {
        // The box here is 0.6 wide and 1.8 tall for every entity; the game sizes it from the
        // entity type's dimensions.
        return new class_238(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3);
    }

    public double method_5858(class_1297 o) {
        double dx = x - o.x, dy = y - o.y, dz = z - o.z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** Moves by the vector; the ground at y 64 stops a fall. */
    public void method_5784(class_1313 type, class_243 movement) {
        x += movement.field_1352;
        z += movement.field_1350;
        y += movement.field_1351;
        onGround = y <= GROUND;
        if (onGround) y = GROUND;
    }

    public void method_5773() {
        method_5670();
    }

    public void method_5670() { }

    public class_2487 method_5647(class_2487 nbt) {
        // Position and UUID are saved as separate doubles and a string, not as the game's Pos list
        // and int-array UUID.
        nbt.method_10549("X", x);
        nbt.method_10549("Y", y);
        nbt.method_10549("Z", z);
        nbt.method_10582("UUID", uuid.toString());
        method_5652(nbt);
        return nbt;
    }

    public void method_5651(class_2487 nbt) {
        method_5814(nbt.method_10574("X"), nbt.method_10574("Y"), nbt.method_10574("Z"));
        uuid = UUID.fromString(nbt.method_10558("UUID"));
        method_5749(nbt);
    }

    protected void method_5652(class_2487 nbt) { }

    protected void method_5749(class_2487 nbt) { }

    @Override public String toString() { return name; }
}
