/*
 * Keeps, per UUID, a long 'until' value and a source UUID in two static maps, which setLostAggro
 * and clearLostAggro always write and remove together.
 */
package com.garrorel;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ChainAggroState {

    private static final Map<UUID, Long> LOST_AGGRO = new HashMap<>();
    private static final Map<UUID, UUID> LOST_AGGRO_SOURCE = new HashMap<>();

    public static void setLostAggro(UUID uuid, long until, UUID source) {
        LOST_AGGRO.put(uuid, until);
        LOST_AGGRO_SOURCE.put(uuid, source);
    }

    /**
     * Returns null when the UUID has no entry.
     */
    public static Long getLostAggroUntil(UUID uuid) {
        return LOST_AGGRO.get(uuid);
    }

    public static UUID getLostAggroSource(UUID uuid) {
        return LOST_AGGRO_SOURCE.get(uuid);
    }

    public static void clearLostAggro(UUID uuid) {
        LOST_AGGRO.remove(uuid);
        LOST_AGGRO_SOURCE.remove(uuid);
    }
}
