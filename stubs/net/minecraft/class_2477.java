// Stand-in for Minecraft's Language (class_2477): translations loaded from assets/NS/lang/en_us.json.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2477 {
    public static final Map<String, String> TRANSLATIONS = new HashMap<>();

    public static String get(String key) {
        return TRANSLATIONS.getOrDefault(key, key);
    }
}
